/*
 * Stand-in for the MD360 VR player library (com.asha.vrlib), a 360/VR video renderer that cannot
 * be had here. Written for this project with only the members the app calls; it renders nothing
 * but keeps its settings.
 */
package com.asha.vrlib.model;

/** Lens (barrel) distortion correction used in glass mode. */
public class BarrelDistortionConfig {
    private boolean defaultEnabled;
    private float scale = 1.0f;

    public BarrelDistortionConfig setDefaultEnabled(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
        return this;
    }

    public BarrelDistortionConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public float getScale() {
        return scale;
    }
}

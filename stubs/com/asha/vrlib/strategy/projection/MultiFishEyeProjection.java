/*
 * Stand-in for the MD360 VR player library (com.asha.vrlib), a 360/VR video renderer that cannot
 * be had here. Written for this project with only the members the app calls; it renders nothing
 * but keeps its settings.
 */
package com.asha.vrlib.strategy.projection;

import com.asha.vrlib.common.MDDirection;

/** A dual fish-eye projection with the lenses' radius (fraction of the frame) and layout. */
public class MultiFishEyeProjection extends AbsProjectionStrategy {
    private final float radius;
    private final MDDirection direction;

    public MultiFishEyeProjection(float radius, MDDirection direction) {
        this.radius = radius;
        this.direction = direction;
    }

    public float getRadius() {
        return radius;
    }

    public MDDirection getDirection() {
        return direction;
    }
}

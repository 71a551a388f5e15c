/*
 * Stand-in for the MD360 VR player library (com.asha.vrlib), a 360/VR video renderer that cannot
 * be had here. Written for this project with only the members the app calls; it renders nothing
 * but keeps its settings.
 */
package com.asha.vrlib.strategy.projection;

/** How the video is mapped onto the sphere or plane. */
public abstract class AbsProjectionStrategy {
}

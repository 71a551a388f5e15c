/*
 * Stand-in for the MD360 VR player library (com.asha.vrlib), a 360/VR video renderer that cannot
 * be had here. Written for this project with only the members the app calls; it renders nothing
 * but keeps its settings.
 */
package com.asha.vrlib.strategy.projection;

/** Supplies projection strategies for custom projection modes (null for modes it does not know). */
public interface IMDProjectionFactory {
    AbsProjectionStrategy createStrategy(int mode);
}

/*
 * Stand-in for the MD360 VR player library (com.asha.vrlib), a 360/VR video renderer that cannot
 * be had here. Written for this project with only the members the app calls; it renders nothing
 * but keeps its settings.
 */
package com.asha.vrlib;

/** Makes one director per eye (index 0, and 1 in glass mode). */
public abstract class MD360DirectorFactory {
    public abstract MD360Director createDirector(int index);
}

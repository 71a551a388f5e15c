/*
 * Defines three play-mode codes and their rotation: switchNextMode returns the successor of a
 * mode, cycling LOOP, SHUFFLE, SINGLE, then LOOP again.
 */
package com.ralrara.framework.model;

public class PlayMode{
    public static final int LOOP = 1;
    public static final int SINGLE = 2;
    public static final int SHUFFLE = 4;

    public static int switchNextMode(int currentMode) {
        int result;
        switch (currentMode){
            case LOOP:
                result = SHUFFLE;
                break;
            case SINGLE:
                result = LOOP;
                break;
            case SHUFFLE:
                result = SINGLE;
                break;
            // Any unmatched code, such as 3 or 0, restarts at getDefault, which is LOOP.
            default:
                result = getDefault();
                break;
        }
        return result;
    }

    public static int getDefault() {
        return LOOP;
    }



}

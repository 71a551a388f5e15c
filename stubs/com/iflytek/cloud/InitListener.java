/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a text-to-speech engine that cannot be
 * had here. Written for this project with only the members the app calls; it makes no sound.
 */
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 means the engine is ready. */
    void onInit(int code);
}

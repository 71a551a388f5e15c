/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a text-to-speech engine that cannot be
 * had here. Written for this project with only the members the app calls; it makes no sound.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** error is null when the whole text was spoken. */
    void onCompleted(SpeechError error);

    /**
     * Never called by this stub; the SDK sends session events here.
     */
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}

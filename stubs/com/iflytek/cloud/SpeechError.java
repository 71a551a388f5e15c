/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a text-to-speech engine that cannot be
 * had here. Written for this project with only the members the app calls; it makes no sound.
 */
package com.iflytek.cloud;

/** A failed synthesis, reported through SynthesizerListener.onCompleted. */
public class SpeechError extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}

/*
 * Pauses playback through the running PlaybackService instance without binding to it; does nothing
 * when no service exists.
 */
package com.ralrara.framework.musicplayer;

/**
 * Lets other screens silence the audio-book player (e.g. while news is read aloud).
 */
public class PlayerHelper {

    /** Pauses the audio-book episode playing, if any. */
    public void stopPlayer() {
        PlaybackService service = PlaybackService.getRunning();
        if (service != null) {
            service.pause();
        }
    }
}

/*
 * Contract between the player screen and the playback service: play, pause, skip, seek and
 * play-mode calls go in, and Callback events come back to the listeners registered for them.
 */
package com.ralrara.framework.musicplayer;

import androidx.annotation.Nullable;

import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;

/**
 * An audio player going through a PlayList. The Callback hears, on the main thread, when a song
 * starts sounding (onAsycStart, after its asynchronous preparation), play/pause changes, the
 * switch to the previous or next song and the end of a song (with the one that follows).
 */
public interface IPlayback {

    /** Resumes the paused song, or starts the play list's current (or first) song. */
    boolean play();

    boolean play(PlayList list);

    /**
     * Makes list the current play list and plays the song at startIndex; PlaybackService returns
     * false for a null list or an index outside its songs.
     */
    boolean play(PlayList list, int startIndex);

    boolean playLast();

    boolean playNext();

    boolean pause();

    boolean isPlaying();

    /** Position in the current song, in ms. */
    int getProgress();

    /** Length of the current song in ms; 0 until it is prepared. */
    int getDuration();

    @Nullable
    Song getPlayingSong();

    PlayList getPlayList();

    boolean seekTo(int progress);

    /** PlayMode.LOOP, SINGLE or SHUFFLE. */
    void setPlayMode(int playMode);

    int getPlayMode();

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    void releasePlayer();

    /**
     * PlaybackService drops every registered Callback in releasePlayer, so listeners must register
     * again after it.
     */
    interface Callback {

        void onSwitchLast(@Nullable Song last);

        void onSwitchNext(@Nullable Song next);

        void onComplete(@Nullable Song next);

        void onPlayStatusChanged(boolean isPlaying);

        void onAsycStart();
    }
}

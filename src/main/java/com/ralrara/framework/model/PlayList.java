/*
 * Tracks a position in the songs list and moves it. prepare picks a starting point, next and last
 * step with wrap-around or pick at random in shuffle mode, and getCurrentSong reads the song at
 * the position. The index is checked against the list size on every read, so it can go stale after
 * the list changes without throwing. numOfSongs is stored on its own and is never derived from
 * songs.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The songs a player goes through, the one playing and the play mode (PlayMode.LOOP, SINGLE,
 * SHUFFLE). Steps are taken on the songs list as given (callers may change it in place).
 */
public class PlayList {
    /**
     * Index meaning no song is chosen; getCurrentSong returns null for it.
     */
    public static final int NO_POSITION = -1;

    private List<Song> songs = new ArrayList<>();
    private int numOfSongs;
    private int playingIndex = NO_POSITION;
    private int playMode = PlayMode.LOOP;
    private final Random random = new Random();

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        // A null list is replaced by an empty one, so size checks never meet null. playingIndex is
        // not reset, so it may point past the end until prepare runs.
        this.songs = songs == null ? new ArrayList<Song>() : songs;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public Song getCurrentSong() {
        // Any out-of-range index, including NO_POSITION, gives null instead of an exception.
        if (playingIndex < 0 || playingIndex >= songs.size()) return null;
        return songs.get(playingIndex);
    }

    /**
     * Points at the first song when none is chosen yet; false when there is nothing to play.
     */
    public boolean prepare() {
        if (songs.isEmpty()) return false;
        if (playingIndex < 0 || playingIndex >= songs.size()) {
            // In shuffle mode play starts on a random song; in the other modes it starts on the
            // first.
            playingIndex = playMode == PlayMode.SHUFFLE ? random.nextInt(songs.size()) : 0;
        }
        return true;
    }

    public boolean hasLast() {
        return !songs.isEmpty();
    }

    /** Steps back: to the end from the first song, a random one when shuffling. */
    public Song last() {
        if (songs.isEmpty()) return null;
        if (playMode == PlayMode.SHUFFLE) {
            playingIndex = random.nextInt(songs.size());
        } else {
            // Index 0 or NO_POSITION wraps to the last song. For example, with 5 songs index 0
            // goes to 4 and index 3 goes to 2.
            playingIndex = playingIndex <= 0 ? songs.size() - 1 : playingIndex - 1;
        }
        return getCurrentSong();
    }

    /**
     * Whether playing can go on. The list loops, so it can whenever it holds a song.
     */
    public boolean hasNext() {
        return !songs.isEmpty();
    }

    /**
     * Steps forward: after the last song back to the first, a random one when shuffling.
     */
    public Song next() {
        if (songs.isEmpty()) return null;
        if (playMode == PlayMode.SHUFFLE) {
            // The random pick may land on the song already playing.
            playingIndex = random.nextInt(songs.size());
        } else {
            // For example, with 5 songs index 4 wraps to 0, and from NO_POSITION (-1) the next
            // index is 0.
            playingIndex = playingIndex + 1 >= songs.size() ? 0 : playingIndex + 1;
        }
        return getCurrentSong();
    }
}

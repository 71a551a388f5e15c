/*
 * Stand-in for DKVideoPlayer (com.dueeeke.videoplayer / com.dueeeke.videocontroller), a video
 * player and its controller that cannot be had here. Written for this project with only the
 * members the app calls (and what a custom control component needs); it decodes nothing.
 */
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

/** Keeps players by tag so a screen can find and release them. */
public class VideoViewManager {
    private static VideoViewManager instance;
    private final Map<String, VideoView> views = new HashMap<String, VideoView>();

    private VideoViewManager() {
    }

    public static synchronized VideoViewManager instance() {
        if (instance == null) instance = new VideoViewManager();
        return instance;
    }

    public void add(VideoView videoView, String tag) {
        views.put(tag, videoView);
    }

    public VideoView get(String tag) {
        return views.get(tag);
    }

    public void remove(String tag) {
        views.remove(tag);
    }

    /** Releases the player kept under tag and forgets it. */
    public void releaseByTag(String tag) {
        VideoView v = views.remove(tag);
        if (v != null) v.release();
    }
}

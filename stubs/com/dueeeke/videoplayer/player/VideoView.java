/*
 * Stand-in for DKVideoPlayer (com.dueeeke.videoplayer / com.dueeeke.videocontroller), a video
 * player and its controller that cannot be had here. Written for this project with only the
 * members the app calls (and what a custom control component needs); it decodes nothing.
 */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * A player view without a decoder. start() moves through STATE_PREPARING, STATE_PREPARED and
 * STATE_PLAYING (the last two on the main looper); the position then advances with
 * SystemClock.uptimeMillis and STATE_PLAYBACK_COMPLETED follows at the end of the media. The
 * length comes from the URL: a "duration" query parameter in seconds, otherwise 60 s. An empty
 * URL gives STATE_ERROR. Full screen moves the player's content (controller included) into the
 * activity's content view and back.
 */
public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * No path in this stub ever enters STATE_BUFFERING or STATE_BUFFERED, which DKVideoPlayer
     * reports while its decoder buffers.
     */
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    /** Length used when the URL does not give one. */
    public static final long DEFAULT_DURATION_MS = 60000L;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeListener> stateListeners = new ArrayList<OnStateChangeListener>();
    private final FrameLayout content;
    private BaseVideoController controller;
    private String url;
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    private long duration;
    private long basePosition;
    private long startedAt;
    private long startPosition;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (playState != STATE_PREPARING) return;
            duration = durationOf(url);
            basePosition = Math.min(startPosition, duration);
            setPlayState(STATE_PREPARED);
            if (playState == STATE_PREPARED) play();
        }
    };

    private final Runnable completed = new Runnable() {
        @Override
        public void run() {
            if (playState != STATE_PLAYING) return;
            basePosition = duration;
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new FrameLayout(context);
        content.setBackgroundColor(0xFF000000);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) content.removeView(controller);
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            content.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        switch (playState) {
            case STATE_IDLE:
            case STATE_START_ABORT:
                startPlay(0);
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_BUFFERED:
                play();
                break;
            default:
                break;
        }
    }

    private void startPlay(long from) {
        startPosition = from;
        if (url == null || url.trim().length() == 0) {
            setPlayState(STATE_ERROR);
            return;
        }
        setPlayState(STATE_PREPARING);
        main.post(prepared);
    }

    /**
     * No audio focus is requested or abandoned here, unlike DKVideoPlayer, which by default
     * requests it when playback starts.
     */
    private void play() {
        startedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(completed);
        main.postDelayed(completed, Math.max(0, duration - basePosition));
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            basePosition = getCurrentPosition();
            main.removeCallbacks(completed);
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) play();
    }

    /** Plays the same URL again, from the start when resetPosition is true. */
    public void replay(boolean resetPosition) {
        long keep = resetPosition || playState == STATE_PLAYBACK_COMPLETED ? 0 : getCurrentPosition();
        main.removeCallbacks(prepared);
        main.removeCallbacks(completed);
        playState = STATE_IDLE;
        startPlay(keep);
    }

    public void release() {
        main.removeCallbacks(prepared);
        main.removeCallbacks(completed);
        basePosition = 0;
        duration = 0;
        if (playState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        if (playState == STATE_PLAYING) {
            return Math.min(duration, basePosition + SystemClock.uptimeMillis() - startedAt);
        }
        if (playState == STATE_PREPARED || playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
            return basePosition;
        }
        return 0;
    }

    public long getDuration() {
        if (playState == STATE_IDLE || playState == STATE_PREPARING || playState == STATE_ERROR) return 0;
        return duration;
    }

    public void seekTo(long position) {
        if (playState != STATE_PREPARED && playState != STATE_PLAYING && playState != STATE_PAUSED) return;
        basePosition = Math.max(0, Math.min(duration, position));
        if (playState == STATE_PLAYING) play();
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public int getCurrentPlayerState() {
        return playerState;
    }

    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    /**
     * This stub puts the content into android.R.id.content and leaves the system bars as they are,
     * unlike DKVideoPlayer, which moves it into the window's decor view and hides the system bars.
     */
    public void startFullScreen() {
        if (isFullScreen()) return;
        Activity activity = activityOf(getContext());
        if (activity != null) {
            ViewGroup decor = activity.findViewById(android.R.id.content);
            if (decor != null) {
                removeView(content);
                decor.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (!isFullScreen()) return;
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != this) {
            if (parent != null) parent.removeView(content);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setPlayerState(PLAYER_NORMAL);
    }

    public void toggleFullScreen() {
        if (isFullScreen()) stopFullScreen();
        else startFullScreen();
    }

    /** Replaces every state listener with this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListeners.clear();
        if (listener != null) stateListeners.add(listener);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null) stateListeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
        for (OnStateChangeListener l : new ArrayList<OnStateChangeListener>(stateListeners)) {
            l.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int state) {
        playerState = state;
        if (controller != null) controller.setPlayerState(state);
        for (OnStateChangeListener l : new ArrayList<OnStateChangeListener>(stateListeners)) {
            l.onPlayerStateChanged(state);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static long durationOf(String url) {
        if (url != null) {
            int q = url.indexOf('?');
            if (q >= 0) {
                String query = url.substring(q + 1);
                int hash = query.indexOf('#');
                if (hash >= 0) query = query.substring(0, hash);
                for (String pair : query.split("&")) {
                    if (pair.startsWith("duration=")) {
                        try {
                            double seconds = Double.parseDouble(pair.substring("duration=".length()));
                            if (seconds > 0) return Math.round(seconds * 1000);
                        } catch (NumberFormatException ignored) {
                            // fall back to the default
                        }
                    }
                }
            }
        }
        return DEFAULT_DURATION_MS;
    }
}

/*
 * Keeps two states: currentState is what the player has reached, and targetState is what the
 * caller last asked for. A request that arrives too early is recorded and acted on in the prepared
 * callback. The surface callback gives the SurfaceHolder to whichever player exists, and openVideo
 * gives it to each new one, so the display follows surface recreation and player changes. Internal
 * listeners update the states first and then pass each event to the listener set from outside.
 * stopPlayback and release both drop the player; only destroyMediaPlayer also forgets the path.
 */
package com.ralrara.framework.activity.video.playerParams;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video widget of the player screens: a surface over an ijkplayer IjkMediaPlayer. A path set
 * with setVideoPath is opened and prepared at once; start, pause and seekTo given before the
 * player is prepared are kept and applied when it is. Positions and durations are in ms.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * The code compares these only for equality, never by order.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private String path;
    private IMediaPlayer mediaPlayer;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Milliseconds to seek to once prepared; 0 means none, so a pending seek to 0 cannot be told
     * apart from no seek.
     */
    private int seekWhenPrepared;
    /**
     * Null while the surface is destroyed; a player opened then has no display until
     * surfaceCreated.
     */
    private SurfaceHolder surfaceHolder;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                // A player may already exist when the surface arrives, so it gets the holder here
                // too.
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                // The player keeps running without a display; nothing pauses it here.
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
    }

    public void setVideoPath(String path) {
        this.path = path;
        // A new path drops any seek left over from the previous one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (path == null) return;
        // false keeps targetState, so a start() requested before the path was set still plays once
        // prepared.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        try {
            player.setDataSource(path);
            if (surfaceHolder != null) player.setDisplay(surfaceHolder);
            player.setScreenOnWhilePlaying(true);
            // Returns at once; the prepared event later reaches preparedListener.
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Sends a setup failure through the same handler as player errors, so outside
            // listeners hear of both in one place, with extra set to 0.
            errorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set before the outside listener runs, so a listener that calls start() from
            // onPrepared plays at once.
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            // Applied after the outside listener; playback then starts if start() was asked for
            // earlier.
            if (seekWhenPrepared != 0) seekTo(seekWhenPrepared);
            if (targetState == STATE_PLAYING) start();
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Completion still counts as a playback state, so a later start() calls the player
            // directly.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Returns false when no outside listener is set.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /**
     * True from prepared onward, including paused and completed; only then is the player
     * commanded.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even before preparation; preparedListener reads it.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // Only a playing player is paused, but the request is recorded either way, so a pending
        // start is cancelled.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // Cleared so the prepared callback does not seek again.
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        // Returns 0 before preparation or after an error; the player's long value is cast to int.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** Stops and releases the player; the path stays, so setVideoPath or a new path plays again. */
    public void stopPlayback() {
        // With no player this does nothing, and targetState is left as it was.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /** Releases the player for good when the screen goes away. */
    public void destroyMediaPlayer() {
        // true also clears targetState, so a later setVideoPath will not start on its own.
        release(true);
        path = null;
    }

    private void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // Resets before release, whereas stopPlayback stops first.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) targetState = STATE_IDLE;
        }
    }
}

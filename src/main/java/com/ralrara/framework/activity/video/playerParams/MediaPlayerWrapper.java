/*
 * Tracks its own status next to the player, and each command checks that status first. prepare
 * runs only from idle or stopped, start only from prepared or paused, and stop only from prepared,
 * started or paused. onPrepared moves the status to prepared and starts at once. destroy() stops,
 * detaches the surface and releases, leaving mPlayer null, so every command does nothing until
 * init() runs again.
 */
package com.ralrara.framework.activity.video.playerParams;

import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The media player behind the 360/VR view: an IjkMediaPlayer drawing into the surface the VR
 * library hands over. init() makes a fresh player (again after destroy()); openRemoteFile and
 * prepare load a source, and the player starts as soon as it is prepared, before the prepared
 * listener hears of it. Listeners other than the prepared one are set on getPlayer().
 */
public class MediaPlayerWrapper implements IMediaPlayer.OnPreparedListener {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PREPARING = 1;
    private static final int STATUS_PREPARED = 2;
    private static final int STATUS_STARTED = 3;
    private static final int STATUS_PAUSED = 4;
    private static final int STATUS_STOPPED = 5;

    protected IMediaPlayer mPlayer;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private int mStatus = STATUS_IDLE;
    /** The last surface handed over; a player made by a later init() draws into it too. */
    private Surface mSurface;

    public void init() {
        // Reset because a player made again after destroy() begins idle, while stop may have left
        // the status at stopped.
        mStatus = STATUS_IDLE;
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Turns on MediaCodec decoding and its automatic rotation for this player.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        mPlayer = player;
        mPlayer.setOnPreparedListener(this);
        if (mSurface != null) mPlayer.setSurface(mSurface);
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) mPlayer.setSurface(surface);
    }

    public void openRemoteFile(String url) {
        if (mPlayer == null) return;
        try {
            // Failures are printed and swallowed; the caller gets no signal and the status stays
            // unchanged.
            mPlayer.setDataSource(url);
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public IMediaPlayer getPlayer() {
        return mPlayer;
    }

    public void prepare() {
        if (mPlayer == null) return;
        // A call while preparing, prepared, started or paused does nothing, so a second
        // prepareAsync is never issued.
        if (mStatus == STATUS_IDLE || mStatus == STATUS_STOPPED) {
            try {
                mPlayer.prepareAsync();
                mStatus = STATUS_PREPARING;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener preparedListener) {
        mPreparedListener = preparedListener;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mStatus = STATUS_PREPARED;
        // Start runs before the outside listener, so the listener sees playback already started.
        start();
        if (mPreparedListener != null) mPreparedListener.onPrepared(mp);
    }

    private void start() {
        if (mPlayer == null) return;
        if (mStatus == STATUS_PREPARED || mStatus == STATUS_PAUSED) {
            mPlayer.start();
            mStatus = STATUS_STARTED;
        }
    }

    public void pause() {
        if (mPlayer == null) return;
        // Checks the player's own isPlaying rather than mStatus, so pausing before start changes
        // nothing.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mStatus = STATUS_PAUSED;
        }
    }

    public void resume() {
        // Resumes only from prepared or paused; after a stop, prepare() must run again, and its
        // prepared event starts playback itself.
        start();
    }

    private void stop() {
        if (mPlayer == null) return;
        if (mStatus == STATUS_STARTED || mStatus == STATUS_PAUSED || mStatus == STATUS_PREPARED) {
            mPlayer.stop();
            mStatus = STATUS_STOPPED;
        }
    }

    public void destroy() {
        stop();
        if (mPlayer != null) {
            // Detaches the surface before release; mSurface is kept for the next init().
            mPlayer.setSurface(null);
            mPlayer.release();
        }
        // Null even when stop had nothing to stop; the status stays as stop left it until init()
        // resets it.
        mPlayer = null;
    }
}

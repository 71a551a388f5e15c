/*
 * Stand-in for DKVideoPlayer (com.dueeeke.videoplayer / com.dueeeke.videocontroller), a video
 * player and its controller that cannot be had here. Written for this project with only the
 * members the app calls; views are built in code.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

/**
 * The bottom bar of an on-demand video: a play/pause toggle, the time "position / duration" and
 * a full-screen toggle. Shown while the controls are shown during playback.
 */
public class VodControlView extends FrameLayout implements IControlComponent {
    private final TextView playButton;
    private final TextView time;
    private ControlWrapper wrapper;
    private int playState = VideoView.STATE_IDLE;

    public VodControlView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0x66000000);
        playButton = new TextView(context);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setText("\u25b6");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrapper != null) wrapper.togglePlay();
            }
        });
        time = new TextView(context);
        time.setTextColor(0xFFFFFFFF);
        time.setText(format(0) + " / " + format(0));
        TextView fullScreen = new TextView(context);
        fullScreen.setTextColor(0xFFFFFFFF);
        fullScreen.setText("\u26f6");
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrapper != null) wrapper.toggleFullScreen();
            }
        });
        bar.addView(playButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bar.addView(time, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(fullScreen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(GONE);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        wrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        boolean inPlayback = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_PREPARED || playState == VideoView.STATE_BUFFERED;
        setVisibility(isVisible && inPlayback ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        playButton.setText(playState == VideoView.STATE_PLAYING ? "\u275a\u275a" : "\u25b6");
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR
                || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
            if (playState == VideoView.STATE_IDLE) time.setText(format(0) + " / " + format(0));
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        // This stub shows only the time text, unlike the library's VodControlView, which also
        // moves a seek bar the user can drag and a thin progress line along the bottom.
        time.setText(format(position) + " / " + format(duration));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    private static String format(int millis) {
        // Minutes are not capped at 59 and negative times count as zero: 3,725,000 ms gives 3725 s
        // and "62:05", where the library's time formatting shows hours, as "1:02:05".
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

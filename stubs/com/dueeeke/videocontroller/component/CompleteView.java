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
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/** Shown when playback has completed; a click plays the media again from the start. */
public class CompleteView extends FrameLayout implements IControlComponent {
    private ControlWrapper wrapper;

    public CompleteView(Context context) {
        super(context);
        TextView replay = new TextView(context);
        replay.setText("\u21bb");
        replay.setTextColor(0xFFFFFFFF);
        replay.setTextSize(28);
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(0x99000000);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrapper != null) wrapper.replay(true);
            }
        });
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
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // This stub only switches visibility, unlike the library's CompleteView, which also has a
        // button to leave full screen and acts on onPlayerStateChanged, a call this stub ignores.
        setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}

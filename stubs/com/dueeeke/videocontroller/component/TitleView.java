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

/** The title bar: shown while the controls are shown in full screen. */
public class TitleView extends FrameLayout implements IControlComponent {
    private final TextView title;
    private boolean fullScreen;

    public TitleView(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setVisibility(GONE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The anim argument is ignored in this stub, unlike the library's components, which play
        // it when they show or hide.
        setVisibility(isVisible && fullScreen ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR
                || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        fullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        if (!fullScreen) setVisibility(GONE);
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}

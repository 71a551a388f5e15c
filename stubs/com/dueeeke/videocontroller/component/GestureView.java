/*
 * Stand-in for DKVideoPlayer (com.dueeeke.videoplayer / com.dueeeke.videocontroller), a video
 * player and its controller that cannot be had here. Written for this project with only the
 * members the app calls; views are built in code.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/** The brightness/volume/seek gesture overlay; the stand-in takes no gestures and stays hidden. */
public class GestureView extends FrameLayout implements IControlComponent {
    /**
     * This stub ignores the wrapper and every state, so the overlay never appears, unlike the
     * library's GestureView, which shows brightness, volume and seek feedback during slides.
     */
    public GestureView(Context context) {
        super(context);
        setVisibility(GONE);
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
    }

    @Override
    public void onPlayStateChanged(int playState) {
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

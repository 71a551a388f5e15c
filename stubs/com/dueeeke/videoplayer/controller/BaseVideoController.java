/*
 * Stand-in for DKVideoPlayer (com.dueeeke.videoplayer / com.dueeeke.videocontroller), a video
 * player and its controller that cannot be had here. Written for this project with only the
 * members the app calls (and what a custom control component needs); it decodes nothing.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the control components, forwards the player's states to them, and while playing gives
 * them the progress once a second. A tap toggles showing the controls. Components added as
 * private (they live elsewhere, e.g. in a list row) are not added to this layout and are dropped
 * when the player goes back to idle.
 */
public abstract class BaseVideoController extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<IControlComponent, Boolean> components = new LinkedHashMap<IControlComponent, Boolean>();
    private ControlWrapper wrapper;
    private VideoView player;
    private boolean showing;
    private boolean enableOrientation;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) return;
            int duration = (int) player.getDuration();
            int position = (int) player.getCurrentPosition();
            for (IControlComponent c : components.keySet()) c.setProgress(duration, position);
            main.postDelayed(this, 1000 - position % 1000);
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(VideoView player) {
        this.player = player;
        this.wrapper = new ControlWrapper(player, this);
        for (IControlComponent c : components.keySet()) c.attach(wrapper);
    }

    public void addControlComponent(IControlComponent... controlComponents) {
        for (IControlComponent c : controlComponents) addControlComponent(c, false);
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (component == null) return;
        components.put(component, isPrivate);
        if (wrapper != null) component.attach(wrapper);
        if (!isPrivate && component.getView() != null && component.getView().getParent() == null) {
            addView(component.getView(), 0);
        }
    }

    public void removeControlComponent(IControlComponent component) {
        if (components.remove(component) == null) return;
        if (component.getView() != null && component.getView().getParent() == this) {
            removeView(component.getView());
        }
    }

    /**
     * The flag is only stored in this stub, unlike the library's controller, which, when it is
     * set, enters or leaves full screen as the device rotates.
     */
    public void setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
    }

    public boolean isEnableOrientation() {
        return enableOrientation;
    }

    public void setPlayState(int playState) {
        for (IControlComponent c : new ArrayList<IControlComponent>(components.keySet())) c.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_IDLE) {
            // private components hear IDLE (to show their cover again) before they are dropped
            for (Map.Entry<IControlComponent, Boolean> e : new LinkedHashMap<IControlComponent, Boolean>(components).entrySet()) {
                if (e.getValue()) components.remove(e.getKey());
            }
            showing = false;
        }
        main.removeCallbacks(progress);
        if (playState == VideoView.STATE_PLAYING) main.post(progress);
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent c : components.keySet()) c.onPlayerStateChanged(playerState);
    }

    public void show() {
        if (showing) return;
        // The controls stay shown until the next tap in this stub, unlike the library's
        // controller, which hides them again after a timeout.
        showing = true;
        for (IControlComponent c : components.keySet()) c.onVisibilityChanged(true, null);
    }

    public void hide() {
        if (!showing) return;
        showing = false;
        for (IControlComponent c : components.keySet()) c.onVisibilityChanged(false, null);
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release toggles the controls, even at the end of a drag, unlike the library's
        // gesture controller, which tells taps from slides and turns slides into brightness,
        // volume and seek changes.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (showing) hide();
            else show();
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}

/*
 * Keeps a list row's cover in step with the player. The list player calls attach once, then calls
 * onPlayStateChanged for every state change. In response the view shows or hides itself, the play
 * button and a spinner. The spinner is created in code; the thumbnail and play button come from
 * the row layout once it has been inflated. Only the play state drives the view, so the other
 * callbacks stay empty.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyzhg.shenxue.R;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * The cover of a list video row: the thumbnail (R.id.thumb) and play button (R.id.start_play)
 * declared inside it in the row layout, plus a loading spinner. As a control component of the
 * list player it shows the cover while the player is idle, the spinner while it prepares, and
 * hides itself once the video plays.
 */
public class CustomPrepareView extends FrameLayout implements IControlComponent {
    private ControlWrapper controlWrapper;
    private ImageView thumb;
    private ImageView startPlay;
    /**
     * Created in code rather than in the layout, so every constructor path has it; it starts
     * hidden.
     */
    private final ProgressBar loading;

    public CustomPrepareView(Context context) {
        this(context, null);
    }

    public CustomPrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Either lookup can return null if the row layout lacks the id, so onPlayStateChanged
        // checks both before using them.
        thumb = findViewById(R.id.thumb);
        startPlay = findViewById(R.id.start_play);
        // When inflated from XML, the constructor runs before the layout's children are added, so
        // the spinner would be child 0 and drawn beneath the thumbnail; moving it last puts it on
        // top.
        loading.bringToFront();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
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
        switch (playState) {
            case VideoView.STATE_PREPARING:
                // Raises the whole cover above its siblings so the spinner is seen while the
                // player prepares; the thumbnail keeps whatever visibility it had.
                bringToFront();
                setVisibility(VISIBLE);
                if (startPlay != null) startPlay.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Every state after preparing, including error and completion, hides the cover
                // completely.
                setVisibility(GONE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
                // Idle or an aborted start brings the full cover back: thumbnail and play button
                // shown, spinner hidden, as before playback began.
                setVisibility(VISIBLE);
                bringToFront();
                loading.setVisibility(GONE);
                if (startPlay != null) startPlay.setVisibility(VISIBLE);
                if (thumb != null) thumb.setVisibility(VISIBLE);
                break;
            // States not listed leave the cover as it is.
            default:
                break;
        }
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

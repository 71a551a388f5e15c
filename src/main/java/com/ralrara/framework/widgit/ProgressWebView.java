/*
 * Polls getProgress every 50 ms after each loadUrl or reload and copies the value into a 3dp bar.
 * Polling stops at 100, after the tick cap, or when the view leaves its window. startFollowing
 * cancels any earlier poll so only one loop runs at a time.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.network.DeviceUtils;

/**
 * A WebView with a thin progress bar along its top edge. The bar follows the page's load progress
 * (read from the WebView while a page loads) and disappears when the page has loaded.
 */
public class ProgressWebView extends WebView {
    private static final int TICK_MS = 50;
    /** Stops following a page that never reports completion (30 s). */
    private static final int MAX_TICKS = 600;

    private final ProgressBar progressBar;
    /**
     * Counts the polls of the current load; startFollowing resets it.
     */
    private int ticks;

    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            int progress;
            try {
                progress = getProgress();
            } catch (RuntimeException e) {
                // If reading the progress throws, the load is treated as finished so the loop ends
                // and the bar hides.
                progress = 100;
            }
            progressBar.setProgress(progress);
            // The counter only advances while the page is unfinished; on the 600th unfinished poll
            // the bar hides even if progress stalled at, say, 70.
            if (progress >= 100 || ++ticks >= MAX_TICKS) {
                progressBar.setVisibility(View.GONE);
            } else {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a bar that fills in proportion to progress; a max of 100
        // matches WebView's percentage progress.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        // WebView children take absolute LayoutParams of width, height, x and y, so the bar spans
        // the full width at 0,0.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 3), 0, 0));
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        startFollowing();
    }

    @Override
    public void reload() {
        super.reload();
        startFollowing();
    }

    private void startFollowing() {
        // Removing the pending poll first stops a second load from running two loops at twice the
        // rate.
        removeCallbacks(follow);
        ticks = 0;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        postDelayed(follow, TICK_MS);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no callback stays queued after the view leaves its window.
        removeCallbacks(follow);
        super.onDetachedFromWindow();
    }
}

/*
 * Tracks each gesture from its down event. Once horizontal motion passes the touch slop and
 * exceeds the vertical motion, it stops intercepting for the rest of that gesture. Otherwise
 * SwipeRefreshLayout decides as usual.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout for the home lists: a mostly sideways drag (a banner or tab swipe inside)
 * is left to the child instead of starting a refresh.
 */
public class IndexSwipRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public IndexSwipRefreshLayout(Context context) {
        this(context, null);
    }

    public IndexSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset on every down event so one sideways drag does not block the next gesture.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (sideways) {
                    // Once a gesture is marked sideways it stays with the child, even if it later
                    // turns vertical.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // With a slop of 16px, a move of 20px across and 10px down counts as sideways; 20
                // across and 25 down does not, and goes to the parent class.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    sideways = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

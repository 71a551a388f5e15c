/*
 * Lets a listener veto swiping: while needScroll returns false, the pager neither intercepts nor
 * handles touches, so they stay with the child page.
 */
package com.ralrara.framework.widgit.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Gallery pager that asks its OnNeedScrollListener before taking a swipe: while the listener
 * says no, swipes stay with the page (the photo pager inside it).
 */
public class MyViewPager extends ViewPager {

    /**
     * With no listener, swiping is always allowed.
     */
    private OnNeedScrollListener onNeedScrollListener;

    public interface OnNeedScrollListener {
        boolean needScroll();
    }

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNeedScrollListener(OnNeedScrollListener listener) {
        onNeedScrollListener = listener;
    }

    private boolean swipeAllowed() {
        // Asked on every touch event, so the answer can change in the middle of a gesture.
        return onNeedScrollListener == null || onNeedScrollListener.needScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is refused, the pager does not take the events, so the child view keeps the
        // whole gesture.
        return swipeAllowed() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeAllowed() && super.onTouchEvent(ev);
    }
}

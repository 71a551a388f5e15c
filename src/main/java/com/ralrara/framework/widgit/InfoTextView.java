/*
 * Panel the user drags up and down inside its parent. It claims every touch, so its children never
 * get them. dispatchTouchEvent moves it by the finger's vertical offset, within limits taken from
 * the parent height. fresh must run after the parent is measured: it records that height and
 * places the panel so that only MIN_HEIGHT pixels show at the bottom. Until then parentHeight is
 * 0.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class InfoTextView extends RelativeLayout {

    private Context context;

    /**
     * Taken from getY, so it is relative to this view, not the screen.
     */
    private int lastY; // 按下时的y坐标

    private int MIN_HEIGHT = 300;

    private int offY; // y偏移量

    private int parentHeight; // 父布局的高度

    public InfoTextView(final Context context) {
        super(context);
        this.context = context;
    }

    public InfoTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public InfoTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public synchronized boolean dispatchTouchEvent(final MotionEvent ev) {

        // Because the view moves with the finger, the local y of the finger returns to about lastY
        // after each move. Each MOVE therefore yields only the step since the last move, e.g. a
        // down at 50 and a move to 70 shift the view 20 pixels, and the finger is back at 50.
        final int rawY = (int) ev.getY();
        boolean result = true;

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: // 记录y坐标值
            this.lastY = rawY;
            break;
        case MotionEvent.ACTION_MOVE: // 移动距离=当前y坐标-上次的y坐标
            this.offY = rawY - this.lastY;
            // The new top must lie between parentHeight minus the view height, where the bottoms
            // line up, and parentHeight minus MIN_HEIGHT, the upper end excluded. With a parent of
            // 1000, a height of 800 and a MIN_HEIGHT of 300, tops from 200 up to 699 are accepted.
            // A step that would leave this range is dropped, not clamped.
            if (this.getTop() + this.offY >= this.parentHeight - this.getMeasuredHeight() && this.getTop() + this.offY < this.parentHeight
                    - this.MIN_HEIGHT) {
                this.layout(this.getLeft(), this.getTop() + this.offY, this.getRight(), this.getBottom() + this.offY);
            }
            // Only ACTION_DOWN returns true, which is what makes this view the target of the rest
            // of the gesture.
            result = false;
            break;
        case MotionEvent.ACTION_UP:
            result = false;
            break;
        default:
            result = false;
            break;
        }
        return result;
    }

    public void fresh() {
        this.parentHeight = ((View) this.getParent()).getMeasuredHeight();
        // Sets the top to parentHeight minus MIN_HEIGHT, e.g. 1000 minus 300 gives 700. That is
        // the excluded upper bound, so the first drag step that is allowed moves the panel up.
        this.layout(this.getLeft(), this.parentHeight - this.MIN_HEIGHT, this.getRight(), this.parentHeight - this.MIN_HEIGHT + this.getMeasuredHeight());
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Intercepting every event keeps touches away from child views.
        return true;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return true;
    }
}

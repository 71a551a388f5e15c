/*
 * Measures the header at its natural height and stretches the last child so the non-header
 * children fill the layout exactly. It then scrolls its own content between 0 and the header
 * height. onInterceptTouchEvent decides whether to claim a gesture from the drag direction, the
 * current scroll and whether a view under the finger can still scroll up. Once it claims one,
 * onTouchEvent moves the content by each step of the finger. Every scroll passes through the
 * clamped scrollTo, and onScrollChanged reports it.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away: a vertical drag first moves
 * the header out of (or back into) view, then goes to the list below. The children after the
 * header together get the layout's full height, so with the header gone they fill it. Listeners
 * hear the scroll as (currentY, maxY), maxY being the header's height.
 */
public class ScrollableLayout extends LinearLayout {

    public interface ScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private ScrollListener scrollListener;
    private final int touchSlop;
    /**
     * Where the gesture went down; the slop test measures from here.
     */
    private float downY;
    /**
     * The previous step's y, so each move scrolls by its own delta.
     */
    private float lastY;
    private boolean dragging;
    /**
     * Header height from the last measure; with fewer than two children it is 0, which turns off
     * both scrolling and listener reports.
     */
    private int maxY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            maxY = 0;
            return;
        }
        View header = getChildAt(0);
        maxY = header.getMeasuredHeight();
        // The header is not subtracted. For example, height 1000, header 300 and one middle child
        // of 100 give the last child 900, so the content totals 1300 and scrolls by up to 300.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int others = 0;
        // Sums only the children between the header and the last child; super.onMeasure has
        // already measured them.
        for (int i = 1; i < getChildCount() - 1; i++) {
            others += getChildAt(i).getMeasuredHeight();
        }
        View last = getChildAt(getChildCount() - 1);
        // Clamped at 0 when the middle children are taller than the layout.
        measureChild(last, widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - others), MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // The height spec passes through unchanged, so the call above forces the exact height
        // whatever lp.height says. Width honours lp.width and the horizontal padding but not
        // margins.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidth = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        child.measure(childWidth, parentHeightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point rather than the last step, so a slow drag still
                // crosses the slop.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    // Claims an upward drag while the header is still partly visible. Claims a
                    // downward drag while the header is partly hidden and nothing under the finger
                    // can scroll up first. Otherwise the child keeps the gesture.
                    if (up && getScrollY() < maxY
                            || !up && getScrollY() > 0 && !canChildScrollUp(this, ev.getX(), ev.getY() + getScrollY())) {
                        dragging = true;
                        // Reset here so the first scroll step starts from the interception point
                        // instead of jumping by the slop.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the following moves coming when no child took the
                // touch.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes lastY - y positive, so the header scrolls away. For
                // example, with maxY 300, scrollY 280 and the finger up by 50, the request is 330
                // and is clamped to 300.
                scrollTo(0, (int) (getScrollY() + lastY - ev.getY()));
                lastY = ev.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging || super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // x is ignored, and y is kept within 0 to maxY.
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(0, target);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is reported when there is no header to scroll.
        if (scrollListener != null && maxY > 0) {
            scrollListener.onScroll(t, maxY);
        }
    }

    /** Whether a view under (x, y) (in group's content coordinates) can still scroll its content up. */
    private static boolean canChildScrollUp(ViewGroup group, float x, float y) {
        // Goes from the last child down, so the topmost-drawn child is checked first.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            // -1 asks about scrolling toward the top, which is possible while content above is out
            // of view.
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canChildScrollUp((ViewGroup) child,
                    x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }
}

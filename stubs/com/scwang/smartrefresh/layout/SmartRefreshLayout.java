/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
 * for this project from the way the app calls it; it holds only the members the app calls.
 * No registry serves the 1.x library (the 2.x kernel moved to another package).
 *
 * A ViewGroup around one content view (the RecyclerView or scroll view from the layout):
 * - dragging down while the content is at its top moves it down; let go past the header height
 *   and the refresh listener is called, the header stays shown until finishRefresh();
 * - dragging up while the content is at its end, or scrolling the content to its end (auto
 *   load-more), calls the load-more listener; the footer stays shown until finishLoadMore();
 * - setNoMoreData(true) stops load-more until a new refresh starts or setNoMoreData(false).
 * Header and footer are plain TextViews built in code.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final TextView header;
    private final TextView footer;
    private final int indicatorHeight;
    private final int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    /** How far the content is moved: > 0 pulled down (header shows), < 0 pulled up (footer shows). */
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean dragDown;
    private View watchedContent;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeIndicator(context);
        footer = makeIndicator(context);
        addView(header);
        addView(footer);
        updateTexts();
    }

    private static TextView makeIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        onUi(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    // The header snaps back at once with no finished text or animation, unlike
                    // SmartRefreshLayout, which shows a finished state and animates back.
                    setOffset(0);
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        onUi(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    setOffset(0);
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(final boolean noMore) {
        onUi(new Runnable() {
            @Override
            public void run() {
                noMoreData = noMore;
                updateTexts();
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        // The header opens at once without the pull animation that SmartRefreshLayout plays before
        // refreshing.
        startRefresh();
        return true;
    }

    // ---- state changes ----

    private void startRefresh() {
        refreshing = true;
        noMoreData = false; // a refresh starts again from the first page
        setOffset(indicatorHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // Without a listener this stub ends the refresh at once, while SmartRefreshLayout 1.x
            // ends it after three seconds.
            finishRefresh();
        }
    }

    private void startLoadMore() {
        loading = true;
        setOffset(-indicatorHeight);
        loadMoreListener.onLoadMore(this);
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData;
    }

    private void setOffset(int value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value);
        footer.setTranslationY(value);
        header.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        footer.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
        updateTexts();
    }

    private void updateTexts() {
        if (refreshing) {
            header.setText("正在刷新…");
        } else {
            header.setText(offset >= indicatorHeight ? "松开刷新" : "下拉刷新");
        }
        if (noMoreData) {
            footer.setText("没有更多数据了");
        } else if (loading) {
            footer.setText("正在加载…");
        } else {
            footer.setText(-offset >= indicatorHeight ? "松开加载" : "上拉加载更多");
        }
    }

    private void onUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            post(action);
        }
    }

    // ---- content and auto load-more ----

    /** The first child that is not the header or the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void watchContent(View content) {
        if (content == null || content == watchedContent) {
            return;
        }
        watchedContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkAutoLoadMore(recyclerView);
                    }
                }
            });
        } else {
            final View watched = content;
            content.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadMore(watched);
                }
            });
        }
    }

    private void checkAutoLoadMore(View content) {
        if (enableAutoLoadMore && canLoadMore() && !refreshing && !loading && !dragging
                && content == getContent()
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---- touch ----

    private boolean canStartDrag(float dy) {
        View content = getContent();
        if (refreshing || loading) {
            return false;
        }
        if (dy > 0) {
            return enableRefresh && (content == null || !content.canScrollVertically(-1));
        }
        return canLoadMore() && (content == null || !content.canScrollVertically(1));
    }

    private boolean tryStartDrag(float y) {
        float dy = y - downY;
        if (Math.abs(dy) > touchSlop && canStartDrag(dy)) {
            dragging = true;
            dragDown = dy > 0;
            lastY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tryStartDrag(y)) {
                    return true;
                }
                // The pull is capped at three header heights here; SmartRefreshLayout's default
                // cap is 2.5 header heights.
                int max = indicatorHeight * 3;
                int next = offset + Math.round((y - lastY) * DRAG_RATE);
                lastY = y;
                next = dragDown ? Math.max(0, Math.min(max, next)) : Math.min(0, Math.max(-max, next));
                setOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (dragDown && offset >= indicatorHeight) {
            startRefresh();
        } else if (!dragDown && -offset >= indicatorHeight && canLoadMore()) {
            startLoadMore();
        } else {
            setOffset(0);
        }
    }

    // ---- measure and layout ----

    /** A content view added in code without layout params fills the layout. */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        View content = getContent();
        int contentW = 0;
        int contentH = 0;
        if (content != null && content.getVisibility() != View.GONE) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            contentW = content.getMeasuredWidth();
            contentH = content.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        int innerH = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY);
        header.measure(innerW, innerH);
        footer.measure(innerW, innerH);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        View content = getContent();
        int contentBottom = top;
        if (content != null && content.getVisibility() != View.GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            content.setTranslationY(offset);
            contentBottom = top + content.getMeasuredHeight();
            watchContent(content);
        }
        header.layout(left, top - indicatorHeight, right, top);
        footer.layout(left, contentBottom, right, contentBottom + indicatorHeight);
    }
}

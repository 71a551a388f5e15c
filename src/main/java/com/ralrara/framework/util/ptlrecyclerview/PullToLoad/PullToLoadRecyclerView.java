/*
 * Extends RecyclerView so one list handles pull-to-refresh, load-more and extra header and footer
 * views. setAdapter wraps the caller's adapter in a HeaderAndFooterAdapter together with a refresh
 * header and a load footer, two TextViews that open or close only by changing their height.
 * dispatchTouchEvent grows the header as the user pulls down at the top and starts a refresh on
 * release; onScrolled asks for the next page once the wrapper's last position is on screen. The
 * flags gate both paths: refreshing is cleared only by completeRefresh, loading only by
 * completeLoad, and noMore by setNoMore(false) or a new refresh.
 */
package com.ralrara.framework.util.ptlrecyclerview.PullToLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.HeaderAndFooterAdapter;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import app.network.DeviceUtils;

/**
 * RecyclerView with pull-to-refresh, load-more, header and footer views and row clicks.
 * <p>
 * Pulling down at the top opens the refresh header; releasing it past its full height calls the
 * OnRefreshListener, and the header stays open until {@link #completeRefresh()}. When the load
 * footer under the last row comes into view, the OnLoadListener is asked for the next page, once,
 * until {@link #completeLoad(int)}; after {@code setNoMore(true)} the footer shows the end text and
 * no further page is asked for (a refresh or {@code setNoMore(false)} starts again).
 */
public class PullToLoadRecyclerView extends RecyclerView {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";

    private TextView refreshHeader;
    private TextView loadFooter;
    private HeaderAndFooterAdapter wrapper;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Pixel height the header must reach for a release to refresh, and the height it holds while
     * refreshing.
     */
    private int refreshHeight;
    /**
     * Footer height while the footer is shown; updateFooter sets it to 0 otherwise.
     */
    private int footerHeight;
    /**
     * Y of the previous touch event in the current gesture; -1 means the gesture has no baseline
     * yet.
     */
    private float lastY = -1;
    private boolean refreshing;
    private boolean loading;
    private boolean loadEnable = true;
    /**
     * Protected so subclasses can switch pulling off; dispatchTouchEvent then passes every event
     * straight through.
     */
    protected boolean refreshEnable = true;
    private boolean noMore;
    private String noMoreText = TEXT_NO_MORE;
    /**
     * Items added by completeLoad since the last refresh, handed to onLoad. Example: after
     * completeLoad(20) twice, the next request is onLoad(40).
     */
    private int loadedCount;

    public PullToLoadRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, before any subclass field initialisers, so overrides of
     * createRefreshHeader and createLoadFooter must not read the subclass's own fields.
     */
    private void init(Context context) {
        refreshHeight = DeviceUtils.dpToPx(context, 50);
        footerHeight = DeviceUtils.dpToPx(context, 40);
        refreshHeader = styleBar(createRefreshHeader(context));
        refreshHeader.setText(TEXT_PULL);
        loadFooter = styleBar(createLoadFooter(context));
    }

    /** The view shown above the rows while pulling and refreshing. */
    protected TextView createRefreshHeader(Context context) {
        return new TextView(context);
    }

    /** The view shown under the rows while loading and at the end. */
    protected TextView createLoadFooter(Context context) {
        return new TextView(context);
    }

    protected TextView getRefreshHeader() {
        return refreshHeader;
    }

    protected TextView getLoadFooter() {
        return loadFooter;
    }

    private TextView styleBar(TextView bar) {
        bar.setGravity(Gravity.CENTER);
        bar.setTextSize(13);
        bar.setTextColor(getResources().getColor(R.color.gray_999ea4));
        // RecyclerView.LayoutParams with height 0, so both bars start collapsed and
        // setHeaderHeight and updateFooter can open them by changing the height alone.
        bar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return bar;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter leaves wrapper null, which turns addHeaderView, notifyDataChanged and the
        // like into no-ops and makes dataCount() 0. The listeners are kept in fields so ones set
        // before the adapter still reach each new wrapper.
        wrapper = adapter == null ? null : new HeaderAndFooterAdapter(adapter, refreshHeader, loadFooter);
        if (wrapper != null) {
            wrapper.setOnItemClickListener(onItemClickListener);
            wrapper.setOnItemLongClickListener(onItemLongClickListener);
            // Only onChanged is observed, so the footer's visibility follows whole-set changes
            // such as notifyDataChanged(), not single-item notifications.
            wrapper.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateFooter();
                }
            });
        }
        super.setAdapter(wrapper);
        // Runs for a null adapter too, so the footer collapses when there are no rows.
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (wrapper != null) wrapper.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        if (wrapper != null) wrapper.setOnItemLongClickListener(listener);
    }

    public void addHeaderView(View view) {
        if (wrapper != null) wrapper.addHeaderView(view);
    }

    public void removeHeaderView(View view) {
        if (wrapper != null) wrapper.removeHeaderView(view);
    }

    public void addFooterView(View view) {
        if (wrapper != null) wrapper.addFooterView(view);
    }

    public void removeFooterView(View view) {
        if (wrapper != null) wrapper.removeFooterView(view);
    }

    /** Switches load-more on or off; off hides the load footer. */
    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        setNoMore(noMore, TEXT_NO_MORE);
    }

    /** As {@link #setNoMore(boolean)}, with the text the footer shows at the end of the list. */
    public void setNoMore(boolean noMore, String text) {
        this.noMore = noMore;
        noMoreText = text;
        updateFooter();
    }

    /** Refresh finished: the refresh header closes. */
    public void completeRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        refreshHeader.setText(TEXT_PULL);
    }

    /** Page finished; {@code count} is how many items it added (0 for none or a failure). */
    public void completeLoad(int count) {
        loading = false;
        // Negative counts add nothing, so completeLoad(-1) after a failed page only clears loading
        // and refreshes the footer.
        loadedCount += Math.max(count, 0);
        updateFooter();
    }

    /** Scrolls to the top and refreshes as a pull would. */
    public void refreshData() {
        // Only scrolls when a refresh is already running or no OnRefreshListener is set, because
        // startRefresh returns early in those cases.
        scrollToPosition(0);
        startRefresh();
    }

    public void notifyDataChanged() {
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position, Object payload) {
        // Callers pass a data position, and the wrapper counts its headers first: with
        // getHeadCount() 2, data row 3 is wrapper position 5.
        if (wrapper != null) wrapper.notifyItemChanged(position + wrapper.getHeadCount(), payload);
    }

    public void onItemRemoved(int position) {
        if (wrapper != null) {
            wrapper.notifyItemRemoved(position + wrapper.getHeadCount());
            // Rows from the removed position to the end of the data are rebound so their positions
            // stay current; with dataCount() 10 and position 3, that is 7 rows.
            wrapper.notifyItemRangeChanged(position + wrapper.getHeadCount(), dataCount() - position);
        }
    }

    /**
     * Resetting loadedCount and noMore lets load-more start again from the first page; the header
     * stays open at refreshHeight until completeRefresh.
     */
    private void startRefresh() {
        if (refreshing || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        loadedCount = 0;
        noMore = false;
        setHeaderHeight(refreshHeight);
        refreshHeader.setText(TEXT_REFRESHING);
        onRefreshListener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        // An upward drag can push the height below 0, so it is clamped to 0.
        lp.height = Math.max(height, 0);
        refreshHeader.setLayoutParams(lp);
    }

    private int dataCount() {
        return wrapper == null ? 0 : wrapper.getInnerAdapter().getItemCount();
    }

    private void updateFooter() {
        // The footer shows only when load-more is enabled and there is at least one data row;
        // otherwise it collapses and its text is emptied. While shown, it reads noMoreText after
        // setNoMore(true) and the loading text otherwise.
        boolean shown = loadEnable && dataCount() > 0;
        ViewGroup.LayoutParams lp = loadFooter.getLayoutParams();
        lp.height = shown ? footerHeight : 0;
        loadFooter.setLayoutParams(lp);
        loadFooter.setText(!shown ? "" : noMore ? noMoreText : TEXT_LOADING);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener, pulling disabled or a refresh running, touches are not tracked and the
        // header cannot be dragged.
        if (onRefreshListener == null || !refreshEnable || refreshing) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Handles a gesture whose DOWN was not seen here, such as one that began during a
                // refresh: the first MOVE sets the baseline and gives dy 0.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                int current = refreshHeader.getLayoutParams().height;
                // The header grows by half the finger's travel, so with refreshHeight 50 px the
                // finger must move 100 px down to reach the release text. Once the header is open
                // (current > 0), upward moves shrink it again.
                if (isAtTop() && (dy > 0 || current > 0)) {
                    setHeaderHeight(current + (int) (dy / 2));
                    refreshHeader.setText(current + dy / 2 >= refreshHeight ? TEXT_RELEASE : TEXT_PULL);
                    // Consuming the move while the header is open keeps RecyclerView from
                    // scrolling the rows at the same time.
                    if (refreshHeader.getLayoutParams().height > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Releasing or cancelling at or past refreshHeight refreshes, and startRefresh
                // snaps the header to exactly refreshHeight; below that the header collapses and
                // no refresh starts.
                if (refreshHeader.getLayoutParams().height >= refreshHeight) {
                    startRefresh();
                } else if (refreshHeader.getLayoutParams().height > 0) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The refresh header (the first row) is laid out at the top edge. */
    private boolean isAtTop() {
        View first = getChildAt(0);
        // With no children, as in an empty list, the list counts as being at the top.
        return first == null || (getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop());
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Each guard blocks a request: loading limits onLoad to once per page until completeLoad,
        // and noMore stops requests at the end of the list.
        if (!loadEnable || noMore || loading || refreshing || onLoadListener == null || dataCount() == 0
                || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        // Fires when the child laid out last is the wrapper's final position.
        if (last == wrapper.getItemCount() - 1) {
            loading = true;
            updateFooter();
            onLoadListener.onLoad(loadedCount);
        }
    }
}

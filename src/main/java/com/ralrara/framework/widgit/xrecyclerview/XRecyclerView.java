/*
 * Adapts PullToLoadRecyclerView to the XRecyclerView calling style. The two factory overrides
 * supply an ArrowRefreshHeader and a LoadingMoreFooter, and setLoadingListener fans one listener
 * out to the parent's separate refresh and load listeners. The remaining setters and getters
 * forward to inherited fields and methods. The getter casts rely on the header and footer having
 * come from those factories.
 */
package com.ralrara.framework.widgit.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

/**
 * The comment list of the player screens, in the XRecyclerView form its callers use: a
 * {@link PullToLoadRecyclerView} with one LoadingListener for refresh and load-more.
 */
public class XRecyclerView extends PullToLoadRecyclerView {

    /**
     * The callback pair handed to setLoadingListener; unlike the parent's OnLoadListener,
     * onLoadMore receives no count.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private int loadingMoreProgressStyle;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createRefreshHeader(Context context) {
        return new ArrowRefreshHeader(context);
    }

    @Override
    protected TextView createLoadFooter(Context context) {
        return new LoadingMoreFooter(context);
    }

    /**
     * Each call replaces both parent listeners, and the loadedCount the parent passes to onLoad is
     * dropped. The listener is captured without a check, so a null one throws NullPointerException
     * only when a refresh or load fires.
     */
    public void setLoadingListener(final LoadingListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int loadedCount) {
                listener.onLoadMore();
            }
        });
    }

    /**
     * Writes the inherited refreshEnable field directly rather than going through a parent method.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        refreshEnable = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        setLoadEnable(enabled);
    }

    /** Progress indicator style id of the footer (kept; the footer shows text). */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /**
     * Ends the current load through the parent's completeLoad with a count of 0.
     */
    public void loadMoreComplete() {
        completeLoad(0);
    }

    /**
     * The cast relies on getRefreshHeader returning the view built by createRefreshHeader above;
     * getDefaultFootView likewise depends on createLoadFooter.
     */
    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return (ArrowRefreshHeader) getRefreshHeader();
    }

    public LoadingMoreFooter getDefaultFootView() {
        return (LoadingMoreFooter) getLoadFooter();
    }
}

/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project.
 * It holds only the members the app calls; see SmartRefreshLayout for the behaviour.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** The refresh layout as its listeners see it. */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a running refresh and moves the header back out of sight. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more and moves the footer back out of sight. */
    RefreshLayout finishLoadMore();

    /** true: no more pages, load-more is no longer triggered; false: load-more works again. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Pull-down refresh on or off. */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Pull-up load-more (and the automatic one) on or off. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of the scrolling content starts a load-more by itself. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Shows the header and calls the refresh listener, as if the user had pulled. */
    boolean autoRefresh();
}

/*
 * Callback that starts a refresh of the list's data.
 */
package com.ralrara.framework.util.ptlrecyclerview.PullToRefresh;

/**
 * Told when the list is pulled down past the refresh header (or refreshData() is called).
 */
public interface OnRefreshListener {
    void onRefresh();
}

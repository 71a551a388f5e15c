/*
 * Callback asking for the next page, given how many items completeLoad has added since the last
 * refresh.
 */
package com.ralrara.framework.util.ptlrecyclerview.PullToLoad;

/**
 * Asked for the next page when the load footer of a {@link PullToLoadRecyclerView} comes into
 * view. {@code loadedCount} is the number of items the list has loaded since the last refresh.
 */
public interface OnLoadListener {
    void onLoad(int loadedCount);
}

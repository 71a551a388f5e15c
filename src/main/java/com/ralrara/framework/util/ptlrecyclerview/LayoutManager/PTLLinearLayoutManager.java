/*
 * LinearLayoutManager built from an orientation alone, passing a null context and no reversed
 * layout, for use with PullToLoadRecyclerView.
 */
package com.ralrara.framework.util.ptlrecyclerview.LayoutManager;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for a PullToLoadRecyclerView, made from the orientation alone
 * (LinearLayoutManager does not use its context).
 */
public class PTLLinearLayoutManager extends LinearLayoutManager {

    public PTLLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}

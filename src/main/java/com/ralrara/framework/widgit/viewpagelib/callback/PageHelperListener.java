/*
 * Callback through which the pager binds one data item to its inflated page view.
 */
package com.ralrara.framework.widgit.viewpagelib.callback;

import android.view.View;

/**
 * Fills one page of a banner or guide pager: {@code view} is the inflated page layout.
 */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}

/*
 * A plain TextView that XRecyclerView creates as its refresh header; it stores the one flag from
 * setRefreshTimeVisible and adds no drawing of its own.
 */
package com.ralrara.framework.widgit.xrecyclerview;

import android.content.Context;
import android.widget.TextView;

/**
 * Refresh header of {@link XRecyclerView}.
 */
public class ArrowRefreshHeader extends TextView {

    private boolean refreshTimeVisible;

    public ArrowRefreshHeader(Context context) {
        super(context);
    }

    /** Whether the header may show the last refresh time (kept for the list; no time is drawn). */
    public void setRefreshTimeVisible(boolean visible) {
        refreshTimeVisible = visible;
    }
}

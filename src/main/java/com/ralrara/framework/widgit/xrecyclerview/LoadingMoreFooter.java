/*
 * A TextView footer whose whole behaviour is the text that setState chooses for the load state it
 * is given.
 */
package com.ralrara.framework.widgit.xrecyclerview;

import android.content.Context;
import android.widget.TextView;

/**
 * Load footer of {@link XRecyclerView}; {@link #setState} shows loading, done or the end.
 */
public class LoadingMoreFooter extends TextView {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    public LoadingMoreFooter(Context context) {
        super(context);
    }

    /**
     * Only LOADING and NOMORE produce text; COMPLETE and any other value set an empty string, so
     * the footer stays in place but shows nothing.
     */
    public void setState(int state) {
        setText(state == STATE_LOADING ? "正在加载..." : state == STATE_NOMORE ? "没有更多了" : "");
    }
}

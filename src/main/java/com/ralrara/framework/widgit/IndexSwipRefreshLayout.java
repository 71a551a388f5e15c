package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of list screens (the news-listening playlist, the services page).
 */
public class IndexSwipRefreshLayout extends SwipeRefreshLayout {

    public IndexSwipRefreshLayout(Context context) {
        super(context);
    }

    public IndexSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

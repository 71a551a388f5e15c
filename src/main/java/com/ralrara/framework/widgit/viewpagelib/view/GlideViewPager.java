/*
 * A BannerViewPager for the first-start guide whose only change is to answer false from isLoop, so
 * paging stops at the first and last pages.
 */
package com.ralrara.framework.widgit.viewpagelib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Guide pager of the first start: the pages do not loop or turn by themselves, and the open view
 * (the start button) appears on the last page.
 */
public class GlideViewPager extends BannerViewPager {

    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLoop() {
        return false;
    }
}

/*
 * Scales each page's height from 0.9 at one page away to 1 at the centre.
 */
package com.ralrara.framework.widgit.viewpagelib.anim;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner transition: side pages are shrunk a little and the centre page is full size.
 */
public class MzTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0.5 gives 0.9 + 0.1 × 0.5 = 0.95; only the height is scaled.
        float scale = position < -1 || position > 1 ? MIN_SCALE
                : MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        page.setScaleY(scale);
    }
}

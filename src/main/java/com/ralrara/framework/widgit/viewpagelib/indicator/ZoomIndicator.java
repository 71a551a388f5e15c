/*
 * Enlarges the selected dot 1.5 times and returns the others to 1x.
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dot indicator of the guide pages: the current dot is also drawn larger.
 */
public class ZoomIndicator extends NormalIndicator {

    public ZoomIndicator(Context context) {
        super(context);
    }

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void styleDot(View dot, boolean selected) {
        // A view scale changes only the drawing, not the layout, so the other dots do not move: a
        // 6 dp dot draws at 9 dp.
        dot.setScaleX(selected ? 1.5f : 1f);
        dot.setScaleY(selected ? 1.5f : 1f);
    }
}

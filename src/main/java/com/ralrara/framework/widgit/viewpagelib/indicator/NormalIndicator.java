/*
 * Shows one small oval per page, sized in dp. selectDot repaints every dot, giving the current one
 * the brand colour, and calls styleDot so that subclasses can restyle it.
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyzhg.shenxue.R;

import app.network.DeviceUtils;

/**
 * Row of dots under a pager; the dot of the current page is in the brand colour.
 */
public class NormalIndicator extends LinearLayout {

    public NormalIndicator(Context context) {
        this(context, null);
    }

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Makes one dot per page. */
    public void setCount(int count) {
        removeAllViews();
        // Dots are 6 dp wide with 3 dp margins on each side, so neighbouring dots are 6 dp apart.
        int size = DeviceUtils.dpToPx(getContext(), 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        // The first dot starts selected. A count of 0 leaves no dots.
        selectDot(0);
    }

    /** Marks the dot of {@code position}. */
    public void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable for each dot, so each dot keeps its own colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == position ? R.color.theme_color : R.color.gary_80ffffff));
            getChildAt(i).setBackground(dot);
            // Called after the colour is set, for every dot, so an override can also undo its look
            // on dots that are no longer selected.
            styleDot(getChildAt(i), i == position);
        }
    }

    /** Extra look of a dot; plain dots keep their size. */
    protected void styleDot(View dot, boolean selected) {
    }
}

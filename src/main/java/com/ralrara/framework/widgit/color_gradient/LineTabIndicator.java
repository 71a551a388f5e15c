/*
 * Builds one TextView tab per page title of the pager's adapter inside a horizontal LinearLayout.
 * It paints a brand-coloured line under the selected tab in onDraw. setViewPager hooks a listener
 * on the pager that calls tabSelect and then forwards every event to the listener set with
 * setOnPageChangeListener. A tab tap calls setCurrentItem, which moves the pager and marks the
 * tab. The selected index is shared between tabSelect and onDraw. Call setViewPager after the
 * pager has its adapter, and call notifyDataSetChanged again when the titles change.
 */
package com.ralrara.framework.widgit.color_gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyzhg.shenxue.R;

import app.network.DeviceUtils;

/**
 * Tab strip over a ViewPager: one tab per page title, the selected one in the brand colour with a
 * short line under it. A tap selects the page; page changes move the line and reach the
 * OnPageChangeListener given here.
 */
public class LineTabIndicator extends HorizontalScrollView {

    /**
     * The only child of this scroll view, holding the tabs in page order.
     */
    private final LinearLayout tabs;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    private int lineWidth;
    private boolean scrollable;
    /**
     * Index of the highlighted tab, read by onDraw to place the line.
     */
    private int selected;

    public LineTabIndicator(Context context) {
        this(context, null);
    }

    public LineTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the strip's width, so that weighted tabs share the whole width
        // when they are not scrollable.
        setFillViewport(true);
        // Makes onDraw run, so the line under the tab gets painted.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(getResources().getColor(R.color.theme_color));
        // Default line width, used until setViewPager gives another.
        lineWidth = DeviceUtils.dpToPx(context, 17);
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, DeviceUtils.dpToPx(getContext(), 17), false);
    }

    /**
     * @param lineWidth  width in px of the line under the selected tab
     * @param scrollable true: tabs take their text width and the strip scrolls (many channels);
     *                   false: the tabs share the width evenly
     */
    public void setViewPager(ViewPager pager, int lineWidth, boolean scrollable) {
        this.pager = pager;
        this.lineWidth = lineWidth;
        this.scrollable = scrollable;
        // pageListener is read at each event, so it can be set before or after this call.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageListener != null) pageListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The tab is marked first, then the outside listener hears of the change.
                tabSelect(position);
                if (pageListener != null) pageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) pageListener.onPageScrollStateChanged(state);
            }
        });
        // The tabs are built at once from the adapter the pager has now.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        // With no pager or no adapter the count is 0, leaving an empty strip.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = DeviceUtils.dpToPx(getContext(), 12);
        for (int i = 0; i < count; i++) {
            // A final copy of the index, so that each click listener keeps its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            // In scrollable mode each tab is as wide as its text. Otherwise width 0 with weight 1
            // gives every tab an equal share.
            LinearLayout.LayoutParams lp = scrollable
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tabs.addView(tab, lp);
        }
        // Matches the highlight to the page the pager already shows.
        tabSelect(pager == null ? 0 : pager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        // tabSelect is also called directly, because the pager reports no selection when there is
        // no pager or the page is already current.
        tabSelect(position);
    }

    /** Shows {@code position} as the selected tab and scrolls it into view. */
    public void tabSelect(int position) {
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == position ? R.color.theme_color : R.color.black_28292d));
        }
        // getChildAt gives null for an index outside the tabs, and then there is no scroll.
        final View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Posted so that it runs after layout; right after a rebuild the new tabs have no
            // position or width yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls so the tab sits in the middle: a tab at left 600 and width 200 in a
                    // 1000 px strip gives 600 - (1000 - 200) / 2 = 200.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        // Redraws so that the line moves under the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(selected);
        if (tab == null) {
            return;
        }
        int lineHeight = DeviceUtils.dpToPx(getContext(), 3);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        // The line is centred under the tab and is 3 dp tall at the bottom edge: a tab at left 100
        // and width 200 with a 34 px line draws from x 183 to 217.
        canvas.drawRect(center - lineWidth / 2f, getHeight() - lineHeight, center + lineWidth / 2f, getHeight(), linePaint);
    }
}

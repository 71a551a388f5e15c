/*
 * Builds an adapter over the PageBean's data that inflates layoutId for each page and hands it to
 * the listener. With looping, the adapter reports far more pages than there are items and maps
 * each position back with %. The pager starts in the middle, and a self-reposting Runnable
 * advances one page every TURN_DELAY ms. Touch down stops the timer, touch up and attaching
 * restart it, and detaching stops it. Page changes update the indicator dot and the open view's
 * visibility. setPageListener must be called before turning can start, since startTurning needs
 * the PageBean.
 */
package com.ralrara.framework.widgit.viewpagelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;

/**
 * Banner pager: each page is {@code layoutId} filled by the PageHelperListener. With more than one
 * page it loops and turns every few seconds while shown and not touched. The PageBean's indicator
 * follows the page; its open view shows on the last page only.
 */
public class BannerViewPager extends ViewPager {

    /**
     * ms between automatic turns.
     */
    private static final long TURN_DELAY = 4000;
    /**
     * How many times the items repeat in loop mode.
     */
    private static final int LOOP_PAGES = 10000;

    private PageBean pageBean;
    /**
     * Reposts itself after each turn, so one post keeps the pages turning until it is removed.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, TURN_DELAY);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the pages loop and turn by themselves. */
    protected boolean isLoop() {
        // Subclasses return false for pages that neither loop nor turn by themselves.
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> void setPageListener(PageBean bean, final int layoutId, final PageHelperListener<T> listener) {
        pageBean = bean;
        final int count = bean.datas.size();
        // A single page or an empty list never loops.
        final boolean loop = isLoop() && count > 1;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // 3 items in loop mode report 30000 pages.
                return loop ? count * LOOP_PAGES : count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                // position % count maps a virtual page back to its item: position 15001 with 3
                // items gives item 2.
                listener.getItemView(page, (T) pageBean.datas.get(position % count));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (bean.indicator != null) {
            // One dot per real item, not per virtual page.
            bean.indicator.setCount(count);
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reduced with % so the dot and the last-page check use the real item index.
                showPage(position % count, count);
            }
        });
        if (loop) {
            // With 3 items this starts at 15000, whose % 3 is 0. That shows the first item with
            // thousands of pages to swipe in either direction.
            setCurrentItem(count * (LOOP_PAGES / 2), false);
            startTurning();
        }
        // Marks the first item directly, since a non-looping pager reports no selection at setup.
        showPage(0, count);
    }

    private void showPage(int page, int count) {
        if (pageBean.indicator != null) {
            pageBean.indicator.selectDot(page);
        }
        if (pageBean.openView != null) {
            // Shown only on the last real item, so it hides again when the user goes back.
            pageBean.openView.setVisibility(page == count - 1 ? VISIBLE : GONE);
        }
    }

    private void startTurning() {
        // Clears any pending turn first, so at most one is ever waiting.
        removeCallbacks(turn);
        if (pageBean != null && isLoop() && pageBean.datas.size() > 1) {
            postDelayed(turn, TURN_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down stops turning, so a page does not move under the user.
            removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger waits a full TURN_DELAY before the next turn.
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts turning when the pager is shown again.
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach, so no turn runs for a pager that is no longer shown.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}

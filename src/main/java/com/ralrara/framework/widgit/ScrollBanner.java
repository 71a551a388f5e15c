/*
 * Shows a two-line vertical ticker that cycles a list of strings by sliding two stacked TextViews
 * upward in turn every 3 seconds. setList stores the list and resets the index. startScroll or
 * referenceScroll posts the runnable on a Handler tied to the constructing thread's looper. Each
 * run fills both views, animates them by offsetY and posts itself again until stopScroll removes
 * it. setTextShow stops scrolling, clears the list and shows the hint instead.
 */
package com.ralrara.framework.widgit;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;

import java.util.ArrayList;
import java.util.List;

public class ScrollBanner extends LinearLayout {
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private List<String> list;
    private boolean isShow = false;
    /**
     * Index of the next item to show; it wraps to 0 on reaching list.size().
     */
    private int position = 0;
    private Handler handler;
    private Runnable runnable;
    private int startY1, endY1,startY2, endY2;
    /**
     * Used directly as translationY, so it is in pixels.
     */
    private int offsetY = 100;// 位移距离
    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.view_scroll_banner,this);
        mBannerTV1 = view.findViewById(R.id.tv_banner1);
        mBannerTV2 = view.findViewById(R.id.tv_banner2);
        // The static flag is read once at construction; changing it later does not recolor an
        // existing banner.
        if(NyApplication.isGuoqing) {
            mBannerTV1.setTextColor(getResources().getColor(R.color.color_DB976D));
            mBannerTV2.setTextColor(getResources().getColor(R.color.color_DB976D));
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Example with list [A, B, C], position 0 and isShow false. Run 1: isShow becomes
                // true, TV1 gets A, position becomes 1, TV2 gets B; TV1 slides 0→-100 and TV2
                // slides 100→0. Run 2: TV2 gets B, position becomes 2, TV1 gets C; the views move
                // the other way. Run 3: TV1 gets C, position wraps to 0, TV2 gets A.
                isShow = !isShow;
                //当前是mBannerTV1向上滚动消失，mBannerTV2从底部滚动显示
                if (isShow) {
                    // list.get requires a non-empty list; startScroll and referenceScroll post the
                    // runnable only when the list holds at least two items.
                    mBannerTV1.setText(list.get(position++));
                    if (position == list.size()) position = 0;
                    mBannerTV2.setText(list.get(position));
                } else {
                    //当前是mBannerTV1从底部向上滚动显示，mBannerTV2向上滚动消失
                    mBannerTV2.setText(list.get(position++));
                    if (position == list.size()) position = 0;
                    mBannerTV1.setText(list.get(position));
                }
                //mBannerTV1位移动画
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1).setDuration(800);
                animator1.start();

                //mBannerTV2位移动画
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2).setDuration(800);
                animator2.start();

                // Each run posts the next one, so each start call begins a chain that lasts until
                // stopScroll. referenceScroll stops first to keep a single chain.
                handler.postDelayed(runnable,3000);
            }
        };
    }

    public  List<String> getList() {
        return list;
    }

    /**
     * After a run, position points at the text that just slid into view. In the example above,
     * after run 1 it returns B.
     */
    public String getShowText() {
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return "";
    }

    /**
     * Compares by size and mutual membership, ignoring order. So [A, A, B] and [A, B, B] count as
     * equal: the sizes match and each element appears in the other list.
     */
    public boolean isListEqual(List list1, List list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null && list2 ==null) {
            return true;
        }
        if (list1 == null || list2 ==null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (Object str : list1) {
            if (!list2.contains(str)) {
                return false;
            }
        }

        for (Object str : list2) {
            if (!list1.contains(str)) {
                return false;
            }
        }
        return true;
    }
    /**
     * 重新刷新视图
     */
    public void referenceScroll() {
        // The handler is created in the constructor and is never cleared, so this stop always
        // runs.
        if (handler != null) {
            stopScroll();
        }
        if (this.list != null) {
            // A single item is shown in both views with no animation, and an empty list leaves the
            // views unchanged.
            if (this.list.size() == 1) {
                mBannerTV1.setText(this.list.get(0));
                mBannerTV2.setText(this.list.get(0));
            } else if (this.list.size() > 1) {
                handler.postDelayed(runnable, 3000);
            }
        }
    }

    /**
     * position resets even when list is null. In that case the previous list is kept, or an empty
     * one is created if none exists.
     */
    public void setList(List<String> list) {
        position = 0;
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list == null) {
            return;
        }
        // Stores the caller's list reference, so setTextShow's clear also empties the caller's
        // list.
        this.list=list;
    }

    public void setTextShow() {
        if (handler != null) {
            stopScroll();
        }
        if (list != null) {
            list.clear();
        }
        // Clearing the text lets the hint show in both views.
        mBannerTV1.setText("");
        mBannerTV2.setText("");
        mBannerTV1.setHint(R.string.search_something);
        mBannerTV2.setHint(R.string.search_something);
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // Shows the first item right away; the cycle starts only with two or more items. The next
        // run overwrites TV1 with list.get(position).
        if (list != null && list.size() > 0) {
            mBannerTV1.setText(list.get(0));
        }
        if (list != null && list.size() > 1) {
            handler.postDelayed(runnable, 3000);
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        // Removes only the pending post; an animation already running finishes on its own.
        handler.removeCallbacks(runnable);
    }

}

package com.ralrara.framework.activity.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that sizes itself from its items. In a non-EXACTLY mode, the size along the
 * orientation is the sum of the item sizes plus padding. The cross size is taken from the first item only.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Reused output buffer: [0] is the width and [1] is the height, both including margins.
     */
    private int[] dimensions = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item is bound and measured on each pass, so the cost grows with the item count.
        // Example: vertical items of 40, 60 and 50 px give a height of 150. An empty adapter gives
        // 0 by 0. Right after the adapter changes, the recycler still serves only the positions of
        // the last layout, so only positions both the state and the adapter hold are measured.
        for (int i = 0; i < Math.min(state.getItemCount(), getItemCount()); i++) {
            if (getOrientation() == HORIZONTAL) {
                measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec, dimensions);
                width = width + dimensions[0];
                if (i == 0) {
                    height = dimensions[1];
                }
            } else {
                measureItem(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), dimensions);
                height = height + dimensions[1];
                if (i == 0) {
                    width = dimensions[0];
                }
            }
        }
        // An EXACTLY spec keeps its size. Any other mode, including AT_MOST, takes the summed
        // content size plus padding even when it exceeds the limit.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 通过RecyclerView.Recycler对象获取View，衡量View的尺寸。
     */

    private void measureItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] dimensions) {
        // Measures one item with the manager's padding subtracted, then returns the view to the
        // recycler.
        View view = recycler.getViewForPosition(i);
        recycler.bindViewToPosition(view, i);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);
            dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // 测量后回收掉
            recycler.recycleView(view);
        }

    }
}

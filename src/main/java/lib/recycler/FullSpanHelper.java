/*
 * Two static hooks that take the same arguments as an adapter's attach callbacks.
 * onAttachedToRecyclerView wraps the grid's current span-size lookup once, and
 * onViewAttachedToWindow marks each staggered row as it attaches. Both must be wired for both
 * layout kinds to be covered.
 */
package lib.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Makes the rows of one view type span the whole width of a grid: in a GridLayoutManager through
 * its span-size lookup (other rows keep the lookup set before), in a StaggeredGridLayoutManager
 * through each attached row's layout params. Linear lists are left alone.
 */
public class FullSpanHelper {

    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int type) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The old lookup is kept and asked about every other row, so spans set before this
            // call still apply.
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == type) {
                        return grid.getSpanCount();
                    }
                    // For example, with 3 spans a row of the given type takes 3, and any other row
                    // takes what the earlier lookup said, or 1 if there was none.
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }

    public static void onViewAttachedToWindow(BaseViewHolder holder, RecyclerView.Adapter adapter, int type) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only the given view type is set full-span, and only when its params are staggered ones;
        // grid and linear params are left untouched.
        if (holder.getItemViewType() == type && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}

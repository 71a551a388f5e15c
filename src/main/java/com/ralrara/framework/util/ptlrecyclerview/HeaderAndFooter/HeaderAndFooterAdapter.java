/*
 * Maps outer adapter positions onto five consecutive zones: top view, headers, inner rows,
 * footers, bottom view. getItemViewType tags extra views with reserved negative types (headers and
 * footers carry their index in the type), onCreateViewHolder turns those types back into the
 * stored views, and everything else is created and bound by the inner adapter with the head count
 * subtracted. An observer on the inner adapter forwards its change notifications shifted by the
 * head count. Adding or removing headers, footers or listeners refreshes the whole list.
 */
package com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with, in order: an optional top view (the refresh header), header views,
 * the wrapped rows, footer views and an optional bottom view (the load footer). Row clicks go to
 * the item listeners with the wrapped adapter's position. Extra views span the full width in grid
 * and staggered layouts.
 */
public class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types; header and footer types count down from their base by index, so the
     * third header is -200002, and the inner adapter must not use these values.
     */
    private static final int TYPE_TOP = -100000;
    private static final int TYPE_BOTTOM = -100001;
    private static final int TYPE_HEADER = -200000;
    private static final int TYPE_FOOTER = -300000;

    private final RecyclerView.Adapter inner;
    private final View topView;
    private final View bottomView;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public HeaderAndFooterAdapter(RecyclerView.Adapter inner, View topView, View bottomView) {
        this.inner = inner;
        this.topView = topView;
        this.bottomView = bottomView;
        // Forwards the inner adapter's notifications shifted by the head count: with a top view
        // and two headers, an insert at inner position 0 becomes an insert at 3. Moves become a
        // full refresh.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + getHeadCount(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + getHeadCount(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + getHeadCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + getHeadCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    /** Views before the first row: the top view and the headers. */
    public int getHeadCount() {
        return (topView != null ? 1 : 0) + headers.size();
    }

    public void addHeaderView(View view) {
        // A view already present is ignored, since one View can appear only once in the list.
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Refreshes everything so rows bound earlier get the listener, which is attached only
        // during binding.
        onItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    public boolean isDataPosition(int position) {
        // True only for positions of inner rows; top, header, footer and bottom positions give
        // false.
        int rel = position - getHeadCount();
        return rel >= 0 && rel < inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: a top view, two headers, three rows, one footer and a bottom view give 8
        // positions.
        return getHeadCount() + inner.getItemCount() + footers.size() + (bottomView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the zones in order, subtracting each zone's size: in the example above, position 2
        // is the second header (-200001), 3 to 5 are inner rows 0 to 2 with their own types, 6 is
        // the footer (-300000) and 7 the bottom view.
        if (topView != null) {
            if (position == 0) return TYPE_TOP;
            position--;
        }
        if (position < headers.size()) return TYPE_HEADER - position;
        position -= headers.size();
        if (position < inner.getItemCount()) return inner.getItemViewType(position);
        position -= inner.getItemCount();
        if (position < footers.size()) return TYPE_FOOTER - position;
        return TYPE_BOTTOM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View extra = null;
        if (viewType == TYPE_TOP) {
            extra = topView;
        } else if (viewType == TYPE_BOTTOM) {
            extra = bottomView;
        } else if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headers.size()) {
            // Reverses the count-down encoding: -200001 gives header index 1.
            extra = headers.get(TYPE_HEADER - viewType);
        } else if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - footers.size()) {
            extra = footers.get(TYPE_FOOTER - viewType);
        }
        // Any type outside the reserved ranges belongs to the inner adapter.
        if (extra == null) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        // A View can have only one parent, so it is detached from any earlier holder or container
        // before being reused.
        if (extra.getParent() instanceof ViewGroup) {
            ((ViewGroup) extra.getParent()).removeView(extra);
        }
        // Extra views without layout params get full width and their own height.
        if (extra.getLayoutParams() == null) {
            extra.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Extra views need no binding, so an anonymous holder is enough.
        return new RecyclerView.ViewHolder(extra) { };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!isDataPosition(position)) {
            return;
        }
        // Click handlers report the inner adapter's position as captured at bind time, not the
        // outer one.
        final int dataPosition = position - getHeadCount();
        inner.onBindViewHolder(holder, dataPosition, payloads);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(dataPosition);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(dataPosition);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bind without payloads goes through the payload version with an empty list, so both
        // share one body.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts need a span lookup; staggered layouts are handled per view in
        // onViewAttachedToWindow.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Wraps the existing lookup: extra views span every column, while inner rows
                    // keep the span the old lookup gives for their inner position.
                    return isDataPosition(position) ? old.getSpanSize(position - getHeadCount()) : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids take full span from each view's layout params, so it is set as each
        // extra view attaches.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && !isDataPosition(holder.getLayoutPosition())) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}

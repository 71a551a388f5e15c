/*
 * Base for single-layout RecyclerView adapters. Subclasses only implement convert; creating,
 * binding, counting and updating rows all work on the adapter's own list mData. Full binds pass a
 * null payload to convert, and partial binds pass the first payload as a string. setData and
 * addData change mData and send the matching notify, so the view stays in step with the list.
 */
package app.util.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter: every row is inflated from {@code layoutId} and filled by
 * {@link #convert}. The adapter keeps its own copy of the list it is given.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected final Context mContext;
    protected final int layoutId;
    /**
     * Filled by copying the caller's list, so later changes to that list do not reach the adapter;
     * a null list leaves it empty.
     */
    protected final List<T> mData = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Fills one row. {@code payload} is the first partial-bind payload as a string, or null for a
     * full bind.
     */
    protected abstract void convert(RecyclerViewHolder holder, int position, T item, String payload);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so its layout params apply to the row; attachToRoot false
        // leaves adding the row to RecyclerView.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, position, mData.get(position), null);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, so convert gets null, as from the two-argument
        // overload. Otherwise only the first payload counts, turned into text by String.valueOf;
        // payloads ["progress", "title"] give "progress".
        String payload = payloads == null || payloads.isEmpty() ? null : String.valueOf(payloads.get(0));
        convert(holder, position, mData.get(position), payload);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Replaces the rows. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Every row is rebound after a replace, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // The start index is read before the append, so 10 rows plus 5 new ones report an
            // insert at 10 of count 5; an empty or null list sends no notify.
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /** The adapter's rows (its own list; changes to it show after a notify). */
    public List<T> getData() {
        // This is the live list, so a caller that edits it must also call a notify method before
        // the rows change on screen.
        return mData;
    }
}

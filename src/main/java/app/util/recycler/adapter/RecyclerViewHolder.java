/*
 * Caches child views of one row by id in a SparseArray, so each id is looked up in the row's view
 * tree only once.
 */
package app.util.recycler.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link BaseRecyclerAdapter}: finds views by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, and the next get then searches the row's view tree again.
            views.put(id, view);
        }
        return view;
    }
}

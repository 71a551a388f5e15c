/*
 * Callback for taps on the header copy pinned by HeaderDecoration. The decoration picks the method
 * on release from how long the press lasted and passes the header view, its id and the header
 * row's adapter position.
 */
package app.widget.decoration.listener;

import android.view.View;

/**
 * Taps on the pinned section header of a HeaderDecoration: the header's view, the id of that view
 * and the adapter position of the section header row.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}

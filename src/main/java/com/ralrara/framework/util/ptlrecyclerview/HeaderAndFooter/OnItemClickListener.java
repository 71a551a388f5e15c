/*
 * Callback for a click on a data row, with the row's position in the wrapped adapter.
 */
package com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter;

/**
 * Click on a data row; {@code position} is the position in the wrapped adapter (headers not
 * counted).
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}

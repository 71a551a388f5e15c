/*
 * Callback for a long click on a data row; its return value says whether the click was used.
 */
package com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter;

/**
 * Long click on a data row; {@code position} as in {@link OnItemClickListener}. Returns whether
 * the long click was consumed.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}

/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, written for this project: an item
 * that tells a multi-type adapter which layout type it has.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

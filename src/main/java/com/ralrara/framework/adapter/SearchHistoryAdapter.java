/*
 * Binds each history string to a row through BaseQuickAdapter, which holds the list passed in and
 * calls convert once per row.
 */
package com.ralrara.framework.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;

import java.util.List;

/**
 * Search history rows: the word (a tap searches it again) and a delete button, reported to the
 * OnItemChildClickListener with the row's position.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(Activity activity, List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history_word, item);
        // Registering the delete icon as a child click sends its taps to the item-child listener
        // rather than to the row's item click.
        helper.addOnClickListener(R.id.iv_delete_history);
    }
}

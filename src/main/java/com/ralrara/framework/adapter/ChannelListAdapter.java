/*
 * Shows each ChannelEntity's name in a list whose row layout the caller supplies. That layout must
 * contain a TextView with id tv, because convert casts the view found there.
 */
package com.ralrara.framework.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.channel.ChannelEntity;

import java.util.List;

public class ChannelListAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {
    public ChannelListAdapter(int layoutResId, @Nullable List<ChannelEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChannelEntity item) {
        ((TextView) helper.getView(R.id.tv)).setText(item.getName());
    }
}

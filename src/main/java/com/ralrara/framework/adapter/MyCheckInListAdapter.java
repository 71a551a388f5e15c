/*
 * Fills each row of a list of BaseInfo entries with an image, a name and an address. No click
 * handling is set, so rows are display only.
 */
package com.ralrara.framework.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.BaseInfoResult;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.List;

public class MyCheckInListAdapter extends BaseQuickAdapter<BaseInfoResult.BaseInfo, BaseViewHolder> {
    public MyCheckInListAdapter(@Nullable List<BaseInfoResult.BaseInfo> data) {
        super(R.layout.my_check_in_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseInfoResult.BaseInfo item) {
        // The radius 5 is passed as is. It is not converted through SizeUtils the way
        // BaseListAdapter converts its radius.
        ImageLoaderHelper.getInstance().loadImageWithRadius(item.getBaseImg(), (ImageView) holder.getView(R.id.image_iv), 5);
        holder.setText(R.id.name_tv, item.getBaseName());
        holder.setText(R.id.address_tv, item.getBaseAddr());
    }
}

/*
 * Fills each row of a list of BaseInfo entries with an image, a name and an address. Taps on a
 * row's go-to and check-in buttons are passed to an OnItemActionListener that the caller sets. The
 * listener field is read when a tap happens, so it can be set or replaced after rows are bound.
 * When no listener is set, taps do nothing.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.BaseInfoResult;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.List;

public class BaseListAdapter extends BaseQuickAdapter<BaseInfoResult.BaseInfo, BaseViewHolder> {
    private OnItemActionListener listener;


    public BaseListAdapter(@Nullable List<BaseInfoResult.BaseInfo> data) {
        super(R.layout.base_list_item_layout, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, BaseInfoResult.BaseInfo item) {
        // The corner radius is 1dp converted to pixels for the current screen.
        ImageLoaderHelper.getInstance().loadImageWithRadius(item.getBaseImg(), (ImageView) holder.getView(R.id.image_iv), SizeUtils.dp2px(1.0F));
        holder.setText(R.id.name_tv, item.getBaseName());
        holder.setText(R.id.address_tv, item.getBaseAddr());
        holder.getView(R.id.go_to_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows the row if rows shift.
                    listener.onGoToClick(holder.getLayoutPosition());
                }
            }
        });

        // getSign returns a Boolean that is unboxed here, so every item shown needs a non-null
        // sign.
        if (item.getSign()) {
            holder.setImageResource(R.id.check_in_btn, R.mipmap.checked_in_icon);
        } else {
            holder.setImageResource(R.id.check_in_btn, R.mipmap.not_checked_in_icon);
        }
        holder.getView(R.id.check_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's sign is checked at tap time, and only unsigned items forward the
                // check-in tap. Signed items show the checked icon and ignore taps.
                if (null != listener && !item.getSign()) {
                    listener.onCheckInClick(holder.getLayoutPosition());
                }
            }
        });
    }

    public OnItemActionListener getListener() {
        return listener;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onGoToClick(int position);

        void onCheckInClick(int position);
    }
}

/*
 * Adapter for a list of subject cards that uses one view type, 0, mapped to new_item_scroll_item.
 * Each row shows the subject's image, or a fallback picture, and its name.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.common.ApiEndpoints;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.Subject;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.List;

public class SubjectCardAdpter extends BaseMultiItemQuickAdapter<Subject, BaseViewHolder> {

    public SubjectCardAdpter(Context mContext, List<Subject> data) {
        super(data);
        addItemType(0, R.layout.new_item_scroll_item);


    }

    @Override
    protected void convert(BaseViewHolder helper, Subject item) {
        ImageView imageView = helper.getView(R.id.iv_back);
        // With an image URL, the 300 thumbnail is loaded. Without one, the drawable is cleared so
        // a reused row drops its old picture, and defined_image is shown as the background.
        if (!StringUtils.isEmpty(item.imgUrl)) {
            ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl + ApiEndpoints.thumbnailSuffix300, imageView);
        }else {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.mipmap.defined_image);
        }

        helper.setText(R.id.tv_item_title,item.subjectName);

    }



}

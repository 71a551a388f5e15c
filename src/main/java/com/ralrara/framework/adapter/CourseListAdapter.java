/*
 * Lists course entries in item_course rows with title, length and publish time. The title of the
 * entry whose id equals currentDetail's id is colored red_ee2049, and all other titles use
 * color_333.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.NewsDetail;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    NewsDetail currentDetail;

    public CourseListAdapter(Context context, List<NewsDetail> dataset,NewsDetail currentDetail) {
        super(R.layout.item_course, dataset);
        mContext=context;
        this.currentDetail=currentDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_length,item.ext.time);
        helper.setText(R.id.tv_push_time, CommonUtils.formatTime(item.publishTime));

        // currentDetail must be non-null whenever rows are bound, since its id is read for every
        // row.
        if(item.id==currentDetail.id){
            helper.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext,R.color.red_ee2049));
        }else{
            helper.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext,R.color.color_333));
        }
    }

    /**
     * Only stores the new entry; the highlight moves once rows are bound again, such as after the
     * caller calls notifyDataSetChanged.
     */
    public void setCurrentDetail(NewsDetail currentDetail) {
        this.currentDetail = currentDetail;
    }
}

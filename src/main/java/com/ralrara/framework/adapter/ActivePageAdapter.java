/*
 * Binds a mixed list of ActiveMergeBean entries to a RecyclerView and picks one of six layouts by
 * each entry's item type. Type 0 is a title row, 1 an event card, and 2, 3 and 4 share the
 * item_vote layout for votes, coupons and sign-ups. Type 5 is a header holding a banner. For each
 * row, convert reads only the bean field that matches its type, so an entry's type and its filled
 * field must agree. Types 2 to 4 run the same three-way time check to pick a status image and
 * which time to show.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.util.CommonUtils;
import lib.recycler.FullSpanHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.model.ActiveMergeBean;
import com.ralrara.framework.model.CouponListBean;
import com.ralrara.framework.model.SignupListBean;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.Date;
import java.util.List;

public class ActivePageAdapter extends BaseMultiItemQuickAdapter<ActiveMergeBean, BaseViewHolder> {
    public ActivePageAdapter(Context context, List<ActiveMergeBean> data) {
        super(data);
        // Types 2, 3 and 4 all map to item_vote, so convert fills the same view ids for each of
        // them.
        addItemType(TYPE_VIDEO_TITLE, R.layout.item_video_title);
        addItemType(1, R.layout.item_active);
        addItemType(2, R.layout.item_vote);
        addItemType(3, R.layout.item_vote);
        addItemType(4, R.layout.item_vote);
        addItemType(5, R.layout.header_view);
        this.context = context;
        // Keeps the same list object the base adapter received, and getItemCount reads its size.
        items = data;
    }
    private Context context;
    private List<ActiveMergeBean> items;

    public static final int TYPE_VIDEO_TITLE = 0;

    @Override
    protected void convert(final BaseViewHolder helper, final ActiveMergeBean item) {
        switch (item.getItemType()) {

            case TYPE_VIDEO_TITLE:
                helper.setText(R.id.tv_title, item.title);
                helper.addOnClickListener(R.id.tv_title);
                break;
            case 1:
                final ActiveBean.Data data = item.activeBean;
                ImageView imageView = helper.getView(R.id.iv_img);
                // The URL is the list image path with ApiEndpoints.thumbnailSuffix500 appended,
                // and the last argument is the radius handed to the loader.
                ImageLoaderHelper.getInstance().loadImageWithRadius(data.getAnImgLst() + ApiEndpoints.thumbnailSuffix500, imageView, 5);
                helper.setText(R.id.tv_title, data.getAnTitle());
                // Shows start and end as one range, each formatted by CommonUtils.formatTime and
                // joined by " - ".
                helper.setText(R.id.tv_time, "时间：" + CommonUtils.formatTime(data.getAnBtime()) + " - " + CommonUtils.formatTime(data.getAnEtime()));
                helper.setText(R.id.tv_local, "地点：" + data.getAnAddr());
                break;
            case 2:
                final VoteListBean.DATA.Subject data1 = item.subjectBean;
                helper.setText(R.id.tv_title, data1.voteName);
                // The current time in milliseconds since the epoch is compared with the vote's
                // start and end, so those fields must use the same unit. Before start, the image
                // becomes img_wks and the start time is shown. Strictly between start and end, it
                // becomes img_jxz with the end time. Otherwise, the image is hidden and the end
                // time is shown. With start 1000 and end 2000, now 1500 is in progress, while now
                // 1000 or 2000 falls to the last branch.
                Date date = new Date();
                if (date.getTime() < data1.voteStartTime) {
                    helper.setImageResource(R.id.iv_vote_state, R.mipmap.img_wks);
                    // setGone with true makes the view visible. Every branch sets visibility
                    // because a recycled holder keeps the state of the row it showed before.
                    helper.setGone(R.id.iv_vote_state, true);
                    helper.setText(R.id.tv_end_time, "开始时间：" + CommonUtils.formatTime(data1.voteStartTime));
                } else if (date.getTime() > data1.voteStartTime
                        && date.getTime() < data1.voteEndTime) {
                    helper.setImageResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    helper.setGone(R.id.iv_vote_state, true);
                    helper.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(data1.voteEndTime));
                }else{
                    helper.setGone(R.id.iv_vote_state,false);
                    helper.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(data1.voteEndTime));
                }
                ImageLoaderHelper.getInstance().loadDefaultImage(data1.voteImg + ApiEndpoints.thumbnailSuffix500,
                        (ImageView) helper.getView(R.id.tv_img));
                break;
            case 3:
                final CouponListBean.DATA.Coupon conponBean = item.conponBean;
                helper.setText(R.id.tv_title, conponBean.getActivityName());
                // Same three-way check as the vote case, against the coupon's start and end times.
                date = new Date();
                if (date.getTime() < conponBean.getStartTime()) {
                    helper.setImageResource(R.id.iv_vote_state, R.mipmap.img_wks);
                    helper.setGone(R.id.iv_vote_state, true);
                    helper.setText(R.id.tv_end_time, "开始时间：" + CommonUtils.formatTime(conponBean.getStartTime()));
                } else if (date.getTime() > conponBean.getStartTime() && date.getTime() < conponBean.getEndTime()) {
                    helper.setImageResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    helper.setGone(R.id.iv_vote_state, true);
                    helper.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(conponBean.getEndTime()));
                }else{
                    helper.setGone(R.id.iv_vote_state,false);
                    helper.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(conponBean.getEndTime()));
                }
                ImageLoaderHelper.getInstance().loadDefaultImage(conponBean.getShowMedia() + ApiEndpoints.thumbnailSuffix500,
                        (ImageView) helper.getView(R.id.tv_img));
                break;
            case 4:
                final SignupListBean.DATA.SignupBean signupActivitie = item.signupActivitie;
                helper.setText(R.id.tv_title, signupActivitie.getName());
                // Same check again, for the sign-up activity's start and end times.
                date = new Date();
                if (date.getTime() < signupActivitie.getStartTime()) {
                    helper.setImageResource(R.id.iv_vote_state, R.mipmap.img_wks);
                    helper.setGone(R.id.iv_vote_state, true);
                    helper.setText(R.id.tv_end_time, "开始时间：" + CommonUtils.formatTime(signupActivitie.getStartTime()));
                } else if (date.getTime() > signupActivitie.getStartTime() && date.getTime() < signupActivitie.getEndTime()) {
                    helper.setImageResource(R.id.iv_vote_state, R.mipmap.img_jxz);
                    helper.setGone(R.id.iv_vote_state, true);
                    helper.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(signupActivitie.getEndTime()));
                }else{
                    helper.setGone(R.id.iv_vote_state,false);
                    helper.setText(R.id.tv_end_time, "截止时间：" + CommonUtils.formatTime(signupActivitie.getEndTime()));
                }
                ImageLoaderHelper.getInstance().loadDefaultImage(signupActivitie.getActivityImg() + ApiEndpoints.thumbnailSuffix500,
                        (ImageView) helper.getView(R.id.tv_img));
                break;
            case 5:
                // The binder instance is not kept, so any binding of the banner to this row's view
                // happens in its constructor, each time this row is bound.
                new ActivityBannerBinder(context,item.activityBanner,helper.getConvertView());
                break;
        }
    }
    @Override
    public int getItemCount() {
        // Counts only the entries of the list passed to the constructor.
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Hands the title type to FullSpanHelper as each holder is attached.
        FullSpanHelper.onViewAttachedToWindow(holder, this, TYPE_VIDEO_TITLE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Also hands over the title type when the adapter is attached to a RecyclerView, so both
        // hooks use the same type.
        FullSpanHelper.onAttachedToRecyclerView(recyclerView, this, TYPE_VIDEO_TITLE);
    }

}

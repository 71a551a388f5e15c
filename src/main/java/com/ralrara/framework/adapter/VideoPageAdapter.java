/*
 * Multi-type RecyclerView adapter for the video page. The constructor maps each NewsDetail video
 * type to a layout, and convert binds a row according to item.getItemType(). Video rows send taps
 * to an IntPairCallback that the caller sets. getItemCount counts the kept data list plus header
 * views. Both attach hooks pass the title type to FullSpanHelper.
 */
package com.ralrara.framework.adapter;

import app.network.DeviceUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.IntPairCallback;
import app.common.ApiEndpoints;
import lib.recycler.FullSpanHelper;
import app.util.CommonUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.CustomPrepareView;

import java.util.List;

public class VideoPageAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {

    private Context context;
    private List<NewsDetail> data;
    /**
     * Null until setOnListVideoItemPlayClickListener is called; taps on video rows do nothing
     * while it is null.
     */
    private IntPairCallback onListVideoItemPlayClickListener;

    public VideoPageAdapter(Context context, List<NewsDetail> data) {
        super(data);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_HEAD, R.layout.item_video_head);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TITLE, R.layout.item_video_title);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TWO, R.layout.item_video_two);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_ONE, R.layout.item_video_one);
        // Each item's getItemType() must return one of these five types for the base adapter to
        // find a layout.
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.video_list_item);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, NewsDetail item) {
        int type = item.getItemType();
        //头条视频
        if (type == NewsDetail.NEWS_TYPE_VIDEO_HEAD) {
            ImageView imageView = helper.getView(R.id.iv_img);
            // imgUrl must be non-null in every branch of convert; only an empty list skips
            // loading.
            if(item.imgUrl.size()>=1){
                ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, imageView);
            }
        }else if (type == NewsDetail.NEWS_TYPE_VIDEO_TITLE) {
            helper.setText(R.id.tv_title, item.title);
            // Taps on the title and on "more" are reported through the base adapter's child click
            // listener, not through this class.
            helper.addOnClickListener(R.id.tv_title);
            helper.addOnClickListener(R.id.tv_more);
        } else if (type == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
            ImageView imageView = helper.getView(R.id.iv_img);
            if(item.imgUrl.size()>=1){
                ImageLoaderHelper.getInstance().loadImageWithRadius(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, imageView, 3);
            }
            helper.setText(R.id.tv_title, item.title);
        }else if (type == NewsDetail.NEWS_TYPE_VIDEO) {
            RelativeLayout container = helper.getView(R.id.container);
            // The player box is the screen width minus 32dp, at a 16:9 ratio. For example, a
            // 1080px screen at density 3 gives W = 1080 - 96 = 984 and H = 984 * 9 / 16 = 553
            // after integer division.
            int W = CommonUtils.getScreenWidth(NyApplication.getInstance()) - DeviceUtils.dpToPx(NyApplication.getInstance(), 32);
            int H = W * 9 / 16;
            container.setLayoutParams(new LinearLayout.LayoutParams(W,H));
            final LinearLayout videoInfo = helper.getView(R.id.video_info_layout);
            videoInfo.setVisibility(View.VISIBLE);
            CardView playerContainer = helper.getView(R.id.player_container);
            CustomPrepareView prepareView = helper.getView(R.id.prepare_view);
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            ImageView startPlay = prepareView.findViewById(R.id.start_play);
            // Passing 0 removes any background from the play button.
            startPlay.setBackgroundResource(0);
            // The play button plays the row inline (onSecond) and the card opens it (onFirst); both
            // report getAdapterPosition() at tap time. That
            // value includes header rows, and it is -1 (NO_POSITION) while a layout update is
            // pending.
            startPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListVideoItemPlayClickListener != null) {
                        onListVideoItemPlayClickListener.onSecond(helper.getAdapterPosition());
                    }
                }
            });
            playerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListVideoItemPlayClickListener != null) {
                        onListVideoItemPlayClickListener.onFirst(helper.getAdapterPosition());
                    }
                }
            });

            // Storing the holder as the row view's tag lets code that holds only the view get its
            // holder back with getTag().
            helper.itemView.setTag(helper);
            if(item.imgUrl.size()>=1){
                ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500,thumb);
            }

            helper.setText(R.id.tv_title, item.title);
            //设置时长
            String duration = item.ext != null ? item.ext.time : null;
            // An empty or missing duration is set to "" so that a reused row does not keep the
            // previous item's length.
            if (!TextUtils.isEmpty(duration)) {
                helper.setText(R.id.tv_length, duration);
            } else {
                helper.setText(R.id.tv_length, "");
            }
            helper.setText(R.id.tv_source, item.source);
            TextView textView = helper.getView(R.id.channel_type_tv);
            // When a row layout has no channel_type_tv, binding stops here; it is the last step of
            // this branch.
            if (null == textView) {
                return;
            }
            // The label is shown only when ext exists and channel equals 1; it is hidden in every
            // other case, including reuse.
            if (null != item.ext && item.ext.channel == 1) {
                helper.setText(R.id.channel_type_tv, R.string.yuanchuang);
                helper.setVisible(R.id.channel_type_tv,true);
            }else {
                helper.setVisible(R.id.channel_type_tv,false);
            }
        } else {
            // NEWS_TYPE_VIDEO_ONE and any type not matched above are bound here, with the same
            // code as the two-column type.
            ImageView imageView = helper.getView(R.id.iv_img);
            if(item.imgUrl.size()>=1){
            ImageLoaderHelper.getInstance().loadImageWithRadius(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, imageView, 3);
            }
            helper.setText(R.id.tv_title, item.title);
        }
    }


    public IntPairCallback getOnListVideoItemPlayClickListener() {
        return onListVideoItemPlayClickListener;
    }

    public void setOnListVideoItemPlayClickListener(IntPairCallback onListVideoItemPlayClickListener) {
        this.onListVideoItemPlayClickListener = onListVideoItemPlayClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts only the kept data list plus the header views, so any footer or other extra views
        // of the base adapter are not included.
        return data.size() + getHeaderLayoutCount();
    }

    /**
     * 实现列表内分类view的吸顶
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same title type is passed here and in onViewAttachedToWindow; the two calls must use
        // the same value.
        FullSpanHelper.onAttachedToRecyclerView(recyclerView, this,NewsDetail.NEWS_TYPE_VIDEO_TITLE);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanHelper.onViewAttachedToWindow(holder, this,NewsDetail.NEWS_TYPE_VIDEO_TITLE);
    }
}

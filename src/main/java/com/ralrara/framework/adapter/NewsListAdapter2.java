/*
 * Feeds a RecyclerView with news entries and picks a row layout from each entry's newsType: 1
 * gives a text row, 2 a row with one thumbnail, and 4 or 7 a video row with cover, duration and
 * publish time. setNews keeps only the entries of types 4 and 7. It collects them in videoItems,
 * then addNews appends them to newsItems, which is the one list that getItemCount, getItemViewType
 * and onBindViewHolder read. Each bound row sends taps to the registered OnItemClickListener, with
 * the position, the entry and a target screen name. Thumbnail and cover sizes are derived from the
 * screen width.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.util.CommonUtils;
import app.util.StringUtils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Scratch list reused by setNews to hold the filtered video entries; its contents matter only
     * between the filter loop and the addNews call.
     */
    private List<NewsDetail> videoItems;
    /**
     * Backing list for every position RecyclerView asks about; it is created in the constructor
     * and never reassigned, so it is not null afterwards.
     */
    private List<NewsDetail> newsItems;
    private LayoutInflater layoutInflater;
    /**
     * Optional; each row's tap handler checks it for null at tap time, so it may be set before or
     * after rows are bound.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * Callback for row taps; className carries "NewsDetailActivity" for text and single-image rows
     * and "playerActivity" for video rows.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int pos, NewsDetail newsDetail, String className);
    }

    /**
     * Replaces the list contents with the video-type entries of data, and a null data leaves the
     * list untouched. The filtered entries are collected in videoItems and then copied into
     * newsItems by addNews, so an empty data empties the list.
     */
    public void setNews(List<NewsDetail> data) {
        if (data == null)
            return;
        if (newsItems != null)
            newsItems.clear();
        // Cleared only when non-empty, so the filter loop below always starts from an empty list.
        if (videoItems != null && videoItems.size() > 0)
            videoItems.clear();
        if (data.size() > 0) {
            // 只保留使用视频布局的条目（类型 4 和 7）
            for (int i = 0; i < data.size(); i++) {
                NewsDetail item = data.get(i);
                // Example: data with types [1, 4, 2, 7] leaves videoItems holding the second and
                // fourth entries, in that order.
                if (item.newsType == 4 ||
                        item.newsType == 7) {
                    videoItems.add(item);
                }
            }

        }
        // addNews copies the elements of videoItems into newsItems, so clearing videoItems on the
        // next setNews does not remove the rows already shown.
        addNews(videoItems);
    }

    /**
     * Appends data after the current entries instead of replacing them, then redraws every row; a
     * null data changes nothing and skips the redraw.
     */
    public void addNews(List<NewsDetail> data) {
        if (data == null)
            return;
        newsItems.addAll(data);
        // A full refresh rather than a ranged insert notice, so RecyclerView rebinds all visible
        // rows.
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    public NewsListAdapter2(Context context) {
        this.context = context;
        // The inflater is fetched once here and reused by onCreateViewHolder for every row.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        newsItems = new ArrayList<>();
        videoItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return  newsItems.size() ;
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the entry's newsType unchanged, so it is the same value onCreateViewHolder
        // receives as viewType.
        return newsItems.get(position).newsType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is captured as final so that the tap handlers below report the entry bound
        // here.
        final NewsDetail item = newsItems.get(position);
        if(holder instanceof TextViewHolder){
            final TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.titleView.setText(item.title);


            // The source text is written only when it is non-empty.
            if (!StringUtils.isEmpty(item.source)){
                textHolder.sourceView.setText(item.source);
            }

            // newsFlag is read as bits. Bit 1 shows the first channel label and bit 2 the table
            // label, and bit 1 wins when both are set: newsFlag 3 shows channel_type_text. With
            // neither bit set, the label is hidden.
            if ((item.newsFlag & 1) > 0) {
                textHolder.channelTypeView.setVisibility(View.VISIBLE);
                textHolder.channelTypeView.setText(R.string.channel_type_text);
            } else if ((item.newsFlag & 2) > 0) {
                textHolder.channelTypeView.setVisibility(View.VISIBLE);
                textHolder.channelTypeView.setText(R.string.channel_type_text_table);
            } else {
                textHolder.channelTypeView.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind and replaces the one from the holder's
            // previous entry.
            textHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v,position,item, "NewsDetailActivity");
                    }
                }
            });
        }else if(holder instanceof SingleImageViewHolder){
            final SingleImageViewHolder singleHolder = (SingleImageViewHolder) holder;
            singleHolder.titleView.setText(item.title);
            if (!StringUtils.isEmpty(item.source)){
                singleHolder.sourceView.setText(item.source);
            }
            if ((item.newsFlag & 1) > 0) {
                singleHolder.channelTypeView.setVisibility(View.VISIBLE);
                singleHolder.channelTypeView.setText(R.string.channel_type_text);
            } else if ((item.newsFlag & 2) > 0) {
                singleHolder.channelTypeView.setVisibility(View.VISIBLE);
                singleHolder.channelTypeView.setText(R.string.channel_type_text_table);
            } else {
                singleHolder.channelTypeView.setVisibility(View.GONE);
            }
            // Width is a third of the screen, and height is 9/16 of that plus 20 px; a 1080 px
            // screen gives 360 wide and 360*9/16 + 20 = 202 + 20 = 222 tall, with integer
            // division.
            int width = CommonUtils.getScreenWidth(NyApplication.getInstance())/3;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width*9/16 + 20);
            singleHolder.imageView.setLayoutParams(param);
            ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.getInstance();
            // Only the first URL in imgUrl is used, with ApiEndpoints.thumbnailSuffix300 appended.
            imageLoaderHelper.loadDefaultImage(newsItems.get(position).imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300,
                    singleHolder.imageView);
            singleHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v,position,item, "NewsDetailActivity");
                    }
                }
            });
        }else if(holder instanceof EmptyViewHolder){
            // 空视图无需绑定数据
        }else if(holder instanceof VideoViewHolder){
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.playIcon.setVisibility(View.GONE);
            // The cover view carries its holder as a tag, so code that holds only the cover view
            // can reach the row's holder.
            videoViewHolder.coverView.setTag(holder);
            videoViewHolder.titleView.setText(item.title);

            if ((item.newsFlag & 1) > 0) {
                videoViewHolder.channelTypeView.setVisibility(View.VISIBLE);
                videoViewHolder.channelTypeView.setText(R.string.channel_type_text);
            } else if ((item.newsFlag & 2) > 0) {
                videoViewHolder.channelTypeView.setVisibility(View.VISIBLE);
                videoViewHolder.channelTypeView.setText(R.string.channel_type_text_table);
            } else {
                videoViewHolder.channelTypeView.setVisibility(View.GONE);
            }

            // Same sizing rule as the single-image row, applied here to the cover.
            int width = CommonUtils.getScreenWidth(NyApplication.getInstance())/3;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width*9/16 + 20);
            videoViewHolder.coverView.setLayoutParams(param);
            ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.getInstance();
            imageLoaderHelper.loadDefaultImage(newsItems.get(position).imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300,
                    videoViewHolder.coverView);
            // The duration shows only when ext exists and its time is non-empty; otherwise the
            // view is hidden, so a recycled row does not keep an earlier duration.
            if (item.ext != null && !StringUtils.isEmpty(item.ext.time)){
                videoViewHolder.videoTimeView.setVisibility(View.VISIBLE);
                videoViewHolder.videoTimeView.setText(item.ext.time);
            }else {
                videoViewHolder.videoTimeView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.source)){
                videoViewHolder.sourceView.setText(CommonUtils.truncate(item.source,5));
            }
            videoViewHolder.publishTimeView.setText(CommonUtils.formatTime(item.publishTime));
            videoViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Video rows name playerActivity rather than NewsDetailActivity.
                        onItemClickListener.onItemClick(v,position,item, "playerActivity");
                    }
                }
            });

            // Only the row at the last position hides its divider line.
            if(newsItems.size() - 1 == position){
                videoViewHolder.lineView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the entry's newsType: 1 maps to the text layout, 2 to the single-image
        // layout, and 4 or 7 to the video layout.
        if(viewType == 1){
            return new TextViewHolder(layoutInflater.inflate(R.layout.item_news_text,parent,false));
        }else if(viewType == 2){
            return new SingleImageViewHolder(layoutInflater.inflate(R.layout.item_news_single_img,parent,false));
        }else if(viewType == 3){
            return null;
        }else if(viewType == 4 || viewType == 7){
            return  new VideoViewHolder(layoutInflater.inflate(R.layout.item_news_video,parent,false));
        }
        return null;
    }

    /**
     * Caches the views of item_news_text so that binding does not search the layout again.
     */
    class TextViewHolder extends RecyclerView.ViewHolder{

        ColorLinearLayout itemLayout;
        TextView titleView;
        TextView sourceView;
        TextView channelTypeView;

        public TextViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_text_layout);
            titleView = itemView.findViewById(R.id.news_title);
            sourceView = itemView.findViewById(R.id.news_publish_time);
            channelTypeView = itemView.findViewById(R.id.channel_type_tv);
        }
    }

    /**
     * Caches the views of item_news_single_img; imageView is resized on every bind.
     */
    class SingleImageViewHolder extends RecyclerView.ViewHolder{

        ColorLinearLayout itemLayout;
        ImageView imageView;
        TextView titleView;
        TextView sourceView;
        TextView channelTypeView;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_singleimg_layout);
            imageView = itemView.findViewById(R.id.news_related_single_imgs);
            titleView = itemView.findViewById(R.id.news_title);
            sourceView = itemView.findViewById(R.id.news_publish_time);
            channelTypeView = itemView.findViewById(R.id.channel_type_tv);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the views of item_news_video, including the divider and play icon that binding
     * toggles.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder{

        ColorLinearLayout itemLayout;
        ImageView coverView;
        TextView videoTimeView;
        TextView titleView;
        ColorImageView playIcon;
        TextView channelTypeView;
        TextView publishTimeView;
        TextView sourceView;

        /**
         * Divider below the row, hidden when the row is bound at the final position.
         */
        ColorView lineView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_video_layout);
            coverView = itemView.findViewById(R.id.news_related_vedio_iv);
            videoTimeView = itemView.findViewById(R.id.video_width_tv);
            titleView = itemView.findViewById(R.id.news_title_tv);
            playIcon = itemView.findViewById(R.id.iv_play);
            channelTypeView = itemView.findViewById(R.id.channel_type_tv);
            publishTimeView = itemView.findViewById(R.id.news_publish_time);
            sourceView = itemView.findViewById(R.id.tv_news_source);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}

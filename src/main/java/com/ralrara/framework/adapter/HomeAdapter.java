/*
 * Feeds a RecyclerView with a mixed list of NewsDetail rows, registering one layout per item type
 * and then, in convert, choosing a binding branch by item type or by newsType. Most branches size
 * an image from the screen width, load a thumbnail through ImageLoaderHelper, fill title and
 * source through bindTextInfo, and finish with bindChannelType, which also attaches the row click
 * that hands the item to NewsItemRouter. Subject-list rows host a nested horizontal
 * SubjectCardAdpter, and video-title rows open LearningTabActivity using the requestData and title
 * kept on the adapter. setRequestData must be called before a video-title row is clicked, or that
 * extra is null.
 */
package com.ralrara.framework.adapter;

import app.network.DeviceUtils;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.CommonUtils;
import app.util.NewsItemRouter;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.listPage.HotTopicActivity;
import com.ralrara.framework.activity.video.LearningTabActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.Subject;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import lib.recycler.FullSpanHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {

    /**
     * Item type passed to FullSpanHelper in both attach hooks at the end of the class.
     */
    public static final int DEFAULT_ITEM_TYPE = 0;
    private Context context;
    /**
     * Kept alongside the list handed to the base adapter; getItemCount reads its size.
     */
    private List<NewsDetail> newsList;
    /**
     * Sent as the "data" extra when a video-title row is clicked; null until setRequestData is
     * called.
     */
    private String requestData;
    /**
     * Page title sent as the "title_name" extra to LearningTabActivity.
     */
    private String title;

    public HomeAdapter(Context context, List<NewsDetail> list, String title) {
        // Each addItemType pairs a NewsDetail type with the layout the base adapter inflates for
        // rows of that type.
        super(list);
        addItemType(NewsDetail.NEWS_TYPE_SIGN_IMG, R.layout.new_item_out);
        addItemType(NewsDetail.NEWS_TYPE_TEXT, R.layout.new_item_text);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.news_item_video);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.item_news_big_image);
        addItemType(NewsDetail.NEWS_TYPE_GALLERY, R.layout.new_item_gallery);
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_LIST, R.layout.new_item_subject_list);
        addItemType(NewsDetail.NEWS_TYPE_IMAGE, R.layout.new_item_image);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_HEAD, R.layout.item_video_head);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TITLE, R.layout.item_video_title);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TWO, R.layout.item_video_two);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_ONE, R.layout.item_video_one);
        this.context = context;
        this.newsList = list;
        this.title = title;
    }

    /**
     * Sets the small label next to the title and, for some rows, wires the voice button. It first
     * attaches the row click, so every branch that calls it also gets one. Flag bits are tested in
     * the fixed order 1, 2, 4, 8, 0x10, 0x40, and only the first set bit picks the label; e.g.
     * newsFlag 6 has bits 2 and 4 set and shows channel_type_text_table. Bit 0x20 is not tested,
     * so a flag of only 0x20 falls through to the no-label path.
     */
    private void bindChannelType(NewsDetail item, final BaseViewHolder holder) {
        setItemClickListener(item, holder);
        int type = item.newsType;
        TextView channelTypeTv = holder.getView(R.id.channel_type_tv);
        if ((item.newsFlag & 1) > 0) {
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text);
        } else if ((item.newsFlag & 2) > 0) {
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_table);
        } else if ((item.newsFlag & 4) > 0) {
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_Advertisement);
        } else if ((item.newsFlag & 8) > 0) {
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_Extension);
        } else if ((item.newsFlag & 0x10) > 0) {
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_public_welfare);
        } else if ((item.newsFlag & 0x40) > 0) {
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_live);
        } else {
            // With no flag bit matched the label is hidden; for the newsType values listed next
            // nothing else happens, while every other type may show the yuanchuang label when
            // ext.channel is 1 and has its voice button set up.
            channelTypeTv.setVisibility(View.GONE);
            if (item.newsType == 6 || item.newsType == 7 || item.newsType == 8 || item.newsType == 10 || item.newsType == 11 || item.newsType == 12 || item.newsType == 13 || item.newsType == 0) {

            } else {
                if (item.ext != null && item.ext.channel == 1) {
                    channelTypeTv.setVisibility(View.VISIBLE);
                    channelTypeTv.setText(R.string.yuanchuang);
                } else {
                    channelTypeTv.setVisibility(View.GONE);
                }
                // Only layouts that contain tv_music reach this, and newsType 4 is skipped; the
                // button is hidden but still given a click that posts "play_voice".
                if (item.newsType != 4 && holder.getView(R.id.tv_music) != null) {
                    holder.setVisible(R.id.tv_music, false);
                    holder.getView(R.id.tv_music).setOnClickListener(new View.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(View v) {
                                                                             try {
                                                                                 // Sends the position one below the adapter position,
                                                                                 // the same offset the row click uses, together with
                                                                                 // the whole data list; the position is read at click
                                                                                 // time, so it follows later inserts and removals.
                                                                                 EventBus.getDefault().post(new EventMessage(new VoicePlayBean(holder.getAdapterPosition() - 1, getData()), "play_voice"));
                                                                             } catch (Exception e) {
                                                                                 e.printStackTrace();
                                                                             }
                                                                         }
                                                                     }

                    );
                }
            }
        }
    }

    //item的点击事件响应
    private void setItemClickListener(final NewsDetail item, final BaseViewHolder holder) {
        // Replaces any listener left on a recycled row, so each bind points the click at the
        // current item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read when the click happens, then lowered by one before
                // routing.
                NewsItemRouter.openNewsItem(context, item, holder.getAdapterPosition() - 1);
            }
        });
    }


    /**
     * Fills title and source from the item; the time view receives the formatted publishTime but
     * is then hidden, so rows bound here never show it.
     */
    private void bindTextInfo(TextView title, TextView source, TextView publishTime, final NewsDetail item) {
        title.setText(item.title);
        source.setText(item.source);
        publishTime.setText(CommonUtils.formatTime(item.publishTime));
        publishTime.setVisibility(View.GONE);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsDetail item) {
        // The subject-list and video-specific types are matched on this item type, while the
        // middle branches test newsType directly.
        int type = item.getItemType();
        if (type == NewsDetail.NEWS_TYPE_SUBJECT_LIST) {
            // The "More" link opens HotTopicActivity with a fixed "mTitle" extra; it does nothing
            // if the adapter was built with a null context.
            helper.getView(R.id.tv_subject_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, HotTopicActivity.class);
                    intent.putExtra("mTitle", "热门专题");
                    context.startActivity(intent);
                }
            });

            helper.setText(R.id.tv_subject_title, item.title);
            helper.setText(R.id.tv_subject_more, "更多");
            helper.setGone(R.id.tv_subject_more, false);
            final List<Subject> subejcts = item.arrSubject;
            // With no subjects the row keeps its title, but the method returns before the nested
            // list is bound.
            if (subejcts == null) {
                return;
            }

            // A fresh nested adapter is built on every bind of this row, so the horizontal list is
            // rebuilt each time the row is rebound.
            final BaseQuickAdapter<Subject, BaseViewHolder> adapte = new SubjectCardAdpter(context, subejcts);
            RecyclerView rvHor = helper.getView(R.id.sub_rc_hor);
            helper.setVisible(R.id.sub_rc_hor, true);
            rvHor.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rvHor.setAdapter(adapte);

            // Turns the tapped Subject into a NewsDetail carrying newsFlag 1, the subject name,
            // description, its single image and the subject id as a string in ext, and routes it
            // with the fixed position -11 instead of a list position.
            adapte.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Subject data = subejcts.get(position);
                    NewsDetail kk = new NewsDetail();
                    kk.newsFlag = 1;
                    kk.title = data.subjectName;
                    kk.summary = data.description;
                    kk.imgUrl = new ArrayList<>();
                    kk.imgUrl.add(data.imgUrl);
                    kk.ext = new NewsDetail.EXT();
                    kk.ext.subjectId = data.subjectId + "";
                    NewsItemRouter.openNewsItem(context, kk, -11);
                }
            });
            return;

        } else if (type == NewsDetail.NEWS_TYPE_TEXT) {
            // Any exception while binding, such as a missing view or a null field, is printed and
            // the row stays partly bound instead of crashing the list.
            try {
                bindTextInfo((TextView) helper.getView(R.id.tv_item_title),
                        (TextView) helper.getView(R.id.tv_text_source),
                        (TextView) helper.getView(R.id.tv_text_time), item);
                helper.setVisible(R.id.tv_music, false);
                bindChannelType(item, helper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == NewsDetail.NEWS_TYPE_VIDEO) {
            try {
                // Image width is the screen width minus 28dp of padding, and the height comes from
                // CommonUtils.getImageHeight; e.g. a 1080px screen at density 3 loses 84px, giving
                // a 996px wide image.
                int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                int padding = (int) DeviceUtils.dpToPx(NyApplication.getInstance(), 28);
                screenWidth = screenWidth - padding;
                RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(
                        screenWidth, CommonUtils.getImageHeight(NyApplication.getInstance(), screenWidth));
                helper.getView(R.id.iv_news).setLayoutParams(videoParam);
                // Assumes imgUrl has a first entry; an empty or null list throws here and the
                // catch skips the rest of this row's binding.
                ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, (ImageView) helper.getView(R.id.iv_news));

                // tv_time is only written when ext.time has text; otherwise it keeps whatever a
                // recycled row left in it.
                if (item.ext != null && !StringUtils.isEmpty(item.ext.time)) {
                    helper.setText(R.id.tv_time, item.ext.time);
                    helper.setVisible(R.id.tv_time, true);
                }

                bindTextInfo((TextView) helper.getView(R.id.tv_item_title),
                        (TextView) helper.getView(R.id.tv_source),
                        (TextView) helper.getView(R.id.tv_publish_time), item);
                bindChannelType(item, helper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same image sizing as the video branch, but here the image is loaded only when imgUrl
            // has entries.
            if (item.newsType == 9 || item.newsType == 10) {
                try {
                    int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                    int padding = (int) DeviceUtils.dpToPx(NyApplication.getInstance(), 28);
                    screenWidth = screenWidth - padding;
                    RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(
                            screenWidth, CommonUtils.getImageHeight(NyApplication.getInstance(), screenWidth));
                    helper.getView(R.id.iv_news).setLayoutParams(videoParam);
                    List<String> image = item.imgUrl;
                    if (image != null && item.imgUrl.size() != 0) {
                        helper.setVisible(R.id.iv_news, true);
                        ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, (ImageView) helper.getView(R.id.iv_news));
                    } else {
                        helper.setGone(R.id.iv_news, true);
                    }

                    // Passing tv_time as the time view means bindTextInfo hides it for these rows.
                    bindTextInfo((TextView) helper.getView(R.id.tv_item_title),
                            (TextView) helper.getView(R.id.tv_source),
                            (TextView) helper.getView(R.id.tv_time), item);
                    bindChannelType(item, helper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.newsType == 6 || item.newsType == 11 || item.newsType == 12) {
                try {
                    // The three-image strip is 9/48 of the screen width tall, in integer math;
                    // e.g. 1080 * 9 / 48 = 202px.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(NyApplication.getInstance()) * 9 / 48);
                    helper.getView(R.id.ll_item_content).setLayoutParams(param);

                    // Each of up to three thumbnails is loaded only when that index exists and is
                    // non-empty; image views for missing indexes are not cleared.
                    if (item.imgUrl.size() > 0 && !StringUtils.isEmpty(item.imgUrl.get(0))) {
                        ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, (ImageView) helper.getView(R.id.iv_item_first));
                    }
                    if (item.imgUrl.size() > 1 && !StringUtils.isEmpty(item.imgUrl.get(1))) {
                        ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(1) + ApiEndpoints.thumbnailSuffix300, (ImageView) helper.getView(R.id.iv_item_second));
                    }
                    if (item.imgUrl.size() > 2 && !StringUtils.isEmpty(item.imgUrl.get(2))) {
                        ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(2) + ApiEndpoints.thumbnailSuffix300, (ImageView) helper.getView(R.id.iv_item_third));
                    }

                    bindTextInfo((TextView) helper.getView(R.id.tv_item_title),
                            (TextView) helper.getView(R.id.tv_source),
                            (TextView) helper.getView(R.id.tv_time), item);
                    bindChannelType(item, helper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.newsType == NewsDetail.NEWS_TYPE_IMAGE) {

                // The banner image is the screen width minus 22dp wide and a third of that tall;
                // e.g. 1080 - 66 = 1014px wide and 338px tall. This branch has no try/catch, so an
                // empty imgUrl throws out of convert.
                int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                int padding = (int) DeviceUtils.dpToPx(NyApplication.getInstance(), 22);
                screenWidth = screenWidth - padding;
                LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(
                        screenWidth, screenWidth / 3);
                helper.getView(R.id.image).setLayoutParams(videoParam);
                ImageLoaderHelper.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, (ImageView) helper.getView(R.id.image));


                // bindChannelType is not called for this type, so the row click is attached here
                // directly.
                setItemClickListener(item, helper);
            } else if (type == NewsDetail.NEWS_TYPE_VIDEO_HEAD) {
                // Header rows only load their first image; they get no text and no click.
                ImageView image = helper.getView(R.id.iv_img);
                ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, image);
            } else if (type == NewsDetail.NEWS_TYPE_VIDEO_TITLE) {
                helper.setText(R.id.tv_title, item.title);
                // Opens LearningTabActivity with the adapter's requestData and title, plus this
                // row's title as channel_name.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LearningTabActivity.class);
                        intent.putExtra("data", requestData);
                        intent.putExtra("channel_name", item.title);
                        intent.putExtra("title_name", title);
                        context.startActivity(intent);
                    }
                });
            } else if (type == NewsDetail.NEWS_TYPE_VIDEO_TWO || type == NewsDetail.NEWS_TYPE_VIDEO_ONE) {
                ImageView image = helper.getView(R.id.iv_img);
                // Loads a rounded thumbnail with radius 3 when at least one URL exists; these rows
                // get only the title and the row click.
                if (item.imgUrl.size() >= 1) {
                    ImageLoaderHelper.getInstance().loadImageWithRadius(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, image, 3);
                }
                helper.setText(R.id.tv_title, item.title);
                setItemClickListener(item, helper);
            } else {
                try {
                    // Fallback layout: the image takes a third of the screen width after 30dp of
                    // padding; e.g. (1080 - 90) / 3 = 330px wide, with the height from
                    // getImageHeight. The padding here is converted with the adapter context
                    // rather than the application instance.
                    int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                    int padding = (int) DeviceUtils.dpToPx(context, 30);
                    screenWidth = (screenWidth - padding) / 3;
                    RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(
                            screenWidth, CommonUtils.getImageHeight(NyApplication.getInstance(), screenWidth));
                    helper.getView(R.id.iv_news).setLayoutParams(videoParam);
                    ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, (ImageView) helper.getView(R.id.iv_news));

                    bindTextInfo((TextView) helper.getView(R.id.tv_item_title),
                            (TextView) helper.getView(R.id.tv_source),
                            (TextView) helper.getView(R.id.tv_time), item);
                    helper.setVisible(R.id.tv_music, false);
                    bindChannelType(item, helper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The video-title click reads this field when tapped, so a later call still reaches rows that
     * are already bound.
     */
    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    @Override
    public int getItemCount() {
        // Counts the news list plus any header views.
        return newsList.size() + getHeaderLayoutCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // FullSpanHelper receives this adapter and DEFAULT_ITEM_TYPE both when the list attaches
        // and for each row below; both hooks pass the same type.
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanHelper.onAttachedToRecyclerView(recyclerView, this, DEFAULT_ITEM_TYPE);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanHelper.onViewAttachedToWindow(holder, this, DEFAULT_ITEM_TYPE);
    }
}

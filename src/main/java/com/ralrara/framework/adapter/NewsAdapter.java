/*
 * Feeds a RecyclerView with a mixed list of news entries, with an optional header and footer row
 * around them. Each item is a NewsDetail or a RollNewsModel. getItemViewType picks a row kind from
 * the position, the item's class, its implant type and its newsType. onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills it, first shifting the position down by one when
 * a header exists. setData replaces the list and rebuilds an id map, which addData then uses to
 * drop entries already shown. Grid layouts get a span lookup so the header and footer fill a whole
 * row, and the roll row cycles headlines on a timer while it is attached to a window.
 */
package com.ralrara.framework.adapter;

import app.network.DeviceUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.database.DatabaseManager;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.NavigationHelper;
import app.util.NewsItemRouter;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.VoicePlayer;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NewsFlashActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.RollNewsModel;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.viewholder.ViewHolderSubjectNews;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;
import com.ralrara.framework.widgit.CustomRoundAngleLeftImageView;
import com.ralrara.framework.widgit.CustomRoundAngleRightImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Synthetic view types for rows that have no newsType of their own; onCreateViewHolder tests
     * them alongside the raw newsType codes.
     */
    private final int subjectViewType = 1005;
    private OnDeleteItemListener deleteListener;
    private int headerViewType = 1001;
    private int footerViewType = 1002;
    private int rollViewType = 1003;
    private View headerView;
    private View footerView;
    /**
     * Holds the caller's list itself, not a copy, so getData and outside changes see the same
     * instance.
     */
    private List<T> items;
    /**
     * Keeps only the most recently created subject-row holder.
     */
    private ViewHolderSubjectNews subjectHolder;
    private RecyclerView recyclerView;

    private Context context;
    private boolean showDelete = false;
    /**
     * Maps each NewsDetail id to its item; filterNewItems depends on it and setData rebuilds it,
     * so addData needs setData to have run first.
     */
    private HashMap<Long, T> itemsById;

    public NewsAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Shows at most one label, tested from the lowest bit upward, so a flag of 0x03 shows only the
     * 0x01 text; with none of the tested bits set, the label appears only when ext.channel is 1.
     * With hideTip set, the view is left exactly as it was.
     */
    private void bindNewsFlag(final NewsDetail tempDetail, TextView tv) {
        if (hideTip) return;
        int flag = tempDetail.newsFlag;
        if ((flag & 0x01) > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.channel_type_text);
        } else if ((flag & 0x02) > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.channel_type_text_table);
        } else if ((flag & 0x04) > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.channel_type_text_Advertisement);
        } else if ((flag & 0x08) > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.channel_type_text_Extension);
        } else if ((flag & 0x10) > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.channel_type_text_public_welfare);
        } else if ((flag & 0x40) > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.channel_type_text_live);
        } else {
            tv.setVisibility(View.GONE);
            if (tempDetail.ext != null && tempDetail.ext.channel==1){
                tv.setVisibility(View.VISIBLE);
                tv.setText(R.string.yuanchuang);
            }else {
                tv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Bit 0x20 of newsFlag controls the publisher avatar, whose URL is built from the base path,
     * pgc_id, ".jpg" and the 300 thumbnail suffix; when ext is null the view is shown but nothing
     * is loaded into it.
     */
    private void bindPgcPicture(ImageView img, final NewsDetail tempDetail) {
        if ((tempDetail.newsFlag & 0x20) > 0) {
            img.setVisibility(View.VISIBLE);
            if (tempDetail.ext != null) {
                String url = ApiEndpoints.pgcUserImageBase + tempDetail.ext.pgc_id + ".jpg";
                ImageLoaderHelper.getInstance().loadImage(url + ApiEndpoints.thumbnailSuffix300, img);
            }
        } else {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Time visibility follows hideTip the other way round from bindNewsFlag: the time is shown
     * only when hideTip is true.
     */
    private void bindTitleSourceTime(TextView tvTitle, TextView tvSource, TextView tvTime, final NewsDetail tempDetail) {
        tvTitle.setText(tempDetail.title);
        tvSource.setText(tempDetail.source);
        //发布时间
        if (hideTip){
            tvTime.setText(CommonUtils.formatTime(tempDetail.publishTime));
            tvTime.setVisibility(View.VISIBLE);
        }else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Each bind replaces the listener, so a recycled row always opens the item it currently shows;
     * the router receives the given position unchanged.
     */
    private void bindItemClick(final NewsDetail newsDetail, View itemView, final int position) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsItemRouter.openNewsItem(context, newsDetail, position);
            }
        });
        int type = newsDetail.newsType;
    }

    /**
     * The position is the list index after the header shift, captured at bind time. The database
     * delete runs first, then removal from the list, then the listener. The adapter issues no
     * notify here, so refreshing the list is left to the listener, and any exception in these
     * steps ends in the error toast.
     */
    private void bindDeleteButton(View btnDelete, final int position) {
        if (showDelete) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DatabaseManager.getInstance().deleteCollection(((NewsDetail) items.get(position)).id);
                    items.remove(position);
                    deleteListener.onItemDeleted();
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.adb_exception);
                }
            }
        });
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    /**
     * The header, when present, is always adapter position 0.
     */
    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    /**
     * Depends on getItemCount, so it must be asked while the footer is still counted.
     */
    private boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * A null parent means the root's layout_* attributes are not applied, which is why addHeader
     * and addFooter set layout params themselves.
     */
    private View inflateView(int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * Header and footer rows take the grid manager's whole span count; every news row
     * takes one span. Only grid managers are touched, and nothing happens before the recycler is
     * known.
     */
    private void updateSpanSize() {
        // Until onAttachedToRecyclerView stores the recycler there is no manager to configure; the
        // lookup set here reads header and footer state at layout time, not at the moment it is
        // installed.
        if (recyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Only flags the removal; callers adding the header back go through addHeader, which notifies
     * an insert at 0.
     */
    public void removeHeader() {
        if (hasHeader()) {
            headerView = null;
            notifyItemRemoved(0);
        }
    }

    public void removeFooter() {
        if (hasFooter()) {
            // The footer's position is taken before footerView is cleared, because clearing it
            // shrinks getItemCount by one and the index would then point at the last news row.
            int footerPosition = getItemCount() - 1;
            footerView = null;
            notifyItemRemoved(footerPosition);
        }
    }

    public void setOnDeleteListener(OnDeleteItemListener listener) {
        deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        // Header and footer each add one slot: 10 items with both present give 12 positions, with
        // the header at 0, news at 1 to 10 and the footer at 11.
        int itemCount = items == null ? 0 : items.size();
        if (footerView != null) {
            itemCount++;
        }
        if (headerView != null) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViewType;
        }
        if (isFooterPosition(position)) {
            return footerViewType;
        }
        // From here on, the position indexes items.
        if (hasHeader()) {
            position--;
        }

        // Checked in this order: a NewsDetail with newsImplantType 1 becomes a subject row before
        // its newsType is looked at, and a RollNewsModel becomes a roll row. Any other item must
        // be a NewsDetail, since the final cast expects one.
        if (items.get(position) instanceof NewsDetail && ((NewsDetail) items.get(position)).newsImplantType == 1) {
            return subjectViewType;
        } else if (items.get(position) instanceof RollNewsModel) {
            return rollViewType;
        }
        return ((NewsDetail) items.get(position)).newsType;
    }

    public void addFooter(View footer) {
        if (!hasFooter()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(params);
            // footerView is set before notifying, so getItemCount() - 1 is already the new footer
            // slot; the span lookup is refreshed first so the grid lays it out at full width.
            footerView = footer;
            updateSpanSize();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void addHeader(View header) {
        if (!hasHeader()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(params);
            // The same ordering as addFooter: field, then span lookup, then the insert notice at
            // 0.
            headerView = header;
            updateSpanSize();
            notifyItemInserted(0);
        }
    }

    /**
     * Builds a standalone card outside the adapter's rows. It needs a non-null imgUrl and shows
     * the default background when the list is empty. The click route receives the fixed position
     * -11 instead of an adapter index.
     */
    public View buildScrollView(final NewsDetail newsDetail) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_item_scroll_item, null);
        CustomRoundAngleImageView image = view.findViewById(R.id.iv_back);
        ColorTextView title = (ColorTextView) view.findViewById(R.id.tv_item_title);
        image.setBackgroundResource(R.mipmap.defined_image);
        if (newsDetail.imgUrl.size() > 0) {
            ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, image);
        }
        title.setText(newsDetail.title);
        bindItemClick(newsDetail, view, -11);
        return view;
    }

    public int getDataCount() {
        // Counts only news items, never the header or footer.
        return items.size() > 0 ? items.size() : 0;
    }

    /**
     * A null list is ignored and the previous data is kept. Only NewsDetail entries go into the id
     * map, so with duplicate ids the later entry wins there while the list keeps both.
     */
    public void setData(List<T> items) {
        if (items == null) return;
        this.items = items;
        itemsById = new HashMap<>();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof NewsDetail) {
                itemsById.put(((NewsDetail) this.items.get(i)).id, this.items.get(i));
            } else if (this.items.get(i) instanceof RollNewsModel) {

            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> items) {
        // Only entries with unseen ids are appended, and RollNewsModel entries in the batch are
        // never added.
        List<T> result = filterNewItems(items);
        this.items.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * 插入数据
     */
    public void insertRollData(List<T> rollData) {
        // Inserts the roll entries starting at index 5, so the list must already hold at least
        // five items; List.addAll with a larger index throws IndexOutOfBoundsException.
        items.addAll(5, rollData);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first recycler is kept, since the assignment runs only while none is
            // stored.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            // Runs on every attach, so a grid manager set before attaching also gets the
            // full-width header and footer spans.
            updateSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are supplied whole and need no binding.
        if ((isHeaderPosition(position)) || isFooterPosition(position)) {
            return;
        }
        if (hasHeader()) {
            position--;
        }
        if (items.get(position) instanceof NewsDetail) {
            final NewsDetail newsDetail = ((NewsDetail) items.get(position));
            // Subject rows get their content elsewhere; binding them here would overwrite it.
            if (newsDetail.newsImplantType == 1) {//加载推荐专题
                return;
            }
            if (newsDetail.newsType == 1) {//文本新闻
                // Each branch casts to the holder that onCreateViewHolder made for the same view
                // type, and a failed cast or a missing image URL only prints a stack trace,
                // leaving the row partly bound.
                try {
                    TextViewHolder h = (TextViewHolder) holder;
                    this.bindTitleSourceTime(h.title, h.source, h.time, newsDetail);
                    bindNewsFlag(newsDetail, h.channelType);
                    bindItemClick(newsDetail, h.itemView, position);
                    bindDeleteButton(h.deleteButton, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (newsDetail.newsType == 4 || newsDetail.newsType == 7) {
                try {
                    VideoViewHolder h = (VideoViewHolder) holder;
                    // The image spans the screen minus 22 dp: on a 1080 px screen at density 3
                    // that is 1080 - 66 = 1014 px wide, and CommonUtils.getImageHeight derives the
                    // height from that width.
                    int width = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) DeviceUtils.dpToPx(NyApplication.getInstance(), 22);
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width, CommonUtils.getImageHeight(NyApplication.getInstance(), width));
                    h.image.setLayoutParams(lp3);
                    ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, h.image);
                    // The duration label is set only when ext carries a non-empty time.
                    if (newsDetail.ext != null && !StringUtils.isEmpty(newsDetail.ext.time)) {
                        h.videoTime.setText(newsDetail.ext.time);
                        h.videoTime.setVisibility(View.VISIBLE);
                    }
                    bindTitleSourceTime(h.title, h.source, h.publishTime, newsDetail);
                    bindItemClick(newsDetail, h.itemView, position);
                    bindDeleteButton(h.deleteButton, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (newsDetail.newsType == 6) {//组图新闻
                try {
                    GalleryViewHolder h = (GalleryViewHolder) holder;
                    // The three-image strip is as tall as 9/48 of the screen width, using integer
                    // division: 1080 * 9 / 48 gives 202 px.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            CommonUtils.getScreenWidth(NyApplication.getInstance()) * 9 / 48);
                    h.imageStrip.setLayoutParams(lp);
                    // Reads the first three URLs, so fewer than three images ends in the catch
                    // block.
                    ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, h.firstImage);
                    ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(1) + ApiEndpoints.thumbnailSuffix300, h.secondImage);
                    ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(2) + ApiEndpoints.thumbnailSuffix300, h.thirdImage);
                    bindTitleSourceTime(h.title, h.source, h.time, newsDetail);
                    bindNewsFlag(newsDetail, h.channelType);
                    bindItemClick(newsDetail, h.itemView, position);
                    bindDeleteButton(h.deleteButton, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(newsDetail.newsType == 9 || newsDetail.newsType == 10){//大图模式新闻
                try {
                    BigImageViewHolder h = (BigImageViewHolder) holder;
                    int width = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) DeviceUtils.dpToPx(NyApplication.getInstance(), 22);
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width, CommonUtils.getImageHeight(NyApplication.getInstance(), width));
                    h.image.setLayoutParams(lp3);
                    List<String> temp = newsDetail.imgUrl;
                    // Big-image rows without URLs hide the image instead of throwing, unlike the
                    // video and gallery rows.
                    if (temp == null || temp.size() == 0) {
                        h.image.setVisibility(View.GONE);
                    } else {
                        h.image.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, h.image);
                    }
                    bindTitleSourceTime(h.title, h.source, h.time, newsDetail);
                    bindNewsFlag(newsDetail, h.channelType);
                    bindItemClick(newsDetail, h.itemView, position);
                    bindDeleteButton(h.deleteButton, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {//单图新闻
                // Every type not matched above lands here, matching the default
                // SingleImageViewHolder that onCreateViewHolder returns.
                SingleImageViewHolder h = (SingleImageViewHolder) holder;
                try {
                    // Three thumbnails fit across the screen after 30 dp of margins: (1080 - 90) /
                    // 3 = 330 px at density 3.
                    int width = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) DeviceUtils.dpToPx(context, 30)) / 3;
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width, CommonUtils.getImageHeight(NyApplication.getInstance(), width));
                    h.image.setLayoutParams(lp3);
                    ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, h.image);
                    bindTitleSourceTime(h.title, h.source, h.time, newsDetail);
                    bindNewsFlag(newsDetail, h.channelType);
                    bindItemClick(newsDetail, h.itemView, position);
                    bindDeleteButton(h.deleteButton, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The button is hidden in the holder's constructor, so this listener only fires if
                // it is shown again elsewhere.
                h.voiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VoicePlayer.title holds the id of the last item started, as a string,
                        // and identifies which row the player belongs to.
                        String playItem = "" + newsDetail.id;
                        if (VoicePlayer.getInstance().isPlaying && (playItem.equals(VoicePlayer.getInstance().title))) {
                            AppLog.logError("zanting");
                            VoicePlayer.getInstance().pause();
                        } else {
                            // Not playing, but the same item was started before, so playback
                            // resumes where it stopped instead of restarting.
                            if (!StringUtils.isEmpty(VoicePlayer.getInstance().title) && playItem.equals(VoicePlayer.getInstance().title)) {
                                AppLog.logError("resume");
                                VoicePlayer.getInstance().resume();
                            } else {
                                AppLog.logError("first_play");
                                // A new item: the title is recorded before the one-item list is
                                // passed to playNewsList, so a second tap on this row is matched
                                // as the current item.
                                VoicePlayer.getInstance().title = "" + newsDetail.id;
                                List<NewsDetail> list = new ArrayList<>();
                                list.add(newsDetail);
                                VoicePlayer.getInstance().playNewsList(list);
                            }
                        }
                    }
                });
            }
        } else if (items.get(position) instanceof RollNewsModel){
            // RollNewsModel is assignable to RecommendBean, whose data.arr gives the headlines to
            // cycle.
            RecommendBean recommendBean = (RollNewsModel) items.get(position);
            RollViewHolder h = (RollViewHolder) holder;
            h.bindRollData(recommendBean.data.arr);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored view, so each can have only one holder
        // at a time.
        if (viewType == footerViewType) {
            return new HeaderFooterViewHolder(footerView);
        } else if (viewType == headerViewType) {
            return new HeaderFooterViewHolder(headerView);
        } else if (viewType == 1) {
            return new TextViewHolder(inflateView(R.layout.new_item_text));
        } else if (viewType == 4 || viewType == 7) {
            return new VideoViewHolder(inflateView(R.layout.news_item_video));
        } else if (viewType == 9 || viewType == 10) {
            return new BigImageViewHolder(inflateView(R.layout.item_news_big_image));
        } else if (viewType == 6) {
            return new GalleryViewHolder(inflateView(R.layout.new_item_gallery));
        } else if (viewType == subjectViewType) {//专题
            // A new subject holder is stored on every create, replacing any earlier one.
            subjectHolder = new ViewHolderSubjectNews(inflateView(R.layout.new_item_subject_list), context);
            return subjectHolder;
        } else if (viewType == rollViewType) {
            return new RollViewHolder(inflateView(R.layout.new_item_roll));
        }
        // The fallback for every view type not listed, which is also the branch onBindViewHolder
        // takes for unmatched newsType values.
        return new SingleImageViewHolder(inflateView(R.layout.new_item_out));
    }


    public List<T> getData() {
        return items;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public void setHideTip(boolean hideTip) {
        this.hideTip = hideTip;
    }

    /**
     * When true, bindNewsFlag skips labels and bindTitleSourceTime shows the publish time; rows
     * bound earlier keep their old state until they are bound again.
     */
    boolean hideTip = false;

    public void setShowDelete(boolean showDelete) {
        // Read at bind time, so already-visible rows change only after they are rebound.
        this.showDelete = showDelete;
    }

    /**
     * Uses the return value of HashMap.put, which is null only for an id not seen before, so ids
     * already loaded and repeats within the same batch are dropped. A dropped item still replaces
     * the older object in the map, and non-NewsDetail entries are never returned.
     */
    public List<T> filterNewItems(List<T> items) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NewsDetail) {
                if (itemsById.put(((NewsDetail) items.get(i)).id, items.get(i)) == null) {
                    result.add(items.get(i));
                }
            } else if (items.get(i) instanceof RollNewsModel) {

            }
        }
        return result;
    }

    /**
     * Called after a row's database delete and list removal have both succeeded.
     */
    static public interface OnDeleteItemListener {
        void onItemDeleted();
    }

    /**
     * Base class for every holder here, adding nothing to ViewHolder; it is also used directly for
     * the header and footer.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holds the views of a text-only row; each field is found once in the constructor and reused
     * on every bind.
     */
    class TextViewHolder extends HeaderFooterViewHolder {

        TextView title;//标题
        TextView channelType;//频道标签（原创、VR等）
        ImageView deleteButton;//删除按钮
        TextView source;//源
        TextView time;//时间
        ImageView pgcPicture;//pgc图标

        public TextViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            channelType = (TextView) itemView.findViewById(R.id.channel_type_tv);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_item);
            source = (TextView) itemView.findViewById(R.id.tv_text_source);
            time = (TextView) itemView.findViewById(R.id.tv_text_time);
            pgcPicture = (ImageView)itemView.findViewById(R.id.iv_text_pgc_picture);
        }
    }

    /**
     * Holds the views of a row with one thumbnail and the voice button, which stays hidden from
     * construction on.
     */
    class SingleImageViewHolder extends HeaderFooterViewHolder {
        CustomRoundAngleImageView image;
        TextView title;
        TextView channelType;
        ImageView deleteButton;
        TextView source;
        TextView time;
        CircleImageView pgcPicture;
        ImageView voiceButton;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            image = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_news);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            channelType = (TextView) itemView.findViewById(R.id.channel_type_tv);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_item);
            source = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            pgcPicture = (CircleImageView)itemView.findViewById(R.id.pgc_picture_img);
            voiceButton = (ImageView) itemView.findViewById(R.id.tv_music);
            voiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the three images of a gallery row and the strip that contains them, whose height
     * onBindViewHolder sets.
     */
    class GalleryViewHolder extends HeaderFooterViewHolder {
        TextView title;
        CustomRoundAngleLeftImageView firstImage;
        ColorImageView secondImage;
        CustomRoundAngleRightImageView thirdImage;
        TextView source;
        TextView time;
        TextView channelType;
        ImageView deleteButton;
        ColorLinearLayout imageStrip;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            firstImage = (CustomRoundAngleLeftImageView) itemView.findViewById(R.id.iv_item_first);
            secondImage = (ColorImageView) itemView.findViewById(R.id.iv_item_second);
            thirdImage = (CustomRoundAngleRightImageView) itemView.findViewById(R.id.iv_item_third);
            source = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            channelType = (TextView) itemView.findViewById(R.id.channel_type_tv);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_item);
            imageStrip = (ColorLinearLayout) itemView.findViewById(R.id.ll_item_content);
        }
    }

    /**
     * 滚动新闻标题的ViewHolder
     */
    class RollViewHolder extends HeaderFooterViewHolder {
        /**
         * Both icons open the news flash screen.
         */
        ImageView image24;
        ImageView imageItem;
        TextSwitcher titleSwitcher;

        /**
         * After each tick, this is the index of the headline on display, in the range 0 to size -
         * 1, and the click handler reads it to pick the item to open.
         */
        private int currentIndex = 0;
        /**
         * A no-argument Handler posts to the looper of the thread that built the holder, which
         * here is the thread inflating rows.
         */
        private Handler handler = new Handler();
        /**
         * Cleared by stopRoll so a tick that is already dequeued does nothing and does not
         * reschedule.
         */
        private boolean running = false;
        private List<NewsDetail> rollItems = new ArrayList<>();
        private Runnable rollRunnable = new Runnable() {
            @Override
            public void run() {
                // With three items, starting from 0: ticks show items 1 and 2, then the third tick
                // reaches 3, shows 3 % 3 = 0 and resets the index to 0.
                if (!running) return;
                currentIndex++;
                titleSwitcher.setText(rollItems.get(currentIndex % rollItems.size()).title);
                if (currentIndex == rollItems.size()) {
                    currentIndex = 0;
                }
                // Schedules the next tick, so the cycle keeps going until stopRoll runs.
                startRoll();
            }
        };

        public RollViewHolder(View itemView) {
            super(itemView);
            image24 = (ImageView) itemView.findViewById(R.id.iv_24);
            image24.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newsFlash = new Intent(context, NewsFlashActivity.class);
                    context.startActivity(newsFlash);
                }
            });
            imageItem = (ImageView) itemView.findViewById(R.id.iv_item);
            imageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newsFlash = new Intent(context, NewsFlashActivity.class);
                    context.startActivity(newsFlash);
                }
            });
            titleSwitcher = (TextSwitcher) itemView.findViewById(R.id.ts_item_title);
            initSwitcher();
            // Rolls only while the row is in a window: a recycled row or a closed screen stops it.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    startRoll();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    stopRoll();
                }
            });
            titleSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A headline opens by its flag first, 0x01 then 0x02, and otherwise by
                    // newsType, with each branch packing the item into its own intent extras.
                    if (rollItems.size() == 0) return;
                    NewsDetail item = rollItems.get(currentIndex);
                    int flag = item.newsFlag;

                    if ((flag & 0x01) > 0) {
                        Intent intent;
                        intent = new Intent(context, ExternalWebActivity.class);
                        // A 0x01 item without a subject id does nothing, because its page URL is
                        // built from that id.
                        if (item.ext == null || item.ext.subjectId == null) return;
                        String param = HttpClient.getInstance(context).getGson().toJson(item);
                        intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.subjectMain + item.ext.subjectId);
                        intent.putExtra("mTitle", "");
                        intent.putExtra("isShowTitle", true);
                        intent.putExtra("param", param);
                        intent.putExtra("isShare", true);
                        context.startActivity(intent);
                    } else if ((flag & 0x02) > 0) {
                        Intent intent = new Intent(context, LableDetailActivity.class);
                        intent.putExtra("labelName", item.source);
                        intent.putExtra("id", item.id);
                        context.startActivity(intent);
                    } else {
                        // Types 4 and 7 both open the player with the item as JSON; 7 adds the vr
                        // extra, and the two differ in the fixed categoryId passed along.
                        if (item.newsType == 4) {
                            Intent _i = new Intent(context, PlayerActivity.class);
                            _i.putExtra("data", HttpClient.getInstance(context).getGson().toJson(item));
                            _i.putExtra("nativeItem", true);
                            _i.putExtra("categoryId", "31");
                            context.startActivity(_i);
                        } else if (item.newsType == 7) {
                            Intent _i = new Intent(context, PlayerActivity.class);
                            _i.putExtra("data", HttpClient.getInstance(context).getGson().toJson(item));
                            _i.putExtra("nativeItem", true);
                            _i.putExtra("vr", true);
                            _i.putExtra("categoryId", "32");
                            context.startActivity(_i);
                        } else if (item.newsType == 6) {
                            Intent _i = new Intent(context, GalleryPhotosActivity.class);
                            _i.putExtra("baseContent", new Gson().toJson(item));
                            // SINGLE_TOP reuses the gallery screen when it is already on top
                            // instead of stacking another.
                            _i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(_i);
                        } else if(item.newsType ==8 || item.newsType ==10){
                            NavigationHelper.openNewsWeb(context,item);
                        }else {
                            // Any other type opens the generic detail page with the item's own URL
                            // and its JSON.
                            String param = HttpClient.getInstance(context).getGson().toJson(item);
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("mUrl", item.newsUrl);
                            intent.putExtra("param", param);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        /**
         * The pending tick is cancelled before the list is replaced, so no tick can run against
         * the old list. The list is stored by reference, not copied. A single headline is shown
         * directly and no timer runs; an empty list leaves the switcher's current text.
         */
        private void bindRollData(List<NewsDetail> items) {
            stopRoll();
            rollItems = items;
            if (items.size() == 1) {
                titleSwitcher.setText(rollItems.get(0).title);
                currentIndex = 0;
            }
            if (rollItems.size() > 1) {
                //一秒后重置为第一条
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rollItems.size() == 0) return;
                        titleSwitcher.setText(rollItems.get(0).title);
                        currentIndex = 0;
                    }
                }, 1000);
                // The slide-up animations are set again before rolling starts.
                titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
                titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
                startRoll();
            }
        }

        /**
         * Must run before any setText, because TextSwitcher has no child views until setFactory
         * fills it.
         */
        public void initSwitcher() {
            titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
            titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
            // The factory builds the two TextViews that the switcher alternates between; of the
            // two ellipsize calls, the later one, END, is the one that holds.
            titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    final TextView textView = new TextView(context);
                    textView.setTextSize(17);
                    textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    textView.setMaxLines(2);
                    textView.setGravity(Gravity.CENTER);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    textView.setLayoutParams(lp);
                    textView.setPadding(25, 0, 25, 0);
                    textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            // Text color is chosen again on every attach from the "isDayNight"
                            // preference, so a mode switch shows up the next time the view
                            // attaches.
                            if(!PreferenceHelper.getInstance().getBoolean("isDayNight", false)){
                                textView.setTextColor(Color.parseColor("#333333"));
                            }else {
                                textView.setTextColor(Color.parseColor("#a9a9aa"));
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {

                        }
                    });

                    return textView;
                }
            });
        }

        /**
         * With one item or none there is nothing to cycle, so no tick is scheduled. Removing any
         * queued tick first keeps at most one pending, even when attach and bind both call this.
         */
        public void startRoll() {
            if (rollItems.size() > 1) {
                handler.removeCallbacks(rollRunnable);
                running = true;
                handler.postDelayed(rollRunnable, 3000);
            }
        }

        /**
         * Mirrors startRoll's size guard, so with one item or none there is no callback to remove.
         */
        public void stopRoll() {
            if (rollItems.size() > 1) {
                running = false;
                handler.removeCallbacks(rollRunnable);
            }
        }

    }

    /**
     * Holds the views of a video row; the duration label is separate from the publish time, which
     * bindTitleSourceTime fills.
     */
    class VideoViewHolder extends HeaderFooterViewHolder {
        ColorImageView image;//新闻图片
        ColorImageView playbackScreen;//回放视频画面
        TextView title;
        TextView videoTime;
        ImageView playIcon;
       TextView source;//来源
       TextView publishTime;
        ImageView deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            image = (ColorImageView) itemView.findViewById(R.id.iv_news);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            source = (TextView) itemView.findViewById(R.id.tv_source);
            publishTime = (TextView) itemView.findViewById(R.id.tv_publish_time);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            videoTime = (TextView) itemView.findViewById(R.id.tv_time);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_item);
            playbackScreen = (ColorImageView) itemView.findViewById(R.id.iv_playback_video_screen);
        }
    }

    /**
     * Holds the views of a big-image row, for newsType 9 and 10.
     */
    class BigImageViewHolder extends HeaderFooterViewHolder {

        ColorImageView image;//图片
        TextView title;//标题
        TextView source;//来源
        TextView time;//时间
        ImageView deleteButton;//删除按钮
        TextView channelType;//文章类型，原创等
        CircleImageView pgcPicture;//pgc图片

        public BigImageViewHolder(View itemView) {
            super(itemView);
            image = (ColorImageView) itemView.findViewById(R.id.iv_news);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            source = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_item);
            channelType = (TextView) itemView.findViewById(R.id.channel_type_tv);
            pgcPicture =  (CircleImageView)itemView.findViewById(R.id.pgc_picture_img);
        }
    }
}

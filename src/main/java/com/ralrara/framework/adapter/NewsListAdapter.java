/*
 * Shows a list of news entries in a RecyclerView, with room for one optional header view and one
 * optional footer view around the data rows. Adapter positions are indices into items, plus one
 * when a header is present, and the footer, if any, takes the last position. setData stores the
 * list and builds an id map, and addData then appends only entries whose id is not yet in that
 * map, so setData must run before addData, filterNewItems or insertRollData. Each NewsDetail row
 * gets its image, title, source, flag label, avatar, click routing and a delete button that
 * removes the entry from the database and the list.
 */
package com.ralrara.framework.adapter;

import app.network.DeviceUtils;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.database.DatabaseManager;
import app.util.CommonUtils;
import app.util.NewsItemRouter;
import app.util.ToastUtils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RollNewsModel;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListAdapter<T> extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder> {
    private List<T> items;
    private Context context;
    /**
     * Maps NewsDetail id to item, filled by setData and extended by filterNewItems; RollNewsModel
     * entries are never added.
     */
    private HashMap<Long, T> itemsById;
    private RecyclerView mRecyclerView;
    private View headerView;
    private View footerView;
    private OnItemDeletedListener deleteListener;
    private int TYPE_ROLL = 1003;
    private int TYPE_NORMAL = 1004;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private boolean showDelete = false;
    boolean hideTip = false;

    public interface OnItemDeletedListener {
        void onItemDeleted();
    }

    public NewsListAdapter(Context mContext) {
        this.context = mContext;
    }

    // 按 newsFlag 的标志位显示频道标签
    private void bindChannelType(NewsDetail tempDetail, TextView mTextView) {
        // Bits are tested in a fixed order, so the first match wins: a flag of 0x06 shows the
        // table label, because bit 2 is checked before bit 4. A flag of only 0x20 matches none of
        // these and hides the label; that bit drives bindPgcPicture instead.
        int newsFlag = tempDetail.newsFlag;
        if ((newsFlag & 2) > 0) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.channel_type_text_table);
        } else if ((newsFlag & 4) > 0) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.channel_type_text_Advertisement);
        } else if ((newsFlag & 8) > 0) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.channel_type_text_Extension);
        } else if ((newsFlag & 0x10) > 0) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.channel_type_text_public_welfare);
        } else if ((newsFlag & 0x40) > 0) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.channel_type_text_live);

        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    private void bindItemClick(final NewsDetail detail, View clickView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The -11 is passed through to NewsItemRouter unchanged.
                NewsItemRouter.openNewsItem(context, detail, -11);


            }
        });
    }

    private void bindPgcPicture(ImageView ivPgcPicture, NewsDetail tempDetail) {
        // Bit 0x20 shows the avatar. When ext is null the view is made visible but nothing is
        // loaded into it.
        if ((tempDetail.newsFlag & 0x20) > 0) {
            ivPgcPicture.setVisibility(View.VISIBLE);
            if (tempDetail.ext != null) {
                String puid = tempDetail.ext.pgc_id + "";
                StringBuilder imageUrl = new StringBuilder();
                // The URL is pgcUserImageBase, then pgc_id, then ".jpg", and the 500 thumbnail
                // suffix is appended when loading.
                imageUrl.append(ApiEndpoints.pgcUserImageBase).append(puid).append(".jpg");
                ImageLoaderHelper.getInstance().loadImage(imageUrl.toString() + ApiEndpoints.thumbnailSuffix500, ivPgcPicture);
            }
        } else {
            ivPgcPicture.setVisibility(View.GONE);
        }
    }

    private void bindTitleAndSource(TextView tvTitle, TextView tvSource, TextView tvPushTime, NewsDetail tempDetail) {
        tvTitle.setText(tempDetail.title);
        // The source is passed to CommonUtils.truncate with a limit of 12; the push-time view is
        // always hidden here.
        tvSource.setText(CommonUtils.truncate(tempDetail.source, 12));
        tvPushTime.setVisibility(View.GONE);
        tvPushTime.setSingleLine(true);
    }

    /**
     * position is the index into items, not the adapter position, when the row is bound; the
     * item's current index is looked up on click. The database entry is deleted before the list
     * entry. Any exception shows a toast.
     */
    private void bindDeleteButton(View deleteButton, final int position) {
        // The item object is captured now, not the index, so an index that shifts after earlier
        // deletions is found again through indexOf on click.
        final T boundItem = items.get(position);
        if (showDelete) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled row always deletes the item it
        // currently shows.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int index = items.indexOf(boundItem);
                    DatabaseManager.getInstance().deleteCollection(((NewsDetail) items.get(index)).id);
                    items.remove(index);
                    // Converts the list index back to an adapter position: with a header, index 3
                    // is reported as position 4. itemsById still holds the deleted id, so
                    // filterNewItems keeps dropping a later item with that id.
                    notifyItemRemoved(hasHeader() ? index + 1 : index);
                    if (deleteListener != null) {
                        deleteListener.onItemDeleted();
                    }

                } catch (Exception e) {
                    ToastUtils.showToast(R.string.adb_exception);
                }
            }
        });
    }

    private View inflateView(int layoutId) {
        // With a null parent, the layout params on the XML root are not applied; onBindViewHolder
        // sets the image size in code.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    private void setSpanSizeLookup() {
        // Does nothing until onAttachedToRecyclerView has stored a RecyclerView, which is why it
        // is called again on attach.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take the full row width in a grid, and every data row
                    // takes one span.
                    return (isHeaderPosition(position) || isFooterPosition(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean isFooterPosition(int position) {
        return hasFooter() && (position == getItemCount() - 1);
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && (position == 0);
    }

    public void removeFooter() {
        if (hasFooter()) {
            // The position is taken before footerView is cleared, because getItemCount drops by
            // one once it is null.
            int footerPosition = getItemCount() - 1;
            footerView = null;
            notifyItemRemoved(footerPosition);
        }
    }

    public void removeHeader() {
        if (hasHeader()) {
            headerView = null;
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemCount() {
        // Header, data rows and footer: with a header, 10 items and a footer this gives 12, and
        // the footer sits at position 11.
        int itemCount = items == null ? 0 : items.size();
        if (footerView != null) {
            itemCount += 1;
        }
        if (headerView != null) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }

        int itemPos = (hasHeader() ? position - 1 : position);
        if (items.get(itemPos) instanceof RollNewsModel) {
            return TYPE_ROLL;
        } else {
            NewsDetail detail = (NewsDetail) items.get(itemPos);
            // For a NewsDetail, its newsType is used directly as the view type.
            return detail.newsType;
        }
    }

    public void addFooter(View footerView) {
        if (!hasFooter()) {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // footerView is set before notifying, so getItemCount() - 1 is already the footer's
            // new position.
            this.footerView = footerView;
            setSpanSizeLookup();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void addHeader(View headerView) {
        if (!hasHeader()) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            this.headerView = headerView;
            setSpanSizeLookup();
            notifyItemInserted(0);
        }
    }

    public int getDataSize() {
        // Counts data rows only, without header or footer; items must already be set.
        return items.size() > 0 ? items.size() : 0;
    }

    public void setData(List<T> items) {
        if (items == null) {
            return;
        }
        // The caller's list is kept by reference, so later addData, insertRollData and deletions
        // change that same list.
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
        // Needs a prior setData, since both items and itemsById are created there.
        List<T> tmpItem = filterNewItems(items);
        this.items.addAll(tmpItem);
        notifyDataSetChanged();
    }

    public void insertRollData(List<T> items) {
        // Inserts before index 5, so items must already hold at least five entries or List.addAll
        // throws. The inserted entries are not added to itemsById.
        this.items.addAll(5, items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return this.items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only assigns while mRecyclerView is still null, so the first RecyclerView attached
            // is the one kept.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            setSpanSizeLookup();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public void setHideTip(boolean hideTip) {
        this.hideTip = hideTip;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Header and footer rows bind nothing, because their views are handed in ready-made.
        if (isHeaderPosition(position) || isFooterPosition(position)) {

        } else {
            int itemPos = (hasHeader() ? position - 1 : position);
            // RollNewsModel rows fall through this check and are left unbound.
            if (items.get(itemPos) instanceof NewsDetail) {
                NewsDetail detail = (NewsDetail) items.get(itemPos);
                NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;
                try {
                    // Three images per screen width after a 30 dp margin: a 1080-pixel screen with
                    // a 90-pixel margin gives 330 pixels per image.
                    int width = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) DeviceUtils.dpToPx(context, 30)) / 3;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, CommonUtils.getImageHeight(NyApplication.getInstance(), width));
                    viewHolder.image.setLayoutParams(layoutParams);
                    // Only the first imgUrl entry is shown. Any exception from here on, such as an
                    // empty imgUrl, is printed and skips the remaining binds for this row.
                    ImageLoaderHelper.getInstance().loadDefaultImage((String) detail.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, viewHolder.image);
                    bindPgcPicture(viewHolder.pgcPicture, detail);
                    bindTitleAndSource(viewHolder.title, viewHolder.source, viewHolder.time, detail);
                    bindChannelType(detail, viewHolder.channelType);
                    bindItemClick(detail, viewHolder.itemView);
                    bindDeleteButton(viewHolder.deleteButton, itemPos);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }


    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored view; every other type, including
        // TYPE_ROLL, inflates the news item layout.
        if (viewType == TYPE_FOOTER) {
            return new NewsViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new NewsViewHolder(headerView);

        } else {
            return new NewsItemViewHolder(inflateView(R.layout.new_item_out));
        }

    }

    /**
     * 过滤数据 使用 HashMap 数据结构
     *
     * @param data 新加入的数据
     * @return 过滤后的数据
     */
    public List<T> filterNewItems(List<T> data) {
        List<T> tmpData = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof NewsDetail) {
                // put returns the previous mapping, so only ids not yet seen are kept. With ids 7
                // and 9 already mapped, input ids 9 and 12 return only 12, and id 9 now maps to
                // the new object. Entries that are not NewsDetail are dropped from the result.
                T oldvalue = itemsById.put(((NewsDetail) data.get(i)).id, data.get(i));
                if (oldvalue == null) {
                    tmpData.add(data.get(i));
                }
            } else if (data.get(i) instanceof RollNewsModel) {
            }
        }
        return tmpData;
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up its child views once, when the holder is created.
     */
    class NewsItemViewHolder extends NewsViewHolder {
        CustomRoundAngleImageView image;
        TextView title, source;
        TextView channelType;
        TextView time;
        ImageView deleteButton;
        CircleImageView pgcPicture;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            image = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_news);
            title = (TextView) itemView.findViewById(R.id.tv_item_title);
            channelType = (TextView) itemView.findViewById(R.id.channel_type_tv);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_item);
            source = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            pgcPicture = (CircleImageView) itemView.findViewById(R.id.pgc_picture_img);
        }
    }
}

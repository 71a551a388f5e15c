/*
 * Lists subscription entries, each row showing a name, a signature, an avatar and a subscribe
 * button whose text and colors follow isAttention. Taps on the button area and on the row go to a
 * single listener with the flags "btClick" and "itemClick", throttled together to one per second.
 * A non-empty payload bind refreshes only the button. removeItem and updateItem change the list
 * without notifying the adapter, so the caller must notify for the change to show.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SubscribeBean> subscribes;
    private OnSubscribeClickListener listener;
    /**
     * Shared by every row and both tap targets, so a tap anywhere blocks any other tap for a
     * second.
     */
    private long lastClickTime = 0;

    public interface OnSubscribeClickListener {
        void onItemClick(SubscribeBean subscribe, String flag, int position);
    }

    public SubscribeAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subscribes = new ArrayList<>();
    }

    // 防止一秒内重复点击
    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // With lastClickTime 5000, a tap at 5800 is refused and leaves the time unchanged; a tap
        // at 6001 passes and becomes the new lastClickTime.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public void setData(ArrayList<SubscribeBean> mSubscribe) {
        // A null list leaves the current entries in place, rather than clearing them.
        if (mSubscribe == null) {
            return;
        }
        if (null != subscribes && subscribes.size() > 0) {
            subscribes.clear();
        }
        // addData does the notify, so the clear and the refill show up as a single change.
        addData(mSubscribe);
    }

    public void addData(ArrayList<SubscribeBean> mSubscribe) {
        if (mSubscribe == null) {
            return;
        }
        (subscribes).addAll(mSubscribe);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subscribes == null ? 0 : subscribes.size();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses this only when stable ids are enabled.
        return subscribes.get(position).getId();
    }

    public int getDataSize() {
        return subscribes.size() > 0 ? subscribes.size() : 0;
    }

    public void removeItem(int position, SubscribeBean pgc) {
        int index = subscribes.size();
        for (int i = 0; i < index; i++) {
            // The loop only checks that position is in range; an out-of-range position changes
            // nothing.
            if (i == position) {
                subscribes.remove(i);
                // "removeAllItem" is reported only when this removal empties the list, and it
                // carries the passed bean and position.
                if (subscribes.size() == 0) {
                    if (listener != null) {
                        listener.onItemClick(pgc, "removeAllItem", position);
                    }
                }
                return;
            }
        }
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener listener) {
        this.listener = listener;
    }

    public void updateItem(int position, SubscribeBean pgc) {
        int index = subscribes.size();
        for (int i = 0; i < index; i++) {
            if (i == position) {
                subscribes.remove(i);
                // Removes and re-adds at the same index, which replaces the entry while the list
                // size stays the same.
                subscribes.add(i, pgc);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // position is captured at bind time and passed to the listener as is.
        final SubscribeBean subscribe = subscribes.get(position);

        SubscribeViewHolder viewHolder = (SubscribeViewHolder) holder;
        viewHolder.authorName.setText(subscribe.getPgcNickName());
        viewHolder.authorDescription.setText(subscribe.getPgcSignature());
        if (subscribe.isAttention()) {
            viewHolder.subscribeButton.setText("已订阅");
            viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
        } else {
            viewHolder.subscribeButton.setText("订阅");
            viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.color_d32f24));
            viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.color_d32f24));
        }
        StringBuilder imageUrl = new StringBuilder();
        // Avatar URL: pgcUserImageBase, then the bean id, then ".jpg", loaded without the memory
        // cache.
        imageUrl.append(ApiEndpoints.pgcUserImageBase).append(subscribe.getId()).append(".jpg");
        ImageLoaderHelper.getInstance().loadImageNoMemoryCache(imageUrl.toString(), viewHolder.avatar);
        viewHolder.subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && isClickAllowed()) {
                    listener.onItemClick(subscribe, "btClick", position);
                }


            }
        });
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && isClickAllowed()) {
                    listener.onItemClick(subscribe, "itemClick", position);
                }


            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscribeViewHolder(inflater.inflate(R.layout.item_pgc_author_list, parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SubscribeBean pgc = subscribes.get(position);

            SubscribeViewHolder viewHolder = (SubscribeViewHolder) holder;
            if (pgc.isAttention()) {
                viewHolder.subscribeButton.setText("已订阅");
                viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
                viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
            } else {
                viewHolder.subscribeButton.setText("订阅");
                viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.color_d32f24));
                viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.color_d32f24));
            }
        }
    }

    /**
     * Looks up its child views once, when the holder is created.
     */
    class SubscribeViewHolder extends RecyclerView.ViewHolder {

        ColorTextView authorName;
        ColorTextView authorDescription;
        CustomTextViewBorder subscribeButton;
        ColorRelativeLayout itemLayout;
        CircleImageView avatar;
        ColorLinearLayout subscribeLayout;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            authorName = (ColorTextView) itemView.findViewById(R.id.pgc_author);
            authorDescription = (ColorTextView) itemView.findViewById(R.id.pgc_author_descript);
            subscribeButton = (CustomTextViewBorder) itemView.findViewById(R.id.subscribe_pgc);
            itemLayout = (ColorRelativeLayout) itemView.findViewById(R.id.item_pgc_layout);
            avatar = (CircleImageView) itemView.findViewById(R.id.pgc_img);
            subscribeLayout = (ColorLinearLayout) itemView.findViewById(R.id.subscribe_pgc_layout);
        }
    }
}

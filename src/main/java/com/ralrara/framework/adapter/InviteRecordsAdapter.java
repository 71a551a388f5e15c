/*
 * Keeps the invite records in the adapter's own list and binds each one to a row by position.
 * setData replaces the whole list and refreshes everything. addData appends a page and reports
 * only the inserted range, so rows already on screen are not rebound. Each view holder looks up
 * its five views once, when it is created.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.StringUtils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.UserInviteRecordsBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the invite records list (InviteRecordsListActivity / InviteRecordsListFragment): the
 * invited friend's avatar, name, masked number, date and the points earned.
 */
public class InviteRecordsAdapter extends RecyclerView.Adapter<InviteRecordsAdapter.RecordHolder> {

    private final Context context;
    /**
     * Incoming lists are copied into this list, so later changes to a caller's list do not reach
     * the adapter until setData or addData is called again.
     */
    private final List<UserInviteRecordsBean.InviteRecord> records = new ArrayList<>();

    public InviteRecordsAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows (first page or refresh). */
    public void setData(List<UserInviteRecordsBean.InviteRecord> data) {
        records.clear();
        // A null list leaves the rows empty instead of failing.
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends a further page. */
    public void addData(List<UserInviteRecordsBean.InviteRecord> data) {
        // An empty page returns before notifying, so no zero-length insert is ever reported.
        if (data == null || data.isEmpty()) {
            return;
        }
        // The new range starts at the old size. For example, 20 rows plus a page of 10 reports
        // positions 20 to 29 as inserted.
        int start = records.size();
        records.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent keeps the row layout's size parameters, and false leaves attaching
        // the row to RecyclerView.
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_invite_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        UserInviteRecordsBean.InviteRecord record = records.get(position);
        holder.tvNickname.setText(record.nickName);
        holder.tvMobile.setText(record.mobile);
        // A time of zero or less shows blank text instead of a formatted date.
        holder.tvTime.setText(record.createTime > 0 ? CommonUtils.formatTime(record.createTime, "yyyy-MM-dd") : "");
        // For example, a score of 50 shows "+50" followed by the points suffix.
        holder.tvScore.setText("+" + record.score + "积分");
        // Without an image address the default picture is set explicitly, so a recycled row does
        // not keep an earlier record's avatar.
        if (StringUtils.isEmpty(record.headImg)) {
            holder.ivHead.setImageResource(R.mipmap.icon_userphoto);
        } else {
            ImageLoaderHelper.getInstance().loadImage(record.headImg, holder.ivHead);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvNickname;
        final TextView tvMobile;
        final TextView tvTime;
        final TextView tvScore;

        RecordHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}

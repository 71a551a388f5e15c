/*
 * Shows a list of comments, each as an item_comment_single row with avatar, user name, text,
 * publish time and an optional news title row. The adapter owns its comment list: callers append
 * with addComments or replace it with setComments, and both refresh every row. A non-empty
 * layoutType, fixed at construction, makes every row show the title of the commented post. Tapping
 * that title reports the comment's post id through the StringCallback set by
 * setOnItemClickListener.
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
import app.callback.StringCallback;
import app.util.CommonUtils;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.CommentHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<CommentBean.Data.Comment> comments;
    private String layoutType;

    private StringCallback itemClickListener;

    public CommentRecyclerAdapter(Context context,String layoutType) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        comments = new ArrayList<>();
        this.layoutType = layoutType;
    }

    public void addComments(List<CommentBean.Data.Comment> dataset) {
        // A null list is ignored, leaving the current comments and display unchanged.
        if (dataset == null) {
            return;
        }
        comments.addAll(dataset);
        // Refreshes all rows rather than only the appended range.
        notifyDataSetChanged();
    }

    public void setComments(List<CommentBean.Data.Comment> dataset)
    {
        // The null check comes before the clear, so setComments(null) keeps the old comments
        // instead of emptying the list.
        if (dataset == null) {
            return;
        }
        if (comments != null && comments.size() > 0) {
            comments.clear();
        }

        addComments(dataset);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public CommentRecyclerAdapter.CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(inflater.inflate(R.layout.item_comment_single, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, int position) {
        final CommentBean.Data.Comment comment = comments.get(position);

        // Without a user image URL, the default icon is set directly. Setting an image in both
        // branches also replaces an avatar left on a recycled holder.
        if (!StringUtils.isEmpty(comment.cmmUserImg)) {
            ImageLoaderHelper.getInstance().loadImageWithContext(comment.cmmUserImg + ApiEndpoints.thumbnailSuffix500,
                    R.mipmap.icon_userphoto, holder.imgHead);
        } else {
            holder.imgHead.setImageResource(R.mipmap.icon_userphoto);
        }
        holder.tvUsername.setText(comment.cmmUserNickname);

		holder.tvContent.setText(comment.cmmContent);
        holder.tvTime.setText(CommonUtils.formatTime(comment.cmmPublishTime));

        // 加载新闻标题
        if (!StringUtils.isEmpty(layoutType)) {
            holder.rlNewsTitle.setVisibility(View.VISIBLE);
            holder.tvNewsTitle.setText(comment.cmmPostExtJ.title);
        } else {
            holder.rlNewsTitle.setVisibility(View.GONE);
        }

        // The listener is set even when the title row is hidden, and a gone view receives no taps.
        // setOnItemClickListener must have been called before any tap, because itemClickListener
        // is used without a null check.
        holder.rlNewsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               itemClickListener.onResult(comment.cmmPostId);
            }
        });
    }

    public void setOnItemClickListener(StringCallback adapterItemListener) {
        itemClickListener = adapterItemListener;
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.rl_news_title)
        RelativeLayout rlNewsTitle;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

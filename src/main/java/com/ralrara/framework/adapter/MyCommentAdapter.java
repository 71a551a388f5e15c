/*
 * Shows a user's comments as RecyclerView rows: avatar, nickname, text, time and the title of the
 * commented item, each read from a string-keyed map. Callers fill the list through addComments or
 * replaceComments, and both refresh the whole list. onCreateViewHolder inflates a row whose
 * CommentHolder binds its views. onBindViewHolder fills that row and makes the title open an
 * article page or the video player, chosen by the map's newsType and videoType.
 */
package com.ralrara.framework.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * One map per comment; the keys read are imgUrl, nickname, content, time, title, newsType,
	 * videoType, topicUrl and newsId.
	 */
	private List<HashMap<String, Object>> comments;

	public MyCommentAdapter(Context context) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		comments = new ArrayList<HashMap<String, Object>>();
	}

	public void addComments(List<HashMap<String, Object>> newsList) {
		// A null list is ignored and causes no refresh.
		if (newsList == null) return;
		this.comments.addAll(newsList);
		notifyDataSetChanged();
	}

	public void replaceComments(List<HashMap<String, Object>> newsList) {
		if (newsList == null) return;
		// Clearing first makes the new list replace the old one; addComments then sends a single
		// refresh.
		if (this.comments != null && this.comments.size() > 0) this.comments.clear();
		addComments(newsList);
	}

	@Override
	public int getItemCount() {
		return comments.size();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final HashMap<String, Object> item = comments.get(position);
		// The avatar URL gets the 500 thumbnail suffix before loading. The text fields below are
		// built by string concatenation, so a missing key is shown as the text null.
		ImageLoaderHelper.getInstance().loadDefaultImage(item.get("imgUrl").toString() + ApiEndpoints.thumbnailSuffix500, ((CommentHolder)holder).imgHead);
		((CommentHolder)holder).tvUsername.setText(""+item.get("nickname"));
		((CommentHolder)holder).tvContent.setText(""+item.get("content"));
		((CommentHolder)holder).tvTime.setText(""+item.get("time"));
		((CommentHolder)holder).tvTitle.setText(""+item.get("title"));
		((CommentHolder)holder).tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int newsType = 0;
				String videoType = "";
				// A missing key or a non-numeric newsType throws here, and the click is then
				// dropped.
				try {
					newsType = Integer.valueOf(item.get("newsType").toString());
					videoType = item.get("videoType").toString();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// All three must hold. For example, newsType 4 with an empty videoType does
				// nothing, and so does any newsType other than 1 or 4.
				if (newsType != 0 && !StringUtils.isEmpty(videoType) && context != null) {
					// 1: article page, 4: video player
					if (newsType == 1) {
						Intent intent = new Intent(context, NewsDetailActivity.class);
						intent.putExtra("mUrl", item.get("topicUrl").toString());
						intent.putExtra("mTitle", ""+item.get("title"));
						intent.putExtra("isShowTitle", true);
						intent.putExtra("newsId",item.get("newsId").toString());
						context.startActivity(intent);
					} else if (newsType == 4) {
						// The player gets vr false and category 31 when videoType equals the
						// literal compared below, and otherwise vr true and category 32; newsId is
						// passed either way.
						Intent intent = new Intent(context, PlayerActivity.class);
						// on-demand video
						if (videoType.equals("\u70b9\u64ad")) {
							intent.putExtra("vr", false);
							intent.putExtra("categoryId", "31");
							intent.putExtra("nativeItem", true);
							intent.putExtra("newsId",item.get("newsId").toString());
						} else {
							intent.putExtra("vr", true);
							intent.putExtra("categoryId", "32");
							intent.putExtra("nativeItem", true);
							intent.putExtra("newsId",item.get("newsId").toString());
						}
						context.startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot false gives the row the parent's layout params without adding it;
		// RecyclerView attaches it itself.
		return new CommentHolder(layoutInflater.inflate(R.layout.item_my_comment, parent, false));
	}

	/**
	 * Its constructor binds each annotated field to the row view with the matching id.
	 */
	public class CommentHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img_head)
		ImageView imgHead;
		@BindView(R.id.tv_username)
		TextView tvUsername;
		@BindView(R.id.tv_content)
		TextView tvContent;
		@BindView(R.id.tv_time)
		TextView tvTime;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		public CommentHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}

/*
 * Shows news items as RecyclerView rows of three ColorTextViews: title, content and source. Items
 * arrive through addNews or replaceNews, and each refreshes the whole list. onCreateViewHolder
 * inflates item_news_flash, the holder binds its views, and onBindViewHolder copies the item's
 * fields into them.
 */
package com.ralrara.framework.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater layoutInflater;
	private List<NewsDetail> news;
	private static float itemSpacing;

	/**
	 * The context is used only to get the LayoutInflater.
	 */
	public NewsFlashAdapter(Context context, String layoutType) {
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		news = new ArrayList<>();
	}

	public void addNews(List<NewsDetail> newsList) {
		// A null list is ignored and causes no refresh.
		if (newsList == null) return;
		this.news.addAll(newsList);
		notifyDataSetChanged();
	}

	public void replaceNews(List<NewsDetail> newsList) {
		if (newsList == null) return;
		// Clearing before addNews makes the given list replace the old items with a single
		// refresh.
		if (this.news != null && this.news.size() > 0) this.news.clear();
		addNews(newsList);
	}

	@Override
	public int getItemCount() {
		return news.size();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The content view is given item.newsUrl, while title and source come from their matching
		// fields.
		NewsDetail item = news.get(position);
		((NewsFlashHolder) holder).tvTitle.setText(item.title);
		((NewsFlashHolder) holder).tvContent.setText(item.newsUrl);
		((NewsFlashHolder) holder).tvSource.setText(item.source);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot false gives the row the parent's layout params and leaves attaching to
		// RecyclerView.
		return new NewsFlashHolder(layoutInflater.inflate(R.layout.item_news_flash, parent, false));
	}

	/**
	 * Its constructor binds the three annotated ColorTextViews to the row's views.
	 */
	public class NewsFlashHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_title)
		ColorTextView tvTitle;
		@BindView(R.id.tv_content)
		ColorTextView tvContent;
		@BindView(R.id.tv_source)
		ColorTextView tvSource;

		public NewsFlashHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}

/*
 * Lists share targets in a RecyclerView. Each ShareBean gives an icon and a title as resource ids.
 * replaceShares or addShares fill the list, and each triggers a full refresh. onBindViewHolder
 * draws each row, picks the title colour from the stored day/night preference, and sends row
 * clicks to the registered listener with the tag socialShare.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.model.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class SocialShareRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	/**
	 * Optional; clicks are dropped while it is null.
	 */
	private OnItemClickListener listener;
	private LayoutInflater layoutInflater;
	private List<ShareBean> shares;

	public SocialShareRvAdapter(Context context) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shares = new ArrayList<>();
	}

	public void replaceShares(List<ShareBean> shares) {
		if (shares == null) return;
		// Clearing first makes the incoming list replace the current one; addShares then refreshes
		// once.
		if (this.shares != null) this.shares.clear();
		addShares(shares);
	}

	public void addShares(List<ShareBean> shares) {
		if (shares == null) return;
		this.shares.addAll(shares);
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return shares.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The position is captured when the row is bound. Every change goes through
		// notifyDataSetChanged, so rows are rebound and the captured index stays current.
		ShareBean item = shares.get(position);
		((ShareHolder)holder).shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag socialShare lets a listener shared with other adapters tell where the
				// click came from.
				if (listener != null) listener.setOnItemClick(v, position,"socialShare");
			}
		});
		((ShareHolder) holder).itemShareIv.setBackgroundResource(item.img);
		((ShareHolder) holder).itemTitleTv.setText(context.getString(item.title));

		// When the isDayNight preference is true (default false), the title is gray; otherwise it
		// is dark.
		if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)){
			((ShareHolder)holder).itemTitleTv.setTextColor(context.getResources().getColor(R.color.gray_a9a9aa));
		} else {
			((ShareHolder)holder).itemTitleTv.setTextColor(context.getResources().getColor(R.color.black_28292d));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot false gives the row the parent's layout params without adding it;
		// RecyclerView attaches it.
		return new ShareHolder(layoutInflater.inflate(R.layout.item_share, parent, false));
	}

	public void placeholder() {
	}

	/**
	 * Receives the clicked view, its adapter position and a tag naming the source list.
	 */
	public static interface OnItemClickListener {
		public void setOnItemClick(View view, int position,String special);
	}

	/**
	 * Its constructor binds the icon, title and click layout to the row's views.
	 */
	static class ShareHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_share)
		ImageView itemShareIv;
		@BindView(R.id.item_title)
		TextView itemTitleTv;
		@BindView(R.id.share_item_llayout)
		ColorLinearLayout shareLayout;
		ShareHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}

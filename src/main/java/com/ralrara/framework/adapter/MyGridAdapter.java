/*
 * Grid adapter for share targets. Each ShareBean supplies an image and a title as resource ids,
 * and getView draws them into an item_share cell. The list passed to the constructor is used
 * directly as the data.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.ShareBean;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
	private Context context;
	private List<ShareBean> shares;
	/**
	 * -1 stands for no selection; setSelectedPosition only stores the value.
	 */
	private int selectedPosition = -1;

	public MyGridAdapter(Context context, List<ShareBean> shareList) {
		this.context = context;
		this.shares = shareList;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated and bound on every call, and its holder is stored as the view's
		// tag.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
		ViewHolder holder = new ViewHolder(convertView);
		convertView.setTag(holder);
		int img=shares.get(position).img;
		int titleText = shares.get(position).title;
		// A zero id means no image, so the layout's default is kept; otherwise the drawable is
		// decoded into a Bitmap and set. The title below follows the same zero rule.
		if(img!=0){
			Bitmap bmpBitmap= BitmapFactory.decodeResource(context.getResources(), shares.get(position).img);
			holder.itemShare .setImageBitmap(bmpBitmap);
		}
		if(titleText!=0){
			holder.itemTitle.setText(context.getString(shares.get(position).title));
		}

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.item_share)
		ImageView itemShare;
		@BindView(R.id.item_title)
		TextView itemTitle;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}

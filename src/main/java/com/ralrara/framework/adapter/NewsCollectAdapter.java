/*
 * Binds saved news items into item_news_collect rows: title, source, publish time, thumbnail, a
 * play badge for video lists, and a collect-state marker. Click handling for child views is
 * registered here and delivered by the base adapter's child-click listener. The video flag, fixed
 * at construction, decides whether the image and the whole row are clickable.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ApiEndpoints;
import app.util.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.List;

public class NewsCollectAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

	/**
	 * Set once in the constructor; true shows the play icon and makes the image and row clickable.
	 */
	boolean video;

	public NewsCollectAdapter(Context context,List<NewsDetail> newsList,boolean video) {
		super(R.layout.item_news_collect, newsList);
		this.mContext = context;
		this.video=video;
	}

	@Override
	protected void convert(BaseViewHolder helper, final NewsDetail item) {
		ConstraintLayout cl_parent = helper.getView(R.id.cl_parent);
		ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) cl_parent.getLayoutParams();
		// Each row is stretched to the full screen width on every bind.
		param.width = CommonUtils.getScreenWidth(mContext);
		cl_parent.setLayoutParams(param);
		helper.setText(R.id.tv_title, item.title);
		helper.setText(R.id.tv_source, item.source);
		helper.setText(R.id.tv_push_time, CommonUtils.formatTime(item.publishTime));
		// The second argument is visibility, so false hides the publish time after its text is
		// set.
		helper.setGone(R.id.tv_push_time, false);
		ImageView iv_img = helper.getView(R.id.iv_img);
		//加载图片
		if(item.imgUrl.size()>=1){
			// Only the first URL is used, with the 500 thumbnail suffix and a corner radius of 4.
			// An empty list falls back to the bundled default image.
			ImageLoaderHelper.getInstance().loadImageWithRadius(item.imgUrl.get(0)+ApiEndpoints.thumbnailSuffix500, iv_img,4);
		} else {
			iv_img.setImageResource(R.mipmap.defined_image);
		}

		// Video lists show the play badge and register clicks on the image and the row; other
		// lists hide the badge.
		if(video){
			helper.setGone(R.id.iv_play, true);
			helper.addOnClickListener(R.id.iv_img);
			helper.addOnClickListener(R.id.cl_parent);
		} else {
			helper.setGone(R.id.iv_play, false);
		}
		ImageView imageView = (ImageView) helper.getView(R.id.iv_select);
		// State 1 shows the unselected icon and state 2 the selected icon; any other value hides
		// the marker. The marker click is registered in every case.
		if(item.collectState==1){
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.ic_login_unslect);
		}else if(item.collectState==2){
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.mipmap.ic_select_collect);
		}else {
			imageView.setVisibility(View.GONE);
		}
		helper.addOnClickListener(R.id.iv_select);
	}
}

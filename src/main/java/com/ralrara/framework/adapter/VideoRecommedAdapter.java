/*
 * Adapter for a list of recommended videos that uses the single item_news_recommend layout. Each
 * row shows the title, the source and a rounded first image, or a default image when there is
 * none.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.common.ApiEndpoints;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.List;

public class VideoRecommedAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    private Context context;
    private List<NewsDetail> data;

    public VideoRecommedAdapter(Context context, List<NewsDetail> data) {
        super(R.layout.item_news_recommend, data);
        this.context = context;
        this.data = data;
    }




    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {

        // title, source and imgUrl must all be non-null, because they are dereferenced without
        // checks.
        helper.setText(R.id.tv_title, item.title.toString());
        helper.setText(R.id.tv_source, item.source.toString());
        ImageView imageView = helper.getView(R.id.iv_img);
        if(item.imgUrl.size()>=1){
            ImageLoaderHelper.getInstance().loadImageWithRadius(item.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix500, imageView, 4);
        }else {
            // Rows without an image get the default picture, so a reused row never keeps an
            // earlier thumbnail.
            imageView.setImageResource(R.mipmap.defined_image);
        }

    }

    @Override
    public int getItemCount() {
        // The count is the kept data list alone, so any header or footer views added to the base
        // adapter are not included.
        return data.size();
    }


}

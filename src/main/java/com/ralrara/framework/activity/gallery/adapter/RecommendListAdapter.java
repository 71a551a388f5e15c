/*
 * Lists the recommended news items of a PhotosBean as cells showing a title, the first image and
 * an image count, and reports taps to a RecommendCallback. setPhotosBean replaces the data and
 * asks the list to redraw, and getCount stays zero until a bean with a recommend list is set. The
 * title color follows the "isDayNight" preference, read each time a cell is bound. Cells are
 * recycled through a holder stored in the view's tag.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PreferenceHelper;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

public class RecommendListAdapter extends BaseAdapter {
    private RecommendCallback callback;
    private PhotosBean photosBean;
    private Context context;

    public RecommendListAdapter(Context context, RecommendCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public void setPhotosBean(PhotosBean photosBean) {
        this.photosBean = photosBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero with no bean or no recommend list, which keeps getItem and getView from indexing a
        // missing list.
        return photosBean == null || photosBean.recommend == null ? 0 : photosBean.recommend.size();
    }

    @Override
    public Object getItem(int position) {
        return photosBean.recommend.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so item 2 has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder recommendViewHolder;
        // A view is inflated only when none is offered for reuse; the holder keeps the child
        // lookups for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_recommendation, null);
            recommendViewHolder = new RecommendViewHolder(convertView);
            convertView.setTag(recommendViewHolder);
        } else {
            recommendViewHolder = (RecommendViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures the item bound to this position.
        final NewsDetail newsDetail = photosBean.recommend.get(position);
        recommendViewHolder.title.setText(newsDetail.title + " ");
        // The preference is read on each bind, so a change shows on cells as they are rebound, not
        // on cells already drawn.
        if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            recommendViewHolder.title.setTextColor(context.getResources().getColor(R.color.gary_80ffffff));
        } else {
            recommendViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Uses the first URL, so each item needs at least one image URL; the label below shows the
        // list size, e.g. 4 URLs give "4图".
        ImageLoaderHelper.getInstance().loadDefaultImage(newsDetail.imgUrl.get(0), recommendViewHolder.image);
        // Replaced on every bind so a recycled cell reports the item it now shows.
        recommendViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(newsDetail);
            }
        });
        recommendViewHolder.imageSize.setText(newsDetail.imgUrl.size() + "图");
        return convertView;
    }

    static class RecommendViewHolder {
        ImageView image;
        TextView title;
        TextView imageSize;
        View layout;

        RecommendViewHolder(View view) {
            // Same ids as the related-gallery holder, plus tv_img_size for the image count.
            image = view.findViewById(R.id.iv_gallery);
            title = view.findViewById(R.id.tv_title);
            layout = view.findViewById(R.id.ll_grid);
            imageSize = view.findViewById(R.id.tv_img_size);
        }
    }

    /**
     * Implemented by the host to open a tapped recommendation.
     */
    public interface RecommendCallback {
        void onItemClick(NewsDetail newsDetail);
    }
}

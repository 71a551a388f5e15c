/*
 * Shows the related galleries of one AtlasBean as list cells, each with a title and an image
 * loaded by URL, and reports taps to an AtlasRelateCallback. setAtlasBean swaps the data and asks
 * the list to redraw. getCount stays zero until a bean with a related list is set, so getItem and
 * getView only index inside that list. Cell views are recycled through a holder kept in each
 * view's tag.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

public class AtlasRelateAdapter extends BaseAdapter {
    private AtlasRelateCallback callback;
    private AtlasBean atlasBean;
    private Context context;

    public AtlasRelateAdapter(Context context, AtlasRelateCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public void setAtlasBean(AtlasBean atlasBean) {
        this.atlasBean = atlasBean;
        // Makes the host list call getCount and getView again against the new bean.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero with no bean or no related list; this is what keeps getItem and getView from
        // indexing a missing list.
        return atlasBean == null || atlasBean.relateGalleryArrayList == null ? 0 : atlasBean.relateGalleryArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return atlasBean.relateGalleryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so item 3 has id 3 whatever gallery it holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtlasRelateViewHolder recommendViewHolder;
        // A view is inflated only when there is none to recycle; the holder caches the child
        // lookups so a recycled view skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_recommendation, null);
            recommendViewHolder = new AtlasRelateViewHolder(convertView);
            convertView.setTag(recommendViewHolder);
        } else {
            recommendViewHolder = (AtlasRelateViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures the gallery bound to this position.
        final AtlasBean.RelateGallery relateGallery = atlasBean.relateGalleryArrayList.get(position);
        recommendViewHolder.title.setText(relateGallery.relateGalleryTitle + " ");
        ImageLoaderHelper.getInstance().loadImageInApp(relateGallery.relateGalleryUrl, R.drawable.bg_default_video_common_big,
                recommendViewHolder.image);
        // The listener is replaced on every bind, so a recycled cell reports the gallery it now
        // shows, not the one it showed before.
        recommendViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(relateGallery);
            }
        });
        return convertView;
    }

    static class AtlasRelateViewHolder {
        ImageView image;
        TextView title;
        LinearLayout layout;

        AtlasRelateViewHolder(View view) {
            image = view.findViewById(R.id.iv_gallery);
            title = view.findViewById(R.id.tv_title);
            layout = view.findViewById(R.id.ll_grid);
        }
    }

    /**
     * Implemented by the host to act on a tapped related gallery.
     */
    public interface AtlasRelateCallback {
        void onItemClick(AtlasBean.RelateGallery relateGallery);
    }
}

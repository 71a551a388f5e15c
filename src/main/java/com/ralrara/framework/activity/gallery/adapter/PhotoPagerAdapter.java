/*
 * Shows one zoomable photo per page of an AtlasBean in a ViewPager, taken either from a local
 * drawable resource or from a URL depending on the flag given to setAtlasBean. instantiateItem
 * inflates a page, hands its photo, progress and failure views to loadImage, and routes taps and
 * long presses to a PhotoActionCallback. setPrimaryItem records the page on screen, and
 * getItemPosition uses it when the data changes so pages are rebuilt.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.util.AppLog;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.imageloader.callback.ImageLoadCallback;
import com.ralrara.framework.widgit.gallery.PhotoView;
import com.ralrara.framework.widgit.gallery.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private AtlasBean atlasBean;
    private PhotoActionCallback callback;
    /**
     * When true, pages show atlas.imgUrlLocahost as a drawable resource instead of downloading
     * atlas.imgUrl.
     */
    private boolean useLocalImage;

    public PhotoPagerAdapter(Context context, PhotoActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private void loadImage(final View failView, final AtlasBean.Atlas atlas, PhotoView
            photoViewAttacher, TextView progressStr, final View progressLayout) {
        // Nothing is loaded for a missing atlas, so the progress layout stays as inflated.
        if (atlas == null) {
            return;
        }
        // A local resource is set at once, so progress is hidden right away and this branch has no
        // failure path.
        if (useLocalImage) {
            photoViewAttacher.setImageResource(atlas.imgUrlLocahost);
            progressLayout.setVisibility(View.GONE);
        } else {
            String imageUrl = atlas.imgUrl;
            AppLog.logErrorWithTag("imageUrl", imageUrl);
            // Views change from the loader's callback: on failure the failure view appears and
            // progress hides; on success only progress hides.
            ImageLoaderHelper.getInstance().loadImageWithCallback(imageUrl,
                    photoViewAttacher, new ImageLoadCallback() {
                        @Override
                        public void onLoadFailed() {
                            // 加载失败
                            failView.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadSuccess() {
                            // 加载成功
                            progressLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    // Position wraps around the number of images
    public AtlasBean.Atlas getAtlas(int position) {
        if (atlasBean == null || atlasBean.atlas.size() == 0) {
            return null;
        }
        // Example: with 5 images, position 7 maps to image 2; positions below getCount come back
        // unchanged.
        return atlasBean.atlas.get(position % atlasBean.atlas.size());
    }

    public int getRealPosition(int position) {
        // Same modulo as getAtlas, with 0 when there are no images, so a pager position becomes an
        // index into the atlas list.
        if (atlasBean == null || atlasBean.atlas.size() == 0) {
            return 0;
        }
        return position % atlasBean.atlas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem only returns views, so a non-null page object is the view to detach.
        if (object != null) container.removeView((View) object);
    }

    public void setAtlasBean(AtlasBean atlasBean, boolean image) {
        // The flag applies to every page built afterwards; notifyDataSetChanged then runs
        // getItemPosition, so existing pages are rebuilt with it.
        this.atlasBean = atlasBean;
        this.useLocalImage = image;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero without a bean or list, so the pager asks for no pages.
        return atlasBean == null || atlasBean.atlas == null ? 0 : atlasBean.atlas.size();
    }


    /**
     * Last object given to setPrimaryItem, i.e. the page currently shown.
     */
    private Object primaryObject;

    /**
     * Every page is recreated when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        // The visible page and the off-screen pages are all rebuilt after notifyDataSetChanged,
        // so none keeps images loaded with the previous bean or flag.
        if (object == primaryObject || object instanceof View) {
            // POSITION_NONE makes the pager destroy this page and call instantiateItem for its
            // position again.
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the view joins the container only at the end, after its
        // listeners are set.
        View itemview = LayoutInflater.from(context).inflate(R.layout.gallery_photo_view,
                container, false);
        RelativeLayout rlPhoto = (RelativeLayout) itemview.findViewById(R.id.rl_photo_view);
        PhotoView photo = (PhotoView) itemview.findViewById(R.id.photo_view);
        TextView progressStr = (TextView) itemview.findViewById(R.id.photo_progress);
        View progressLayout = itemview.findViewById(R.id.photo_progress_layout);
        final View failView = itemview.findViewById(R.id.gallery_load_fail_root);
        final AtlasBean.Atlas atlas = getAtlas(position);
        // getAtlas is null only when there are no images, in which case getCount is zero and the
        // pager requests no pages.
        if (atlas == null) {
            return null;
        }
        loadImage(failView, atlas, photo, progressStr, progressLayout);
        // The container, the failure view and a tap on the photo all report the same atlas, so a
        // page whose image failed can still be tapped.
        rlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(atlas);
            }
        });
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(atlas);
            }
        });
        photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                callback.onItemClick(atlas);
            }
        });
        photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callback.onItemLongClick(atlas);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // Clears any parent the view already has, since addView rejects a child that is still
        // attached elsewhere.
        ViewGroup viewGroup = (ViewGroup) itemview.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        container.addView(itemview);
        return itemview;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Remembered for getItemPosition.
        primaryObject = object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, which is what instantiateItem returns.
        return view == object;
    }

    /**
     * Implemented by the host; onItemClick gets the atlas of a tapped page, onItemLongClick that
     * of a long-pressed photo.
     */
    public interface PhotoActionCallback {
        void onItemClick(AtlasBean.Atlas atlas);

        void onItemLongClick(AtlasBean.Atlas atlas);
    }
}

/*
 * Shows the images of a PhotosBean one per page in a ViewPager, each loaded from its URL into a
 * zoomable photo view. instantiateItem inflates a page, passes its photo, progress and failure
 * views to loadImage, and routes taps and long presses to a PhotosActionCallback. setPhotosBean
 * replaces the data and notifies the pager; getItemPosition then has every page rebuilt.
 * setPrimaryItem keeps the page on screen in primaryObject.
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
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.imageloader.callback.ImageLoadCallback;
import com.ralrara.framework.widgit.gallery.PhotoView;
import com.ralrara.framework.widgit.gallery.PhotoViewAttacher;

public class PhotosPagerAdapter extends PagerAdapter {
    private Context context;
    private PhotosBean photosBean;
    private PhotosActionCallback callback;

    public PhotosPagerAdapter(Context context, PhotosActionCallback photosActionCallback) {
        this.context = context;
        this.callback = photosActionCallback;
    }

    //加载图片
    private void loadImage(final View failView, PhotosBean.ImageBean imageBean, PhotoView photoViewAttacher, TextView progressStr, final View progressLayout) {
        // Nothing is loaded for a missing image, so the progress layout stays as inflated.
        if (imageBean == null) {
            return;
        }
        String imageUrl = imageBean.img;
        AppLog.logErrorWithTag("imageUrl", imageUrl);
        // The loader's callback drives the page: a failure shows the failure view and hides
        // progress, a success only hides progress.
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

    // Position wraps around the number of images
    public PhotosBean.ImageBean getImage(int position) {
        if (photosBean == null || photosBean.img_col.size() == 0) {
            return null;
        }
        // Example: with 4 images, position 6 maps to image 2; any position below getCount is
        // returned as is.
        return photosBean.img_col.get(position % photosBean.img_col.size());
    }

    public int getRealPosition(int position) {
        // Same modulo as getImage, returning 0 when there are no images, to turn a pager position
        // into an index in img_col.
        if (photosBean == null || photosBean.img_col.size() == 0) {
            return 0;
        }
        return position % photosBean.img_col.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem only returns views, so a non-null page object is the view to remove.
        if (object != null) container.removeView((View) object);
    }

    public void setPhotosBean(PhotosBean photosBean) {
        this.photosBean = photosBean;
        // Runs getItemPosition for each live page, which makes the pager rebuild them from the new
        // bean.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero with no bean or no image list, so the pager asks for no pages.
        return photosBean == null || photosBean.img_col == null ? 0 : photosBean.img_col.size();
    }

    /**
     * Last object given to setPrimaryItem, the page now on screen.
     */
    private Object primaryObject;

    /**
     * Every item is recreated when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        // The visible page and the off-screen pages are all rebuilt after setPhotosBean, so none
        // keeps the images from the previous bean.
        if (object == primaryObject) {
            // Both branches answer POSITION_NONE, so the pager destroys each page and calls
            // instantiateItem for it again.
            return POSITION_NONE;
        } else {
            return POSITION_NONE;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; the view is added to the container only after its listeners
        // are in place.
        View itemview = LayoutInflater.from(context).inflate(R.layout.gallery_photo_view,
                container, false);
        RelativeLayout rlPhoto = (RelativeLayout) itemview.findViewById(R.id.rl_photo_view);
        PhotoView photo = (PhotoView) itemview.findViewById(R.id.photo_view);
        TextView progressStr = (TextView) itemview.findViewById(R.id.photo_progress);
        View progressLayout = itemview.findViewById(R.id.photo_progress_layout);
        final View failView = itemview.findViewById(R.id.gallery_load_fail_root);
        final PhotosBean.ImageBean imageBean = getImage(position);
        // getImage is null only when there are no images, and then getCount is zero and no page is
        // requested.
        if (imageBean == null) {
            return null;
        }
        loadImage(failView, imageBean, photo, progressStr, progressLayout);
        // The container, the failure view and a tap on the photo all report the same image, so a
        // failed page stays tappable.
        rlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(imageBean);
            }
        });
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(imageBean);
            }
        });
        photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                callback.onItemClick(imageBean);
            }
        });
        photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callback.onItemLongClick(imageBean);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // Drops any parent the view already has, since addView rejects a child that is still
        // attached.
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
        // A page is matched by its root view, the object instantiateItem returns.
        return view == object;
    }

    /**
     * Implemented by the host; onItemClick receives the tapped image and onItemLongClick the
     * long-pressed one.
     */
    public interface PhotosActionCallback {
        void onItemClick(PhotosBean.ImageBean imageBean);

        void onItemLongClick(PhotosBean.ImageBean imageBean);
    }
}

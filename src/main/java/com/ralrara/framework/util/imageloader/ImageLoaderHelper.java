/*
 * Gives the app one process-wide entry point for image work and forwards each call to an
 * ImageLoader. That loader starts as a GlideImageLoader and can be swapped with setImageLoader.
 * Several methods drop the call when the url is empty, some also when the view is null, and the
 * rest pass everything through unchanged. init clears the disk and memory caches through the same
 * loader.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.imageloader.callback.ImageLoadCallback;
import com.ralrara.framework.util.imageloader.listener.ImageDownloadListener;
import com.ralrara.framework.util.imageloader.listener.ImageSizeCallback;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoaderHelper {
    /**
     * Created lazily on the first getInstance call. The lock with a second null check keeps two
     * racing threads from each creating an instance.
     */
    private static ImageLoaderHelper instance;
    /**
     * Every method reads this field at call time, so a loader set through setImageLoader serves
     * all later calls.
     */
    private ImageLoader imageLoader = new GlideImageLoader();

    /**
     * 0, the same value ImageOptions.Builder uses as default for type and strategy.
     */
    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_STRATEGY = 0;

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * With GlideImageLoader, a call from the main thread starts the disk clear on a background
     * thread, which may still be running when init returns. The memory clear happens only when
     * init runs on the main thread.
     */
    public void init(Context context) {
        clearDiskCache(context.getApplicationContext());
        clearMemoryCache(context.getApplicationContext());
    }

    /**
     * 清除图片磁盘缓存
     */
    public void clearDiskCache(final Context context) {
        imageLoader.clearDiskCache(context);
    }

    /**
     * 清除图片内存缓存
     */
    public void clearMemoryCache(Context context) {
        imageLoader.clearMemoryCache(context);
    }

    public String getCacheSize(Context context) {
        return imageLoader.getCacheSize(context);
    }


    /**
     * 按照ImageView的尺寸加载图片
     */
    public void loadImage(String url, ImageView mImageUrl) {
        // An empty or null url returns silently and leaves the view's current content as it is.
        if (!TextUtils.isEmpty(url))
            imageLoader.loadImage(url, mImageUrl);
    }

    public void loadImageNoMemoryCache(String url, ImageView mImageUrl) {
        imageLoader.loadImageNoMemoryCache(url, mImageUrl);
    }

    public void loadDefaultImageAnim(String url, ImageView mImageUrl) {
        imageLoader.loadDefaultImageAnim(url, mImageUrl);
    }

    /**
     * 加载图片-图片加载成功前显示默认图
     */
    public void loadImageWithRadius(String url, ImageView mImageUrl, int radius) {
        // A null view is skipped as well, because the loader reads nothing from it before Glide's
        // into.
        if (!TextUtils.isEmpty(url) && mImageUrl != null)
            imageLoader.loadImageWithRadius(url, mImageUrl, radius);
    }

    public void loadRoundedImage(String url, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        if (!TextUtils.isEmpty(url) && imageView != null)
            imageLoader.loadRoundedImage(url, imageView, radius, cornerType);
    }

    /**
     * 加载本地资源图片
     */
    public void loadResource(int res, ImageView mImageUrl) {
        imageLoader.loadResource(res, mImageUrl);
    }

    /**
     * 加载图片
     *
     * @param url         图片的加载地址
     * @param placeholder 占位图
     * @param imageView   加载后的图片
     */
    public void loadImageWithPlaceholder(String url, int placeholder, ImageView imageView) {
        imageLoader.loadImageWithPlaceholder(url, placeholder, imageView);
    }

    /**
     * 用于加载网络图片，并获取到图片的宽高
     *
     * @param url       图片的加载地址
     * @param imageView 加载后的图片
     * @param listener  接口回调
     * @see ImageSizeCallback
     */
    public void loadImageWithSizeCallback(String url, ImageView imageView, ImageSizeCallback listener) {
        imageLoader.loadImageWithSizeCallback(url, imageView, listener);
    }

    /**
     * Forwards to loadImageWithFade, not to the loader's loadImageInApp. With GlideImageLoader the
     * image is therefore decoded as a GIF and shown with the zoom_in animation.
     */
    public void loadImageInApp(String url, int placeholder, ImageView imageView) {
        this.imageLoader.loadImageWithFade(url, placeholder, imageView);
    }

    /**
     * 加载图片-图片加载成功前显示默认图
     */
    public void loadDefaultImage(String url, ImageView mImageUrl) {
        if (!TextUtils.isEmpty(url))
            imageLoader.loadDefaultImage(url, mImageUrl);
    }

    /**
     * 加载图片-图片加载成功前显示默认图
     */
    public void loadImageWithContext(String url, int placeholder, ImageView mImageUrl) {
        // The application instance is passed as context, so the request is not bound to any
        // Activity's lifecycle.
        if (!TextUtils.isEmpty(url))
            imageLoader.loadImageWithContext(NyApplication.getInstance(), url, placeholder, mImageUrl);
    }

    public void loadBlurImage(String url, ImageView mImageUrl) {
        if (!TextUtils.isEmpty(url))
            imageLoader.loadBlurImage(url, mImageUrl);
    }

    public void loadImageWithDrawable(String url, ImageView mImageUrl) {
        imageLoader.loadImageWithDrawable(url, mImageUrl);
    }

    /**
     * loadImage方法的扩展，含有图片加载的回调接口, 可以用于监听图片加载的成功或失败
     *
     * @param url         图片的加载地址
     * @param imageView   加载后的图片
     * @param callback    图片加载的回调接口
     */
    public void loadImageWithCallback(String url, ImageView imageView, ImageLoadCallback callback) {
        if (!TextUtils.isEmpty(url))
            imageLoader.loadImageWithCallback(url, imageView, callback);
    }


    public void loadImageWithTransform(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && imageView != null)
            imageLoader.loadImageWithTransform(url, imageView);
    }

    /**
     * With GlideImageLoader this blocks the calling thread and fails on the main thread, so call
     * it from a background thread.
     */
    public void saveImage(Context context, String url, String savePath, String saveFileName, ImageDownloadListener listener) {
        imageLoader.saveImage(context, url, savePath, saveFileName, listener);
    }

    /**
     * Takes effect for every call made afterwards; requests already handed to the previous loader
     * keep running there.
     */
    public void setImageLoader(ImageLoader customLoader) {
        this.imageLoader = customLoader;
    }

    public void trimMemory(Context context, int level) {
        imageLoader.trimMemory(context, level);
    }

}

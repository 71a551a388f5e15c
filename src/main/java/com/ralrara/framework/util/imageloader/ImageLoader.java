/*
 * Declares the image operations the app uses. These cover network loads into an ImageView with
 * various placeholders, transitions, roundings and callbacks, plus a local-resource load, saving a
 * remote image to storage, and cache sizing, clearing and trimming. GlideImageLoader implements
 * it, and ImageLoaderHelper holds one instance that setImageLoader can replace.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.ralrara.framework.util.imageloader.callback.ImageLoadCallback;
import com.ralrara.framework.util.imageloader.listener.ImageDownloadListener;
import com.ralrara.framework.util.imageloader.listener.ImageSizeCallback;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载接口定义
 */
public interface ImageLoader {

    /**
     * Returns a display string for the disk cache size; the Glide implementation returns an empty
     * string when measuring fails.
     */
    String getCacheSize(Context context);

    /**
     * 按照ImageView的尺寸加载图片
     *
     * @param url       图片的加载地址
     * @param mImageUrl 加载后的图片
     */
    void loadImage(String url, ImageView mImageUrl);

    /**
     * 清除图片磁盘缓存
     */
    void clearDiskCache(final Context context);

    /**
     * 加载本地资源图片
     *
     * @param res       本地资源图片id
     * @param mImageUrl 加载后的图片
     */
    void loadResource(int res, ImageView mImageUrl);

    /**
     * 保存图片
     */
    void saveImage(Context context, String url, String savePath, String fileName, ImageDownloadListener listener);

    /**
     * 加载图片-图片加载成功前显示默认图
     */
    void loadDefaultImage(String url, ImageView mImageUrl);

    void loadDefaultImageAnim(String url, ImageView mImageUrl);

    void loadRoundedImage(String url, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType);

    /**
     * 加载图片
     *
     * @param url         图片的加载地址
     * @param placeholder 占位图
     * @param imageView   加载后的图片
     */
    void loadImageWithPlaceholder(String url, int placeholder, ImageView imageView);

    void loadImageNoMemoryCache(String url, ImageView mImageUrl);

    void loadImageWithDrawable(String url, ImageView mImageUrl);

    /**
     * 加载图片，有回调
     */
    void loadImageWithCallback(String url, ImageView mImageUrl, ImageLoadCallback callback);

    /**
     * ImageLoaderHelper.loadImageInApp does not reach this method; it calls loadImageWithFade.
     */
    void loadImageInApp(String url, int placeholder, ImageView imageView);

    /**
     * 加载图片-图片加载成功前显示默认图
     */
    void loadImageWithRadius(String url, ImageView mImageUrl, int radius);

    void loadImageWithSizeCallback(String url, ImageView imageView, ImageSizeCallback callback);

    void loadImageWithContext(Context context, String url, int placeholder, ImageView imageView);

    void loadBlurImage(String url, ImageView mImageUrl);

    void loadImageWithTransform(String url, ImageView imageView);

    /**
     * 清除图片内存缓存
     */
    void clearMemoryCache(Context context);

    void loadImageWithFade(String url, int placeholder, ImageView imageView);

    /**
     * level is the value passed to onTrimMemory and is forwarded unchanged to Glide.
     */
    void trimMemory(Context context, int level);
}

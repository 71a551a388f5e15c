/*
 * Implements ImageLoader with Glide. Every URL load except loadImageWithCallback wraps the url in
 * a GlideUrl that carries a referer header. It then chains placeholder, transition, transformation
 * and cache options and hands the request to Glide, which fills the given ImageView
 * asynchronously. Several loads reuse the rounded-corner options built once in the constructor,
 * while loadRoundedImage, loadImageWithRadius and loadImageWithTransform build their own
 * transformation per call. The cache methods act on Glide's singleton: disk clearing is moved off
 * the main thread, and memory clearing runs only on it. saveImage waits for Glide to download the
 * image, copies the cached file to external storage and asks the media scanner to index it.
 */
package com.ralrara.framework.util.imageloader;

import app.network.DeviceUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.util.CommonUtils;
import app.util.CrossFadeFactory;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.imageloader.callback.ImageLoadCallback;
import com.ralrara.framework.util.imageloader.listener.ImageDownloadListener;
import com.ralrara.framework.util.imageloader.listener.ImageSizeCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 利用glide框架实现的图片加载类
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Shared by loadImage, loadDefaultImage, loadDefaultImageAnim, loadImageNoMemoryCache,
     * loadBlurImage and loadImageTimed, all with the radius 4. loadImageWithRadius uses its own.
     */
    RequestOptions requestOptions;
    /**
     * The radius is in pixels, not dp, so the rounding looks smaller on denser screens;
     * loadRoundedImage instead passes its radius through DeviceUtils.dpToPx.
     */
    RoundedCorners circleTransform;

    /**
     * Glide配置
     */
    public GlideImageLoader() {

        circleTransform = new RoundedCorners(4);//圆角
        // bitmapTransform makes this the explicit transformation, so requests that apply these
        // options skip Glide's default crop or fit from the view's scale type. They round the
        // decoded bitmap as it is, and the ImageView's scale type then sizes it.
        requestOptions = RequestOptions.bitmapTransform(circleTransform);
    }

    @Override
    public String getCacheSize(Context context) {
        try {
            // Measures Glide's photo cache directory through the application context and formats
            // the byte total. Any exception ends in an empty string, so callers get "" rather than
            // an error.
            return CommonUtils.formatFileSize(CommonUtils.getFileSize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按照ImageView的尺寸加载图片
     */
    @Override
    public void loadImage(String url, ImageView mImageUrl) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();

        // Glide builds a GlideUrl's cache key from the URL string alone, so headers do not split
        // the cache: this load and a header-less load of the same url share entries.
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);
        // The application instance keeps the load free of any Activity lifecycle. DATA stores only
        // the original downloaded bytes on disk, so each decode from disk applies the rounding
        // again.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(mImageUrl);
    }

    @Override
    public void clearDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a call from there moves
            // the work to a new thread and returns before clearing ends. A call from any other
            // thread runs synchronously and blocks the caller until done.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地资源图片
     */
    @Override
    public void loadResource(int res, ImageView mImageUrl) {
        // asGif accepts only GIF data. The same resource doubles as placeholder, so it shows at
        // once and Glide swaps in the animated drawable once decoded.
        Glide.with(NyApplication.getInstance()).asGif().load(res).placeholder(res).diskCacheStrategy(DiskCacheStrategy.DATA).into(mImageUrl);
    }

    @Override
    public void saveImage(final Context context, final String url, final String savePath, final String fileName, final ImageDownloadListener listener) {
        // Each branch that does not reach the copy ends in listener.onFailure: a blank url,
        // unmounted storage, a missing download or any exception. listener must not be null.
        if (CommonUtils.isExternalStorageMounted()) {
            if (!TextUtils.isEmpty(url)) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    // Downloads without the referer header. downloadOnly with SIZE_ORIGINAL
                    // fetches the unresized source into Glide's disk cache and yields that cache
                    // file. get() blocks until the file is ready, and Glide rejects this blocking
                    // get on the main thread, which the outer catch turns into onFailure.
                    File file = Glide.with(context)
                            .load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    if (file != null && file.exists()) {
                        String absolutePath;
                        // 判断存储卡是否可以用，可用进行存储
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/"
                                    + savePath
                                    + "/";
                        } else {
                            absolutePath = NyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                                    + "/"
                                    + savePath
                                    + "/";
                        }

                        File saveFile = new File(absolutePath);
                        // mkdirs also creates all missing parents. If the directory still cannot
                        // be made, createTempFile below throws.
                        if (!saveFile.exists()) {
                            saveFile.mkdirs();
                        }
                        File targetFile = null;
                        // The type comes from the url: Glide's cache file is named "<key>.0".
                        String extension = "." + CommonUtils.getFileExtension(url);
                        try {
                            // createTempFile inserts random characters after fileName and never
                            // reuses an existing name, e.g. "pic1700000000000123.png". A fileName
                            // shorter than 3 characters throws IllegalArgumentException, which the
                            // outer catch handles.
                            targetFile = File.createTempFile(fileName, extension, saveFile);
                        } catch (IOException e) {
                            // After this IOException targetFile stays null, so opening the output
                            // stream throws and the outer catch reports onFailure.
                            e.printStackTrace();
                        }
                        in = new FileInputStream(file);
                        out = new FileOutputStream(targetFile);
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        // read returns -1 at end of file, which ends the loop. Only the bytes
                        // actually read into each 1024-byte chunk are written, so the copy matches
                        // the cached file byte for byte.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                        // 最后通知图库更新
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scannerIntent.setData(Uri.fromFile(targetFile));
                        context.sendBroadcast(scannerIntent);
                        // Success is reported as soon as the scan broadcast is sent; the scan
                        // itself runs later and is not awaited.
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure();
                } finally {
                    // out is opened only after in, so when in is null, out is null too and there
                    // is nothing to close.
                    if (in != null) {
                        try {
                            in.close();
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                listener.onFailure();
            }
        } else {
            listener.onFailure();
        }
    }


    /**
     * 加载图片-图片加载成功前显示默认图
     */

    @Override
    public void loadDefaultImage(String url, ImageView mImageUrl) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        // apply merges only the options that requestOptions sets, which is its transformation. The
        // placeholder chosen before it and the disk strategy after it both stay in force.
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);

        // Shows the defined_image mipmap until the result is ready, then plays the zoom_in view
        // animation on it; GenericTransitionOptions.with(int) takes an animation resource id.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .placeholder(R.mipmap.defined_image).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(mImageUrl);
    }


    /**
     * 加载图片-图片加载成功前显示默认图
     */

    @Override
    public void loadDefaultImageAnim(String url, ImageView mImageUrl) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);

        // Builds the same request as loadDefaultImage, option for option and in the same order.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl).transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .placeholder(R.mipmap.defined_image).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(mImageUrl);
    }

    @Override
    public void loadRoundedImage(String url, ImageView imageView, int radius, final RoundedCornersTransformation.CornerType cornerType) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);
        // MultiTransformation runs its parts in order. CenterCrop first fills the view's size,
        // then the corners are cut on the cropped bitmap so they sit on the visible edges. Margin
        // 0 keeps the rounding flush with the edge, and cornerType picks which corners are
        // rounded.
        MultiTransformation<Bitmap> transform = new MultiTransformation<>(
                new CenterCrop(), new RoundedCornersTransformation(DeviceUtils.dpToPx(imageView.getContext(), radius), 0, cornerType)
        );
        CrossFadeFactory factory = new CrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // bitmapTransform comes last and sets only the transformation. It keeps the placeholder,
        // cross-fade and disk strategy set before it, and because it is explicit it replaces
        // Glide's scale-type default.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .placeholder(R.mipmap.defined_image).transition(DrawableTransitionOptions.with(factory)).diskCacheStrategy(DiskCacheStrategy.DATA).apply(RequestOptions.bitmapTransform(transform)).into(imageView);
    }

    /**
     * 加载图片
     */

    @Override
    public void loadImageWithPlaceholder(String url, int placeholder, ImageView imageView) {

        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);

        // No transformation is set, so Glide picks the crop or fit from the ImageView's scale
        // type. A placeholder of 0 means none is shown.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    @Override
    public void loadImageNoMemoryCache(String url, ImageView mImageUrl) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        // With both caches skipped, each call downloads and decodes the url afresh, so a changed
        // image behind an unchanged url always shows its newest version.
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);

        // Uses DiskCacheStrategy.NONE, while the other loads here use DiskCacheStrategy.DATA.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .apply(requestOptions).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageUrl);
    }

    @Override
    public void loadImageWithDrawable(String url, ImageView mImageUrl) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);
        // The view's current drawable is read once, when the request is built, and stays visible
        // as placeholder until the new image arrives. A null drawable means no placeholder.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .placeholder(mImageUrl.getDrawable()).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(mImageUrl);
    }

    /**
     * 加载图片
     */

    @Override
    public void loadImageWithCallback(String url, ImageView mImageUrl, final ImageLoadCallback callback) {
        // Loads the plain url without the referer header. SIZE_ORIGINAL decodes at the source's
        // full pixel size instead of the view's, and skipMemoryCache keeps the result out of the
        // memory cache for both reads and writes.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).skipMemoryCache(true).transition(GenericTransitionOptions.with(R.anim.zoom_in)).diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still sets the result or the failure
                    // state on the view; the ImageLoadCallback only learns the outcome.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        callback.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onLoadSuccess();
                        return false;
                    }


                })
                .into(mImageUrl);
    }

    @Override
    public void loadImageInApp(String url, int placeholder, ImageView imageView) {
        // Goes through loadImageTimed with the application context, so the request follows the
        // app's lifecycle and is not paused or cleared when an Activity stops.
        loadImageTimed(NyApplication.getInstance(), url, placeholder, imageView);
    }

    /**
     * 加载图片-图片加载成功前显示默认图
     */

    @Override
    public void loadImageWithRadius(String url, ImageView mImageUrl, int radius) {
        // 添加请求头部信息
        RequestOptions radiusOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);
        // radiusOptions is rebuilt per call, which leaves the shared 4-pixel options untouched.
        // radius is in pixels and must be above 0, since Glide's RoundedCorners rejects 0 or less
        // with IllegalArgumentException before any request starts.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .placeholder(R.mipmap.defined_image).apply(radiusOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(mImageUrl);
    }


    /**
     * 加载图片
     */

    @Override
    public void loadImageWithSizeCallback(String url, ImageView imageView, final ImageSizeCallback callback) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);
        // asGif decodes only GIF data. On success the callback gets the decoded drawable's
        // intrinsic width and height, which Glide may have downsampled for the view. On failure
        // the callback is not called at all.
        Glide.with(NyApplication.getInstance())
                .asGif()
                .load(glideUrl).transition(GenericTransitionOptions.with(R.anim.zoom_in)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onSizeReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void loadImageWithContext(Context context, String url, int placeholder, ImageView imageView) {
        // Builds the same request as loadImageInApp, but bound to the caller's context. With an
        // Activity context, Glide pauses the request when that Activity stops and clears it when
        // the Activity is destroyed.
        loadImageTimed(context, url, placeholder, imageView);
    }

    @Override
    public void loadBlurImage(String url, ImageView mImageUrl) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);
        // Differs from loadDefaultImage only in having no transition, so the rounded image
        // replaces the placeholder at once.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .placeholder(R.mipmap.defined_image).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(mImageUrl);
    }

    @Override
    public void loadImageWithTransform(String url, ImageView imageView) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        // BlurTransformation(25, 10) uses blur radius 25 and sampling 10, so the bitmap is shrunk
        // by 10 on each side before blurring. For example, a 1000×800 source yields a 100×80
        // blurred bitmap that the ImageView scales back up. The cross-fade fades the previous
        // drawable out while this one fades in.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .transition(DrawableTransitionOptions.withCrossFade(options)).diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 10)))
                .into(imageView);
    }

    /**
     * 加载图片
     */

    @Override
    public void loadImageWithFade(String url, int placeholder, ImageView imageView) {
        // Goes through loadImageFadeIn with the application context, which decodes the url as a
        // GIF, plays zoom_in and skips the memory cache.
        loadImageFadeIn(NyApplication.getInstance(), url, placeholder, imageView);
    }

    /**
     * Shared by loadImageInApp and loadImageWithContext. It shows the placeholder, then
     * cross-fades to the rounded result over 200 milliseconds. Both listener callbacks return
     * false, so Glide handles the view as usual.
     */
    private void loadImageTimed(final Context context, final String url, int placeholder, ImageView imageView) {
        System.currentTimeMillis();
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);

        Glide.with(context)
                .load(glideUrl)
                .placeholder(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(200)).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    private void loadImageFadeIn(final Context context, String url, int placeholder, ImageView imageView) {
        // 添加请求头部信息
        LazyHeaders glideUrlHeader = new LazyHeaders.Builder()
                .addHeader("referer", "http://api.example")
                .build();
        GlideUrl glideUrl = new GlideUrl(url, glideUrlHeader);

        // asGif fails for non-GIF data such as a still JPEG. With no error drawable set, Glide
        // then leaves the placeholder showing.
        Glide.with(context)
                .asGif()
                .load(glideUrl)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .placeholder(placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

    }


    /**
     * 清除内存缓存
     */
    @Override
    public void clearMemoryCache(Context context) {
        try { //只能在主线程执行
            // Glide's clearMemory must run on the main thread. A call from any other thread
            // returns without clearing anything and gives no signal.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trimMemory(Context context, int level) {
        // Passes the onTrimMemory level to Glide so it shrinks its memory cache and bitmap pool to
        // match. Glide requires the main thread here as well, and nothing is caught.
        Glide.get(context).trimMemory(level);
    }

}

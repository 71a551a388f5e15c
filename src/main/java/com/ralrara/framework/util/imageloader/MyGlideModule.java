/*
 * Sizes Glide's memory at start-up. The in-memory resource cache and the bitmap pool each get an
 * LRU limit of one eighth of the heap the runtime may grow to, so together they may use a quarter.
 * It registers no extra components.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置内存缓存大小为应用最大可用内存的1/8
        int memoryCacheSizeBytes = (int) Runtime.getRuntime().maxMemory() / 8;
        // For example, a maxMemory of 268435456 bytes (256 MB) gives 33554432 bytes (32 MB) to
        // each of the two caches.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        //设置LruBitmapPool（图像缓存池）大小为应用最大可用内存的1/8
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSizeBytes));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}

/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), a share/sign-in service that
 * cannot be had here. Written for this project with only the members the app calls.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: a URL, a drawable resource id or a bitmap, kept as given. */
public class UMImage {
    private final String url;
    private final int resId;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
        this.bitmap = null;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.resId = 0;
        this.bitmap = bitmap;
    }

    /** The image URL, or null when the image is a resource or a bitmap. */
    public String getUrl() {
        return url;
    }

    /** The drawable resource id, or 0. */
    public int getResId() {
        return resId;
    }

    /** The bitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        if (url != null) return "UMImage(url=" + url + ")";
        if (bitmap != null) return "UMImage(bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
        return "UMImage(res=0x" + Integer.toHexString(resId) + ")";
    }
}

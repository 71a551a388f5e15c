/*
 * Declares the single-tap callback that PhotoView calls with tap fractions.
 */
package com.ralrara.framework.widgit.gallery;

import android.view.View;

/**
 * Holds the tap callback of {@link PhotoView}.
 */
public class PhotoViewAttacher {

    /** A single tap on the photo; x and y are fractions (0..1) of the view's width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}

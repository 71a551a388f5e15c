/*
 * Feeds every touch to a GestureDetector. A single tap is reported to the listener as fractions of
 * the view's size. A double tap toggles a 2x view scale around the tapped point, and a long press
 * calls performLongClick. While zoomed, the view asks its parent not to intercept, so a pager
 * holding it does not swipe away.
 */
package com.ralrara.framework.widgit.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Gallery photo: a single tap goes to the OnPhotoTapListener, a double tap zooms to 2x at the
 * tapped point and back, and a long press goes to the OnLongClickListener.
 */
public class PhotoView extends ImageView {

    /**
     * Scale applied by a double tap.
     */
    private static final float ZOOM = 2f;

    private final GestureDetector detector;
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector receive the rest of the gesture, which
                // the taps need.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The size check avoids dividing by zero before layout.
                if (onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // A tap at x 150 in a 300 px wide view reports 0.5.
                    onPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The zoom state is read from the current scale, so each double tap switches
                // between 1x and 2x.
                boolean zoomed = getScaleX() > 1f;
                // Pivoting at the tap keeps that point under the finger while the scale changes.
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(zoomed ? 1f : ZOOM);
                setScaleY(zoomed ? 1f : ZOOM);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asked on every event, so the parent can intercept again once the view is back at 1x.
        getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
        return detector.onTouchEvent(event);
    }
}

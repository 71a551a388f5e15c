/*
 * Clips the drawn image to a rounded rectangle the size of the view, rebuilt on every draw.
 * Subclasses choose which corners are rounded by overriding cornerRadii. The shared radius is 4dp,
 * converted to pixels once at construction.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.network.DeviceUtils;

/**
 * ImageView with rounded corners (news and banner images). Subclasses round only some corners.
 */
public class CustomRoundAngleImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    protected final int radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = DeviceUtils.dpToPx(context, 4);
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    protected float[] cornerRadii() {
        return new float[]{radius, radius, radius, radius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] r = cornerRadii();
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        // Path.addRoundRect takes eight values, an x and a y radius for each corner, so each
        // radius is doubled: {r,0,0,r} becomes {r,r,0,0,0,0,r,r}.
        clip.addRoundRect(bounds, new float[]{r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]}, Path.Direction.CW);
        // Saving and restoring confines the clip to this view's own drawing, so later drawing on
        // the same canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

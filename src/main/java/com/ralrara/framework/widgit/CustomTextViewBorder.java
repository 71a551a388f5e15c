/*
 * Draws a pill-shaped outline behind the text. The stroke takes the text colour at construction,
 * and setBorderColor replaces it and redraws.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import app.network.DeviceUtils;

/**
 * TextView with a rounded 1dp border in a colour set from code (subscribe buttons).
 */
public class CustomTextViewBorder extends TextView {

    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomTextViewBorder(Context context) {
        this(context, null);
    }

    public CustomTextViewBorder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextViewBorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(DeviceUtils.dpToPx(context, 1));
        border.setColor(getCurrentTextColor());
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole line inside the view; a 1dp stroke at 3x density is insetting by 1.5px.
        float half = border.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // A corner radius of half the height makes the ends fully round; a 30px-high view gets
        // 15px corners.
        float r = getHeight() / 2f;
        canvas.drawRoundRect(rect, r, r, border);
        // The border is drawn before super so the text lies over it.
        super.onDraw(canvas);
    }
}

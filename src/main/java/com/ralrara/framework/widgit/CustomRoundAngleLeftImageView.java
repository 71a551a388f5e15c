/*
 * Rounds only the top-left and bottom-left corners by returning zero for the two right ones; the
 * clipping is done by the parent class.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded on the left side only (first image of a three-image row).
 */
public class CustomRoundAngleLeftImageView extends CustomRoundAngleImageView {

    public CustomRoundAngleLeftImageView(Context context) {
        super(context);
    }

    public CustomRoundAngleLeftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] cornerRadii() {
        return new float[]{radius, 0, 0, radius};
    }
}

/*
 * Rounds only the top-right and bottom-right corners by returning zero for the two left ones; the
 * clipping is done by the parent class.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded on the right side only (last image of a three-image row).
 */
public class CustomRoundAngleRightImageView extends CustomRoundAngleImageView {

    public CustomRoundAngleRightImageView(Context context) {
        super(context);
    }

    public CustomRoundAngleRightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] cornerRadii() {
        return new float[]{0, radius, radius, 0};
    }
}

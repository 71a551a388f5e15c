/*
 * Keeps a position-to-object map that adapters fill and read back, and installs a PageTransformer
 * chosen by the effect.
 */
package com.ralrara.framework.widgit.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with a page transition effect. Adapters register the object of each position with
 * {@link #setObjectForPosition} as they create it; {@link #findObjectForPosition} gives it back.
 */
public class AnimatViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, ZoomIn
    }

    /**
     * One entry per position; a later put for the same position replaces the earlier object.
     */
    private final SparseArray<Object> objects = new SparseArray<>();

    public AnimatViewPager(Context context) {
        super(context);
    }

    public AnimatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.ZoomIn) {
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Inside ±1 the page shrinks and fades with its distance from centre: position
                    // 0.5 gives scale 0.925 and alpha 0.75. Pages farther out get 0.85 and 0.5.
                    float scale = position < -1 || position > 1 ? 0.85f : 1 - 0.15f * Math.abs(position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(position < -1 || position > 1 ? 0.5f : 1 - 0.5f * Math.abs(position));
                }
            });
        } else {
            // A null transformer leaves pages unscaled.
            setPageTransformer(false, null);
        }
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    public Object findObjectForPosition(int position) {
        return objects.get(position);
    }
}

/*
 * Keeps the background theme attribute read from the XML attributes and, on setTheme, resolves it
 * against the given theme and applies it as the background.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

/**
 * RecyclerView with a themed background (share panel, article content).
 */
public class ColorRecyclerView extends RecyclerView implements ViewThemeTarget {

    /**
     * Stays -1, meaning no theme attribute, when the view is built with the code-only constructor;
     * setTheme then does nothing.
     */
    private int backgroundAttr = -1;

    public ColorRecyclerView(Context context) {
        super(context);
    }

    public ColorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readThemeAttrs(attrs);
    }

    public ColorRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readThemeAttrs(attrs);
    }

    private void readThemeAttrs(AttributeSet attrs) {
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }

    @Override
    public View getView() {
        // Returns itself, so theme code can reach the view through the interface.
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        if (backgroundAttr != -1) {
            ThemeAttrApplier.applyBackgroundDrawable(this, themeId, backgroundAttr);
        }
    }
}

/*
 * Reads a background theme attribute from the XML attributes and, on setTheme, resolves it against
 * the given theme and sets it as the background.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

/**
 * Plain view with a themed background: dividers and separators.
 */
public class ColorView extends View implements ViewThemeTarget {

    /**
     * The code-only constructor leaves this at -1, meaning no theme attribute, so setTheme has no
     * effect.
     */
    private int backgroundAttr = -1;

    public ColorView(Context context) {
        super(context);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readThemeAttrs(attrs);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyle) {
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

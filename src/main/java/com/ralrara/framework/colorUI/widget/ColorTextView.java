/*
 * Reads the background and text-colour theme attributes once, when the view is inflated. setTheme
 * then resolves each one present against the new theme and applies it. Either part stays untouched
 * when its attribute is -1.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

/**
 * TextView whose background and text colour, when given in XML as theme references (?attr/...), are re-resolved on a day/night switch.
 */
public class ColorTextView extends TextView implements ViewThemeTarget {

    /**
     * Both fields stay -1 when the code-only constructor is used, so setTheme leaves such a view
     * unchanged.
     */
    private int backgroundAttr = -1;
    private int textAttr = -1;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readThemeAttrs(attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readThemeAttrs(attrs);
    }

    private void readThemeAttrs(AttributeSet attrs) {
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
        textAttr = ThemeAttrApplier.getTextColorThemeAttr(attrs);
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
        if (textAttr != -1) {
            ThemeAttrApplier.applyTextColor(this, themeId, textAttr);
        }
    }
}

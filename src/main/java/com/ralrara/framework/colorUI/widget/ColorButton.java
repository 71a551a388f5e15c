package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

/**
 * Button that re-resolves its background and text colour from the theme. (No platform attribute
 * carries a border, so there is none to re-resolve.)
 */
public class ColorButton extends Button implements ViewThemeTarget {

    /**
     * These are read from XML only by the two- and three-argument constructors. The one-argument
     * constructor leaves both at -1.
     */
    private int backgroundAttr = -1;
    private int textAttr = -1;

    public ColorButton(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        if (backgroundAttr != -1)
            ThemeAttrApplier.applyBackgroundDrawable(this, themeId, backgroundAttr);
        if (textAttr != -1)
            ThemeAttrApplier.applyTextColor(this, themeId, textAttr);
    }

    public ColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
        textAttr = ThemeAttrApplier.getTextColorThemeAttr(attrs);
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
        textAttr = ThemeAttrApplier.getTextColorThemeAttr(attrs);
    }
}

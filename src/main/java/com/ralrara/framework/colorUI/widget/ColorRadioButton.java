/*
 * Records which theme attributes the XML layout gave for the background and the text colour, and
 * re-resolves them against a supplied theme whenever setTheme is called. The attribute ids are
 * read once, at construction. A value of -1 means no attribute was given, and that part is then
 * left untouched.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

/**
 * RadioButton whose themed background and text colour follow the day/night switch (font size dialog).
 */
public class ColorRadioButton extends RadioButton implements ViewThemeTarget {

    /**
     * The code-only constructor leaves both fields at -1, so setTheme changes nothing on a button
     * created that way.
     */
    private int backgroundAttr = -1;
    private int textAttr = -1;

    public ColorRadioButton(Context context) {
        super(context);
    }

    public ColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readThemeAttrs(attrs);
    }

    public ColorRadioButton(Context context, AttributeSet attrs, int defStyle) {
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

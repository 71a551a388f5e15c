/*
 * ImageView whose image and background can each be re-applied from a theme. The XML constructors
 * read the src and background theme attributes through ThemeAttrApplier. setTheme applies each
 * recorded one from the given theme, the image first and then the background. An attribute left at
 * -1, as both are with the one-argument constructor, is skipped.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

public class ColorImageView extends ImageView implements ViewThemeTarget {

    /**
     * -1 marks that no src attribute is recorded.
     */
    private int imageAttr = -1;
    /**
     * -1 marks that no background attribute is recorded; it is checked independently of imageAttr.
     */
    private int backgroundAttr = -1;

    public ColorImageView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        if (imageAttr != -1) {
            ThemeAttrApplier.applyImageDrawable(this, themeId, imageAttr);
        }
        if (backgroundAttr != -1) {
            ThemeAttrApplier.applyBackgroundDrawable(this, themeId, backgroundAttr);
        }
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageAttr = ThemeAttrApplier.getSrcThemeAttr(attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageAttr = ThemeAttrApplier.getSrcThemeAttr(attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }
}

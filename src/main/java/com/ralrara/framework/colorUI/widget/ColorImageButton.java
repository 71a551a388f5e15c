/*
 * ImageButton whose image, not its background, can be re-applied from a theme. The XML
 * constructors read the src theme attribute through ThemeAttrApplier, and setTheme applies that
 * attribute's drawable from the given theme. A button built with the one-argument constructor
 * keeps -1 and ignores theme changes.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

public class ColorImageButton extends ImageButton implements
        ViewThemeTarget {

    /**
     * -1 marks that no src attribute is recorded, so setTheme skips the image.
     */
    private int imageAttr = -1;

    public ColorImageButton(Context context) {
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
    }

    public ColorImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageAttr = ThemeAttrApplier.getSrcThemeAttr(attrs);
    }

    public ColorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageAttr = ThemeAttrApplier.getSrcThemeAttr(attrs);
    }
}

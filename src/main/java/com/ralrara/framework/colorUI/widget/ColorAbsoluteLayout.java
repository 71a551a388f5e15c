/*
 * AbsoluteLayout whose background can be re-applied from a theme. The two- and three-argument
 * constructors read the background theme attribute from the XML attributes through
 * ThemeAttrApplier. setTheme later applies that attribute's drawable from the given theme. A
 * layout built with the one-argument constructor keeps the -1 marker, so setTheme leaves its
 * background alone.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

public class ColorAbsoluteLayout extends AbsoluteLayout implements
        ViewThemeTarget {

    /**
     * -1 marks that no background attribute is recorded; setTheme checks it before applying
     * anything.
     */
    private int backgroundAttr = -1;

    public ColorAbsoluteLayout(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        if (backgroundAttr != -1) {
            ThemeAttrApplier.applyBackgroundDrawable(this, themeId, backgroundAttr);
        }
    }

    public ColorAbsoluteLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }

    public ColorAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }
}

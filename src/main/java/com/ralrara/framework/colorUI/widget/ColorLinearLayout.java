/*
 * LinearLayout whose background can be re-applied from a theme. The two- and three-argument
 * constructors read the background theme attribute from the XML attributes through
 * ThemeAttrApplier. setTheme applies that attribute's drawable from the given theme. A layout
 * built with the one-argument constructor keeps -1, so setTheme leaves it unchanged.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

public class ColorLinearLayout extends LinearLayout implements
        ViewThemeTarget {

    /**
     * -1 marks that no background attribute is recorded, so setTheme skips the view.
     */
    private int backgroundAttr = -1;

    public ColorLinearLayout(Context context) {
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

    public ColorLinearLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }

    public ColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }
}

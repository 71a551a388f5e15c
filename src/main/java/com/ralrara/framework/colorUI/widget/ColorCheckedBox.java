/*
 * CheckBox whose background can be re-applied from a theme, through the attribute read by the XML
 * constructors. Text colour and the check mark are not touched by setTheme. A box built in code
 * with the one-argument constructor keeps -1 and ignores theme changes.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

public class ColorCheckedBox extends CheckBox implements ViewThemeTarget {

    /**
     * -1 marks that no background attribute is recorded, so setTheme does nothing.
     */
    private int backgroundAttr = -1;

    public ColorCheckedBox(Context context) {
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

    }

    public ColorCheckedBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }

    public ColorCheckedBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }
}

package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

/**
 * Button that re-resolves its background, text colour and border from the theme.
 */
public class ColorButton extends Button implements ViewThemeTarget {

    /**
     * These are read from XML only by the two- and three-argument constructors. The one-argument
     * constructor leaves all three at -1.
     */
    private int backgroundAttr = -1;
    private int textAttr = -1;
    private int borderAttr = -1;

    public ColorButton(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        ThemeAttrApplier.applyBackground(this, themeId, backgroundAttr);
        ThemeAttrApplier.applyTextColor(this, themeId,
                textAttr);

        if(borderAttr !=-1){
            ThemeAttrApplier.applyBorder(this, themeId,
                    borderAttr);
        }


    }

    public ColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeAttrApplier.getBackgroundAttr(attrs);
        textAttr = ThemeAttrApplier.getTextColorAttr(attrs);
        borderAttr = ThemeAttrApplier.getBorderAttr(attrs);
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundAttr(attrs);
        textAttr = ThemeAttrApplier.getTextColorAttr(attrs);
        borderAttr = ThemeAttrApplier.getBorderAttr(attrs);
    }
}

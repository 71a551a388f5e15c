/*
 * Static helpers that re-skin a view from the current theme. resolveThemeAttr and its getters scan
 * a layout AttributeSet for a framework attribute whose value is a theme reference, and return the
 * referenced id. The apply methods take such an id, resolve it through a Resources.Theme and set
 * the result on the target's View. Each apply method reads a one-entry TypedArray at index 0,
 * skips the view update when the target is null or of the wrong kind, and recycles the array in
 * every case.
 */
package app.skin;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.ui.theme.ViewThemeTarget;

public class ThemeAttrApplier {
    public static void applyBackgroundDrawable(ViewThemeTarget themeTarget, Resources.Theme theme, int themeResId) {
        // A one-element attribute array makes index 0 the requested attribute; an attribute the
        // theme does not define yields a null drawable.
        TypedArray a = theme.obtainStyledAttributes(new int[]{themeResId});
        Drawable drawable = a.getDrawable(0);
        if (themeTarget != null) {
            themeTarget.getView().setBackgroundDrawable(drawable);
        }
        a.recycle();
    }

    public static void applyBackgroundColor(ViewThemeTarget themeTarget, Resources.Theme theme, int themeResId) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{themeResId});
        // An unset attribute falls back to 0, which as an ARGB colour is fully transparent.
        int color = a.getColor(0, 0);
        if (themeTarget != null) {
            themeTarget.getView().setBackgroundColor(color);
        }
        a.recycle();
    }

    public static void applyImageDrawable(ViewThemeTarget themeTarget, Resources.Theme theme, int themeResId) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{themeResId});
        Drawable drawable = a.getDrawable(0);
        if (themeTarget != null && themeTarget instanceof android.widget.ImageView) {
            ((android.widget.ImageView) themeTarget.getView()).setImageDrawable(drawable);
        }
        a.recycle();
    }

    public static void applyTextAppearance(ViewThemeTarget themeTarget, Resources.Theme theme, int themeResId) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{themeResId});
        // 0 is returned when the attribute holds no resource.
        int appearance = a.getResourceId(0, 0);
        if (themeTarget != null && themeTarget instanceof TextView) {
            ((TextView) themeTarget.getView()).setTextAppearance(themeTarget.getView().getContext(), appearance);
        }
        a.recycle();
    }

    public static void applyTextColor(ViewThemeTarget themeTarget, Resources.Theme theme, int themeResId) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{themeResId});
        int color = a.getColor(0, 0);
        if (themeTarget != null && themeTarget instanceof TextView) {
            ((TextView) themeTarget.getView()).setTextColor(color);
        }
        a.recycle();
    }

    public static void applyTextSize(ViewThemeTarget themeTarget, Resources.Theme theme, int themeResId) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{themeResId});
        // The dimension already arrives in pixels, hence COMPLEX_UNIT_PX below: for example, 14sp
        // at a scale of 2 arrives as 28 and is set as 28 px, not scaled a second time.
        int size = a.getDimensionPixelSize(0, 0);
        if (themeTarget != null && themeTarget instanceof TextView) {
            ((TextView) themeTarget.getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        a.recycle();
    }

    /**
     * Returns the number after a leading ? for the first matching attribute written that way, so
     * "?123" gives 123; -1 means null attrs, no such attribute, or only literal values. A
     * non-numeric tail makes Integer.valueOf throw NumberFormatException, which is not caught
     * here.
     */
    public static int resolveThemeAttr(AttributeSet attrs, int attrId) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
            if (attrs.getAttributeNameResource(i) == attrId) {
                String attrVal = attrs.getAttributeValue(i);
                if (attrVal != null && attrVal.startsWith("?")) {
                    int id = Integer.valueOf(attrVal.substring(1, attrVal.length()));
                    return id;
                }
            }
        }
        return -1;
    }

    public static int getBackgroundThemeAttr(AttributeSet attrs) {
        // The getters below only fix attrId to one framework attribute each.
        return resolveThemeAttr(attrs, android.R.attr.background);
    }

    public static int getCheckMarkThemeAttr(AttributeSet attrs) {
        return resolveThemeAttr(attrs, android.R.attr.checkMark);
    }

    public static int getDividerThemeAttr(AttributeSet attrs) {
        return resolveThemeAttr(attrs, android.R.attr.divider);
    }

    public static int getSrcThemeAttr(AttributeSet attrs) {
        return resolveThemeAttr(attrs, android.R.attr.src);
    }

    public static int getTextAppearanceThemeAttr(AttributeSet attrs) {
        return resolveThemeAttr(attrs, android.R.attr.textAppearance);
    }

    public static int getTextColorThemeAttr(AttributeSet attrs) {
        return resolveThemeAttr(attrs, android.R.attr.textColor);
    }

    public static int getTextSizeThemeAttr(AttributeSet attrs) {
        return resolveThemeAttr(attrs, android.R.attr.textSize);
    }
}

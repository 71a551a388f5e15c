/*
 * HorizontalScrollView whose background can be re-applied from a theme, and which tells a listener
 * when it has scrolled to its right end. On every scroll change it takes the first child's
 * measured width minus this view's measured width as the end offset. It calls the listener when
 * the current offset is non-zero and equals that value exactly. The background attribute is read
 * only by the XML constructors.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;

public class ColorHorizontalScrollView extends HorizontalScrollView implements ViewThemeTarget {

    private int backgroundAttr = -1;
    private boolean isScrolledToTop = false;
    private boolean isScrolledToBottom = false;

    private OnScrollBottomListener onScrollBottom;

    public ColorHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    protected  synchronized void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        // Reads child 0, so the view needs a child whenever it scrolls.
        int scrollVieww = this.getChildAt(0).getMeasuredWidth();
        int thisHeight = this.getMeasuredWidth();
        // 滚动到最右侧时通知监听者
        if(getScrollX() != 0){
            // Example: a 1500 px child in a 1080 px view gives an end offset of 420, so the
            // listener fires only when getScrollX() is exactly 420.
            if(getScrollX() ==(scrollVieww -thisHeight)){
                if(onScrollBottom != null){
                    onScrollBottom.onScrollBottom();
                    try {
                        // After notifying, the thread that called onScrollChanged pauses for 100
                        // ms.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setScrollBottom(OnScrollBottomListener onScrollBottom){
        this.onScrollBottom = onScrollBottom;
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

    public ColorHorizontalScrollView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }

    public ColorHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
    }

    public interface OnScrollBottomListener{
         void onScrollBottom();
    }
}

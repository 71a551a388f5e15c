/*
 * EditText that shows a clear icon on its right while it has focus and holds text, empties itself
 * when a touch is released over that icon, and re-applies its background and text colour from a
 * theme. The constructors chain to the three-argument one. It reads both theme attributes, then
 * installs the icon and registers the view as its own focus listener and text watcher. The focused
 * field, updated on focus changes, decides whether onTextChanged updates the icon.
 */
package com.ralrara.framework.colorUI.widget;

import app.network.DeviceUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.callback.StringPairCallback;
import app.ui.theme.ViewThemeTarget;
import app.skin.ThemeAttrApplier;
import app.util.CommonUtils;

import com.cyzhg.shenxue.R;

/**
 * EditText with a right-side clear icon and themed background and text colour. The text callback
 * fires on every change, and fires once more when the length equals triggerLength.
 */
public class ColorEditText extends EditText implements ViewThemeTarget, View.OnFocusChangeListener, TextWatcher {

    /**
     * Either the right compound drawable given in XML or the default delete icon, sized to 18 dp
     * square.
     */
    private Drawable clearIcon;
    /**
     * Mirrors the focus state last reported to onFocusChange.
     */
    public boolean focused;
    /**
     * Example: with the default 6, typing the sixth character calls onSecond and then onFirst,
     * each with the six-character text.
     */
    private int triggerLength = 6;     // 开始回调的字符长度
    private StringPairCallback textChangedListener;
    private boolean showClearIcon=true; // 默认显示未文字输入时显示清除按钮

    private int backgroundAttr = -1;
    private int textAttr = -1;

    public ColorEditText(Context context) {
        // Chains through the two-argument constructor, so every instance runs initClearIcon.
        this(context, null);
    }

    public ColorEditText(Context context, AttributeSet attrs) {
        // Uses the platform editTextStyle as the default style, as EditText's own two-argument
        // constructor does.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ColorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeAttrApplier.getBackgroundThemeAttr(attrs);
        textAttr = ThemeAttrApplier.getTextColorThemeAttr(attrs);
        initClearIcon();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 初始化清除按钮
     */
    private void initClearIcon() {
        // 获取右侧的Drawable
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.icon_delete);
        }
        // 设置图标大小
        clearIcon.setBounds(0, 0, (int)DeviceUtils.dpToPx(getContext(), 18), (int)DeviceUtils.dpToPx(getContext(), 18));
        // Starts hidden; the icon appears only once focus arrives with text present.
        setClearIconVisible(false);
        // 设置焦点变化的监听
        setOnFocusChangeListener(this);
        // Registered after super has applied any XML text, so that initial text does not reach the
        // callback. Setting another focus listener from outside replaces this one and stops the
        // icon from following focus.
        addTextChangedListener(this);
    }

    /**
     * 焦点变化时调用此方法
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            // 按钮的显示条件： 1. 触费按钮 2. 当前文本框不为空
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 文本改变时的回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon is left as it is, because onFocusChange already hid it when focus
        // left.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
        if (textChangedListener != null) {
            // Reads the whole current text, so both callbacks receive the same string.
            String text = getText().toString();
            textChangedListener.onSecond(text);
            // Only an exact match calls onFirst: pasting 8 characters into an empty field jumps
            // past 6 and calls only onSecond.
            if (text.length() == triggerLength) {
                textChangedListener.onFirst(text);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) { }


    /**
     * 当清除图标可见时，如果手指离开屏幕的位置在清除图标的范围内，清空输入框
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Acts only while a right drawable is set, which setClearIconVisible adds and removes.
            if (getCompoundDrawables()[2] != null) {
                boolean isInnerWidth;
                boolean isInnerHeight;

                int x = (int) event.getX();
                int y = (int) event.getY();

                Rect rect = getCompoundDrawables()[2].getBounds();
                int height = rect.height();

                // 图标在垂直方向居中，计算其上边距
                int distance = (getHeight() - height) / 2;
                // Example: a view 120 px tall with a 54 px icon gives distance 33, so y must lie
                // strictly between 33 and 87.
                isInnerHeight = (y > distance && y < distance + height);
                // 是否在水平范围内
                isInnerWidth = (x > (getWidth() - getTotalPaddingRight())
                        && x < (getWidth() - getPaddingRight()));

                // The horizontal test spans from where the total right padding starts to where the
                // plain right padding begins, which covers the drawable and its drawable padding.
                if (isInnerWidth && isInnerHeight) {
                    // Clearing fires onTextChanged, which hides the icon when focused and reports
                    // the empty text to the callback.
                    getEditableText().clear();
                }
            }
        }
        // The event is always passed on to EditText, whether or not the text was cleared.
        return super.onTouchEvent(event);
    }

    /**
     * 根据visible和showClearIcon设置清除图标，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        // Both flags must hold; with showClearIcon false the icon is removed even when visible is
        // true.
        Drawable right = (visible && showClearIcon) ? clearIcon : null;
        // The left, top and bottom drawables are passed back as they are, so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setOnTextChangedListener(StringPairCallback textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * 设置未输入状态是不显示清除按钮
     * @param isShowClearIcon
     */
    public void setShowClearIcon(boolean isShowClearIcon) {
        // Takes effect at the next setClearIconVisible call; an icon already shown stays until
        // then.
        this.showClearIcon = isShowClearIcon;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // Each attribute is applied only if the constructor recorded it.
        if (backgroundAttr != -1)
            ThemeAttrApplier.applyBackgroundDrawable(this, themeId, backgroundAttr);
        if (textAttr != -1)
            ThemeAttrApplier.applyTextColor(this, themeId, textAttr);
    }
}

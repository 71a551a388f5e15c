/*
 * Builds a row of four framed 48dp boxes with 12dp gaps. A full-size EditText lies over them with
 * transparent text, no background and no cursor. Taps and typing therefore go to the field, while
 * only the boxes show digits. The field accepts numbers only, up to four characters. Each edit
 * rewrites every box from the field's text, then passes the whole text to the listener; getText
 * reads the field directly.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

import app.network.DeviceUtils;

/**
 * Four boxes for the SMS code. Typing goes to a transparent number field laid over the boxes;
 * each box shows one digit and the listener hears the whole code after every change.
 */
public class VerifyCodeView extends FrameLayout {

    private static final int LENGTH = 4;

    private final EditText input;
    /**
     * Box i shows character i of the field's text.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private OnTextChangListener listener;

    public interface OnTextChangListener {
        void afterTextChanged(String text);
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = DeviceUtils.dpToPx(context, 48);
        int gap = DeviceUtils.dpToPx(context, 12);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(getResources().getColor(R.color.black_28292d));
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(DeviceUtils.dpToPx(context, 1), getResources().getColor(R.color.gary_DADADA));
            frame.setCornerRadius(DeviceUtils.dpToPx(context, 4));
            box.setBackground(frame);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Only boxes after the first get a left gap, so four boxes span 4×48 + 3×12 = 228dp.
            lp.leftMargin = i == 0 ? 0 : gap;
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added first, so the field added later lies on top and receives the touches.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps typed and pasted text at four characters, so the text never
        // outgrows the boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Transparent text and a hidden cursor hide the field's own display; only the boxes show
        // the digits.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackground(null);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Every box is rewritten each time, so deleting from "1234" to "12" clears the
                    // third and fourth boxes.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (listener != null) {
                    // The listener hears every change, including partial and empty codes, so it
                    // must check the length itself.
                    listener.afterTextChanged(s.toString());
                }
            }
        });
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(OnTextChangListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return input.getText().toString();
    }
}

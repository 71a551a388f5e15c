/*
 * Bottom-aligned dialog that fills the window and lets the user pick one of three font sizes. init
 * inflates the layout, binds the views through ButterKnife, checks the radio button that matches
 * the stored "ViewFontMode" preference, and only then attaches the caller's listener. The dialog
 * does not save the choice itself; the caller's listener receives each change. show sets the
 * window size and position on the first display.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRadioButton;

public class FontSizeDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.rb_large)
    public ColorRadioButton rbLarge;

    @BindView(R.id.rb_middle)
    public ColorRadioButton rbMiddle;

    @BindView(R.id.rb_small)
    public ColorRadioButton rbSmall;

    @BindView(R.id.rg_font_size)
    RadioGroup rgFontSize;

    public FontSizeDialog(final Context context, final RadioGroup.OnCheckedChangeListener onCheckedChangeListener,
            final Boolean isBack) {
        super(context, R.style.MyDialogStyle);
        this.init(onCheckedChangeListener);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(isBack);
    }


    private void init(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        this.setContentView(R.layout.dialog_font_size);
        ButterKnife.bind(this);
        // A missing or unknown value falls back to small, e.g. "CKFontSizeKeyBig" checks rb_large
        // and anything other than the two named keys checks rb_small.
        String fontMode = PreferenceHelper.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (fontMode.equals("CKFontSizeKeyNormal")) {
            rgFontSize.check(R.id.rb_middle);
        } else if (fontMode.equals("CKFontSizeKeyBig")) {
            rgFontSize.check(R.id.rb_large);
        } else {
            rgFontSize.check(R.id.rb_small);
        }
        // Attached after the initial check, so pre-selecting the stored size does not reach the
        // caller's listener.
        rgFontSize.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    @OnClick(R.id.btn_cancel)
    public void onClick(final View v) {
        this.dismiss();
        if (v.getId() == R.id.btn_cancel) {
            this.dismiss();
        }
    }

    @Override
    public void show() {
        // The window attributes are set after super.show and only when the dialog was not yet
        // showing. Zeroing the decor view padding removes the default inset so the content spans
        // the full width.
        if (!super.isShowing()) {
            super.show();
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            this.getWindow().setAttributes(lp);
        }
    }

}

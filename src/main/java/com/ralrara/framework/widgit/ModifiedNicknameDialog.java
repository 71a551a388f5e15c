/*
 * Shows a full-width dialog at the bottom of the screen with one text field and cancel and OK
 * buttons, and raises the soft keyboard when it appears. The constructor inflates the layout and
 * binds the views first, then puts an input filter on the field. Tapping OK reads the text and
 * passes it to the listener given to setListenerAtOk1, so that listener must be set before the
 * user can press OK.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import base.module.app.util.historyWords;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;

public class ModifiedNicknameDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so show can look up the InputMethodManager.
     */
    private Context mContext;
    /**
     * Holds the text read when OK was tapped.
     */
    private String mContent;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    private OnClickListenerAtOk1 listenerAtOk;
    private OnClickListenerAtOk1 listenerAtCancel;

    /**
     * Android's setCanceledOnTouchOutside(true) turns cancelability back on, so isBack true lets
     * both the back key and an outside touch close the dialog. isBack false keeps both off.
     */
    public ModifiedNicknameDialog(Context context, String title, Boolean isBack) {
        super(context, R.style.MyDialog);
        // init runs first because the bound fields only exist after setContentView and binding.
        init();
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(isBack);
        setTitle(title);
    }


    private void init() {
        setContentView(R.layout.dialog_modifiyed_nickname);
        ButterKnife.bind(this);
        historyWords historyWords = new historyWords();
        // historyWords acts as an InputFilter, so every typed or pasted change to the field passes
        // through it.
        etContent.setFilters(new InputFilter[]{historyWords});
    }

    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View v) {
        // dismiss runs before the switch, so each button closes the dialog before any callback
        // runs.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // The field still holds its text after dismiss, so reading it here is valid.
                mContent = etContent.getText().toString();
                listenerAtOk.onFinish(v, mContent);
                break;
        }
    }


    public void setListenerAtCancel(OnClickListenerAtOk1 listenerAtCancel) {
        this.listenerAtCancel = listenerAtCancel;
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    @Override
    public void show() {
        // The guard stops a second show from redoing the window and keyboard setup.
        if (!super.isShowing()) {
            super.show();
            // Full-width dialog anchored at the bottom, with the soft keyboard brought up
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Zeroing the decor padding lets the MATCH_PARENT width reach the screen edges instead
            // of keeping the theme's inset.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(null, 0);
            // toggleSoftInput flips the keyboard's current visibility, with HIDE_NOT_ALWAYS as the
            // flag used when it hides.
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The callback receives the clicked view and the field's text.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(View view, String result);
    }
}

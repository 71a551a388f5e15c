/*
 * Shows a generic prompt with content text, an optional subtitle and OK/Cancel buttons. The
 * constructor overloads vary the texts, whether it can be cancelled and whether Cancel is shown.
 * Each overload calls init first, so the views exist before any text is set. A tap on either
 * button dismisses the dialog and then notifies the listener registered for that button. show()
 * reapplies the stored content each time, so text given through a constructor or setMsgContent is
 * on screen.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.StringUtils;

import com.cyzhg.shenxue.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    protected TextView btnOk;// 是
    protected TextView btnCancel;// 否
    protected TextView content;// 内容
    protected TextView tvSubtitle;
    protected View view;
    /**
     * Called by onClick after a tap on btnOk; when null, the tap only dismisses.
     */
    private OnClickListenerAtOk1 listenerAtOk;//(当按钮被点击后，通知监听它的Activity)
    /**
     * Called by onClick after a tap on btnCancel; when null, the tap only dismisses.
     */
    private OnClickListenerAtOk1 listenerAtCancel;//(当按钮被点击后，通知监听它的Activity)

    /**
     * A null value makes showAsHtmlContent return early, which leaves both the content and
     * subtitle views as they are.
     */
    private String _theContent;// 从外部传入的内容
    private String _theSubTitle;// 从外部传入的内容

    public PromptDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
    }
    public PromptDialog(Context context, boolean isCancel) {
        super(context, R.style.dialog);
        init();
        setCancelable(isCancel);
    }

    public PromptDialog(Context context, String content) {
        super(context, R.style.dialog);
        init();
        _theContent = content;
        showAsHtmlContent();
        setCancelable(false);
    }

    public PromptDialog(Context context, String content, boolean isCancel) {
        super(context, R.style.dialog);
        init();
        _theContent = content;
        showAsHtmlContent();
        setCancelable(isCancel);
    }


    /**
     * Here title becomes the OK button's label, and Cancel is hidden, which leaves a single-button
     * notice.
     */
    public PromptDialog(Context context, String content, String title) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(title);
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * The subtitle is stored before showAsHtmlContent runs; otherwise the subtitle row would be
     * hidden on this first pass.
     */
    public PromptDialog(String mTvSubtitleTxt, Context context, String content, String title) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        _theSubTitle = mTvSubtitleTxt;
        showAsHtmlContent();
        btnOk.setText(title);
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * Shows Cancel and the divider explicitly, for a two-button confirm with caller-supplied
     * labels.
     */
    public PromptDialog(Context context, String content, String mBtnOk,
            String mBtnCancel) {

        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(mBtnOk);
        btnCancel.setText(mBtnCancel);
        btnCancel.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * isCancel controls both the back key and closing on a touch outside. Cancel keeps whatever
     * visibility the layout gives it.
     */
    public PromptDialog(Context context, String content, String title, boolean isCancel) {
        super(context, R.style.dialog);
        init();
        setCancelable(isCancel);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(title);
        setCanceledOnTouchOutside(isCancel);
    }


    /**
     * Sets both button labels but leaves Cancel's visibility as the layout defines it.
     */
    public PromptDialog(String mTvSubtitleTxt, Context context, String content, String title, String titleRight) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        _theSubTitle = mTvSubtitleTxt;
        showAsHtmlContent();
        btnOk.setText(title);
        btnCancel.setText(titleRight);
    }

    private void init() {
        setContentView(R.layout.dialog_prompt);
        btnOk = (TextView) findViewById(R.id.OkButton);
        btnCancel = (TextView) findViewById(R.id.CancelButton);
        view = findViewById(R.id.vv_line);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);

    }

    public static interface OnClickListenerAtOk1 {
        public abstract void onFinish(View btn);
    }

    /**
     * A subtitle that is null or empty by StringUtils.isEmpty hides the subtitle row; any other
     * value shows it. The content is set as given, without parsing.
     */
    private void showAsHtmlContent() {
        if (_theContent == null)
            return;
        if (!StringUtils.isEmpty(_theSubTitle)) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(_theSubTitle);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

        CharSequence sequence = _theContent;
        content.setText(sequence);
    }

    public void setMsgContent(String content) {
        _theContent = content;
        showAsHtmlContent();
        // Schedules a redraw of the content view after its text is replaced.
        this.content.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so a listener can show another dialog, or
        // this one again, without it being closed afterwards.
        dismiss();
        if (v == btnOk && listenerAtOk!=null){
            listenerAtOk.onFinish(v);
            return;
        } else if (v == btnCancel && listenerAtCancel!=null) {
            listenerAtCancel.onFinish(v);
            return;
        }
    }


    /**
     * Changes only the labels; Cancel's visibility stays as it is.
     */
    public void setBtnTxt(String txtOk, String txtCancel) {
        btnOk.setText(txtOk);
        btnCancel.setText(txtCancel);
    }

    /** (提供外部设置按钮点击操作响应函数) */
    public void setListenerAtCancel(OnClickListenerAtOk1 listener) {
        listenerAtCancel = listener;
    }

    /** (提供外部设置按钮点击操作响应函数) */
    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        listenerAtOk = listener;
    }

    @Override
    public void show() {
        // Reapplying content here picks up any _theContent or _theSubTitle change made since
        // construction.
        showAsHtmlContent();
        if (!super.isShowing()) {
            super.show();
        }
    }


}

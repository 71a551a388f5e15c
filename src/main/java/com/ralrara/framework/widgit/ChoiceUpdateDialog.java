/*
 * Shows a modal dialog with an optional title, a text body, an OK button and a cancel icon. Its
 * three constructors differ in how the title is handled and whether the user can dismiss the
 * dialog. Each constructor runs init first to set the layout and find the views, then fills them.
 * Clicks are passed to the optional OnClickListenerAtOk.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;

import com.cyzhg.shenxue.R;

public class ChoiceUpdateDialog extends Dialog implements View.OnClickListener {

    protected TextView okButton;
    protected ImageView ivCancle;
    protected TextView content;
    protected TextView mtitle;
    private OnClickListenerAtOk listenerAtOk;


    /**
     * The title is always hidden here. isBack decides whether the back key cancels the dialog.
     */
    public ChoiceUpdateDialog(Context context, String theContent, String okLabel, String cancelLabel, boolean isBack) {
        super(context, R.style.dialog);
        init();
        mtitle.setVisibility(View.GONE);
        showAsHtmlContent(theContent);
        okButton.setText(okLabel);
        setCancelable(isBack);//true可以点击系统键取消或确定
    }

    /**
     * The title is shown only when StringUtils.isEmpty reports it non-empty; otherwise it is
     * hidden.
     */
    public ChoiceUpdateDialog(Context context, String theContent, String theTitle, String okLabel, String cancelLabel, boolean isBack) {
        super(context, R.style.dialog);
        init();
        if (!StringUtils.isEmpty(theTitle)) {
            mtitle.setVisibility(View.VISIBLE);
            mtitle.setText(theTitle);
        } else {
            mtitle.setVisibility(View.GONE);
        }
        showAsHtmlContent(theContent);
        okButton.setText(okLabel);
        setCancelable(isBack);//true可以点击系统键取消或确定
    }

    /**
     * A dialog the user cannot skip: the cancel icon is hidden and the back key cannot cancel it.
     * An empty title is not hidden here, so it keeps the layout's default visibility.
     */
    public ChoiceUpdateDialog(Context context, String theContent, String theTitle, String okLabel) {
        super(context, R.style.dialog);
        init();
        if (!StringUtils.isEmpty(theTitle)) {
            mtitle.setVisibility(View.VISIBLE);
            mtitle.setText(theTitle);
        }
        showAsHtmlContent(theContent);
        okButton.setText(okLabel);
        ivCancle.setVisibility(View.GONE);
        setCancelable(false);//true可以点击系统键取消或确定
    }


    private void init() {
        setContentView(R.layout.dialog_app_update);
        okButton = findViewById(R.id.tv_ok);
        ivCancle = findViewById(R.id.iv_cancle);
        content = findViewById(R.id.content);
        mtitle = findViewById(R.id.dialog_title);
        okButton.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        // Touches outside the dialog never cancel it, whichever constructor ran.
        setCanceledOnTouchOutside(false);//设置点击Dialog外部不可取消
    }


    /**
     * An empty body hides the text view. Otherwise the string is set with setText exactly as
     * given.
     */
    private void showAsHtmlContent(String theContent) {
        if (StringUtils.isEmpty(theContent)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(theContent);
        }
    }

    @Override
    public void onClick(View v) {
        // OK leaves the dialog open for the listener to handle. Cancel dismisses first, then calls
        // onCancel. With no listener set, both clicks are ignored.
        if (v == okButton && listenerAtOk != null) {
            listenerAtOk.onFinish(v);
        }
        if (v == ivCancle && listenerAtOk != null) {
            dismiss();
            listenerAtOk.onCancel(v);
        }
    }


    public interface OnClickListenerAtOk {
        void onFinish(View v);

        void onCancel(View v);
    }

    public void setListenerAtOk(OnClickListenerAtOk listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }
}

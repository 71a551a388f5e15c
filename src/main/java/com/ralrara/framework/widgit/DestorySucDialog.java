/*
 * Shows a dialog, closed only by its button unless told otherwise, with an optional subtitle, a
 * message and one OK button. Every constructor first runs init so the views exist, then stores the
 * message (and subtitle) and calls showAsHtmlContent to copy them into the views. show repeats
 * that copy, so later changes to the fields appear when it is displayed again. Clicking OK
 * dismisses the dialog and then calls the OK listener if one was set. The back key can close it
 * only where an isBack flag of true is passed.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.StringUtils;

import com.cyzhg.shenxue.R;

public class DestorySucDialog extends Dialog implements android.view.View.OnClickListener {

    private String _theContent;

    private String _theSubTitle;

    protected TextView btnOk;

    protected TextView content;

    private OnClickListenerAtOk1 listenerAtCancel;

    private OnClickListenerAtOk1 listenerAtOk;

    protected TextView tvSubtitle;

    protected View view;

    /**
     * Back key cancelling is off; the message stays empty until setMsgContent is called or another
     * constructor is used.
     */
    public DestorySucDialog(final Context context) {
        super(context, R.style.dialog);
        this.init();
        this.setCancelable(false);
    }

    public DestorySucDialog(final Context context, final boolean isBack) {
        super(context, R.style.dialog);
        this.init();
        this.setCancelable(isBack);
    }

    public DestorySucDialog(final Context context, final String theContent) {
        super(context, R.style.dialog);
        this.init();
        this._theContent = theContent;
        // Must come after init, because it writes into the views init looks up.
        this.showAsHtmlContent();
        this.setCancelable(false);
    }

    public DestorySucDialog(final Context context, final String theContent, final boolean isBack) {
        super(context, R.style.dialog);
        this.init();
        this._theContent = theContent;
        this.showAsHtmlContent();
        this.setCancelable(isBack);
    }

    public DestorySucDialog(final Context context, final String theContent, final String theButton) {
        super(context, R.style.dialog);
        this.init();
        this.setCancelable(false);
        this._theContent = theContent;
        this.showAsHtmlContent();
        this.btnOk.setText(theButton);
    }

    /**
     * The subtitle is stored before showAsHtmlContent runs; in the other order the subtitle view
     * would be hidden as empty.
     */
    public DestorySucDialog(final String subTitle, final Context context, final String theContent, final String theButton) {
        super(context, R.style.dialog);
        this.init();
        this.setCancelable(false);
        this._theContent = theContent;
        this._theSubTitle = subTitle;
        this.showAsHtmlContent();
        this.btnOk.setText(theButton);
    }

    public DestorySucDialog(final Context context, final String theContent, final String okButton, final String cancelButton) {
        super(context, R.style.dialog);
        this.init();
        this.setCancelable(false);
        this._theContent = theContent;
        this.showAsHtmlContent();
        this.btnOk.setText(okButton);
        // Only this constructor changes the visibility of the vv_line view.
        this.view.setVisibility(View.VISIBLE);
    }

    public DestorySucDialog(final Context context, final String theContent, final String theButton, final boolean isBack) {
        super(context, R.style.dialog);
        this.init();
        // isBack drives both back-key cancelling and closing on a touch outside the dialog.
        this.setCancelable(isBack);
        this._theContent = theContent;
        this.showAsHtmlContent();
        this.btnOk.setText(theButton);
        this.setCanceledOnTouchOutside(isBack);
    }

    /**
     * 初始化view
     */
    private void init() {
        // The layout must hold btn_bye, content, tv_subtitle and vv_line, or the casts and
        // setOnClickListener below fail.
        this.setContentView(R.layout.dialog_suc_amount);
        this.btnOk = (TextView) this.findViewById(R.id.btn_bye);
        this.content = (TextView) this.findViewById(R.id.content);
        this.tvSubtitle = (TextView) this.findViewById(R.id.tv_subtitle);
        this.view = this.findViewById(R.id.vv_line);
        this.btnOk.setOnClickListener(this);
    }

    /**
     * With no message it returns at once, leaving the subtitle view untouched too. Otherwise the
     * subtitle shows only when non-empty and is GONE when null or empty, so no blank gap remains
     * above the message.
     */
    private void showAsHtmlContent() {
        if (this._theContent == null) {
            return;
        }

        if (!StringUtils.isEmpty(this._theSubTitle)) {
            this.tvSubtitle.setVisibility(View.VISIBLE);
            this.tvSubtitle.setText(this._theSubTitle);
        } else {
            this.tvSubtitle.setVisibility(View.GONE);
        }

        this.content.setText(this._theContent);
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed before the listener runs, so the callback sees it already
        // closed.
        this.dismiss();
        if (v == this.btnOk) {
            if (this.listenerAtOk != null) {
                this.listenerAtOk.onFinish(v);
            }
        }
    }

    public void setBtnTxt(final String btn, final String btn2) {
        this.btnOk.setText(btn);
    }

    public void setListenerAtCancel(final OnClickListenerAtOk1 listenerAtCancel) {
        this.listenerAtCancel = listenerAtCancel;
    }

    public void setListenerAtOk1(final OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    /**
     * Also re-evaluates the subtitle, since showAsHtmlContent sets both views.
     */
    public void setMsgContent(final String msg) {
        this._theContent = msg;
        this.showAsHtmlContent();
        this.content.postInvalidate();
    }

    @Override
    public void show() {
        // The content is reapplied on every show; the isShowing check stops a second super.show
        // while the dialog is already on screen.
        this.showAsHtmlContent();
        if (!super.isShowing()) {
            super.show();
        }
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }
}

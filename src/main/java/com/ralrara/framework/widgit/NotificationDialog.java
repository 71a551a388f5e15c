/*
 * Shows a pushed message's title and text in a full-width dialog at the bottom of the screen.
 * Tapping the container closes the dialog and passes the message to the application's notification
 * jump handler. The constructor stores the bean, then inflates and binds the layout before filling
 * the text, so the bean must not be null.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NotificationDialog extends Dialog {


    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.tv_content)
    ColorTextView tvContent;
    @BindView(R.id.ll_dialog)
    ColorLinearLayout llDialog;
    private ReceiverBean bean;

    public NotificationDialog(Context context, ReceiverBean bean, Boolean cancle) {
        super(context, R.style.MyDialog);
        this.bean = bean;
        // The bean is stored before init, and init runs before setText because binding is what
        // fills tvTitle and tvContent.
        init();
        // Both the back key and an outside touch close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getMessage());
    }

    private void init() {
        setContentView(R.layout.dialog_notification);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_dialog)
    public void onClick(View v) {
        // The id check limits the action to the container, the only view wired to this method.
        if (v.getId() == R.id.ll_dialog) {
            dismiss();
            // The bean kept from the constructor is handed over only after the dialog is
            // dismissed.
            NyApplication.getInstance().jumpNotifi("2", bean);
        }
    }


    @Override
    public void show() {
        // Without this guard, a second show would reapply the window layout.
        if (!super.isShowing()) {
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clearing the decor padding lets the full-width window reach the screen edges.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }
}

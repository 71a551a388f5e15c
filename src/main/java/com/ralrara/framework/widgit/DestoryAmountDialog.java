/*
 * A two-button confirm dialog. Both buttons close it, and only the go-on button then reports to
 * the listener set with setListenerAtOk1.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

/**
 * First step of deleting the account (SettingActivity): tells what deleting means and asks to go
 * on. "Go on" closes the dialog and calls the listener, which opens the logoff agreement page;
 * "cancel" only closes it.
 */
public class DestoryAmountDialog extends Dialog implements View.OnClickListener {

    private final TextView btnOk;
    private final TextView btnCancel;
    private OnClickListenerAtOk1 listenerAtOk;

    public DestoryAmountDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_destory_amount);
        btnOk = (TextView) findViewById(R.id.btn_destory_next);
        btnCancel = (TextView) findViewById(R.id.btn_destory_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setCancelable(true);
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog whichever button was hit, even with no listener set,
        // and before the listener opens anything else.
        dismiss();
        if (v == btnOk && listenerAtOk != null) {
            listenerAtOk.onFinish(v);
        }
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }
}

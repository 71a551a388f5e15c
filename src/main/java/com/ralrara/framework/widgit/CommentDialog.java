/*
 * Builds a bottom-anchored comment dialog in code: a LinearLayout holding a multi-line EditText
 * and a send TextView. The constructor sets the layout, the hint and whether back or an outside
 * touch cancels the dialog. show() focuses the field so the keyboard opens, and onClick hands the
 * text to the OnClickListenerAtOk1, closing the dialog only when the text is not blank.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

import app.network.DeviceUtils;

/**
 * Bottom input dialog for writing a comment: a text field and a send button. Send hands the field
 * and its text to the OnClickListenerAtOk1 and closes the dialog; the text stays in the field until
 * the listener clears it, so a dialog shown again keeps an unsent draft.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private final EditText editText;
    private final TextView btnSend;
    private OnClickListenerAtOk1 listenerAtOk;

    /**
     * @param entry   the "write a comment" view that opens the dialog; its hint or text is the field's hint
     * @param content text the field starts with
     * @param isBack  whether back and a touch outside close the dialog
     */
    public CommentDialog(Context context, TextView entry, String content, boolean isBack) {
        // Every view is made in code, with the padding converted from 10 dp.
        super(context, R.style.dialog);
        int pad = DeviceUtils.dpToPx(context, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        editText = new EditText(context);
        editText.setMinLines(2);
        editText.setMaxLines(5);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setTextSize(15);
        // The hint falls back from the entry's hint to the entry's text, then to the comment_hint
        // string when both are empty or there is no entry.
        CharSequence hint = entry == null ? null : (TextUtils.isEmpty(entry.getHint()) ? entry.getText() : entry.getHint());
        editText.setHint(TextUtils.isEmpty(hint) ? context.getString(R.string.comment_hint) : hint);
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
        // Width 0 with weight 1 lets the field take all the width the send button leaves.
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        btnSend = new TextView(context);
        btnSend.setText(R.string.send);
        btnSend.setTextSize(16);
        btnSend.setTextColor(context.getResources().getColor(R.color.red_ee2049));
        btnSend.setPadding(pad, pad, pad, pad);
        btnSend.setOnClickListener(this);
        root.addView(btnSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // One flag controls both ways of cancelling, so a dialog that ignores back also ignores
        // outside touches.
        setCancelable(isBack);
        setCanceledOnTouchOutside(isBack);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Shows the keyboard with the window and resizes the window, so the bottom-anchored
            // bar sits just above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        this.listenerAtOk = listener;
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after the window is shown, so the field receives the keyboard input.
        editText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            String text = editText.getText().toString();
            if (listenerAtOk != null) {
                listenerAtOk.onFinish(editText, text);
            }
            // The listener is called even for blank text, but the dialog closes only when the
            // trimmed text is non-empty; for "   " it stays open.
            if (text.trim().length() > 0) {
                dismiss();
            }
        }
    }

    /**
     * Receives the field itself, so the listener can clear it after a successful send or keep the
     * draft.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(EditText monitoringView, String content);
    }
}

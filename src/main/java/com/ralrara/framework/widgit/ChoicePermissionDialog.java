/*
 * Shows a modal dialog that lists permission rows, each built from the image, title and
 * description at the same index, with an OK button and a cancel icon. The constructor runs init to
 * set the layout and find the views, then sets mContext, then fills the rows, because
 * createViewItem needs both. Clicks go to onClick, which passes them to the optional
 * OnClickListenerAtOk.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

public class ChoicePermissionDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    protected Button okButton;
    protected ImageView ivCancle;
    protected LinearLayout llContent;
    private OnClickListenerAtOk listenerAtOk;

    public interface OnClickListenerAtOk {
        void onFinish(View v);

        void onCancel(View v);
    }

    /**
     * mImages and mDesc must be at least as long as mTitles, because rows are built for each title
     * index. isBack only controls the back key; touches outside never cancel the dialog.
     */
    public ChoicePermissionDialog(Context context, Drawable[] mImages, String[] mTitles, String[] mDesc, String okLabel, boolean isBack) {
        super(context, R.style.dialog);
        init();
        this.mContext = context;
        createViewItem(mImages, mTitles, mDesc);
        okButton.setText(okLabel);
        setCancelable(isBack);// true可以点击系统键取消或确定
    }

    /**
     * 主要是通过inflate的方式来引入自定义权限列表
     */
    private void createViewItem(Drawable[] mImages, String[] mTitles, String[] mDesc) {
        // Builds no rows when there is no context.
        if (mContext == null) {
            return;
        }
        // Clearing first keeps rows from piling up if the list is built again.
        llContent.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_item, null);
            ImageView ivPermission = v.findViewById(R.id.iv_permission);
            TextView tvTitle = v.findViewById(R.id.tv_permission_title);
            TextView tvDesc = v.findViewById(R.id.tv_permission_desc);
            ivPermission.setImageDrawable(mImages[i]);
            tvTitle.setText(mTitles[i]);
            tvDesc.setText(mDesc[i]);
            llContent.addView(v);
        }
    }

    private void init() {
        setContentView(R.layout.dialog_permission);
        okButton = findViewById(R.id.tv_ok);
        ivCancle = findViewById(R.id.iv_cancle);
        llContent = findViewById(R.id.ll_content);
        okButton.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        setCanceledOnTouchOutside(false);// 设置点击Dialog外部不可取消
    }

    @Override
    public void onClick(View v) {
        // OK does not dismiss the dialog; the listener decides. Cancel dismisses before calling
        // onCancel. With no listener set, neither control does anything, and that includes closing
        // the dialog.
        if (v == okButton && listenerAtOk != null) {
            listenerAtOk.onFinish(v);
        }
        if (v == ivCancle && listenerAtOk != null) {
            dismiss();
            listenerAtOk.onCancel(v);
        }
    }

    public void setListenerAtOk(OnClickListenerAtOk listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }
}

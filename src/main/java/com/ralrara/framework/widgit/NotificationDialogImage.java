/*
 * Shows a pushed message with its title, its text and an image in a full-width dialog at the
 * bottom of the screen. Tapping the container dismisses it and passes the message to the
 * application's notification jump handler. The constructor stores the bean, inflates and binds the
 * layout, fills the text, then asks the image loader to load the URL that JumpNotifyCache derives
 * from the bean into the image view.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.cyzhg.shenxue.receiver.JumpNotifyCache;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NotificationDialogImage extends Dialog {


    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.tv_content)
    ColorTextView tvContent;
    @BindView(R.id.ll_dialog)
    ColorLinearLayout llDialog;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    private Context context;
    private ReceiverBean bean;

    public NotificationDialogImage(Context context, ReceiverBean bean, Boolean cancle) {
        super(context, R.style.MyDialog);
        this.context = context;
        // The bean is stored before init so onClick can pass it on later.
        this.bean = bean;
        // init must run before the fields are used, since binding is what assigns them.
        init();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getMessage());
        // The image is requested after binding, so ivContent is already set.
        ImageLoaderHelper.getInstance().loadImage(JumpNotifyCache.getImageUrl(bean), ivContent);
    }

    private void init() {
        setContentView(R.layout.dialog_notification_image);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_dialog)
    public void onClick(View v) {
        // The id check keeps the action tied to the container, the only view bound to this method.
        if (v.getId() == R.id.ll_dialog) {
            dismiss();
            // The dialog closes first, then the stored bean goes to the jump handler.
            NyApplication.getInstance().jumpNotifi("2", bean);
        }
    }


    @Override
    public void show() {
        // The guard makes a repeated show do nothing.
        if (!super.isShowing()) {
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }
}

/*
 * Guide dialog showing a background image, two lines of text, an OK button and a close icon. The
 * constructor builds the views through init and then fills in the image, the texts and the OK
 * label. Either button dismisses the dialog first and then calls onOk or onCancel on the listener
 * set through setListenerClick, if there is one. A touch outside does not close it. Closing it
 * with the back key calls neither callback, because only the two button clicks reach onClick.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorButton;

/**
 * 向导弹框 ( 背景图+两行说明+确定/关闭按钮 )
 */
public class GuideDialog extends Dialog implements android.view.View.OnClickListener {

    public interface OnListenerClick {
        void onCancel(View view);
        void onOk(View v);
    }

    protected ImageView bgGuideIv;

    protected ImageView cancleCloseIvBt;

    protected TextView firstTv;

    private OnListenerClick listenerClick;

    protected ColorButton okBt;

    protected TextView secondTv;

    /**
     * imgID is a drawable resource set as the background of the guide_bg image; the other three
     * strings go into the two text views and the OK button.
     */
    public GuideDialog(final Context context, final int imgID, final String firstTipsTxt, final String secondTipsTxt, final String okTxt) {
        super(context, R.style.dialog);
        this.init();

        this.bgGuideIv.setBackgroundResource(imgID);
        this.firstTv.setText(firstTipsTxt);
        this.secondTv.setText(secondTipsTxt);
        this.okBt.setText(okTxt);
    }

    private void init() {
        this.setContentView(R.layout.dialog_guide);
        this.bgGuideIv = (ImageView) this.findViewById(R.id.guide_bg);
        this.cancleCloseIvBt = (ImageView) this.findViewById(R.id.cancle_close_iv);
        this.firstTv = (TextView) this.findViewById(R.id.refuse_tips_tv);
        this.secondTv = (TextView) this.findViewById(R.id.guide_tips_tv);
        this.okBt = (ColorButton) this.findViewById(R.id.ok_bt);
        this.okBt.setOnClickListener(this);
        this.cancleCloseIvBt.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(final View v) {
        // Dismissal happens for both buttons before either callback, so the listener sees the
        // dialog already closed.
        this.dismiss();
        if (v == this.okBt) {
            if (this.listenerClick != null) {
                this.listenerClick.onOk(v);
            }
        }
		if (v == this.cancleCloseIvBt) {
			if (this.listenerClick != null) {
				this.listenerClick.onCancel(v);
			}
		}
    }

    public void setListenerClick(final OnListenerClick click) {
        this.listenerClick = click;
    }


}

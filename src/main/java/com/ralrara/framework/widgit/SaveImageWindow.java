/*
 * Shows a full-screen translucent popup with an OK and a Cancel button. The constructor inflates
 * the layout, wires the buttons in initView and then configures the window in initData. Releasing
 * a touch above the share_show panel dismisses the popup. OK dismisses it and notifies the
 * listener set through setListenerAtOk1, while Cancel only dismisses.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

public class SaveImageWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private Context mContext;
    private TextView btnCancel;// 取消
    private TextView btnOk;//确定
    private OnClickListenerAtOk1 listenerAtOk;//(当按钮被点击后，通知监听它的Activity)


    public SaveImageWindow(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a root ignores the layout's root layout params; the window size comes
        // from the MATCH_PARENT values set in initData.
        mMenuView = inflater.inflate(R.layout.popwindow_save_image, null);
        initView();
        initData();
    }

    private void initData() {

        // 设置弹出窗体的View
        this.setContentView(mMenuView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.share_anim);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent40)));
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is the panel's offset inside mMenuView, and event.getY is in the same
                // coordinates, so y < height means the finger is above the panel. For example,
                // with the panel top at 900 a release at y 400 dismisses, while one at 1000 does
                // not.
                int height = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming every action, ACTION_DOWN included, is what lets the later ACTION_UP
                // reach this listener.
                return true;
            }
        });
    }

    private void initView() {
        btnOk = (TextView) mMenuView.findViewById(R.id.btn_ok);
        btnCancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mContext is set in the constructor, so any click dismisses the popup before the switch
        // runs.
        if (mContext != null){
            this.dismiss();
        }
        // Only OK has a callback; Cancel falls through with nothing besides the dismiss above.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (listenerAtOk!=null)
                    listenerAtOk.onFinish(v);
                break;
            case R.id.btn_cancel:

                break;
        }
    }



    /** (提供外部设置按钮点击操作响应函数) */
    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        listenerAtOk = listener;
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(View btn);
    }

}

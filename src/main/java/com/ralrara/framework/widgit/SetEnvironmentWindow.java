/*
 * Shows a full-screen translucent popup offering three environment choices and a Cancel button.
 * Each tap dismisses the popup and reports the choice to a single listener as an int. The
 * constructor inflates the layout, wires the four buttons in initView and then configures the
 * window in initData. Touches on the background are consumed and do not close the popup, so a
 * button is the way to choose or leave.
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

public class SetEnvironmentWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private Context mContext;
    private TextView btnCancel,tvTestEnvironment,tvPreEnvironment,tvProductEnvironment;
    /**
     * One listener receives all four buttons; the int tells the choice and the view tells which
     * button was tapped.
     */
    private OnClickListenerAtOk1 listenerAtOk;//(当按钮被点击后，通知监听它的Activity)


    public SetEnvironmentWindow(Context context) {
        super(context);
        mContext = context;
        final LayoutInflater mLayoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mLayoutInflater.inflate(R.layout.popwindow_set_environment, null);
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
        // mMenuView消费所有触摸事件，点击空白区域不关闭弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mMenuView.findViewById(R.id.share_show).getTop();
                event.getY();
                event.getAction();
                return true;
            }
        });
    }

    private void initView() {
        btnCancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
        tvTestEnvironment = (TextView) mMenuView.findViewById(R.id.tv_test_environment);
        tvPreEnvironment = (TextView) mMenuView.findViewById(R.id.tv_pre_environment);
        tvProductEnvironment = (TextView) mMenuView.findViewById(R.id.tv_product_environment);
        tvTestEnvironment.setOnClickListener(this);
        tvPreEnvironment.setOnClickListener(this);
        tvProductEnvironment.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mContext is set in the constructor, so the popup is dismissed before the listener runs.
        if (mContext != null){
            this.dismiss();
        }
        // Codes: test reports 0, pre reports 1, and product reports 2.
        switch (v.getId()) {
            case R.id.tv_test_environment:
                if (listenerAtOk!=null)
                    listenerAtOk.onFinish(v,0);
                break;
            case R.id.tv_pre_environment:
                if (listenerAtOk!=null)
                    listenerAtOk.onFinish(v,1);
                break;
            case R.id.tv_product_environment:
                if (listenerAtOk!=null)
                    listenerAtOk.onFinish(v,2);
                break;
            case R.id.btn_cancel:
                // Cancel also reports 2, the same as product, so a listener has to check
                // btn.getId() to tell the two apart.
                if (listenerAtOk!=null)
                    listenerAtOk.onFinish(v,2);
                break;
        }
    }

    /** (提供外部设置按钮点击操作响应函数) */
    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        listenerAtOk = listener;
    }

    /**
     * position is 0, 1 or 2, as mapped in onClick.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(View btn, int position);
    }

}

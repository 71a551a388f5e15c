package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

/**
 * Binds the activity's annotated views by id and routes the four click targets to onViewClicked.
 * It keeps those four views so their listeners can be cleared on unbind.
 */
public class PaymentVoucherActivity_ViewBinding implements Unbinder {
    private PaymentVoucherActivity target;

    private View rlBtnView;
    private View uploadBtnView;
    private View deleteBtnView;
    private View submitBtnView;

    @UiThread
    public PaymentVoucherActivity_ViewBinding(PaymentVoucherActivity target) {
        // Uses the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentVoucherActivity_ViewBinding(final PaymentVoucherActivity target, View source) {
        this.target = target;

        View view;
        // A view missing from the layout throws an IllegalStateException that includes this
        // description.
        view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
        target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
        rlBtnView = view;
        // The debouncing listener ignores further clicks until the next main-loop frame, so a fast
        // double tap across these views is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onViewClicked'");
        target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", ImageView.class);
        uploadBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
        target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_tv, "field 'submitBtn'", TextView.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTextView'", TextView.class);
        target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
        target.uploadTip = Utils.findRequiredViewAsType(source, R.id.upload_tip_tv, "field 'uploadTip'", TextView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaymentVoucherActivity unbinded = target;
        // A second unbind throws rather than silently doing nothing.
        if (unbinded == null) throw new IllegalStateException("Bindings already cleared.");


        target = null;


        unbinded.rlBtn = null;
        unbinded.headTitle = null;
        unbinded.uploadBtn = null;
        unbinded.deleteBtn = null;
        unbinded.submitBtn = null;
        unbinded.statusTextView = null;
        unbinded.layout_parent = null;
        unbinded.uploadTip = null;
        unbinded.tipTextView = null;

        // Clearing the listeners drops their reference to the activity, so the views no longer
        // keep it alive.
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        uploadBtnView.setOnClickListener(null);
        uploadBtnView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}

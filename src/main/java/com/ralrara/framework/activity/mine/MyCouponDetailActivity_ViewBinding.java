/*
 * Looks up the coupon detail screen's text views by resource id and stores them in fields of
 * MyCouponDetailActivity. It also wires the rl_btn view so its clicks reach target.onViewClicked.
 * The one-argument constructor searches the window's decor view, so it has to run after the
 * activity's content view is set. unbind reverses both steps once: it clears the activity's fields
 * and detaches the click listener, so the view no longer points at the activity.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;

public class MyCouponDetailActivity_ViewBinding implements Unbinder {
    private MyCouponDetailActivity target;

    /**
     * Kept only so unbind can detach the listener, because rl_btn has no field of its own in the
     * activity.
     */
    private View rlBtnView;

    @UiThread
    public MyCouponDetailActivity_ViewBinding(MyCouponDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCouponDetailActivity_ViewBinding(final MyCouponDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted text names the binding in that error message.
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
        target.tvCouponNo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_no, "field 'tvCouponNo'", TextView.class);
        target.tvJgName = Utils.findRequiredViewAsType(source, R.id.tv_jg_name, "field 'tvJgName'", TextView.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
        rlBtnView = view;
        // The debouncing listener drops further clicks, on this or any other debounced view, until
        // its posted re-enable runs. This keeps a quick double tap from calling onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCouponDetailActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvId = null;
        target.tvCouponName = null;
        target.tvCouponNo = null;
        target.tvJgName = null;
        target.tvDeadline = null;

        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
    }
}

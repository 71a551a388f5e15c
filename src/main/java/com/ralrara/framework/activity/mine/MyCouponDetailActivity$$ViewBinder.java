/*
 * Binds MyCouponDetailActivity's header and detail text views to its fields and routes clicks on
 * rl_btn to onViewClicked. It returns a DetailActivityBindings that can undo this once. rl_btn has
 * no field on the activity, so its view is kept only on the bindings for later listener removal.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class MyCouponDetailActivity$$ViewBinder<T extends MyCouponDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so rl_btn can be recorded on it.
    DetailActivityBindings<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup reports an error naming the quoted field when the layout lacks the id;
    // castView then assigns the view as the field's declared type.
    target.headTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvId = finder.castView((View) finder.findRequiredView(source, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'");
    target.tvCouponName = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName'"), R.id.tv_coupon_name, "field 'tvCouponName'");
    target.tvCouponNo = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_no, "field 'tvCouponNo'"), R.id.tv_coupon_no, "field 'tvCouponNo'");
    target.tvJgName = finder.castView((View) finder.findRequiredView(source, R.id.tv_jg_name, "field 'tvJgName'"), R.id.tv_jg_name, "field 'tvJgName'");
    target.tvDeadline = finder.castView((View) finder.findRequiredView(source, R.id.tv_deadline, "field 'tvDeadline'"), R.id.tv_deadline, "field 'tvDeadline'");
    // Only a click target; the debounced listener forwards taps to onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
    unbinder.rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The returned bindings are the only handle for clearing these fields and the listener.
    return unbinder;
  }

  protected DetailActivityBindings<T> createUnbinder(T target) {
    return new DetailActivityBindings<T>(target);
  }

  /**
   * A null target after unbind marks these bindings as cleared.
   */
  protected static class DetailActivityBindings<T extends MyCouponDetailActivity> implements Unbinder {
    private T target;

    View rlBtnView;

    protected DetailActivityBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding twice throws rather than touching a cleared target.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.headTitle = null;
      target.tvName = null;
      target.tvPhone = null;
      target.tvId = null;
      target.tvCouponName = null;
      target.tvCouponNo = null;
      target.tvJgName = null;
      target.tvDeadline = null;
      // The listener is removed through the stored view because the activity has no field for
      // rl_btn.
      rlBtnView.setOnClickListener(null);
    }
  }
}

/*
 * Wires MyCouponActivity's views to its fields and click handler, and undoes that wiring later.
 * bind looks up each required view in source and casts it into the matching target field. It gives
 * the three clickable views a debouncing listener that sends every click to target.onViewClicked,
 * and records those views on the returned ActivityBindings so unbind can detach their listeners.
 * unbind clears fields and listeners once; a second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

/**
 * Binder for MyCouponActivity or a subtype T; findRequiredView reports a missing id as an error,
 * and the quoted text names the field or method that needed it.
 */
public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings object is created first so each clickable view can be recorded on it as soon as
    // its listener is set.
    ActivityBindings<T> unbinder = createUnbinder(target);
    View view;
    target.headTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    // rl_btn is both a field and a click target, so the looked-up view is kept in view to be cast
    // into rlBtn, stored for unbinding and given a listener.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    unbinder.rlBtnView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so one
    // tap leads to one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.gifLoading = finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.llNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.rlError = finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    target.layoutNotVote = finder.castView((View) finder.findRequiredView(source, R.id.layout_not_vote, "field 'layoutNotVote'"), R.id.layout_not_vote, "field 'layoutNotVote'");
    view = (View) finder.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
    unbinder.tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_no_network is only a click target with no field on the activity, so it is just stored and
    // given a listener.
    view = (View) finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    unbinder.tvNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own ActivityBindings.
   */
  protected ActivityBindings<T> createUnbinder(T target) {
    return new ActivityBindings<T>(target);
  }

  /**
   * Holds the target and the three clickable views until unbind; a null target marks the bindings
   * as cleared.
   */
  protected static class ActivityBindings<T extends MyCouponActivity> implements Unbinder {
    private T target;

    View rlBtnView;

    View tvGoView;

    View tvNoNetworkView;

    protected ActivityBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding a second time throws instead of clearing the fields again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views, since rlBtn and tvGo are nulled here and
     * tv_no_network never had a field.
     */
    protected void clearFields(T target) {
      target.headTitle = null;
      rlBtnView.setOnClickListener(null);
      target.rlBtn = null;
      target.rvContent = null;
      target.gifLoading = null;
      target.llNoNetwork = null;
      target.rlError = null;
      target.layoutNotVote = null;
      tvGoView.setOnClickListener(null);
      target.tvGo = null;
      tvNoNetworkView.setOnClickListener(null);
    }
  }
}

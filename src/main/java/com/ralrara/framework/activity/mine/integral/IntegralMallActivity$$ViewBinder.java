/*
 * Binds six view fields into an IntegralMallActivity and attaches debounced click listeners to
 * iv_right and iv_left, both of which forward to onViewClicked. The returned unbinder keeps those
 * two clicked views so that unbind can detach their listeners and null every bound field. Calling
 * unbind a second time throws IllegalStateException because the target reference is cleared after
 * the first call.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class IntegralMallActivity$$ViewBinder<T extends IntegralMallActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    IntegralMallUnbinder<T> unbinder = createUnbinder(target);
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    View view;
    // iv_right is both a field and a click target, so the raw view is also stored in the unbinder,
    // letting the listener be removed even after the field is nulled.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
    target.rlIntegral = finder.castView(finder.findRequiredView(source, R.id.rl_integral, "field 'rlIntegral'"), R.id.rl_integral, "field 'rlIntegral'");
    target.vp = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'");
    target.tabIndicator = finder.castView(finder.findRequiredView(source, R.id.tab_indicator, "field 'tabIndicator'"), R.id.tab_indicator, "field 'tabIndicator'");
    // iv_left is bound only for the click, with no field, so the unbinder's reference is the only
    // handle for detaching its listener.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    unbinder.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected IntegralMallUnbinder<T> createUnbinder(T target) {
    return new IntegralMallUnbinder<>(target);
  }

  protected static class IntegralMallUnbinder<T extends IntegralMallActivity> implements Unbinder {
    private T target;

    View rightView;

    View leftView;

    protected IntegralMallUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    /**
     * Clearing the two listeners removes the views' references to the target, and nulling the
     * fields removes the target's references to the views.
     */
    protected void clearFields(T target) {
      target.tvTitle = null;
      rightView.setOnClickListener(null);
      target.ivRight = null;
      target.tvIntegral = null;
      target.rlIntegral = null;
      target.vp = null;
      target.tabIndicator = null;
      leftView.setOnClickListener(null);
    }
  }
}

/*
 * Wires ForgetPasswordActivity's views to its fields and routes clicks to its onClick. bind looks
 * up each required view by id in source, casts it into the matching field, and gives clickable
 * views a debouncing listener that forwards to target.onClick. Views that carry listeners are kept
 * on a ViewUnbinder, which bind returns. Calling unbind once removes the listeners and nulls the
 * fields; a second call throws.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorEditText;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding;
    viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with the description string when the id is missing, so every id here
    // must exist in the content view that is already set on the activity.
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.et_sms, "field 'etSms'");
    target.etSms = finder.castView(view, R.id.et_sms, "field 'etSms'");
    view = finder.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = finder.castView(view, R.id.tv_get_sms, "field 'tvGetSms'");
    // Kept on the unbinder so unbindViews can detach this listener even after the field has been
    // nulled.
    viewBinding.tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
    viewBinding.rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_submit and rl_btn have no field on the activity; only the unbinder holds them, so their
    // listeners can be removed.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBinding.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    viewBinding.rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    View tvGetSmsView;

    View rlCloseView;

    View btnSubmitView;

    View rlBtnView;

    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: it is nulled after the first unbind, so a
      // repeat call throws instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears exactly what bind set: each bound field is nulled and every view given a listener has
     * that listener removed.
     */
    protected void unbindViews(T target) {
      target.etTel = null;
      target.etSms = null;
      tvGetSmsView.setOnClickListener(null);
      target.tvGetSms = null;
      target.etPassword = null;
      target.headTitle = null;
      target.headLayout = null;
      rlCloseView.setOnClickListener(null);
      target.rlClose = null;
      btnSubmitView.setOnClickListener(null);
      rlBtnView.setOnClickListener(null);
    }
  }
}

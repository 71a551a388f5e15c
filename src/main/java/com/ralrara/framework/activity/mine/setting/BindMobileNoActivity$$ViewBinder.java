/*
 * Connects BindMobileNoActivity's fields and click handler to its layout. bind finds and casts the
 * phone and code inputs, the get-code and submit controls and the title. It gives the get-code,
 * submit and back views a debouncing listener that forwards to target.onClick. Those three
 * clickable views are stored in BindMobileNoBindings, whose unbind nulls the fields and removes
 * the listeners.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorEditText;

public class BindMobileNoActivity$$ViewBinder<T extends BindMobileNoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BindMobileNoBindings<T> bindings = createBindings(target);
    target.etTel = finder.castView((View) finder.findRequiredView(source, R.id.et_tel, "field 'etTel'"), R.id.et_tel, "field 'etTel'");
    target.etSms = finder.castView((View) finder.findRequiredView(source, R.id.et_sms, "field 'etSms'"), R.id.et_sms, "field 'etSms'");
    View view;
    // The get-code view is both a field and a click target, so one lookup serves both, and the
    // description names each use for error messages.
    view = (View) finder.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = finder.castView(view, R.id.tv_get_sms, "field 'tvGetSms'");
    bindings.smsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    bindings.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    target.headTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    // The back view is not kept as a field. It is stored only so its listener can be removed
    // later.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    bindings.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    return bindings;
  }

  protected BindMobileNoBindings<T> createBindings(T target) {
    return new BindMobileNoBindings<T>(target);
  }

  /**
   * Holds the target and the listener-carrying views between bind and unbind.
   */
  protected static class BindMobileNoBindings<T extends BindMobileNoActivity> implements Unbinder {
    private T target;

    View smsButtonView;

    View submitView;

    View backView;

    protected BindMobileNoBindings(T target) {
      this.target = target;
    }

    /**
     * Every bound field is nulled and every listener removed, which relies on bind having set all
     * three stored views.
     */
    protected void clearViews(T target) {
      target.etTel = null;
      target.etSms = null;
      target.tvGetSms = null;

      smsButtonView.setOnClickListener(null);
      target.btnSubmit = null;

      submitView.setOnClickListener(null);
      target.headTitle = null;

      backView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because target is set to null after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}

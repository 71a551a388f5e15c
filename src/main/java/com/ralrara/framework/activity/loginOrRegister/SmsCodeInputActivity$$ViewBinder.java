/*
 * Connects SmsCodeInputActivity to its layout. bind casts the required views by id into the
 * target's fields and routes clicks on the login button, tv_get_sms and iv_close to target.onClick
 * through debouncing listeners. Those three views are kept in the returned holder, whose unbind
 * nulls the fields, detaches the listeners and throws on a second call.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.VerifyCodeView;

public class SmsCodeInputActivity$$ViewBinder<T extends SmsCodeInputActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SmsCodeBindingHolder holder = createHolder(target);
    View view;
    target.tvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
    target.edtVerify = finder.castView((View) finder.findRequiredView(source, R.id.edt_verify, "field 'edtVerify'"), R.id.edt_verify, "field 'edtVerify'");
    // The user_tv_login view fills target.btnLogin, receives the click listener and is kept as
    // holder.loginView.
    view = (View) finder.findRequiredView(source, R.id.user_tv_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.user_tv_login, "field 'btnLogin'");
    holder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = finder.castView(view, R.id.tv_get_sms, "field 'tvGetSms'");
    holder.getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close only gets a listener, because the target has no field for it.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    holder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  protected SmsCodeBindingHolder<T> createHolder(T target) {
    return new SmsCodeBindingHolder<T>(target);
  }

  protected static class SmsCodeBindingHolder<T extends SmsCodeInputActivity> implements Unbinder {
    private T target;

    View loginView;

    View getSmsView;

    View closeView;

    protected SmsCodeBindingHolder(T target) {
      this.target = target;
    }

    /**
     * Each view with a listener has it set to null and each bound field is nulled; the close view
     * has no field to clear.
     */
    protected void releaseViews(T target) {
      target.tvMobile = null;
      target.edtVerify = null;
      loginView.setOnClickListener(null);
      target.btnLogin = null;
      getSmsView.setOnClickListener(null);
      target.tvGetSms = null;
      closeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is dropped after the first release, so a repeated unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}

/*
 * Wires the change-mobile screen's views to the activity. bind looks up each required view in
 * source by id, casts it and assigns it to the matching field on target. It also gives the four
 * clickable views a debouncing listener that forwards the tap to target.onClick. The returned
 * Bindings keeps target and those four views, so unbind can later null the fields and detach the
 * listeners. bind must run before any of these fields is read, and unbind works only once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorEditText;

public class ChangeBindMobileNoActivity$$ViewBinder<T extends ChangeBindMobileNoActivity> implements ViewBinder<T> {
  /**
   * Each description string, such as "field 'etOldMobile'", goes into the error findRequiredView
   * raises when the id is absent, so a layout missing any id fails here at bind time rather than
   * later as a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Bindings<T> unbinder = createBinding(target);
    target.etOldMobile = (ColorEditText) finder.castView(finder.findRequiredView(source, R.id.et_old_mobile, "field 'etOldMobile'"), R.id.et_old_mobile, "field 'etOldMobile'");
    target.etOldSms = (ColorEditText) finder.castView(finder.findRequiredView(source, R.id.et_old_sms, "field 'etOldSms'"), R.id.et_old_sms, "field 'etOldSms'");
    View view;
    // One looked-up view serves as both the tvGetOldSms field and the click target, and it is also
    // stored in the Bindings so releaseViews can clear its listener.
    view = finder.findRequiredView(source, R.id.tv_get_old_sms, "field 'tvGetOldSms' and method 'onClick'");
    target.tvGetOldSms = (TextView) finder.castView(view, R.id.tv_get_old_sms, "field 'tvGetOldSms'");
    (unbinder.oldSmsButton = view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewMobile = (ColorEditText) finder.castView(finder.findRequiredView(source, R.id.et_new_mobile, "field 'etNewMobile'"), R.id.et_new_mobile, "field 'etNewMobile'");
    target.etNewSms = (ColorEditText) finder.castView(finder.findRequiredView(source, R.id.et_new_sms, "field 'etNewSms'"), R.id.et_new_sms, "field 'etNewSms'");
    view = finder.findRequiredView(source, R.id.tv_get_new_sms, "field 'tvGetNewSms' and method 'onClick'");
    target.tvGetNewSms = (TextView) finder.castView(view, R.id.tv_get_new_sms, "field 'tvGetNewSms'");
    (unbinder.newSmsButton = view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    // rl_btn and btn_submit have no field on the activity, so the Bindings fields are the only
    // references kept to them for unbinding.
    view = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    (unbinder.backButton = view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    (unbinder.submitButton = view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected Bindings<T> createBinding(T target) {
    return new Bindings<>(target);
  }

  /**
   * Keeps target until unbind. The four View fields are all assigned in bind before the object is
   * returned, so releaseViews treats them as non-null.
   */
  protected static class Bindings<T extends ChangeBindMobileNoActivity> implements Unbinder {
    private T target;

    View oldSmsButton;

    View newSmsButton;

    View backButton;

    View submitButton;

    protected Bindings(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.etOldMobile = null;
      target.etOldSms = null;
      this.oldSmsButton.setOnClickListener(null);
      target.tvGetOldSms = null;
      target.etNewMobile = null;
      target.etNewSms = null;
      this.newSmsButton.setOnClickListener(null);
      target.tvGetNewSms = null;
      target.headTitle = null;
      this.backButton.setOnClickListener(null);
      this.submitButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Because target is nulled after release, a second unbind finds null and throws instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}

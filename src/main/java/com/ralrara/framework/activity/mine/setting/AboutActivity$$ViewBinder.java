/*
 * Connects AboutActivity's annotated fields and click handler to the inflated views. bind looks up
 * each required view and casts it into the matching field. It then gives the back button and both
 * agreement links a debouncing listener that forwards to target.onClick. The clickable views are
 * kept in an AboutBindings, so unbind can later null the fields and detach those listeners.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AboutBindings<T> bindings = createBindings(target);
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id here must exist in the bound view.
    target.tvMyVersion = finder.castView((View) finder.findRequiredView(source, R.id.tv_my_version, "field 'tvMyVersion'"), R.id.tv_my_version, "field 'tvMyVersion'");
    target.headTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    bindings.backView = view;
    // The debouncing listener guards against repeated clicks in quick succession before calling
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_agreement_user, "method 'onClick'");
    bindings.userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_agreement_project, "method 'onClick'");
    bindings.privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return bindings;
  }

  /**
   * An overridable hook that supplies the bindings object bind returns.
   */
  protected AboutBindings<T> createBindings(T target) {
    return new AboutBindings<T>(target);
  }

  protected static class AboutBindings<T extends AboutActivity> implements Unbinder {
    private T target;

    View backView;

    View userAgreementView;

    View privacyView;

    protected AboutBindings(T target) {
      this.target = target;
    }

    /**
     * Listener removal relies on bind having stored all three clickable views.
     */
    protected void clearViews(T target) {
      target.tvMyVersion = null;
      target.headTitle = null;

      backView.setOnClickListener(null);
      userAgreementView.setOnClickListener(null);
      privacyView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}

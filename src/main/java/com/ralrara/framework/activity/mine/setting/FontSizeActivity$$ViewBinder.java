/*
 * Connects the font-size screen's views to the activity. bind stores the title and the three
 * selection marks on target. It then gives the back row and the three option rows a debouncing
 * listener that calls target.onClick. Bindings remembers those four rows so unbind can null the
 * fields and detach their listeners, and a second unbind throws.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class FontSizeActivity$$ViewBinder<T extends FontSizeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Bindings<T> unbinder = createBinding(target);
    target.headTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    // The marks are assigned as plain View, so no castView step is needed, but a missing id still
    // fails here at bind time.
    target.ivBig = (View) finder.findRequiredView(source, R.id.iv_big, "field 'ivBig'");
    target.ivNormal = (View) finder.findRequiredView(source, R.id.iv_normal, "field 'ivNormal'");
    target.ivBigPlus = (View) finder.findRequiredView(source, R.id.iv_big_plus, "field 'ivBigPlus'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    (unbinder.backButton = view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is spelled rl_noraml both here and in the activity's @OnClick list, and both must
    // match the layout.
    view = finder.findRequiredView(source, R.id.rl_noraml, "method 'onClick'");
    (unbinder.normalOption = view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_big, "method 'onClick'");
    (unbinder.bigOption = view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_big_plus, "method 'onClick'");
    (unbinder.bigPlusOption = view).setOnClickListener(new DebouncingOnClickListener() {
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
   * Holds target until unbind. All four row fields are set in bind, so releaseViews can call
   * setOnClickListener on each without a null check.
   */
  protected static class Bindings<T extends FontSizeActivity> implements Unbinder {
    private T target;

    View backButton;

    View normalOption;

    View bigOption;

    View bigPlusOption;

    protected Bindings(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.headTitle = null;
      target.ivBig = null;
      target.ivNormal = null;
      target.ivBigPlus = null;
      this.backButton.setOnClickListener(null);
      this.normalOption.setOnClickListener(null);
      this.bigOption.setOnClickListener(null);
      this.bigPlusOption.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Nulling target after release makes unbind one-shot, so a repeat call throws instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}

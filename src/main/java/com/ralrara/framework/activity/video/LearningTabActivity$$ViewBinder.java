/*
 * Binds four view fields of LearningTabActivity and wires rl_btn to its onClick through a
 * debounced listener. The returned unbinder keeps the activity and the button so unbind can null
 * the fields and drop the listener; a second unbind throws.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class LearningTabActivity$$ViewBinder<T extends LearningTabActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TabViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.video_fragment_underline, "field 'mUnderLine'");
    target.mUnderLine = finder.castView(view, R.id.video_fragment_underline, "field 'mUnderLine'");
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'mLineTabIndicator'");
    target.mLineTabIndicator = finder.castView(view, R.id.tab_indicator, "field 'mLineTabIndicator'");
    // rl_btn has no field; it is looked up only so its clicks can be routed to onClick.
    view = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder that clears more views.
   */
  protected TabViewUnbinder<T> createUnbinder(T target) {
    return new TabViewUnbinder<T>(target);
  }

  protected static class TabViewUnbinder<T extends LearningTabActivity> implements Unbinder {
    private T target;

    View clickView;

    protected TabViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.headTitle = null;
      target.vpContent = null;
      target.mUnderLine = null;
      target.mLineTabIndicator = null;
      // Removing the listener stops clicks from reaching the activity after unbind.
      clickView.setOnClickListener(null);
    }
  }
}

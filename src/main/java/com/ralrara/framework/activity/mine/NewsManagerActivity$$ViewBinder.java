/*
 * Connects NewsManagerActivity to its layout. bind fills the pager, underline, tab indicator and
 * edit-button fields from the required views. It routes clicks on the edit and back buttons to the
 * activity's onClick through debouncing listeners. The returned ViewUnbinder keeps both clickable
 * views so unbind can detach their listeners and null the fields; a second unbind throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class NewsManagerActivity$$ViewBinder<T extends com.ralrara.framework.activity.mine.NewsManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.video_fragment_underline, "field 'mUnderLine'");
    target.mUnderLine = finder.castView(view, R.id.video_fragment_underline, "field 'mUnderLine'");
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'mLineTabIndicator'");
    target.mLineTabIndicator = finder.castView(view, R.id.tab_indicator, "field 'mLineTabIndicator'");
    // The description string names both the field and the handler, and appears in the error raised
    // when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    unbinder.tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field on the activity, so only its listener is recorded for release
    // to remove.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    unbinder.btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends com.ralrara.framework.activity.mine.NewsManagerActivity> implements Unbinder {
    private T target;

    View tvEditView;

    View btnBackView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void release(T target) {
      target.vpContent = null;

      target.mUnderLine = null;

      target.mLineTabIndicator = null;

      tvEditView.setOnClickListener(null);
      target.tvEdit = null;

      btnBackView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Clearing target after release is what makes a repeated unbind throw instead of releasing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release(target);
      this.target = null;
    }
  }
}

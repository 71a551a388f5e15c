/*
 * Wires LableDetailActivity's layout views into its fields and click handling, then undoes that
 * wiring when asked. bind finds each required view through the Finder, casts it to the field's
 * type and stores it on the target. The two clickable views get debouncing listeners that forward
 * to target.onClick. Those two views are also kept on the returned ViewUnbinder, so that unbind
 * can detach their listeners. The Unbinder works once: unbind clears the fields and then forgets
 * the target.
 */
package com.ralrara.framework.activity.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorButton;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class LableDetailActivity$$ViewBinder<T extends LableDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as the view
    // is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.headTitle = (ColorTextView) finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    // One lookup serves both the btnOperate field and its click listener, so the error description
    // names both.
    view = finder.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
    target.btnOperate = (ColorButton) finder.castView(view, R.id.btn_operate, "field 'btnOperate'");
    unbinder.btnOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewEmpty = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.gifLoading = (GifImageView) finder.castView(finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.rcv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    // rl_btn has no field on the activity; it is looked up only to attach the click handler, and
    // the view is kept so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends LableDetailActivity> implements Unbinder {
    private T target;

    View backView;

    View btnOperateView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls each bound field and detaches both click listeners through the views saved in bind, so
     * it depends on bind having run first.
     */
    protected void clearFields(T target) {
      target.headTitle = null;
      btnOperateView.setOnClickListener(null);
      target.btnOperate = null;
      target.viewEmpty = null;
      target.gifLoading = null;
      target.rcv = null;
      target.refreshLayout = null;
      backView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind call fails here instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}

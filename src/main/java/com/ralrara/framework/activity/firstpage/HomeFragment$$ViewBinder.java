/*
 * Binds the views of a HomeFragment by resource id and clears them again. bind looks up each
 * required view in source, assigns it to the target's field and returns an unbinder made by
 * createUnbinder, which a subclass can override. The unbinder keeps the target until unbind, which
 * nulls the same six fields through clearFields and then drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment$$ViewBinder<T extends com.ralrara.framework.activity.firstpage.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // viewEmpty's field type is plain View, so it is assigned directly and skips the castView step
    // the other fields go through.
    target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    // castView converts the found view to the field's type; the id and the field description are
    // passed so that a failure names the field.
    target.ivEmpty = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'"), R.id.iv_empty, "field 'ivEmpty'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.rcv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends com.ralrara.framework.activity.firstpage.HomeFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.viewEmpty = null;
      target.ivEmpty = null;
      target.tvTitle = null;
      target.gifLoading = null;
      target.rcv = null;
      target.refreshLayout = null;
    }
  }
}

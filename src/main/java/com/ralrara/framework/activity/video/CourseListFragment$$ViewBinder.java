/*
 * Binds the course list fragment's list, refresh layout and empty view by id, and its unbinder
 * nulls those three fields once. No listeners are attached, so unbinding only clears fields.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseListFragment$$ViewBinder<T extends CourseListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder holds only the target, because there are no listeners to detach later.
    CourseListUnbinder<T> unbinder = createUnbinder(target);
    target.rcv = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    // The empty view is kept as a plain View, so no cast is needed.
    target.viewEmpty = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    return unbinder;
  }

  protected CourseListUnbinder<T> createUnbinder(T target) {
    return new CourseListUnbinder<T>(target);
  }

  protected static class CourseListUnbinder<T extends CourseListFragment> implements Unbinder {
    private T target;

    protected CourseListUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.rcv = null;
      target.refreshLayout = null;
      target.viewEmpty = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds a null target and throws, which keeps the fields from being cleared
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }
  }
}

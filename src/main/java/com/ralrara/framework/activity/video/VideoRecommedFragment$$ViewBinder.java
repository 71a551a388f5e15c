/*
 * Binds the fragment's RecyclerView field to its view and clears it again on unbind. bind looks up
 * the required view by id through the Finder, casts it into target.rcv, and returns an unbinder
 * that holds the target until unbind releases the field and drops its reference.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class VideoRecommedFragment$$ViewBinder<T extends VideoRecommedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.recyclerView, "field 'rcv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply an unbinder that releases more fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends VideoRecommedFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    protected void releaseTarget(T target) {
      target.rcv = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target after releasing it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseTarget(target);
      this.target = null;
    }
  }
}

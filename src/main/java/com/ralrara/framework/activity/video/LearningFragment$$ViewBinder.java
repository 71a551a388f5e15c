/*
 * Binds LearningFragment's view fields from an inflated layout and returns an unbinder that later
 * undoes the binding. bind looks up each required id in source, casts the view to the field's type
 * and assigns it. tv_no_network is also wired as the click target for onClick. The unbinder keeps
 * the target and that clicked view so unbind can null every field and detach the listener, and it
 * can run only once.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class LearningFragment$$ViewBinder<T extends LearningFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the click view can be stored in it as soon as it is found.
    FragmentViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'");
    target.gifLoading = finder.castView(view, R.id.gif_loading, "field 'gifLoading'");
    view = finder.findRequiredView(source, R.id.iv_no_network, "field 'ivNoNetwork'");
    target.ivNoNetwork = finder.castView(view, R.id.iv_no_network, "field 'ivNoNetwork'");
    view = finder.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = finder.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'");
    // The view is kept so clearViews can remove this listener; the same view serves both the field
    // and the click binding.
    unbinder.clickView = view;
    // Debounced, so taps arriving in quick succession produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'");
    target.llNoNetwork = finder.castView(view, R.id.ll_no_network, "field 'llNoNetwork'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    return unbinder;
  }

  protected FragmentViewUnbinder<T> createUnbinder(T target) {
    return new FragmentViewUnbinder<T>(target);
  }

  protected static class FragmentViewUnbinder<T extends LearningFragment> implements Unbinder {
    private T target;

    View clickView;

    protected FragmentViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.gifLoading = null;
      target.ivNoNetwork = null;
      clickView.setOnClickListener(null);
      target.tvNoNetwork = null;
      target.llNoNetwork = null;
      target.tvError = null;
      target.rlError = null;
      target.rvContent = null;
    }
  }
}

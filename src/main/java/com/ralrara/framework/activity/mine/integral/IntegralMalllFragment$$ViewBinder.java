/*
 * Fills the fragment's view fields from an inflated view hierarchy and hooks a debounced click
 * handler on the retry text, returning an unbinder that undoes both. bind looks up each required
 * view by id, casts it and assigns it to the matching target field. It also records the
 * tv_no_network view on the unbinder so that the same view can have its listener removed later.
 * unbind works once; a second call throws.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class IntegralMalllFragment$$ViewBinder<T extends IntegralMalllFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the click view can be recorded on it as soon as
    // it is found.
    BindingUnbinder<T> binding = createUnbinder(target);
    View view;
    target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
    target.gifLoading = finder.castView(finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.ivNoNetwork = finder.castView(finder.findRequiredView(source, R.id.iv_no_network, "field 'ivNoNetwork'"), R.id.iv_no_network, "field 'ivNoNetwork'");
    target.llNoNetwork = finder.castView(finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.tvError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error, "field 'tvError'");
    target.rlError = finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    target.tvNotData = finder.castView(finder.findRequiredView(source, R.id.tv_not_data, "field 'tvNotData'"), R.id.tv_not_data, "field 'tvNotData'");
    // Kept as clickTarget because releaseTargets must clear the listener on this exact view.
    view = finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    binding.clickTarget = view;
    // Each click that the debouncing listener accepts is forwarded to the fragment's onViewClicked
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return binding;
  }

  /**
   * A protected factory, so a subclassed binder can return its own unbinder type.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends IntegralMalllFragment> implements Unbinder {
    private T boundTarget;
    View clickTarget;

    protected BindingUnbinder(T target) {
      this.boundTarget = target;
    }

    /**
     * Nulls every bound field so the fragment stops referencing destroyed views; clickTarget is
     * set only by bind, so this relies on bind having run.
     */
    protected void releaseTargets(T target) {
      target.rcv = null;
	target.gifLoading = null;
	target.ivNoNetwork = null;
	target.llNoNetwork = null;
	target.tvError = null;
	target.rlError = null;
	target.tvNotData = null;

      this.clickTarget.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = boundTarget;
      // A null boundTarget marks bindings as already released, so a repeated unbind fails fast
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseTargets(target);
      boundTarget = null;
    }
  }
}

/*
 * Wires RecommendFragment's views to its fields. For each id it looks the view up in the source
 * through the Finder, casts it to the field's type and assigns it on the target. bind also
 * attaches a debounced click listener to tv_no_network that forwards to the fragment's onClick. It
 * returns a FragmentUnbinder that remembers that view. unbind nulls each bound field and removes
 * the listener, and works only once per binding.
 */
package com.ralrara.framework.activity.firstpage;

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
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the click view can be recorded on it during binding;
    // subclasses can supply their own through createUnbinder.
    RecommendFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.gifLoading = finder.castView(finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.ivNoNetwork = finder.castView(finder.findRequiredView(source, R.id.iv_no_network, "field 'ivNoNetwork'"), R.id.iv_no_network, "field 'ivNoNetwork'");
    // tv_no_network is looked up once into view because it is both a field and the click source;
    // findRequiredView fails with the given description if the id is absent.
    view = finder.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = finder.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'");
    // Kept on the unbinder because the target's own field is nulled before the listener is
    // removed.
    unbinder.clickView = view;
    // The debouncing listener filters clicks arriving in quick succession, then doClick hands the
    // view to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoNetwork = finder.castView(finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.tvError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error, "field 'tvError'");
    target.rlError = finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    return unbinder;
  }

  protected RecommendFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new RecommendFragment$$ViewBinder.FragmentUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; a null target marks the bindings as cleared.
   */
  protected static class FragmentUnbinder<T extends RecommendFragment> implements Unbinder {
    private T target;

    View clickView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Overridable reset of every field set in bind; it relies on clickView having been recorded by
     * bind.
     */
    protected void clearFields(T target) {
      target.gifLoading = null;
      target.ivNoNetwork = null;
      clickView.setOnClickListener(null);
      target.tvNoNetwork = null;
      target.llNoNetwork = null;
      target.tvError = null;
      target.rlError = null;
      target.rvContent = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}

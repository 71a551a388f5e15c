/*
 * Binds the hot topic screen's views by id into the target activity's fields and sends clicks on
 * the back container and the no-network retry text to target.onViewClicked through debouncing
 * listeners. The back view is stored both as the target's rlBtn field and on the holder. The
 * returned ViewBindingHolder's unbind nulls the fields and detaches both listeners; a second
 * unbind throws IllegalStateException.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class HotTopicActivity$$ViewBinder<T extends com.ralrara.framework.activity.firstpage.listPage.HotTopicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each click view can be stored on it while bind runs.
    ViewBindingHolder<T> viewBinding = createBinding(target);
    View view;
    target.headTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    // A single lookup serves both the rlBtn field and the click binding, and the description
    // passed to findRequiredView names both uses.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = (ColorRelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    viewBinding.rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = (PullToLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.llNoNetwork = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    // The retry text has no field on the target; it is kept only on the holder so its listener can
    // be removed later.
    view = (View) finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    viewBinding.retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return viewBinding;
  }

  protected ViewBindingHolder<T> createBinding(T target) {
    return new ViewBindingHolder<>(target);
  }

  protected static class ViewBindingHolder<T extends com.ralrara.framework.activity.firstpage.listPage.HotTopicActivity> implements Unbinder {
    /**
     * Set to null once unbind has run, which makes a later unbind fail fast.
     */
    private T target;

    View rlBtnView;

    View retryView;

    protected ViewBindingHolder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed through the holder's own saved views, so nulling target.rlBtn does not
     * affect detaching the back listener.
     */
    protected void clearFields(T target) {
      target.headTitle = null;
      rlBtnView.setOnClickListener(null);
      target.rlBtn = null;
      target.rvContent = null;
      target.gifLoading = null;
      target.llNoNetwork = null;
      target.rlError = null;
      retryView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Rejects a second unbind instead of touching fields that were already cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }
  }
}

/*
 * Binds the list screen's views by id into the target activity's fields and sends clicks on the
 * back button and the no-network retry text to target.onClick through debouncing listeners. bind
 * returns a ViewBindingHolder that keeps the two click views. Calling its unbind nulls the
 * target's view fields and detaches both listeners, and a second unbind throws
 * IllegalStateException. createBinding is where bind gets its holder, so a subclass can override
 * it to supply a different holder.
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
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class DuChuangDuChuangActivity$$ViewBinder<T extends com.ralrara.framework.activity.firstpage.listPage.DuChuangDuChuangActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each click view can be saved on it as soon
    // as it is found; clearFields needs those saved views to remove the listeners.
    ViewBindingHolder<T> viewBinding = createBinding(target);
    View view;
    target.headTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.llNoNetwork = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.rvContent = (PullToLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    // The same view variable serves both click targets, so each one is stored on the holder before
    // the next lookup overwrites it.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    viewBinding.backButtonView = view;
    // The listener forwards to target.onClick, which tells the two click views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    viewBinding.retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  protected ViewBindingHolder<T> createBinding(T target) {
    return new ViewBindingHolder<>(target);
  }

  protected static class ViewBindingHolder<T extends com.ralrara.framework.activity.firstpage.listPage.DuChuangDuChuangActivity> implements Unbinder {
    /**
     * Nulled by unbind, and used there as the marker that the bindings are already cleared.
     */
    private T target;

    View backButtonView;

    View retryButtonView;

    protected ViewBindingHolder(T target) {
      this.target = target;
    }

    /**
     * Relies on bind having stored both click views; on a holder that never went through bind, the
     * listener removal would run on null fields.
     */
    protected void clearFields(T target) {
      target.headTitle = null;
      target.gifLoading = null;
      target.llNoNetwork = null;
      target.rvContent = null;
      target.rlError = null;
      this.backButtonView.setOnClickListener(null);
      this.retryButtonView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails here instead of clearing the fields a second time.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }
  }
}

/*
 * Wires the comment screen's views and click handlers from a layout source into a
 * MyCommentActivity, and later undoes that wiring. bind looks up six required views by id and
 * casts each into the matching target field. It attaches debounced listeners to the back and retry
 * views that forward to target.onClick, and returns an unbinder that remembers those two views.
 * Calling unbind once nulls the fields and detaches both listeners; a second call throws.
 */
package com.ralrara.framework.activity.mine;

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

public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found, which is what lets unbind detach that listener later.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and castView fails on a wrong
    // view type; the description string names the field or method in either error.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = (ColorTextView) finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'");
    target.gifLoading = (GifImageView) finder.castView(view, R.id.gif_loading, "field 'gifLoading'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'");
    target.llNoNetwork = (ColorLinearLayout) finder.castView(view, R.id.ll_no_network, "field 'llNoNetwork'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = (PullToLoadRecyclerView) finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = (RelativeLayout) finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.layout_not_comment, "field 'layoutNotComment'");
    target.layoutNotComment = (ColorRelativeLayout) finder.castView(view, R.id.layout_not_comment, "field 'layoutNotComment'");
    view = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    unbinder.backButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the back view does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    unbinder.noNetworkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own ActivityUnbinder subtype without
   * rewriting bind.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends MyCommentActivity> implements Unbinder {
    private T target;

    View backButton;

    View noNetworkButton;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Relies on bind having set backButton and noNetworkButton; clearing the fields and listeners
     * stops the activity and the views from keeping references to each other after unbinding.
     */
    protected void releaseViews(T target) {
      target.headTitle = null;
      target.gifLoading = null;
      target.llNoNetwork = null;
      target.rvContent = null;
      target.rlError = null;
      target.layoutNotComment = null;

      backButton.setOnClickListener(null);
      noNetworkButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled only after releaseViews returns, so a
      // repeated unbind throws here instead of releasing the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}

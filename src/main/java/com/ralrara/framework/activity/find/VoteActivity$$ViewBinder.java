/*
 * Binds the views of a VoteActivity layout to its annotated fields and sends taps on the back
 * button and the no-network retry text to onViewClicked. bind looks up each view in the given
 * source by id, casts it into the matching target field and returns a BoundUnbinder holding the
 * target and the two clickable views. Calling unbind on that object nulls the fields and detaches
 * both listeners, and it may be called only once.
 */
package com.ralrara.framework.activity.find;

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

public class VoteActivity$$ViewBinder<T extends VoteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    BoundUnbinder<T> unbinder = createUnbinder(target);
    target.headTitle = finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    unbinder.rlBtnView = view;
    // The debouncing listener collapses rapid repeated taps into a single call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.gifLoading = finder.castView(finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.llNoNetwork = finder.castView(finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.rlError = finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    target.layoutNotVote = finder.castView(finder.findRequiredView(source, R.id.layout_not_vote, "field 'layoutNotVote'"), R.id.layout_not_vote, "field 'layoutNotVote'");
    // This view gets only a click listener and no field, so the unbinder keeps it just to detach
    // that listener later.
    view = finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    unbinder.noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<>(target);
  }

  protected static class BoundUnbinder<T extends VoteActivity> implements Unbinder {
    private T target;

    View rlBtnView;

    View noNetworkView;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared through the stored views rather than through target fields, because
     * tv_no_network has no field on the target.
     */
    protected void clearFields(T target) {
      target.headTitle = null;
      rlBtnView.setOnClickListener(null);
      target.rlBtn = null;
      target.rvContent = null;
      target.gifLoading = null;
      target.llNoNetwork = null;
      target.rlError = null;
      target.layoutNotVote = null;
      noNetworkView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}

/*
 * Binds the coupon screen's views into the fields of a CouponActivity and sends clicks on two of
 * those views to its onViewClicked method. bind finds each view by id in the source, fails if one
 * is missing, casts it into the target field and attaches click listeners. It returns an unbinder
 * holding the target and the two clickable views. The first unbind clears the fields and
 * listeners, and a second call throws because the target is already null.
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

public class CouponActivity$$ViewBinder<T extends CouponActivity>
        implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target,
      Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found, because releaseFields needs those views to detach their listeners.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    target.headTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    View view;
    // One lookup serves both the rlBtn field and its click handler, so the same view goes into the
    // field and onto the unbinder.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    unbinder.rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.gifLoading = finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.llNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.rlError = finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    target.layoutNotVote = finder.castView((View) finder.findRequiredView(source, R.id.layout_not_vote, "field 'layoutNotVote'"), R.id.layout_not_vote, "field 'layoutNotVote'");
    // tv_no_network has no field on the target, so only its click is bound and the view is kept
    // only on the unbinder.
    view = (View) finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    unbinder.noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder, and bind returns whatever it gives.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends CouponActivity> implements Unbinder {
    private T target;

    View rlBtnView;

    View noNetworkView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears every field that bind set on the target and detaches both click listeners, so the
     * views no longer call back into the activity.
     */
    protected void releaseFields(T target) {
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

    @Override public final void unbind() {
      T target = this.target;
      // A null target means this unbinder has already run, so a second call fails at once instead
      // of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }
  }
}

/*
 * Connects MySignUpActivity to its layout. bind looks up each required view by id and casts it
 * into the matching field of the activity. It wires the back button, the go button and the retry
 * text to the activity's onViewClicked through debouncing listeners. The returned ViewUnbinder
 * keeps the three clickable views, so unbind can later detach their listeners and null the fields;
 * it may run only once per bind.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class MySignUpActivity$$ViewBinder<T extends com.ralrara.framework.activity.mine.MySignUpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error built from the description string when the layout lacks
    // the id, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    // The clickable view is kept on the unbinder because release must remove its listener even
    // after the activity field has been nulled.
    unbinder.rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'");
    target.gifLoading = finder.castView(view, R.id.gif_loading, "field 'gifLoading'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'");
    target.llNoNetwork = finder.castView(view, R.id.ll_no_network, "field 'llNoNetwork'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.layout_not_vote, "field 'layoutNotVote'");
    target.layoutNotVote = finder.castView(view, R.id.layout_not_vote, "field 'layoutNotVote'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
    unbinder.tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field on the activity. Only its click listener is bound and recorded, so
    // release detaches the listener without nulling any field.
    view = finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    unbinder.tvNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends com.ralrara.framework.activity.mine.MySignUpActivity> implements Unbinder {
    private T target;

    View rlBtnView;

    View tvGoView;

    View tvNoNetworkView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void release(T target) {
      target.headTitle = null;

      rlBtnView.setOnClickListener(null);
      target.rlBtn = null;

      target.rvContent = null;

      target.gifLoading = null;

      target.llNoNetwork = null;

      target.rlError = null;

      target.layoutNotVote = null;

      tvGoView.setOnClickListener(null);
      target.tvGo = null;

      tvNoNetworkView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each bind pairs with exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release(target);
      this.target = null;
    }
  }
}

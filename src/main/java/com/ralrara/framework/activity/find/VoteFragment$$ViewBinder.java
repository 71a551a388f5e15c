/*
 * Connects a VoteFragment to its inflated layout through ButterKnife. bind looks up seven views by
 * id, casts each one to its field's type and stores it on the fragment, then attaches a debounced
 * click handler to the retry text. The returned ViewBindings object remembers the fragment and the
 * clicked view, so unbind can later null those fields and detach the listener. A second unbind is
 * refused.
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

public class VoteFragment$$ViewBinder<T extends VoteFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
      // The holder is created first so that the retry view can be recorded on it as soon as its
      // listener is attached.
      ViewBindings<T> viewBindings = createBindings(target);
      // Each required lookup fails when the id is missing from the layout, and castView checks the
      // view against the field type, so the layout and the field declarations must stay in step.
      target.headTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
      target.rlBtn = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'"), R.id.rl_btn, "field 'rlBtn'");
      target.rvContent = (PullToLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
      target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
      target.llNoNetwork = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
      target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
      target.layoutNotVote = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_not_vote, "field 'layoutNotVote'"), R.id.layout_not_vote, "field 'layoutNotVote'");
      View view;
      // The retry text has no field of its own; it is looked up only to receive clicks, which are
      // routed to onViewClicked.
      view = (View) finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
      // Kept so unbindViews can remove this listener; otherwise the view would keep a listener
      // that captures the fragment after unbind.
      viewBindings.noNetworkView = view;
      // DebouncingOnClickListener ignores taps that follow one another too closely, so a quick
      // double tap starts one reload rather than two.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
      return viewBindings;
  }

  /**
   * Protected factory, so a subclass binder can return its own ViewBindings subtype.
   */
  protected ViewBindings<T> createBindings(T target) {
      return new ViewBindings<>(target);
  }

  protected static class ViewBindings<T extends VoteFragment> implements Unbinder {
      /**
       * Non-null until unbind runs; unbind uses null as its already-cleared marker.
       */
      private T target;

      View noNetworkView;
      protected ViewBindings(T target) {
          this.target = target;
      }

      protected void unbindViews(T target) {
          target.headTitle = null;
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
          // A second call to unbind throws instead of silently doing nothing.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.unbindViews(target);

          this.target = null;
      }
  }
}

/*
 * Looks up each of the fragment's annotated views from the source through the Finder, casts it and
 * assigns it to the fragment's package-private fields. It also attaches debounced click listeners
 * to two views, and each listener forwards to the fragment's onClick. bind returns an unbinder
 * that holds the target and the two clickable views. Calling its unbind after bind nulls the
 * fields and detaches the listeners, and a second unbind throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The type bound lets the binder write the fragment's package-private view fields directly.
 */
public class InviteRecordsListFragment$$ViewBinder<T extends InviteRecordsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so each clickable view can be stored on it as soon as
    // it is found.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field in the error that findRequiredView raises when the id
    // is absent from the inflated layout.
    target.rvContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.swipeContainer = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'"), R.id.swipe_container, "field 'swipeContainer'");
    target.llNoNetLayout = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetLayout'"), R.id.ll_no_network, "field 'llNoNetLayout'");
    View view;
    // One lookup serves both the field and the click binding, so the view is kept in a local
    // variable.
    view = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvRefreshData' and method 'onClick'");
    target.tvRefreshData = (ColorTextView) finder.castView(view, R.id.tv_no_network, "field 'tvRefreshData'");
    // Kept so unbindViews can later remove the listener from this exact view.
    unbinder.refreshView = view;
    // The debouncing listener filters rapid repeat taps before the click reaches target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.load_more_pb, "field 'pb'"), R.id.load_more_pb, "field 'pb'");
    target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    target.rlNoRecords = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_records, "field 'rlNoRecords'"), R.id.rl_no_records, "field 'rlNoRecords'");
    // No field is bound for this id, and only its click is routed to the fragment.
    view = (View) finder.findRequiredView(source, R.id.tv_immediately_invited, "method 'onClick'");
    unbinder.invitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder type.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * A non-null target means the bindings are live, and a null target means they were cleared.
   */
  protected static class ViewBinderUnbinder<T extends InviteRecordsListFragment> implements Unbinder {
    View refreshView;

    View invitedView;

    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Example: a second unbind finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.unbindViews(target);
      // Cleared only after unbindViews succeeds, so a later call fails fast.
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.rvContent = null;
      target.swipeContainer = null;
      target.llNoNetLayout = null;
      // refreshView and invitedView are assigned in bind, so this step relies on bind having
      // completed.
      refreshView.setOnClickListener(null);
      target.tvRefreshData = null;
      target.pb = null;
      target.gifLoading = null;
      target.rlError = null;
      target.rlNoRecords = null;
      invitedView.setOnClickListener(null);
    }
  }
}

/*
 * Binds the views of an ActiveFragment's layout onto its fields and releases them later. bind
 * looks up each required view by id in the source and casts it into the matching field. It also
 * sends clicks on the no-network text view to the fragment's onClick. It returns a BoundViews
 * object that holds the fragment and that text view. Calling unbind on it nulls the view fields
 * and removes the click listener, and it may be called only once.
 */
package com.ralrara.framework.activity.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveFragment$$ViewBinder<T extends ActiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BoundViews<T> unbinder = createUnbinder(target);
    target.rcv = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.ivNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.iv_no_network, "field 'ivNoNetwork'"), R.id.iv_no_network, "field 'ivNoNetwork'");
    // One lookup serves both the field and the click handler, so its description names both in the
    // error reported when the view is absent.
    View view = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = finder.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'");
    // Kept on the unbinder because releaseViews nulls the fragment's field but still needs this
    // view to detach its listener.
    unbinder.tvNoNetworkView = view;
    // The debouncing listener keeps rapid repeat taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    return unbinder;
  }

  protected BoundViews<T> createUnbinder(T target) {
    return new BoundViews(target);
  }

  protected static class BoundViews<T extends ActiveFragment> implements Unbinder {
    private T target;

    View tvNoNetworkView;

    protected BoundViews(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.rcv = null;
      target.refreshLayout = null;
      target.viewEmpty = null;
      target.ivNoNetwork = null;
      tvNoNetworkView.setOnClickListener(null);
      target.tvNoNetwork = null;
      target.llNoNetwork = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}

/*
 * Binds the views of an ActiveFragment's inflated layout into the fragment's fields and sends
 * clicks on the no-network text to the fragment's onClick. There is only a two-argument
 * constructor, so the caller supplies the root view to search. unbind nulls the same six fields
 * and detaches the single listener, and may run only once per binding.
 */
package com.ralrara.framework.activity.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private ActiveFragment target;

  private View tvNoNetworkView;

  @UiThread
  public ActiveFragment_ViewBinding(final ActiveFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Kept as a plain View, so no type check is made for this field.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ColorImageView.class);
    View view;
    // The same view becomes both the tvNoNetwork field and the click source, and is also kept in
    // tvNoNetworkView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", ColorTextView.class);
    tvNoNetworkView = view;
    // Debounced: a second tap that arrives before the listener re-enables itself does not reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveFragment target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.refreshLayout = null;
    target.viewEmpty = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;

    // Uses the saved reference because target.tvNoNetwork was cleared just before.
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}

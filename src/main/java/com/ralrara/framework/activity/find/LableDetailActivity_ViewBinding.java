/*
 * Binds views from a LableDetailActivity's layout into the activity's fields and sends clicks on
 * the operate button and on rl_btn to its single onClick method. The constructor finds each view
 * by id, sets it on the target and attaches debounced listeners. unbind nulls the six fields and
 * removes both listeners. The two clickable views are also kept here so their listeners can still
 * be removed after the target is cleared.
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
import com.ralrara.framework.colorUI.widget.ColorButton;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class LableDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; used to reject a second unbind.
   */
  private LableDetailActivity target;

  private View btnOperateView;

  private View rlBtnView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have happened or the
   * lookups throw.
   */
  @UiThread
  public LableDetailActivity_ViewBinding(LableDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LableDetailActivity_ViewBinding(final LableDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the field.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
    View view;
    // The same view serves as the btnOperate field, as the listener source and as btnOperateView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
    target.btnOperate = Utils.castView(view, R.id.btn_operate, "field 'btnOperate'", ColorButton.class);
    btnOperateView = view;
    // Both listeners call the same onClick, which can tell the sources apart only by the View it
    // receives; debouncing drops quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Stored as a plain View, so no type check is made.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound for its click only, with no field on the target; rlBtnView is the only reference kept
    // to it.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LableDetailActivity target = this.target;
    // Repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.btnOperate = null;
    target.viewEmpty = null;
    target.gifLoading = null;
    target.rcv = null;
    target.refreshLayout = null;

    // Listeners are removed through the held views because the target's fields are nulled first.
    btnOperateView.setOnClickListener(null);
    btnOperateView = null;
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
  }
}

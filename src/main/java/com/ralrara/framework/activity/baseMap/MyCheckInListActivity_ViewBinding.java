package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds MyCheckInListActivity's views by id and wires the rl_btn click. unbind() undoes both and
 * may run only once.
 */
public class MyCheckInListActivity_ViewBinding implements Unbinder {
  private MyCheckInListActivity target;

  private View rlBtnView;

  @UiThread
  public MyCheckInListActivity_ViewBinding(MyCheckInListActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first. A missing
    // id or a wrong type throws IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCheckInListActivity_ViewBinding(final MyCheckInListActivity target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleTextView'", TextView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mEmptyImageView = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyImageView'", ImageView.class);
    target.mEmptyTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mEmptyTitleView'", TextView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.mCheckInCountTv = Utils.findRequiredViewAsType(source, R.id.check_in_count_tv, "field 'mCheckInCountTv'", TextView.class);
    // rl_btn has no field on the activity, so this reference is the only way unbind can detach its
    // listener.
    rlBtnView = Utils.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
    rlBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCheckInListActivity target = this.target;
    // this.target is cleared below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.gifLoading = null;
    target.rcv = null;
    target.refreshLayout = null;
    target.mEmptyImageView = null;
    target.mEmptyTitleView = null;
    target.viewEmpty = null;
    target.mCheckInCountTv = null;

    // The listener captures target. Detaching it stops the view from keeping the activity alive.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
  }
}

/*
 * Connects a VideoRecommedFragment to its single RecyclerView: the constructor looks it up by id
 * into the fragment's rcv field, and unbind clears that field.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;

public class VideoRecommedFragment_ViewBinding implements Unbinder {
  private VideoRecommedFragment target;

  @UiThread
  public VideoRecommedFragment_ViewBinding(VideoRecommedFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecommedFragment target = this.target;
    // Because target becomes null after the first call, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}

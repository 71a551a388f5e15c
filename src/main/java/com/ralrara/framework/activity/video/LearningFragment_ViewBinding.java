/*
 * Looks up the fragment's loading GIF, no-network panel, error panel and pull-to-load list under a
 * given root view and stores them in the fragment's fields, and sends taps on the no-network text
 * to the fragment's onClick. The constructor does every lookup at once, and unbind undoes it: it
 * empties the fragment's fields and detaches the single listener, after which the binder is spent.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class LearningFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private LearningFragment target;

  /**
   * Kept apart from the fragment's tvNoNetwork so unbind can still reach the view and remove its
   * listener after that field is cleared.
   */
  private View viewTvNoNetwork;

  @UiThread
  public LearningFragment_ViewBinding(final LearningFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class, so a bad layout stops binding midway with earlier fields already set.
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ColorImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", ColorTextView.class);
    viewTvNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifLoading = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;
    target.tvError = null;
    target.rlError = null;
    target.rvContent = null;

    viewTvNoNetwork.setOnClickListener(null);
    viewTvNoNetwork = null;
  }
}

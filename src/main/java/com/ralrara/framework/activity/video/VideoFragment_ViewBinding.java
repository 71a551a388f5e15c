/*
 * Binds the video tab page's pager, underline, tab strip and no-network panel into the fragment,
 * and sends taps on the no-network text and the search icon to the fragment's onClick. The only
 * constructor takes the fragment's inflated root. unbind clears the six fields, detaches both
 * listeners and throws on a repeat call.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Holds the same view as the fragment's tvNoNetwork, so the listener can still be removed after
   * that field is nulled.
   */
  private View viewTvNoNetwork;

  /**
   * The search icon is click-only; this is the only stored reference to it.
   */
  private View viewIvSearch;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if its id is missing or the view has another
    // class; earlier bindings stay in place.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    target.mUnderLine = Utils.findRequiredViewAsType(source, R.id.video_fragment_underline, "field 'mUnderLine'", ColorView.class);
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SlidingTabLayout.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ColorImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", ColorTextView.class);
    viewTvNoNetwork = view;
    // Both listeners call the same onClick, which has to branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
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
    VideoFragment target = this.target;
    // The check relies on this.target being cleared just below, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.mUnderLine = null;
    target.mLineTabIndicator = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;

    viewTvNoNetwork.setOnClickListener(null);
    viewTvNoNetwork = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}

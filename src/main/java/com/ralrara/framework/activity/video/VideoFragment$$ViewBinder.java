/*
 * Wires VideoFragment's layout views into its fields and click handler, and undoes that wiring
 * later. bind looks up each required view by id in source, casts it into the matching target
 * field, and attaches debounced click listeners that forward to target.onClick for the no-network
 * text and the search icon. Those two views are kept on the unbinder so their listeners can be
 * cleared. unbind may run only once: it nulls the fields, removes the listeners and then drops the
 * target, so a second call throws.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded on it as
    // soon as it is found.
    VideoFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.vpContent = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
    target.mUnderLine = finder.castView((View) finder.findRequiredView(source, R.id.video_fragment_underline, "field 'mUnderLine'"), R.id.video_fragment_underline, "field 'mUnderLine'");
    target.mLineTabIndicator = finder.castView((View) finder.findRequiredView(source, R.id.tab_indicator, "field 'mLineTabIndicator'"), R.id.tab_indicator, "field 'mLineTabIndicator'");
    target.ivNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.iv_no_network, "field 'ivNoNetwork'"), R.id.iv_no_network, "field 'ivNoNetwork'");
    View view;
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing view reports which binding failed.
    view = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = finder.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'");
    unbinder.noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    // The search icon gets only a listener and no field, so the unbinder's reference is the only
    // handle for clearing that listener later.
    view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder, for example one that overrides
   * releaseViews.
   */
  protected VideoFragmentUnbinder<T> createUnbinder(T target) {
    return new VideoFragmentUnbinder<T>(target);
  }

  protected static class VideoFragmentUnbinder<T extends VideoFragment> implements Unbinder {
    private T target;

    View noNetworkView;

    View searchView;

    protected VideoFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing the listeners drops the references that the anonymous listeners hold to the
     * fragment.
     */
    protected void releaseViews(T target) {
      target.vpContent = null;
      target.mUnderLine = null;
      target.mLineTabIndicator = null;
      target.ivNoNetwork = null;
      noNetworkView.setOnClickListener(null);
      target.tvNoNetwork = null;
      target.llNoNetwork = null;
      searchView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is set to null only after releaseViews, so a repeated unbind sees null and throws
      // instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}

/*
 * Wires the views of a FirstNewFragment layout into its fields and routes clicks to its onClick,
 * then returns a holder that undoes both. bind looks up each required id through the Finder and
 * casts it to the field's type. For the five clickable ids (rl_speech, rl_close, tv_no_network,
 * iv_search, rl_search) it also keeps the found View in the holder and attaches a
 * DebouncingOnClickListener. The holder's unbind nulls those fields and removes those listeners;
 * it nulls its own target reference afterwards, so a second unbind throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.ScrollBanner;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import pl.droidsonroids.gif.GifImageView;

/**
 * Generic over T so a subclass of FirstNewFragment can be bound with the same wiring; source is
 * whatever the Finder searches for the ids.
 */
public class FirstNewFragment$$ViewBinder<T extends FirstNewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be recorded in it as soon as it is
    // found; createHolder is the hook that decides the holder's type.
    ViewBindingHolder<T> holder = createHolder(target);
    // Reused for each id that needs both a field and a click listener, so the one found instance
    // is both cast into the field and given the listener.
    View view;
    // findRequiredView fails when the id is absent from source and castView checks the widget
    // type, so a layout without page_indicator, or with another class there, stops binding at this
    // line; the quoted text names the member in that error message.
    target.pageIndicator = (LineTabIndicator) finder.castView((View) finder.findRequiredView(source, R.id.page_indicator, "field 'pageIndicator'"), R.id.page_indicator, "field 'pageIndicator'");
    target.viewPager = (AnimatViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.ivSpeechClose = (ColorImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_speech_close, "field 'ivSpeechClose'"), R.id.iv_speech_close, "field 'ivSpeechClose'");
    target.tvCurrent = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'"), R.id.tv_current, "field 'tvCurrent'");
    // The description names both the field and onClick because this single lookup serves both
    // bindings.
    view = (View) finder.findRequiredView(source, R.id.rl_speech, "field 'rlSpeech' and method 'onClick'");
    target.rlSpeech = (ColorRelativeLayout) finder.castView(view, R.id.rl_speech, "field 'rlSpeech'");
    // Stored in the holder so unbindViews can still reach the view and remove its listener after
    // the target field has been nulled.
    holder.speechView = view;
    // The debouncing listener ignores a further click that arrives before its posted re-enable
    // runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which branches on the view's id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = (ColorRelativeLayout) finder.castView(view, R.id.rl_close, "field 'rlClose'");
    holder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoNetwork = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = (ColorTextView) finder.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'");
    holder.noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = (ColorImageView) finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    holder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbDemographic = (ScrollBanner) finder.castView((View) finder.findRequiredView(source, R.id.sb_demographic, "field 'sbDemographic'"), R.id.sb_demographic, "field 'sbDemographic'");
    target.mMaskLayerView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_mask_layer, "field 'mMaskLayerView'"), R.id.channel_mask_layer, "field 'mMaskLayerView'");
    target.cvFengexian = (ColorView) finder.castView((View) finder.findRequiredView(source, R.id.cv_fengexian, "field 'cvFengexian'"), R.id.cv_fengexian, "field 'cvFengexian'");
    target.ivLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'"), R.id.iv_logo, "field 'ivLogo'");
    target.rlTopBar = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_top_bar, "field 'rlTopBar'"), R.id.rl_top_bar, "field 'rlTopBar'");
    target.indexpageNavigateLayout = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.indexpage_navigate_layout, "field 'indexpageNavigateLayout'"), R.id.indexpage_navigate_layout, "field 'indexpageNavigateLayout'");
    target.vPindaoLeft = (ColorView) finder.castView((View) finder.findRequiredView(source, R.id.v_pindao_left, "field 'vPindaoLeft'"), R.id.v_pindao_left, "field 'vPindaoLeft'");
    target.mNavigateLine = (ColorView) finder.castView((View) finder.findRequiredView(source, R.id.navigate_tab_underline, "field 'mNavigateLine'"), R.id.navigate_tab_underline, "field 'mNavigateLine'");
    // rl_search has no field in the fragment, only the click binding, so the view is kept in the
    // holder and nowhere else.
    view = (View) finder.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    holder.emptySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this Unbinder and calls unbind to release every binding made above.
    return holder;
  }

  /**
   * Override point that lets a subclass binder return a holder subclass, for example one that also
   * clears its own extra fields.
   */
  protected ViewBindingHolder<T> createHolder(T target) {
    return new ViewBindingHolder<T>(target);
  }

  /**
   * Remembers the target and the five clicked views so that one unbind call can null every bound
   * field and detach each listener.
   */
  protected static class ViewBindingHolder<T extends FirstNewFragment> implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind fail.
     */
    private T target;

    View speechView;

    View closeView;

    View noNetworkView;

    View searchView;

    View emptySearchView;

    protected ViewBindingHolder(T target) {
      this.target = target;
    }

    /**
     * Called by unbind while the target is still set. It needs bind to have filled all five stored
     * views, since each one gets setOnClickListener(null).
     */
    protected void unbindViews(T target) {
      target.pageIndicator = null;
      target.viewPager = null;
      target.ivSpeechClose = null;
      target.tvCurrent = null;
      speechView.setOnClickListener(null);
      target.rlSpeech = null;
      closeView.setOnClickListener(null);
      target.rlClose = null;
      target.llNoNetwork = null;
      target.gifLoading = null;
      noNetworkView.setOnClickListener(null);
      target.tvNoNetwork = null;
      searchView.setOnClickListener(null);
      target.ivSearch = null;
      target.sbDemographic = null;
      target.mMaskLayerView = null;
      target.cvFengexian = null;
      target.ivLogo = null;
      target.rlTopBar = null;
      target.indexpageNavigateLayout = null;
      target.vPindaoLeft = null;
      target.mNavigateLine = null;
      emptySearchView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target already null and throws here instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference releases the fragment from the holder and arms the check above.
      this.target = null;
    }
  }
}

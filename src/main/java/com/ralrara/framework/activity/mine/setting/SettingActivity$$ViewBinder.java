/*
 * Wires the settings screen's layout views into the fields of a SettingActivity and routes clicks
 * on seven views to its single onClick method. bind looks up each view by id, casts it into the
 * matching field, and for clickable views installs a DebouncingOnClickListener that forwards to
 * target.onClick. Every clickable view is also stored in a BindingHolder, which bind returns as
 * the Unbinder. Calling unbind on that holder nulls the activity's bound fields and removes those
 * listeners, and it may run only once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache'");
    target.tvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'");
    view = (View) finder.findRequiredView(source, R.id.tv_font_size, "field 'tvFontSize'");
    target.tvFontSize = finder.castView(view, R.id.tv_font_size, "field 'tvFontSize'");
    view = (View) finder.findRequiredView(source, R.id.on_off_flow, "field 'onOffMobileFlowIv'");
    target.onOffMobileFlowIv = finder.castView(view, R.id.on_off_flow, "field 'onOffMobileFlowIv'");
    // This view both fills a field and takes a click listener, so it is cast into rlFontSize and
    // also kept in the holder for listener removal.
    view = (View) finder.findRequiredView(source, R.id.rl_font_size, "field 'rlFontSize' and method 'onClick'");
    target.rlFontSize = finder.castView(view, R.id.rl_font_size, "field 'rlFontSize'");
    holder.fontSizeView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.manage_flow, "field 'manageFlowRlayout' and method 'onClick'");
    target.manageFlowRlayout = finder.castView(view, R.id.manage_flow, "field 'manageFlowRlayout'");
    holder.manageFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two card views are only assigned to fields, with no listener, so the holder keeps no
    // reference to them.
    view = (View) finder.findRequiredView(source, R.id.card_logout, "field 'viewLogout'");
    target.viewLogout = view;
    view = (View) finder.findRequiredView(source, R.id.card_destory_amount, "field 'viewDestoryAmount'");
    target.viewDestoryAmount = view;
    view = (View) finder.findRequiredView(source, R.id.on_off_push, "field 'onOffPush' and method 'onClick'");
    target.onOffPush = finder.castView(view, R.id.on_off_push, "field 'onOffPush'");
    holder.pushSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views have no field in the activity; the holder is the only place that
    // keeps them, so unbind can clear their listeners.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    holder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    holder.clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    holder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_destory_amount, "method 'onClick'");
    holder.destroyAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  /**
   * Overridable hook that lets a subclass return its own BindingHolder subtype from bind.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Keeps the clickable views so their listeners can be cleared on {@code unbind}.
   */
  protected static class BindingHolder<T extends SettingActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks that the bindings have
     * already been released.
     */
    private T target;

    View fontSizeView;

    View manageFlowView;

    View pushSwitchView;

    View backView;

    View clearCacheView;

    View logoutView;

    View destroyAmountView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * Expects every holder view to be set, which holds only after bind has finished, so calling it
     * on a partly bound holder would hit a null view.
     */
    protected void unbindViews(T target) {
      target.headTitle = null;
      target.tvClearCache = null;
      target.tvFontSize = null;
      target.onOffMobileFlowIv = null;
      fontSizeView.setOnClickListener(null);
      target.rlFontSize = null;
      manageFlowView.setOnClickListener(null);
      target.manageFlowRlayout = null;
      target.viewLogout = null;
      target.viewDestoryAmount = null;
      pushSwitchView.setOnClickListener(null);
      target.onOffPush = null;
      backView.setOnClickListener(null);
      clearCacheView.setOnClickListener(null);
      logoutView.setOnClickListener(null);
      destroyAmountView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
    	// A second unbind finds target already null and throws instead of clearing the fields
    	// twice.
    	if(target==null)throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);
        target = null;
    }
  }
}

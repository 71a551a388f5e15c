/*
 * Looks up the activity's six views by resource id, casts each to its widget type and stores it in
 * the activity's field. The operate button and the back row also get a debouncing click listener
 * that forwards to the activity's onClick. bind returns a BindingUnbinder that keeps those two
 * clickable views. Its unbind removes their listeners and nulls every bound field, and it may be
 * called only once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorButton;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.CustomFlowLayout;

public class LabelChannelActivity$$ViewBinder<T extends LabelChannelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.headTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    target.myLabelContainer = (CustomFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_label_container, "field 'myLabelContainer'"), R.id.my_label_container, "field 'myLabelContainer'");
    target.hotLabelContainer = (CustomFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.hot_label_container, "field 'hotLabelContainer'"), R.id.hot_label_container, "field 'hotLabelContainer'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
    target.btnOperate = (ColorButton) finder.castView(view, R.id.btn_operate, "field 'btnOperate'");
    // The raw view is kept in the unbinder so clearViews can reach it to detach the listener
    // without going through the activity's field.
    unbinder.btnOperateView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before calling doClick, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myLabelText = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.my_label_text, "field 'myLabelText'"), R.id.my_label_text, "field 'myLabelText'");
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = (ColorRelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    unbinder.rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own unbinder type.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends LabelChannelActivity> implements Unbinder {
    private T target;

    View btnOperateView;

    View rlBtnView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Removing the listeners matters because each anonymous listener captures target; without it
     * the views would keep the activity reachable after unbinding.
     */
    protected void clearViews(T target) {
      target.headTitle = null;
      target.myLabelContainer = null;
      target.hotLabelContainer = null;
      btnOperateView.setOnClickListener(null);
      target.btnOperate = null;
      target.myLabelText = null;
      rlBtnView.setOnClickListener(null);
      target.rlBtn = null;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}

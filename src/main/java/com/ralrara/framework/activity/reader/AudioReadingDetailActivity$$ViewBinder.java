/*
 * Connects the views in an AudioReadingDetailActivity layout to the activity's fields and routes
 * taps on the back and play buttons to its onClick. It returns an Unbinder that later undoes those
 * links. bind finds each required view by resource id in the source and casts it to the field's
 * type. The two clickable views are also stored in the unbinder, so their listeners can be removed
 * later. unbind works once: it nulls every bound field, clears both listeners and drops the
 * target, and a second call throws.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class AudioReadingDetailActivity$$ViewBinder<T extends AudioReadingDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AudioReadingDetailUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field in the error raised when the view is missing or has
    // another type, so binding fails at once rather than leaving a null field.
    target.headTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (ColorImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    unbinder.btnBackView = view;
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBtn = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'"), R.id.rl_btn, "field 'rlBtn'");
    target.headLayoutImg = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_layout_img, "field 'headLayoutImg'"), R.id.head_layout_img, "field 'headLayoutImg'");
    target.clLayoutTop = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_layout_top, "field 'clLayoutTop'"), R.id.cl_layout_top, "field 'clLayoutTop'");
    target.tabIndicator = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_indicator, "field 'tabIndicator'"), R.id.tab_indicator, "field 'tabIndicator'");
    target.vpContent = (AnimatViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
    target.ivBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'"), R.id.iv_bg, "field 'ivBg'");
    view = (View) finder.findRequiredView(source, R.id.btn_play, "field 'tvPlay' and method 'onClick'");
    target.tvPlay = (TextView) finder.castView(view, R.id.btn_play, "field 'tvPlay'");
    unbinder.playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder that clears further fields.
   */
  protected AudioReadingDetailUnbinder<T> createUnbinder(T target) {
    return new AudioReadingDetailUnbinder<T>(target);
  }

  protected static class AudioReadingDetailUnbinder<T extends AudioReadingDetailActivity> implements Unbinder {
    private T target;

    /**
     * Held apart from target.btnBack so the listener set in bind can still be removed during
     * unbinding.
     */
    View btnBackView;

    View playButtonView;

    protected AudioReadingDetailUnbinder(T target) {
      this.target = target;
    }

    /**
     * Expects bind to have filled btnBackView and playButtonView, since their listeners are
     * removed here alongside the fields they back.
     */
    protected void clearTargetFields(T target) {
      target.headTitle = null;
      btnBackView.setOnClickListener(null);
      target.btnBack = null;
      target.rlBtn = null;
      target.headLayoutImg = null;
      target.clLayoutTop = null;
      target.tabIndicator = null;
      target.vpContent = null;
      target.ivBg = null;
      playButtonView.setOnClickListener(null);
      target.tvPlay = null;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing is what makes a second unbind throw instead of
      // clearing twice.
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearTargetFields(target);
      this.target = null;
    }
  }
}

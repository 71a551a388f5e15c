/*
 * Looks up the views of an AudioReadingDetailActivity by resource ID, stores them in the
 * activity's fields, and sends taps on the back and play buttons to the activity's onClick. The
 * constructor does every lookup at once and stops with IllegalStateException at the first missing
 * or wrongly typed view. unbind reverses the binding: it clears the activity's fields and then
 * detaches both listeners. The binder keeps its own references to the two clickable views, so it
 * can still reach them after the activity's fields are nulled.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class AudioReadingDetailActivity_ViewBinding implements Unbinder {
  private AudioReadingDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener set on btn_back, even after the activity's
   * btnBack field has been cleared.
   */
  private View btnBackView;

  private View btnPlayView;

  @UiThread
  public AudioReadingDetailActivity_ViewBinding(AudioReadingDetailActivity target) {
    // Searches from the window's decor view, so this must run after the activity has set its
    // content view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioReadingDetailActivity_ViewBinding(final AudioReadingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    // The view is fetched untyped once, then castView checks its type for the field, and the same
    // object receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ColorImageView.class);
    btnBackView = view;
    // Both listeners call the one onClick, so the activity has to tell the back and play buttons
    // apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
    target.clLayoutTop = Utils.findRequiredViewAsType(source, R.id.cl_layout_top, "field 'clLayoutTop'", ConstraintLayout.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The view with ID btn_play is stored in the field tvPlay and must be a TextView, or castView
    // throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'tvPlay' and method 'onClick'");
    target.tvPlay = Utils.castView(view, R.id.btn_play, "field 'tvPlay'", TextView.class);
    btnPlayView = view;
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
    AudioReadingDetailActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.btnBack = null;
    target.rlBtn = null;
    target.headLayoutImg = null;
    target.clLayoutTop = null;
    target.tabIndicator = null;
    target.vpContent = null;
    target.ivBg = null;
    target.tvPlay = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}

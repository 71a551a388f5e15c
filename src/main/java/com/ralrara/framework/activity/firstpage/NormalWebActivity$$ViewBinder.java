/*
 * Wires NormalWebActivity's views and click handling at bind time and undoes it on unbind. bind
 * looks up each required view in the source, casts it to the field's type and stores it on the
 * target. For clickable views it also keeps the raw view in a BindingHolder and attaches a
 * debouncing listener that forwards to target.onClick. The holder is returned as the Unbinder, and
 * unbind must be called only once, after bind, to detach the listeners and null the fields.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

public class NormalWebActivity$$ViewBinder<T extends NormalWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be recorded in it as soon as it is
    // found; clearViews later relies on every one of these slots being filled.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent, so every view listed
    // here must exist in the inflated layout; castView then checks that the view has the field's
    // type.
    target.llWebContral = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_web_contral, "field 'llWebContral'"), R.id.ll_web_contral, "field 'llWebContral'");
    target.main = (ConstraintLayout) finder.castView(finder.findRequiredView(source, R.id.main, "field 'main'"), R.id.main, "field 'main'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ColorImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    holder.viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so rapid taps reach onClick once; all five views share that one handler, which
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = (ColorImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    holder.viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headLayoutImg = (ColorRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.head_layout_img, "field 'headLayoutImg'"), R.id.head_layout_img, "field 'headLayoutImg'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = (ColorImageView) finder.castView(view, R.id.iv_more, "field 'ivMore'");
    holder.viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateTitleTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'mNavigateTitleTv'"), R.id.title, "field 'mNavigateTitleTv'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = (ImageView) finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    holder.viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAgreementAgree = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_agreement_agree, "field 'llAgreementAgree'"), R.id.ll_agreement_agree, "field 'llAgreementAgree'");
    // btn_agree has no field on the activity; it is bound only for its click, so only the holder
    // keeps a reference to it.
    view = finder.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    holder.viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends NormalWebActivity> implements Unbinder {
    private T target;

    View viewBack;
    View viewClose;
    View viewMore;
    View viewSelect;
    View viewAgree;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the views kept in the holder rather than through target
     * fields, since btn_agree has no field to reach it by.
     */
    protected void clearViews(T target) {
      target.llWebContral = null;
      target.main = null;
      viewBack.setOnClickListener(null);
      target.ivBack = null;
      viewClose.setOnClickListener(null);
      target.ivClose = null;
      target.headLayoutImg = null;
      viewMore.setOnClickListener(null);
      target.ivMore = null;
      target.mNavigateTitleTv = null;
      viewSelect.setOnClickListener(null);
      target.ivSelect = null;
      target.llAgreementAgree = null;
      viewAgree.setOnClickListener(null);
    }
  }
}

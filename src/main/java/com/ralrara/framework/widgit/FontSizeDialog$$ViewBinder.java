/*
 * ButterKnife binder for FontSizeDialog. bind finds the font-size radio group and its three radio
 * buttons in source and assigns them to the dialog's fields, then routes btn_cancel clicks to the
 * dialog's onClick. The returned unbinder keeps the cancel view so that unbind can clear those
 * fields and detach the click listener. unbind works only once.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRadioButton;

public class FontSizeDialog$$ViewBinder<T extends FontSizeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.rg_font_size, "field 'rgFontSize'");
    target.rgFontSize = (RadioGroup) finder.castView(view, R.id.rg_font_size, "field 'rgFontSize'");
    view = finder.findRequiredView(source, R.id.rb_small, "field 'rbSmall'");
    target.rbSmall = (ColorRadioButton) finder.castView(view, R.id.rb_small, "field 'rbSmall'");
    view = finder.findRequiredView(source, R.id.rb_middle, "field 'rbMiddle'");
    target.rbMiddle = (ColorRadioButton) finder.castView(view, R.id.rb_middle, "field 'rbMiddle'");
    view = finder.findRequiredView(source, R.id.rb_large, "field 'rbLarge'");
    target.rbLarge = (ColorRadioButton) finder.castView(view, R.id.rb_large, "field 'rbLarge'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    unbinder.btnCancel = view;
    // The debouncing listener drops rapid repeated clicks, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FontSizeDialog> implements Unbinder {
    private T target;

    View btnCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rgFontSize = null;
      target.rbSmall = null;
      target.rbMiddle = null;
      target.rbLarge = null;

      // Removing the listener stops the view from keeping the dialog reachable after unbinding.
      btnCancel.setOnClickListener(null);
    }
  }
}

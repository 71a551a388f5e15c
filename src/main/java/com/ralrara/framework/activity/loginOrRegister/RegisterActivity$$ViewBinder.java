/*
 * Connects RegisterActivity to its layout. bind looks up each required view by id, casts it into
 * the matching field of the target, and routes clicks on five views to target.onClick through
 * debouncing listeners. Each view that gets a listener is also recorded in a holder, which bind
 * returns as the Unbinder. Its unbind nulls the target's view fields and detaches those listeners,
 * and it throws on a second call because it drops the target after the first.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder exists before any lookup, so each view that gets a listener can be recorded in it
    // as soon as it is bound.
    RegisterBindingHolder holder = createHolder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source;
    // castView then casts the view to the field's declared type.
    target.etTel = finder.castView((View) finder.findRequiredView(source, R.id.et_tel, "field 'etTel'"), R.id.et_tel, "field 'etTel'");
    target.etSms = finder.castView((View) finder.findRequiredView(source, R.id.et_sms, "field 'etSms'"), R.id.et_sms, "field 'etSms'");
    // One lookup serves both the field and the click listener, so the same view object ends up in
    // target.tvGetSms and in holder.getSmsView.
    view = (View) finder.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = finder.castView(view, R.id.tv_get_sms, "field 'tvGetSms'");
    holder.getSmsView = view;
    // Every listener forwards to the single target.onClick, which tells the views apart by id; the
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegistProf = finder.castView((View) finder.findRequiredView(source, R.id.tv_regist_prof, "field 'tvRegistProf'"), R.id.tv_regist_prof, "field 'tvRegistProf'");
    view = (View) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    holder.selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    holder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    holder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close has no field on the target, so only its listener and its holder entry are set.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    holder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  protected RegisterBindingHolder<T> createHolder(T target) {
    return new RegisterBindingHolder<T>(target);
  }

  protected static class RegisterBindingHolder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View getSmsView;

    View selectView;

    View deleteView;

    View loginView;

    View closeView;

    protected RegisterBindingHolder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.etTel = null;
      target.etSms = null;
      getSmsView.setOnClickListener(null);
      target.tvGetSms = null;
      target.tvRegistProf = null;
      selectView.setOnClickListener(null);
      target.ivSelect = null;
      deleteView.setOnClickListener(null);
      target.ivDelete = null;
      loginView.setOnClickListener(null);
      target.btnLogin = null;
      closeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here instead of releasing the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}

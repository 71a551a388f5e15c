/*
 * Wires LoginActivity's layout views into its fields and sends each bound click to its single
 * onClick(View) method. It returns an unbinder that undoes both. bind looks up each view by
 * resource id and casts it into the matching field. For clickable views it also attaches a
 * debouncing listener and keeps the view on the unbinder. The unbinder later clears those fields
 * and listeners, and it can be used once.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found; clearViews later needs those references to remove the listeners.
    ViewBindingUnbinder<T> unbinder = createBinding(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id used in this method must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    // A view that is both a field and a click target is looked up once, then cast into the field,
    // saved on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.loginView = view;
    // Each listener forwards to the same target.onClick, which tells views apart by id; the
    // debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist_prof, "field 'tvRegistProf'");
    target.tvRegistProf = finder.castView(view, R.id.tv_regist_prof, "field 'tvRegistProf'");
    view = finder.findRequiredView(source, R.id.img_login_weixin, "field 'imgLoginWeixin' and method 'onClick'");
    target.imgLoginWeixin = finder.castView(view, R.id.img_login_weixin, "field 'imgLoginWeixin'");
    unbinder.weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_qq, "field 'imgLoginQq' and method 'onClick'");
    target.imgLoginQq = finder.castView(view, R.id.img_login_qq, "field 'imgLoginQq'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_weibo, "field 'imgLoginWeibo' and method 'onClick'");
    target.imgLoginWeibo = finder.castView(view, R.id.img_login_weibo, "field 'imgLoginWeibo'");
    unbinder.weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    unbinder.selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tel_zone_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.tel_zone_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close and user_tv_regist have no field on the activity; they are click targets only, so
    // the unbinder holds the sole reference used to detach them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_tv_regist, "method 'onClick'");
    unbinder.registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass binder can supply its own unbinder type.
   */
  protected ViewBindingUnbinder<T> createBinding(T target) {
    return new ViewBindingUnbinder<T>(target);
  }

  /**
   * Holds the implementation for the {@link Unbinder} returned by the {@link #bind} method.
   */
  protected static class ViewBindingUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private T target;

    /**
     * Views that carry a click listener, one per clickable id bound above; clearViews needs them
     * to detach the listeners.
     */
    View loginView;

    View weixinView;

    View qqView;

    View weiboView;

    View selectView;

    View deleteView;

    View closeView;

    View registView;

    protected ViewBindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every field that bind set and detaches each listener it attached; it dereferences the
     * saved views, so it depends on bind having completed.
     */
    protected void clearViews(T target) {
      target.tvTitle = null;
      target.etTel = null;
      loginView.setOnClickListener(null);
      target.btnLogin = null;
      target.tvRegistProf = null;
      weixinView.setOnClickListener(null);
      target.imgLoginWeixin = null;
      qqView.setOnClickListener(null);
      target.imgLoginQq = null;
      weiboView.setOnClickListener(null);
      target.imgLoginWeibo = null;
      selectView.setOnClickListener(null);
      target.ivSelect = null;
      target.spinner = null;
      deleteView.setOnClickListener(null);
      target.ivDelete = null;
      closeView.setOnClickListener(null);
      registView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws instead of clearing the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}

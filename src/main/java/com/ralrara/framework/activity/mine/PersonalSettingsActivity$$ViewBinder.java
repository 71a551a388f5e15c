/*
 * Binds the fields of a PersonalSettingsActivity to views looked up by id in a source, and routes
 * clicks on ten of those views to the activity's single onClick through ButterKnife debouncing
 * listeners. bind fills the fields and returns a ViewUnbinder that keeps every clickable view. The
 * ViewUnbinder uses those views to detach the listeners and null the fields. unbind is one-shot:
 * once it has run, the unbinder holds no target and a second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

/**
 * The type bound T lets the same binder serve subclasses of the activity, since fields are
 * assigned on target directly.
 */
public class PersonalSettingsActivity$$ViewBinder<T extends PersonalSettingsActivity> implements ViewBinder<T> {
  /**
   * Each lookup throws as soon as a required id is missing from source, so a failure can leave
   * earlier fields already assigned and no unbinder returned.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // castView converts the found view to the field's declared type; a layout view of another type
    // makes it throw with the given description, so ids and field types must stay in step.
    target.headTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    target.imgHeadPortrait = finder.castView((View) finder.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait'"), R.id.img_head_portrait, "field 'imgHeadPortrait'");
    target.tvNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
    target.tvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
    // One local is reused for every clickable view; each one is copied into the unbinder before
    // the next lookup overwrites it.
    View view;
    // The description names both the field and the method, so a missing-view error says which
    // binding needed it.
    view = (View) finder.findRequiredView(source, R.id.cb_bind_tencent, "field 'cbBindTencent' and method 'onClick'");
    target.cbBindTencent = finder.castView(view, R.id.cb_bind_tencent, "field 'cbBindTencent'");
    // The unbinder needs this reference later to remove the listener, because the field alone is
    // nulled and the listener would otherwise stay attached.
    unbinder.tencentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // requests or screens from onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb_bind_weChat, "field 'cbBindWeChat' and method 'onClick'");
    target.cbBindWeChat = finder.castView(view, R.id.cb_bind_weChat, "field 'cbBindWeChat'");
    unbinder.weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb_bind_sina, "field 'cbBindSina' and method 'onClick'");
    target.cbBindSina = finder.castView(view, R.id.cb_bind_sina, "field 'cbBindSina'");
    unbinder.sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_modifiy_password, "field 'rlModifiyPassword' and method 'onClick'");
    target.rlModifiyPassword = finder.castView(view, R.id.rl_modifiy_password, "field 'rlModifiyPassword'");
    unbinder.modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.personalSettingsLayout = finder.castView((View) finder.findRequiredView(source, R.id.personal_settings_layout, "field 'personalSettingsLayout'"), R.id.personal_settings_layout, "field 'personalSettingsLayout'");
    // Views bound only for clicks get no activity field; the unbinder reference is the only way to
    // reach them when unbinding.
    view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_head_portrait, "method 'onClick'");
    unbinder.headPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    unbinder.nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mobile, "method 'onClick'");
    unbinder.mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_exit_login, "method 'onClick'");
    unbinder.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_setting_bg, "method 'onClick'");
    unbinder.settingBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass binder return its own ViewUnbinder subtype before bind
   * fills it.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and each clicked view from bind; its view fields are package-visible so bind
   * can fill them directly.
   */
  protected static class ViewUnbinder<T extends PersonalSettingsActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared; unbind checks it.
     */
    private T target;

    View tencentView;

    View weChatView;

    View sinaView;

    View modifyPasswordView;

    View closeView;

    View headPortraitView;

    View nicknameView;

    View mobileView;

    View exitLoginView;

    View settingBgView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Assumes bind ran to completion, since every stored view is dereferenced without a null
     * check; it nulls the same fields that bind set.
     */
    protected void clearBindings(T target) {
      target.headTitle = null;
      target.imgHeadPortrait = null;
      target.tvNickname = null;
      target.tvMobile = null;
      tencentView.setOnClickListener(null);
      target.cbBindTencent = null;
      weChatView.setOnClickListener(null);
      target.cbBindWeChat = null;
      sinaView.setOnClickListener(null);
      target.cbBindSina = null;
      modifyPasswordView.setOnClickListener(null);
      target.rlModifiyPassword = null;
      target.personalSettingsLayout = null;
      closeView.setOnClickListener(null);
      headPortraitView.setOnClickListener(null);
      nicknameView.setOnClickListener(null);
      mobileView.setOnClickListener(null);
      exitLoginView.setOnClickListener(null);
      settingBgView.setOnClickListener(null);
    }

    /**
     * Final so subclasses can change what is cleared through clearBindings but not the one-shot
     * guard.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails loudly instead of clearing an activity that may already have been
      // reused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Dropping the target here also releases the activity reference held by this unbinder.
      this.target = null;
    }
  }
}

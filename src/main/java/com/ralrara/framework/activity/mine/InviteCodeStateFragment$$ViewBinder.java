/*
 * Binds the invite-code fragment's views by resource id and routes clicks on its clear, submit and
 * invite-friends views to the fragment's single onClick. The returned unbinder keeps its own
 * references to those three clickable views. Unbinding uses them to detach the listeners, then
 * nulls every field that bind assigned. bind must run against a view tree that already contains
 * these ids. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class InviteCodeStateFragment$$ViewBinder<T extends InviteCodeStateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InviteCodeViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.clear_code_tv, "field 'tvClearCode' and method 'onClick'");
    target.tvClearCode = finder.castView(view, R.id.clear_code_tv, "field 'tvClearCode'");
    unbinder.clearCodeView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These layouts and the input field get no listener, so the unbinder keeps no reference to
    // them and only nulls the fragment's fields.
    target.llayoutStateOn = finder.castView(finder.findRequiredView(source, R.id.state_on_layout, "field 'llayoutStateOn'"), R.id.state_on_layout, "field 'llayoutStateOn'");
    target.etInputInviteCode = finder.castView(finder.findRequiredView(source, R.id.input_invite_code, "field 'etInputInviteCode'"), R.id.input_invite_code, "field 'etInputInviteCode'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.submit_tv, "field 'tvSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llayoutStateOff = finder.castView(finder.findRequiredView(source, R.id.state_off_layout, "field 'llayoutStateOff'"), R.id.state_off_layout, "field 'llayoutStateOff'");
    target.tvInviteFromWho = finder.castView(finder.findRequiredView(source, R.id.invite_from_who, "field 'tvInviteFromWho'"), R.id.invite_from_who, "field 'tvInviteFromWho'");
    view = finder.findRequiredView(source, R.id.invite_friends_tv, "field 'tvInviteFriends' and method 'onClick'");
    target.tvInviteFriends = finder.castView(view, R.id.invite_friends_tv, "field 'tvInviteFriends'");
    unbinder.inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * bind depends on this factory's result to record the clickable views, so a replacement must
   * still return an unbinder with those fields.
   */
  protected InviteCodeViewUnbinder<T> createUnbinder(T target) {
    return new InviteCodeViewUnbinder<T>(target);
  }

  protected static class InviteCodeViewUnbinder<T extends InviteCodeStateFragment> implements Unbinder {
    private T target;

    View clearCodeView;

    View submitView;

    View inviteFriendsView;

    protected InviteCodeViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed through the unbinder's own view references, not the fragment fields,
     * so the removal still works after the fields are nulled.
     */
    protected void releaseViews(T target) {
      clearCodeView.setOnClickListener(null);
      target.tvClearCode = null;
      target.llayoutStateOn = null;
      target.etInputInviteCode = null;
      submitView.setOnClickListener(null);
      target.tvSubmit = null;
      target.llayoutStateOff = null;
      target.tvInviteFromWho = null;
      inviteFriendsView.setOnClickListener(null);
      target.tvInviteFriends = null;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, which makes a double unbind fail
      // loudly instead of touching views twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      target = null;
    }
  }
}

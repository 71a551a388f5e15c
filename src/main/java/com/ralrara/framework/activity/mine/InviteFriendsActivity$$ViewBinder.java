/*
 * Binds the invite-friends activity's back button, view pager and tab indicator by resource id,
 * and routes back-button clicks to the activity's onClick. The returned unbinder stores the
 * back-button view so it can remove that listener, then nulls all three fields. A second unbind
 * throws IllegalStateException.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the back-button view can be recorded on it during binding.
    InviteFriendsViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'ivReturnBack' and method 'onClick'");
    target.ivReturnBack = finder.castView(view, R.id.btn_back, "field 'ivReturnBack'");
    unbinder.backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and indicator get no listener here, so only the activity fields refer to them.
    target.vpInviteFriends = finder.castView(finder.findRequiredView(source, R.id.vp_content, "field 'vpInviteFriends'"), R.id.vp_content, "field 'vpInviteFriends'");
    target.mLineTabIndicator = finder.castView(finder.findRequiredView(source, R.id.tab_indicator, "field 'mLineTabIndicator'"), R.id.tab_indicator, "field 'mLineTabIndicator'");
    return unbinder;
  }

  protected InviteFriendsViewUnbinder<T> createUnbinder(T target) {
    return new InviteFriendsViewUnbinder<T>(target);
  }

  protected static class InviteFriendsViewUnbinder<T extends InviteFriendsActivity> implements Unbinder {
    private T target;

    View backButtonView;

    protected InviteFriendsViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * The listener is removed through the stored view because the activity's field is nulled in
     * the same step.
     */
    protected void releaseViews(T target) {
      backButtonView.setOnClickListener(null);
      target.ivReturnBack = null;
      target.vpInviteFriends = null;
      target.mLineTabIndicator = null;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      target = null;
    }
  }
}

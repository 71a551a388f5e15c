/*
 * Binds the views of a MineFragment's inflated layout and undoes that binding later. bind looks up
 * twelve views by id in the source. It stores three of them in the fragment's fields and gives
 * every one a click listener that forwards to the fragment's single onClick handler. It also
 * records each view in a ViewUnbinder, so that a later unbind can detach all twelve listeners and
 * null the three fields. unbind is one-shot: a second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each view found below can be recorded on it; without these
    // references unbind could not reach the rows that have no field on the target.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The third argument only describes this binding in the failure raised when the required id is
    // absent from the source.
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait' and method 'onClick'");
    // castView converts the found View to the field's declared type, here CircleImageView; the
    // same view object is also kept on the unbinder for listener removal.
    target.imgHeadPortrait = finder.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'");
    unbinder.headPortraitView = view;
    // Every listener calls the same target.onClick with the clicked view, so dispatch is done
    // there by view id; ButterKnife's debouncing listener drops repeated clicks that arrive before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    unbinder.usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe' and method 'onClick'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    unbinder.describeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From this row on, the views have no field on the target, so only the listener and the
    // unbinder hold them.
    view = finder.findRequiredView(source, R.id.rl_my_collect, "method 'onClick'");
    unbinder.myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video_manager, "method 'onClick'");
    unbinder.videoManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_book, "method 'onClick'");
    unbinder.myBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_video, "method 'onClick'");
    unbinder.myVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_settings, "method 'onClick'");
    unbinder.settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    unbinder.myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_sign_up, "method 'onClick'");
    unbinder.mySignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_invite, "method 'onClick'");
    unbinder.myInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to detach the listeners later; dropping it leaves them
    // attached for the life of the views.
    return unbinder;
  }

  /** Creates the unbinder for the given target. */
  protected ViewUnbinder<T> createUnbinder(T target) {
    // Subclasses can override this hook to supply an unbinder that clears extra bindings.
    return new ViewUnbinder<>(target);
  }

  /** Unbinder that clears the click listeners and the target's bound fields on unbind. */
  protected static class ViewUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * This is nulled by the first unbind and doubles as the marker that bindings are already
     * cleared.
     */
    private T target;

    View headPortraitView;
    View usernameView;
    View describeView;
    View myCollectView;
    View videoManagerView;
    View myBookView;
    View myVideoView;
    View settingsView;
    View aboutView;
    View myCouponView;
    View mySignUpView;
    View myInviteView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * This assumes bind has filled every view field, since each is dereferenced without a null
     * check; it mirrors the order of bind.
     */
    protected void unbindViews(T target) {
      headPortraitView.setOnClickListener(null);
      // After this, fragment code that touches imgHeadPortrait, tvUsername or tvDescribe gets a
      // NullPointerException.
      target.imgHeadPortrait = null;
      usernameView.setOnClickListener(null);
      target.tvUsername = null;
      describeView.setOnClickListener(null);
      target.tvDescribe = null;
      myCollectView.setOnClickListener(null);
      videoManagerView.setOnClickListener(null);
      myBookView.setOnClickListener(null);
      myVideoView.setOnClickListener(null);
      settingsView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
      myCouponView.setOnClickListener(null);
      mySignUpView.setOnClickListener(null);
      myInviteView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated unbind fails here instead of dereferencing views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // The target is cleared only after unbindViews succeeds, so an exception there leaves the
      // unbinder able to retry.
      this.target = null;
    }
  }
}

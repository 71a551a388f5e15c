/*
 * Binds the reader section fragment's views by id. Each required view is looked up, cast and
 * stored in a fragment field. The portrait image and the user name view also get debounced click
 * listeners that forward to the fragment's onClick. The returned unbinder keeps those two
 * clickable views, so unbind can detach their listeners and null every bound field.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReadersectionFragment$$ViewBinder<T extends ReadersectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be stored in it as they
    // are bound; createUnbinder is the hook a subclass can override.
    ReadersectionUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait' and method 'onClick'");
    target.imgHeadPortrait = finder.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'");
    // Kept so unbindViews can still reach this view and clear its listener after the fragment's
    // own field has been nulled.
    unbinder.portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    unbinder.nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the refresh layout only get fields and no listeners, so the unbinder holds no
    // reference to them.
    target.rcv = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected ReadersectionUnbinder<T> createUnbinder(T target) {
    return new ReadersectionUnbinder<T>(target);
  }

  protected static class ReadersectionUnbinder<T extends ReadersectionFragment> implements Unbinder {
    private T target;

    View portraitView;

    View nameView;

    protected ReadersectionUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed through the saved views, so no click reaches the fragment once its
     * fields are null.
     */
    protected void unbindViews(T target) {
      portraitView.setOnClickListener(null);
      target.imgHeadPortrait = null;

      nameView.setOnClickListener(null);
      target.tvUsername = null;
      target.rcv = null;
      target.refreshLayout = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }
  }
}

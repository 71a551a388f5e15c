/*
 * Fills MainActivity's view fields from its layout, routes taps on the five bottom tab containers
 * to the activity's onClick, and returns an Unbinder that undoes both. bind looks up each view by
 * id and casts it to the field's type. The tab containers are not fields on the activity, so the
 * holder keeps its own references to them and can detach their listeners later. bind must finish
 * before the activity reads any bound field, and unbind may be called only once per bind.
 */
package com.ralrara.framework.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class MainActivity$$ViewBinder<T extends MainActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is made first so each tab container can be stored in it as it is found;
    // createHolder is the hook a subclass can override to supply a different holder.
    ViewBinderHolder<T> viewBinderHolder = createHolder(target);
    // findRequiredView fails with an error naming 'rlContent' when the id is absent from the
    // layout, and castView fails likewise when the view is not the declared type, so a layout
    // change surfaces here instead of as a null later.
    target.rlContent = finder.castView((View)finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'"), R.id.rl_content, "field 'rlContent'");
    target.ivFirst1 = finder.castView((View)finder.findRequiredView(source, R.id.iv_first1, "field 'ivFirst1'"), R.id.iv_first1, "field 'ivFirst1'");
    target.ivFirst2 = finder.castView((View)finder.findRequiredView(source, R.id.iv_first2, "field 'ivFirst2'"), R.id.iv_first2, "field 'ivFirst2'");
    target.tvFirst1 = finder.castView((View)finder.findRequiredView(source, R.id.tv_first1, "field 'tvFirst1'"), R.id.tv_first1, "field 'tvFirst1'");
    target.ivVideo1 = finder.castView((View)finder.findRequiredView(source, R.id.iv_video1, "field 'ivVideo1'"), R.id.iv_video1, "field 'ivVideo1'");
    target.ivVideo2 = finder.castView((View)finder.findRequiredView(source, R.id.iv_video2, "field 'ivVideo2'"), R.id.iv_video2, "field 'ivVideo2'");
    target.tvVideo1 = finder.castView((View)finder.findRequiredView(source, R.id.tv_video1, "field 'tvVideo1'"), R.id.tv_video1, "field 'tvVideo1'");
    target.ivReader = finder.castView((View)finder.findRequiredView(source, R.id.iv_reader1, "field 'ivReader'"), R.id.iv_reader1, "field 'ivReader'");
    target.ivReader2 = finder.castView((View)finder.findRequiredView(source, R.id.iv_reader2, "field 'ivReader2'"), R.id.iv_reader2, "field 'ivReader2'");
    target.tvReader = finder.castView((View)finder.findRequiredView(source, R.id.tv_reader1, "field 'tvReader'"), R.id.tv_reader1, "field 'tvReader'");
    target.ivFind1 = finder.castView((View)finder.findRequiredView(source, R.id.iv_find1, "field 'ivFind1'"), R.id.iv_find1, "field 'ivFind1'");
    target.ivFind2 = finder.castView((View)finder.findRequiredView(source, R.id.iv_find2, "field 'ivFind2'"), R.id.iv_find2, "field 'ivFind2'");
    target.tvFind1 = finder.castView((View)finder.findRequiredView(source, R.id.tv_find1, "field 'tvFind1'"), R.id.tv_find1, "field 'tvFind1'");
    target.ivMine1 = finder.castView((View)finder.findRequiredView(source, R.id.iv_mine1, "field 'ivMine1'"), R.id.iv_mine1, "field 'ivMine1'");
    target.ivMine2 = finder.castView((View)finder.findRequiredView(source, R.id.iv_mine2, "field 'ivMine2'"), R.id.iv_mine2, "field 'ivMine2'");
    target.tvMine1 = finder.castView((View)finder.findRequiredView(source, R.id.tv_mine1, "field 'tvMine1'"), R.id.tv_mine1, "field 'tvMine1'");
    target.llBottom1 = finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom1, "field 'llBottom1'"), R.id.ll_bottom1, "field 'llBottom1'");
    target.drawerLayout = finder.castView((View)finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
    target.ivTvMessage = finder.castView((View)finder.findRequiredView(source, R.id.iv_tv_message, "field 'ivTvMessage'"), R.id.iv_tv_message, "field 'ivTvMessage'");
    // One local is reused for the five tab containers; each is stored in the holder before its
    // listener is set, because the holder is the only place that keeps them.
    View view;
    view = (View)finder.findRequiredView(source, R.id.ll_reader1, "method 'onClick'");
    viewBinderHolder.readerTab = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a fast double tap switches the tab once; every tab forwards to the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_first1, "method 'onClick'");
    viewBinderHolder.firstTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_video1, "method 'onClick'");
    viewBinderHolder.videoTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_find1, "method 'onClick'");
    viewBinderHolder.findTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_mine1, "method 'onClick'");
    viewBinderHolder.mineTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The holder goes back to the caller as the Unbinder, and the caller must keep it to release
    // the bindings.
    return viewBinderHolder;
  }

  protected ViewBinderHolder<T> createHolder(T target) {
    return new ViewBinderHolder<T>(target);
  }

  /**
   * Keeps the target and the tab containers between bind and unbind; a null target marks bindings
   * that are already cleared.
   */
  protected static class ViewBinderHolder<T extends MainActivity> implements Unbinder {
    private T target;

    View readerTab;

    View firstTab;

    View videoTab;

    View findTab;

    View mineTab;

    protected ViewBinderHolder(T target) {
      this.target = target;
    }

    /**
     * Nulls each field that bind set, so the activity no longer holds its views, and removes the
     * tab listeners, whose anonymous classes capture the target; any field read after this returns
     * null.
     */
    protected void unbindViews(T target) {
      target.rlContent = null;
      target.ivFirst1 = null;
      target.ivFirst2 = null;
      target.tvFirst1 = null;
      target.ivVideo1 = null;
      target.ivVideo2 = null;
      target.tvVideo1 = null;
      target.ivReader = null;
      target.ivReader2 = null;
      target.tvReader = null;
      target.ivFind1 = null;
      target.ivFind2 = null;
      target.tvFind1 = null;
      target.ivMine1 = null;
      target.ivMine2 = null;
      target.tvMine1 = null;
      target.llBottom1 = null;
      target.drawerLayout = null;
      target.ivTvMessage = null;
      readerTab.setOnClickListener(null);
      firstTab.setOnClickListener(null);
      videoTab.setOnClickListener(null);
      findTab.setOnClickListener(null);
      mineTab.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared only after unbindViews returns, so if that call throws, target stays set.
      this.target = null;
    }
  }
}

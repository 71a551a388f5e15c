/*
 * Connects the six view fields of a CommentHolder to views found by id in a layout, and undoes
 * that connection later. bind looks each id up as a required view, casts it to the field's type
 * and stores it on the target. It then returns the unbinder made by createUnbinder. That unbinder
 * keeps the target until unbind is called, which clears all six fields and drops the target.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class CommentRecyclerAdapter$CommentHolder$$ViewBinder<T extends CommentRecyclerAdapter.CommentHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CommentHolderUnbinder<T> unbinder = createUnbinder(target);
    target.imgHead = finder.castView((View) finder.findRequiredView(source, R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");
    target.tvUsername = finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
    target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvNewsTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'"), R.id.tv_news_title, "field 'tvNewsTitle'");
    target.rlNewsTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_news_title, "field 'rlNewsTitle'"), R.id.rl_news_title, "field 'rlNewsTitle'");
    return unbinder;
  }

  /**
   * A subclass can override this to supply its own unbinder.
   */
  protected CommentHolderUnbinder<T> createUnbinder(T target) {
    return new CommentHolderUnbinder<>(target);
  }

  protected static class CommentHolderUnbinder<T extends CommentRecyclerAdapter.CommentHolder> implements Unbinder {
    private T target;

    protected CommentHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds the target already null and throws, so each unbinder can be used
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseTarget(target);
      target = null;
    }

    /**
     * Nulls the same six fields that bind set, so the holder no longer keeps the views.
     */
    protected void releaseTarget(T target) {
      target.imgHead = null;
      target.tvUsername = null;
      target.tvContent = null;
      target.tvTime = null;
      target.tvNewsTitle = null;
      target.rlNewsTitle = null;
    }
  }

}

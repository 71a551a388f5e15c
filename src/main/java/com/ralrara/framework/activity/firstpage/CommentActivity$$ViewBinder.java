/*
 * Wires CommentActivity to its layout through ButterKnife. bind looks up each required view by
 * resource id in source, casts nine of them into the activity's fields, and gives seven views a
 * DebouncingOnClickListener that forwards every tap to target.onViewClicked. The returned
 * BindingHolder keeps the clickable views so that unbind can later detach their listeners and null
 * the activity's fields. bind has to run before unbind, and unbind works only once: a second call
 * throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

/**
 * The type bound T lets a subclass of CommentActivity reuse these bindings, since only fields and
 * onViewClicked declared on CommentActivity are touched.
 */
public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so that each clickable view can be recorded in it as soon as it
    // is found.
    BindingHolder<T> unbinder = createHolder(target);
    View view;
    // The third argument only describes the binding for the finder's error message when the id
    // cannot be found in source.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onViewClicked'");
    target.imgCollection = finder.castView(view, R.id.img_collection, "field 'imgCollection'");
    // The view is also kept in the holder because clearViews needs it to remove the listener after
    // the activity's field has been nulled.
    unbinder.imgCollectionView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'");
    target.gifLoading = finder.castView(view, R.id.gif_loading, "field 'gifLoading'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork' and method 'onViewClicked'");
    target.llNoNetwork = finder.castView(view, R.id.ll_no_network, "field 'llNoNetwork'");
    unbinder.llNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError' and method 'onViewClicked'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    unbinder.rlErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    unbinder.tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_not_comment, "field 'layoutNotComment'");
    target.layoutNotComment = finder.castView(view, R.id.layout_not_comment, "field 'layoutNotComment'");
    view = finder.findRequiredView(source, R.id.layout_buttom, "field 'layoutButtom'");
    target.layoutButtom = finder.castView(view, R.id.layout_buttom, "field 'layoutButtom'");
    // btn_back, img_comment_list and img_share have no activity field. The holder's reference is
    // the only handle used to clear their listeners later.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    unbinder.btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_comment_list, "method 'onViewClicked'");
    unbinder.imgCommentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
    unbinder.imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own holder type.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Holds the bound activity and every view that received a click listener, so unbinding can undo
   * exactly what bind set up.
   */
  protected static class BindingHolder<T extends CommentActivity> implements Unbinder {
    private T target;

    View imgCollectionView;

    View llNoNetworkView;

    View rlErrorView;

    View tvCommentView;

    View btnBackView;

    View imgCommentListView;

    View imgShareView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * Nulls all nine activity fields and sets each of the seven stored views' click listeners to
     * null. It relies on bind having filled every view field, or a setOnClickListener call here
     * would fail on null.
     */
    protected void clearViews(T target) {
      target.rvContent = null;
      target.commentNum = null;
      imgCollectionView.setOnClickListener(null);
      target.imgCollection = null;
      target.gifLoading = null;
      llNoNetworkView.setOnClickListener(null);
      target.llNoNetwork = null;
      rlErrorView.setOnClickListener(null);
      target.rlError = null;
      tvCommentView.setOnClickListener(null);
      target.tvComment = null;
      target.layoutNotComment = null;
      target.layoutButtom = null;
      btnBackView.setOnClickListener(null);
      imgCommentListView.setOnClickListener(null);
      imgShareView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. The check turns a second call into an
      // IllegalStateException instead of a repeat of clearViews.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target releases the activity and marks the holder as used.
      this.target = null;
    }
  }
}

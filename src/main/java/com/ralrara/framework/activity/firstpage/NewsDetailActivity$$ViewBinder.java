/*
 * Wires NewsDetailActivity's views to its fields and click handlers, and undoes that wiring on
 * request. bind looks up each required view by resource id through the Finder and casts it into
 * the matching activity field. For each clickable view it installs a listener that forwards to
 * target.onClick. The returned BindingHolder keeps those clickable views so that unbind can detach
 * their listeners and null every field. unbind works once only; a second call throws
 * IllegalStateException.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRecyclerView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as it
    // is bound; clear later dereferences all six recorded views.
    NewsDetailActivity$$ViewBinder.BindingHolder<T> holder = createHolder(target);
    target.main = finder.castView(finder.findRequiredView(source, R.id.main, "field 'main'"), R.id.main, "field 'main'");
    target.layoutWebview = finder.castView(finder.findRequiredView(source, R.id.layout_webview, "field 'layoutWebview'"), R.id.layout_webview, "field 'layoutWebview'");
    View view;
    // findRequiredView fails when the id is missing from the source. The description names both
    // the field and the method, so the failure shows what needed the view.
    view = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = finder.castView(view, R.id.img_collection, "field 'imgCollection'");
    holder.imgCollectionView = view;
    // Every clickable view forwards to the one target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    holder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentNum = finder.castView(finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'"), R.id.commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    holder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutButtom = finder.castView(finder.findRequiredView(source, R.id.layout_buttom, "field 'layoutButtom'"), R.id.layout_buttom, "field 'layoutButtom'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.pb = finder.castView(finder.findRequiredView(source, R.id.pb, "field 'pb'"), R.id.pb, "field 'pb'");
    target.rlComment = finder.castView(finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'"), R.id.rl_comment, "field 'rlComment'");
    target.headLayoutImg = finder.castView(finder.findRequiredView(source, R.id.head_layout_img, "field 'headLayoutImg'"), R.id.head_layout_img, "field 'headLayoutImg'");
    // iv_left, img_comment_list and img_share get only a listener and no field; the holder keeps
    // them solely so clear can remove that listener.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    holder.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_comment_list, "method 'onClick'");
    holder.commentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "method 'onClick'");
    holder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  /**
   * Being protected and non-final, createHolder can be overridden by a subclass binder to supply a
   * different holder.
   */
  protected NewsDetailActivity$$ViewBinder.BindingHolder<T> createHolder(T target) {
    return new NewsDetailActivity$$ViewBinder.BindingHolder<T>(target);
  }

  /**
   * Holds the target between bind and unbind; the null target left after unbind is how a repeated
   * unbind is detected.
   */
  protected static class BindingHolder<T extends NewsDetailActivity> implements Unbinder {
    private T target;

    View imgCollectionView;

    View commentView;

    View rightView;

    View leftView;

    View commentListView;

    View shareView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed through the held views rather than the target's fields, because three
     * clicked views have no field and the fields are nulled in this same pass.
     */
    protected void clear(T target) {
      target.main = null;
      target.layoutWebview = null;
      imgCollectionView.setOnClickListener(null);
      target.imgCollection = null;
      commentView.setOnClickListener(null);
      target.tvComment = null;
      target.commentNum = null;
      rightView.setOnClickListener(null);
      target.ivRight = null;
      target.layoutButtom = null;
      target.tvTitle = null;
      target.rvContent = null;
      target.pb = null;
      target.rlComment = null;
      target.headLayoutImg = null;
      leftView.setOnClickListener(null);
      commentListView.setOnClickListener(null);
      shareView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Clearing happens before target is dropped, so clear always receives the bound activity and
      // never null.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clear(target);
      this.target = null;
    }
  }
}

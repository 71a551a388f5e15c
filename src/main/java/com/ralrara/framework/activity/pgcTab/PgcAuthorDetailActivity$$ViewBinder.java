/*
 * Connects PgcAuthorDetailActivity's view fields to the views in its layout, and sends clicks on
 * four of those views to the activity's onClick. bind looks up each view by resource id in the
 * given source, casts it to the field's type and assigns it. It also records the four clickable
 * views in a ViewUnbinder. The returned ViewUnbinder later removes those listeners and nulls every
 * field that bind set. So bind must come first, and unbind may run only once per bind.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

/**
 * Typed on PgcAuthorDetailActivity or any subclass of it, so one binder serves every such T.
 */
public class PgcAuthorDetailActivity$$ViewBinder<T extends PgcAuthorDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as
    // that view is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // If the id is missing from source, findRequiredView throws an exception that names the field,
    // so a layout lacking any of these ids stops binding at that view.
    target.mParentLayout = finder.castView(finder.findRequiredView(source, R.id.pgc_author_detail_layout, "field 'mParentLayout'"), R.id.pgc_author_detail_layout, "field 'mParentLayout'");
    View view;
    // The reused local holds each clickable view just long enough to set its field, hand it to the
    // unbinder and attach a listener.
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'mBackBt' and method 'onClick'");
    target.mBackBt = finder.castView(view, R.id.rl_btn, "field 'mBackBt'");
    // Kept on the unbinder so that releaseViews can reach this exact view to remove its listener,
    // whatever the activity field holds by then.
    unbinder.backView = view;
    // The debouncing listener drops repeat clicks that come in quick succession. It forwards the
    // rest to the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateShareIv = finder.castView(finder.findRequiredView(source, R.id.navigate_btn_operate, "field 'mNavigateShareIv'"), R.id.navigate_btn_operate, "field 'mNavigateShareIv'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArticleViewPager = finder.castView(finder.findRequiredView(source, R.id.vp_pgc_articles, "field 'mArticleViewPager'"), R.id.vp_pgc_articles, "field 'mArticleViewPager'");
    view = finder.findRequiredView(source, R.id.article_text_tv, "field 'mArticleTextTv' and method 'onClick'");
    target.mArticleTextTv = finder.castView(view, R.id.article_text_tv, "field 'mArticleTextTv'");
    unbinder.articleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.description_text_tv, "field 'mDescriptTextTv' and method 'onClick'");
    target.mDescriptTextTv = finder.castView(view, R.id.description_text_tv, "field 'mDescriptTextTv'");
    unbinder.descriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArticleLine = finder.castView(finder.findRequiredView(source, R.id.acticle_line, "field 'mArticleLine'"), R.id.acticle_line, "field 'mArticleLine'");
    target.mDescriptLine = finder.castView(finder.findRequiredView(source, R.id.descript_line, "field 'mDescriptLine'"), R.id.descript_line, "field 'mDescriptLine'");
    target.mScrollableLayout = finder.castView(finder.findRequiredView(source, R.id.top_scrollablelayout, "field 'mScrollableLayout'"), R.id.top_scrollablelayout, "field 'mScrollableLayout'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.viewpager_tab_layout, "field 'mTabLayout'"), R.id.viewpager_tab_layout, "field 'mTabLayout'");
    target.mHeaderLayout = finder.castView(finder.findRequiredView(source, R.id.head_layout, "field 'mHeaderLayout'"), R.id.head_layout, "field 'mHeaderLayout'");
    target.mAvatarIv = finder.castView(finder.findRequiredView(source, R.id.pgc_img, "field 'mAvatarIv'"), R.id.pgc_img, "field 'mAvatarIv'");
    target.mSubscribeTv = finder.castView(finder.findRequiredView(source, R.id.subscribe_pgc, "field 'mSubscribeTv'"), R.id.subscribe_pgc, "field 'mSubscribeTv'");
    target.mAuthorNickNameTv = finder.castView(finder.findRequiredView(source, R.id.pgc_author_description, "field 'mAuthorNickNameTv'"), R.id.pgc_author_description, "field 'mAuthorNickNameTv'");
    target.mNavigateAuthorAvaterIv = finder.castView(finder.findRequiredView(source, R.id.navigate_author_avater, "field 'mNavigateAuthorAvaterIv'"), R.id.navigate_author_avater, "field 'mNavigateAuthorAvaterIv'");
    target.mNavigateNickNameTv = finder.castView(finder.findRequiredView(source, R.id.navigate_pgc_column_name, "field 'mNavigateNickNameTv'"), R.id.navigate_pgc_column_name, "field 'mNavigateNickNameTv'");
    target.mNavigateSubscribePgc = finder.castView(finder.findRequiredView(source, R.id.navigate_subscribe_pgc, "field 'mNavigateSubscribePgc'"), R.id.navigate_subscribe_pgc, "field 'mNavigateSubscribePgc'");
    // The unbinder holds only the four click targets; the other fields are reached through target
    // when they are released.
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own ViewUnbinder subtype.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind. A non-null target also
   * marks the bindings as still live.
   */
  protected static class ViewUnbinder<T extends PgcAuthorDetailActivity> implements Unbinder {
    private T target;

    View backView;

    View shareView;

    View articleView;

    View descriptView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed through this unbinder's own view fields rather than the activity's, so
     * nulling an activity field does not stop a listener from being removed.
     */
    protected void releaseViews(T target) {
      target.mParentLayout = null;

      backView.setOnClickListener(null);
      target.mBackBt = null;
      target.mNavigateShareIv = null;

      shareView.setOnClickListener(null);
      target.mShareLayout = null;
      target.mArticleViewPager = null;

      articleView.setOnClickListener(null);
      target.mArticleTextTv = null;

      descriptView.setOnClickListener(null);
      target.mDescriptTextTv = null;
      target.mArticleLine = null;
      target.mDescriptLine = null;
      target.mScrollableLayout = null;
      target.mTabLayout = null;
      target.mHeaderLayout = null;
      target.mAvatarIv = null;
      target.mSubscribeTv = null;
      target.mAuthorNickNameTv = null;
      target.mNavigateAuthorAvaterIv = null;
      target.mNavigateNickNameTv = null;
      target.mNavigateSubscribePgc = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of releasing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Target is cleared only after releaseViews returns. If releaseViews throws, the guard stays
      // unset and a later unbind will try again.
      this.target = null;
    }
  }
}

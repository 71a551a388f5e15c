/*
 * Wires a player activity's layout to its fields and click handling, using Butter Knife's internal
 * binder contract. bind looks up every required view in the source by resource id, casts it to the
 * target field's type and assigns it. For each clickable view it also keeps the raw View in a
 * Bindings object and installs a listener that forwards to the activity's single onClick(View).
 * The returned Bindings is the Unbinder that later nulls those fields and removes the listeners.
 * Calls must run in order: bind once, then unbind at most once.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

/**
 * The type bound T extends PlayerActivity lets the generated code write the activity's fields
 * directly and call its onClick, so those members must stay reachable from this package.
 */
public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ViewBinder<T> {
  /**
   * Any missing id makes findRequiredView fail, and a wrong view type makes castView fail, so bind
   * either completes or throws. The Bindings is returned only after every lookup succeeds, which
   * means every View stored in it is non-null when unbind later runs.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded as soon as its listener is attached;
    // the subclass hook createBindings decides the concrete Bindings type.
    Bindings<T> bindings = createBindings(target);
    // One scratch variable is reused for every view that needs both a field and a listener, so
    // each listener is attached to the view just looked up.
    View view;
    // The description string names the field, so a failed lookup or cast reports which field and
    // id were involved.
    target.playerMain = finder.castView(finder.findRequiredView(source, R.id.player_main, "field 'playerMain'"), R.id.player_main, "field 'playerMain'");
    target.mVideoRootLayout = finder.castView(finder.findRequiredView(source, R.id.app_video_box, "field 'mVideoRootLayout'"), R.id.app_video_box, "field 'mVideoRootLayout'");
    target.mCommonVideoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'mCommonVideoView'"), R.id.video_view, "field 'mCommonVideoView'");
    target.mVrVideoGlView = finder.castView(finder.findRequiredView(source, R.id.gl_view, "field 'mVrVideoGlView'"), R.id.gl_view, "field 'mVrVideoGlView'");
    // The description covers both the field and the method, since this one lookup serves the field
    // assignment and the click binding below.
    view = finder.findRequiredView(source, R.id.app_video_replay, "field 'mReplayLayout' and method 'onClick'");
    target.mReplayLayout = finder.castView(view, R.id.app_video_replay, "field 'mReplayLayout'");
    // Kept so clearTargetFields can detach the listener later; the activity field alone is not
    // used for that, because unbind nulls it.
    bindings.replayView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener. The debouncing base class drops repeat clicks that arrive
    // before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view calls this same method with itself as the argument, so the activity
        // must tell them apart by the view, for example by its id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.app_video_play, "field 'ivPlayOrPauseBt' and method 'onClick'");
    target.ivPlayOrPauseBt = finder.castView(view, R.id.app_video_play, "field 'ivPlayOrPauseBt'");
    bindings.playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Display-only views such as this one get no listener and no Bindings entry; unbind only nulls
    // their fields.
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.app_video_loading, "field 'mProgressBar'"), R.id.app_video_loading, "field 'mProgressBar'");
    target.rlVideoControlBox = finder.castView(finder.findRequiredView(source, R.id.app_video_bottom_box, "field 'rlVideoControlBox'"), R.id.app_video_bottom_box, "field 'rlVideoControlBox'");
    target.tvStartTimeProgress = finder.castView(finder.findRequiredView(source, R.id.app_video_currentTime, "field 'tvStartTimeProgress'"), R.id.app_video_currentTime, "field 'tvStartTimeProgress'");
    target.tvEndTotalTime = finder.castView(finder.findRequiredView(source, R.id.app_video_endTime, "field 'tvEndTotalTime'"), R.id.app_video_endTime, "field 'tvEndTotalTime'");
    target.mVideoSeekBar = finder.castView(finder.findRequiredView(source, R.id.app_video_seekBar, "field 'mVideoSeekBar'"), R.id.app_video_seekBar, "field 'mVideoSeekBar'");
    target.mSingleDoubleEyeBt = finder.castView(finder.findRequiredView(source, R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'"), R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'");
    // Same pattern as the replay view: look up once, cast into the field, record the raw view,
    // then attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt' and method 'onClick'");
    target.mFullHalfScreenBt = finder.castView(view, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt'");
    bindings.fullHalfScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mNoNetAndRetryLayout = finder.castView(finder.findRequiredView(source, R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'"), R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'");
    target.mNoNetLoadFailTipstv = finder.castView(finder.findRequiredView(source, R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'"), R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'");
    view = finder.findRequiredView(source, R.id.replay_retry_tv, "field 'mRetryPlayTvBt' and method 'onClick'");
    target.mRetryPlayTvBt = finder.castView(view, R.id.replay_retry_tv, "field 'mRetryPlayTvBt'");
    bindings.retryPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mFlowTipsLayout = finder.castView(finder.findRequiredView(source, R.id.flow_tips_layout, "field 'mFlowTipsLayout'"), R.id.flow_tips_layout, "field 'mFlowTipsLayout'");
    target.mFlowTipTxttv = finder.castView(finder.findRequiredView(source, R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'"), R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'");
    view = finder.findRequiredView(source, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt' and method 'onClick'");
    target.mFlowPlayTvBt = finder.castView(view, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt'");
    bindings.flowPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This error layout is itself clickable, so a tap anywhere on it reaches onClick just like the
    // buttons do.
    view = finder.findRequiredView(source, R.id.player_internal_error, "field 'mRetryAfterErrorLayout' and method 'onClick'");
    target.mRetryAfterErrorLayout = finder.castView(view, R.id.player_internal_error, "field 'mRetryAfterErrorLayout'");
    bindings.retryAfterErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.app_video_finish, "field 'mVirtualKeyBackIv' and method 'onClick'");
    target.mVirtualKeyBackIv = finder.castView(view, R.id.app_video_finish, "field 'mVirtualKeyBackIv'");
    bindings.virtualKeyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The next block binds the content area below the player, such as the title, source,
    // description and the related list, all as required views.
    target.svContent = finder.castView(finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvSource = finder.castView(finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'"), R.id.tv_source, "field 'tvSource'");
    target.channelTypeTv = finder.castView(finder.findRequiredView(source, R.id.channel_type_tv, "field 'channelTypeTv'"), R.id.channel_type_tv, "field 'channelTypeTv'");
    target.tvDiscribe = finder.castView(finder.findRequiredView(source, R.id.tv_discribe, "field 'tvDiscribe'"), R.id.tv_discribe, "field 'tvDiscribe'");
    target.tvPublishTime = finder.castView(finder.findRequiredView(source, R.id.tv_points_times, "field 'tvPublishTime'"), R.id.tv_points_times, "field 'tvPublishTime'");
    target.recommendRelatedNewsRv = finder.castView(finder.findRequiredView(source, R.id.recommend_related_news_rv, "field 'recommendRelatedNewsRv'"), R.id.recommend_related_news_rv, "field 'recommendRelatedNewsRv'");
    // The toggle for showing or hiding the title is the only clickable view in this content block.
    view = finder.findRequiredView(source, R.id.hide_show_title_iv, "field 'hideShowTitleIv' and method 'onClick'");
    target.hideShowTitleIv = finder.castView(view, R.id.hide_show_title_iv, "field 'hideShowTitleIv'");
    bindings.hideShowTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llContent = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
    target.svTag = finder.castView(finder.findRequiredView(source, R.id.sv_tag, "field 'svTag'"), R.id.sv_tag, "field 'svTag'");
    target.commentNum = finder.castView(finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'"), R.id.commentNum, "field 'commentNum'");
    target.llComment = finder.castView(finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'"), R.id.ll_comment, "field 'llComment'");
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    bindings.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = finder.castView(view, R.id.img_collection, "field 'imgCollection'");
    bindings.collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    bindings.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.layoutButtom = finder.castView(finder.findRequiredView(source, R.id.layout_buttom, "field 'layoutButtom'"), R.id.layout_buttom, "field 'layoutButtom'");
    view = finder.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
    target.imgCommentList = finder.castView(view, R.id.img_comment_list, "field 'imgCommentList'");
    bindings.commentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These two views are bound as fields only, with no click handling.
    target.ivBg4Alpha = finder.castView(finder.findRequiredView(source, R.id.bg_view, "field 'ivBg4Alpha'"), R.id.bg_view, "field 'ivBg4Alpha'");
    target.wvPagePV = finder.castView(finder.findRequiredView(source, R.id.stat_page_pv, "field 'wvPagePV'"), R.id.stat_page_pv, "field 'wvPagePV'");
    // The like count view is clickable, so taps on the number itself go to onClick.
    view = finder.findRequiredView(source, R.id.tv_likenum_int, "field 'tvLikenumInt' and method 'onClick'");
    target.tvLikenumInt = finder.castView(view, R.id.tv_likenum_int, "field 'tvLikenumInt'");
    bindings.likeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvCopyrightInformation = finder.castView(finder.findRequiredView(source, R.id.tv_copyright_information, "field 'tvCopyrightInformation'"), R.id.tv_copyright_information, "field 'tvCopyrightInformation'");
    target.llCopyrightInformation = finder.castView(finder.findRequiredView(source, R.id.ll_copyright_information, "field 'llCopyrightInformation'"), R.id.ll_copyright_information, "field 'llCopyrightInformation'");
    // Assigned without castView, so these two fields take the View exactly as the lookup returns
    // it and are not checked against a narrower type.
    target.recommendViedotitle = finder.findRequiredView(source, R.id.tv_recommend_viedo_title, "field 'recommendViedotitle'");
    target.rlEmpty = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    // Only a method is bound here, so no activity field receives the view; the chained assignment
    // stores it in Bindings and in the scratch variable, and that stored reference is the only way
    // unbind can reach it.
    bindings.shareWeixinView = view = finder.findRequiredView(source, R.id.iv_share_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Same method-only binding as the previous share view; the description mentions just the
    // method because no field is filled.
    bindings.shareFriendsCircleView = view = finder.findRequiredView(source, R.id.iv_share_pengyouquan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    bindings.shareWeiboView = view = finder.findRequiredView(source, R.id.iv_share_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Returned as an Unbinder; the caller must keep it to release the views, because the binder
    // keeps no reference to it.
    return bindings;
  }

  /**
   * Subclasses of this binder can override this to return a Bindings subclass that clears extra
   * fields, while bind still fills the common ones.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<>(target);
  }

  /**
   * Holds the state needed to undo bind: the target activity and every view that received a
   * listener.
   */
  protected static class Bindings<T extends PlayerActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    /**
     * Each View field below holds one clickable view recorded during bind, so its listener can be
     * removed even after the matching activity field is nulled.
     */
    View replayView;

    View playView;

    View fullHalfScreenView;

    View retryPlayView;

    View flowPlayView;

    View retryAfterErrorView;

    View virtualKeyBackView;

    View hideShowTitleView;

    View commentView;

    View collectionView;

    View shareView;

    View commentListView;

    View likeNumView;

    /**
     * The three share views recorded at the end of bind have no activity field, so these entries
     * are their only stored references.
     */
    View shareWeixinView;

    View shareFriendsCircleView;

    View shareWeiboView;

    /**
     * Stores only the target; the view fields are filled later by bind, so unbind must not be
     * called on a Bindings that bind never returned.
     */
    protected Bindings(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared before the matching activity field is nulled, but each listener is
     * detached through the stored View, not the field, so the order within each pair does not
     * matter. Every field bind assigned is nulled here, which releases the view hierarchy from the
     * activity.
     */
    protected void clearTargetFields(T target) {
      target.playerMain = null;
      target.mVideoRootLayout = null;
      target.mCommonVideoView = null;
      target.mVrVideoGlView = null;

      // Removing the listener breaks the reference from the view back to the activity that the
      // anonymous listener captured.
      replayView.setOnClickListener(null);
      target.mReplayLayout = null;

      playView.setOnClickListener(null);
      target.ivPlayOrPauseBt = null;
      target.mProgressBar = null;
      target.rlVideoControlBox = null;
      target.tvStartTimeProgress = null;
      target.tvEndTotalTime = null;
      target.mVideoSeekBar = null;
      target.mSingleDoubleEyeBt = null;

      fullHalfScreenView.setOnClickListener(null);
      target.mFullHalfScreenBt = null;
      target.mNoNetAndRetryLayout = null;
      target.mNoNetLoadFailTipstv = null;

      retryPlayView.setOnClickListener(null);
      target.mRetryPlayTvBt = null;
      target.mFlowTipsLayout = null;
      target.mFlowTipTxttv = null;

      flowPlayView.setOnClickListener(null);
      target.mFlowPlayTvBt = null;

      retryAfterErrorView.setOnClickListener(null);
      target.mRetryAfterErrorLayout = null;

      virtualKeyBackView.setOnClickListener(null);
      target.mVirtualKeyBackIv = null;
      target.svContent = null;
      target.tvTitle = null;
      target.tvSource = null;
      target.channelTypeTv = null;
      target.tvDiscribe = null;
      target.tvPublishTime = null;
      target.recommendRelatedNewsRv = null;

      hideShowTitleView.setOnClickListener(null);
      target.hideShowTitleIv = null;
      target.llContent = null;
      target.svTag = null;
      target.commentNum = null;
      target.llComment = null;
      target.rvContent = null;

      commentView.setOnClickListener(null);
      target.tvComment = null;

      collectionView.setOnClickListener(null);
      target.imgCollection = null;

      shareView.setOnClickListener(null);
      target.imgShare = null;
      target.layoutButtom = null;

      commentListView.setOnClickListener(null);
      target.imgCommentList = null;
      target.ivBg4Alpha = null;
      target.wvPagePV = null;

      likeNumView.setOnClickListener(null);
      target.tvLikenumInt = null;
      target.tvCopyrightInformation = null;
      target.llCopyrightInformation = null;
      target.recommendViedotitle = null;
      target.rlEmpty = null;

      // These three views had no activity field, so only their listeners need removing.
      shareWeixinView.setOnClickListener(null);
      shareFriendsCircleView.setOnClickListener(null);
      shareWeiboView.setOnClickListener(null);
    }

    /**
     * Final so subclasses change what is cleared through clearTargetFields, not the guard and
     * reset done here.
     */
    @Override
    public final void unbind() {
      // Read into a local so the null check and the clearing work on the same reference.
      T target = this.target;
      // A second call throws instead of silently doing nothing, which exposes double unbinding in
      // the caller's lifecycle handling.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTargetFields(target);
      // Dropped after clearing, so the Bindings no longer holds the activity and any later unbind
      // call hits the check above.
      this.target = null;
    }
  }
}

/*
 * Wires the player screen: it finds the video surfaces, playback controls, network and error tips,
 * article details, comment list and share buttons under one root and stores most of them in the
 * activity's fields. Sixteen views get a debouncing listener, and every one forwards to the
 * activity's single onClick, so that method has to tell them apart by the View it receives. unbind
 * nulls all stored fields, then detaches those sixteen listeners, and throws if called a second
 * time.
 */
package com.ralrara.framework.activity.video;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null to reject a second call.
   */
  private PlayerActivity target;

  /**
   * Each view* field holds a view that has a click listener, so unbind can detach it even after
   * the activity's own field is cleared, or where the activity has no field for it at all.
   */
  private View viewAppVideoReplay;

  private View viewAppVideoPlay;

  private View viewAppVideoFullscreen;

  private View viewReplayRetryTv;

  private View viewFlowPlayBtTv;

  private View viewPlayerInternalError;

  private View viewAppVideoFinish;

  private View viewHideShowTitleIv;

  private View viewTvComment;

  private View viewImgCollection;

  private View viewImgShare;

  private View viewImgCommentList;

  private View viewTvLikenumInt;

  private View viewIvShareWeixin;

  private View viewIvSharePengyouquan;

  private View viewIvShareWeibo;

  /**
   * Uses the decor view as the root, so it must run after the content view is set; otherwise the
   * first required lookup throws.
   */
  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    // Stored for unbind only; the listeners below capture the final parameter instead, so they
    // keep a path to the activity until unbind removes them.
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener: found once,
    // cast into the field, saved in a binder field, then given its listener.
    View view;
    // A missing id or a view of the wrong class throws an exception naming the field, leaving any
    // fields and listeners bound so far in place.
    target.playerMain = Utils.findRequiredViewAsType(source, R.id.player_main, "field 'playerMain'", ColorLinearLayout.class);
    target.mVideoRootLayout = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'mVideoRootLayout'", ColorRelativeLayout.class);
    target.mCommonVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mCommonVideoView'", IjkVideoView.class);
    // Both the IjkVideoView and the GLSurfaceView are required lookups, so the layout must contain
    // both ids.
    target.mVrVideoGlView = Utils.findRequiredViewAsType(source, R.id.gl_view, "field 'mVrVideoGlView'", GLSurfaceView.class);
    // The description names both the field and the method, so a lookup failure message points at
    // every use of this id.
    view = Utils.findRequiredView(source, R.id.app_video_replay, "field 'mReplayLayout' and method 'onClick'");
    // castView checks the class after the lookup; a view of another type here throws instead of
    // failing later in the activity.
    target.mReplayLayout = Utils.castView(view, R.id.app_video_replay, "field 'mReplayLayout'", ColorRelativeLayout.class);
    viewAppVideoReplay = view;
    // The debouncing wrapper ignores a click that arrives before the main thread re-enables
    // clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured parameter rather than this.target, so it still reaches the
        // activity after unbind unless the listener has been removed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_play, "field 'ivPlayOrPauseBt' and method 'onClick'");
    target.ivPlayOrPauseBt = Utils.castView(view, R.id.app_video_play, "field 'ivPlayOrPauseBt'", ColorImageView.class);
    viewAppVideoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From the progress bar to the eye toggle the views are field-only; this binder gives them no
    // listeners, and no seek listener for the seek bar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'mProgressBar'", ProgressBar.class);
    target.rlVideoControlBox = Utils.findRequiredViewAsType(source, R.id.app_video_bottom_box, "field 'rlVideoControlBox'", ColorRelativeLayout.class);
    target.tvStartTimeProgress = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime, "field 'tvStartTimeProgress'", ColorTextView.class);
    target.tvEndTotalTime = Utils.findRequiredViewAsType(source, R.id.app_video_endTime, "field 'tvEndTotalTime'", ColorTextView.class);
    target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.app_video_seekBar, "field 'mVideoSeekBar'", SeekBar.class);
    target.mSingleDoubleEyeBt = Utils.findRequiredViewAsType(source, R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'", ColorImageView.class);
    view = Utils.findRequiredView(source, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt' and method 'onClick'");
    target.mFullHalfScreenBt = Utils.castView(view, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt'", ColorImageView.class);
    viewAppVideoFullscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The no-network tip layout and its text are field-only; the retry button inside the tip area
    // below is the clickable part.
    target.mNoNetAndRetryLayout = Utils.findRequiredViewAsType(source, R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'", ColorLinearLayout.class);
    target.mNoNetLoadFailTipstv = Utils.findRequiredViewAsType(source, R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.replay_retry_tv, "field 'mRetryPlayTvBt' and method 'onClick'");
    target.mRetryPlayTvBt = Utils.castView(view, R.id.replay_retry_tv, "field 'mRetryPlayTvBt'", ColorTextView.class);
    viewReplayRetryTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for the flow tips: layout and text are plain fields, and only the play button
    // below forwards clicks.
    target.mFlowTipsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tips_layout, "field 'mFlowTipsLayout'", ColorLinearLayout.class);
    target.mFlowTipTxttv = Utils.findRequiredViewAsType(source, R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt' and method 'onClick'");
    target.mFlowPlayTvBt = Utils.castView(view, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt'", ColorTextView.class);
    viewFlowPlayBtTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The whole internal-error layout is clickable, so a tap anywhere on it reaches onClick with
    // this layout as the view.
    view = Utils.findRequiredView(source, R.id.player_internal_error, "field 'mRetryAfterErrorLayout' and method 'onClick'");
    target.mRetryAfterErrorLayout = Utils.castView(view, R.id.player_internal_error, "field 'mRetryAfterErrorLayout'", ColorLinearLayout.class);
    viewPlayerInternalError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_finish, "field 'mVirtualKeyBackIv' and method 'onClick'");
    target.mVirtualKeyBackIv = Utils.castView(view, R.id.app_video_finish, "field 'mVirtualKeyBackIv'", ColorImageView.class);
    viewAppVideoFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Article detail views, all required and field-only until the title toggle below.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.channelTypeTv = Utils.findRequiredViewAsType(source, R.id.channel_type_tv, "field 'channelTypeTv'", ColorTextView.class);
    target.tvDiscribe = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDiscribe'", TextView.class);
    // The field tvPublishTime is bound to the id tv_points_times, so the field name and the id do
    // not match when searching the layout.
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_points_times, "field 'tvPublishTime'", TextView.class);
    // Recommendations use a plain RecyclerView, while rvContent below is an XRecyclerView; the two
    // must keep these classes in the layout or castView throws.
    target.recommendRelatedNewsRv = Utils.findRequiredViewAsType(source, R.id.recommend_related_news_rv, "field 'recommendRelatedNewsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hide_show_title_iv, "field 'hideShowTitleIv' and method 'onClick'");
    target.hideShowTitleIv = Utils.castView(view, R.id.hide_show_title_iv, "field 'hideShowTitleIv'", ColorImageView.class);
    viewHideShowTitleIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", ColorLinearLayout.class);
    target.svTag = Utils.findRequiredViewAsType(source, R.id.sv_tag, "field 'svTag'", HorizontalScrollView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", ColorLinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
    // tvComment, imgCollection, imgShare and imgCommentList each get both a field and a listener,
    // and all four share onClick with the player controls.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    viewImgCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layoutButtom is only stored; it has no listener.
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
    target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ImageView.class);
    viewImgCommentList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The background image and the WebView are required too, so a layout without the stat_page_pv
    // WebView fails here.
    target.ivBg4Alpha = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'ivBg4Alpha'", ColorImageView.class);
    target.wvPagePV = Utils.findRequiredViewAsType(source, R.id.stat_page_pv, "field 'wvPagePV'", WebView.class);
    // The like count text is clickable, so onClick receives this text view when the count is
    // tapped.
    view = Utils.findRequiredView(source, R.id.tv_likenum_int, "field 'tvLikenumInt' and method 'onClick'");
    target.tvLikenumInt = Utils.castView(view, R.id.tv_likenum_int, "field 'tvLikenumInt'", ColorTextView.class);
    viewTvLikenumInt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCopyrightInformation = Utils.findRequiredViewAsType(source, R.id.tv_copyright_information, "field 'tvCopyrightInformation'", ColorTextView.class);
    target.llCopyrightInformation = Utils.findRequiredViewAsType(source, R.id.ll_copyright_information, "field 'llCopyrightInformation'", LinearLayout.class);
    // These two are found without a cast and stored as plain View, so any View subclass in the
    // layout satisfies them.
    target.recommendViedotitle = Utils.findRequiredView(source, R.id.tv_recommend_viedo_title, "field 'recommendViedotitle'");
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    // The three share icons are click-only: the activity has no fields for them, and these binder
    // fields are the only references unbind uses to detach them.
    view = Utils.findRequiredView(source, R.id.iv_share_weixin, "method 'onClick'");
    viewIvShareWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_pengyouquan, "method 'onClick'");
    viewIvSharePengyouquan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'onClick'");
    viewIvShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and then nulling this.target makes a repeat call fail fast with
    // IllegalStateException instead of writing to a torn-down activity again.
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field on the activity is null, so activity code running after
    // unbind must not use them.
    target.playerMain = null;
    target.mVideoRootLayout = null;
    target.mCommonVideoView = null;
    target.mVrVideoGlView = null;
    target.mReplayLayout = null;
    target.ivPlayOrPauseBt = null;
    target.mProgressBar = null;
    target.rlVideoControlBox = null;
    target.tvStartTimeProgress = null;
    target.tvEndTotalTime = null;
    target.mVideoSeekBar = null;
    target.mSingleDoubleEyeBt = null;
    target.mFullHalfScreenBt = null;
    target.mNoNetAndRetryLayout = null;
    target.mNoNetLoadFailTipstv = null;
    target.mRetryPlayTvBt = null;
    target.mFlowTipsLayout = null;
    target.mFlowTipTxttv = null;
    target.mFlowPlayTvBt = null;
    target.mRetryAfterErrorLayout = null;
    target.mVirtualKeyBackIv = null;
    target.svContent = null;
    target.tvTitle = null;
    target.tvSource = null;
    target.tvTeacher = null;
    target.channelTypeTv = null;
    target.tvDiscribe = null;
    target.tvPublishTime = null;
    target.recommendRelatedNewsRv = null;
    target.hideShowTitleIv = null;
    target.llContent = null;
    target.svTag = null;
    target.commentNum = null;
    target.llComment = null;
    target.rvContent = null;
    target.tvComment = null;
    target.imgCollection = null;
    target.imgShare = null;
    target.layoutButtom = null;
    target.imgCommentList = null;
    target.ivBg4Alpha = null;
    target.wvPagePV = null;
    target.tvLikenumInt = null;
    target.tvCopyrightInformation = null;
    target.llCopyrightInformation = null;
    target.recommendViedotitle = null;
    target.rlEmpty = null;

    // Listeners are removed after the fields because the binder still holds each view here;
    // removing them drops the listener, and with it the captured reference to the activity.
    viewAppVideoReplay.setOnClickListener(null);
    viewAppVideoReplay = null;
    viewAppVideoPlay.setOnClickListener(null);
    viewAppVideoPlay = null;
    viewAppVideoFullscreen.setOnClickListener(null);
    viewAppVideoFullscreen = null;
    viewReplayRetryTv.setOnClickListener(null);
    viewReplayRetryTv = null;
    viewFlowPlayBtTv.setOnClickListener(null);
    viewFlowPlayBtTv = null;
    viewPlayerInternalError.setOnClickListener(null);
    viewPlayerInternalError = null;
    viewAppVideoFinish.setOnClickListener(null);
    viewAppVideoFinish = null;
    viewHideShowTitleIv.setOnClickListener(null);
    viewHideShowTitleIv = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewImgCollection.setOnClickListener(null);
    viewImgCollection = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgCommentList.setOnClickListener(null);
    viewImgCommentList = null;
    viewTvLikenumInt.setOnClickListener(null);
    viewTvLikenumInt = null;
    viewIvShareWeixin.setOnClickListener(null);
    viewIvShareWeixin = null;
    viewIvSharePengyouquan.setOnClickListener(null);
    viewIvSharePengyouquan = null;
    viewIvShareWeibo.setOnClickListener(null);
    viewIvShareWeibo = null;
  }
}

/*
 * Binds the views of a CoursePlayerActivity: a video area with its playback controls and tip
 * overlays, a course information and comment section, and a tab indicator with its pager. The
 * constructor assigns forty-one activity fields from the root view in one pass. It also gives
 * eleven of those views listeners that all forward to the activity's single onClick. The binder
 * keeps its own reference to each of the eleven clickable views, so unbind can first null every
 * activity field and then remove every listener. Construction stops with IllegalStateException at
 * the first missing or wrongly typed view, and fields bound before that point stay set.
 */
package com.ralrara.framework.activity.video;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.AutofitViewPager;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

public class CoursePlayerActivity_ViewBinding implements Unbinder {
  private CoursePlayerActivity target;

  /**
   * Each of the eleven View fields holds one clickable view, so unbind can detach its listener
   * even though the activity's field for it has already been nulled.
   */
  private View replayLayoutView;

  private View playOrPauseView;

  private View fullScreenView;

  private View retryPlayView;

  private View flowPlayView;

  private View retryAfterErrorView;

  private View virtualKeyBackView;

  private View commentView;

  private View collectionView;

  private View shareView;

  private View commentListView;

  @UiThread
  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target) {
    // Searches from the window's decor view, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayerActivity_ViewBinding(final CoursePlayerActivity target, View source) {
    this.target = target;

    View view;
    // Field names often differ from the layout IDs here, for example mVideoRootLayout comes from
    // app_video_box, so match by ID when changing the layout.
    target.playerMain = Utils.findRequiredViewAsType(source, R.id.player_main, "field 'playerMain'", ColorLinearLayout.class);
    target.mVideoRootLayout = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'mVideoRootLayout'", ColorRelativeLayout.class);
    // Both an IjkVideoView and a GLSurfaceView are required lookups, so the layout must contain
    // video_view and gl_view, or binding fails.
    target.mCommonVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mCommonVideoView'", IjkVideoView.class);
    target.mVrVideoGlView = Utils.findRequiredViewAsType(source, R.id.gl_view, "field 'mVrVideoGlView'", GLSurfaceView.class);
    // A clickable view is handled in three steps: findRequiredView fetches it untyped, castView
    // checks its type for the field, and the same object receives the listener.
    view = Utils.findRequiredView(source, R.id.app_video_replay, "field 'mReplayLayout' and method 'onClick'");
    target.mReplayLayout = Utils.castView(view, R.id.app_video_replay, "field 'mReplayLayout'", ColorRelativeLayout.class);
    replayLayoutView = view;
    // Every listener in this constructor calls the same target.onClick, so the activity has to
    // tell the eleven sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_play, "field 'ivPlayOrPauseBt' and method 'onClick'");
    target.ivPlayOrPauseBt = Utils.castView(view, R.id.app_video_play, "field 'ivPlayOrPauseBt'", ColorImageView.class);
    playOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress bar, the bottom control box, the two time labels and the seek bar are bound as
    // fields only; this binder attaches no listeners to them.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'mProgressBar'", ProgressBar.class);
    target.rlVideoControlBox = Utils.findRequiredViewAsType(source, R.id.app_video_bottom_box, "field 'rlVideoControlBox'", ColorRelativeLayout.class);
    target.tvStartTimeProgress = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime, "field 'tvStartTimeProgress'", ColorTextView.class);
    target.tvEndTotalTime = Utils.findRequiredViewAsType(source, R.id.app_video_endTime, "field 'tvEndTotalTime'", ColorTextView.class);
    target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.app_video_seekBar, "field 'mVideoSeekBar'", SeekBar.class);
    // mSingleDoubleEyeBt gets no listener here, so this binder does not route its taps to onClick.
    target.mSingleDoubleEyeBt = Utils.findRequiredViewAsType(source, R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'", ColorImageView.class);
    view = Utils.findRequiredView(source, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt' and method 'onClick'");
    target.mFullHalfScreenBt = Utils.castView(view, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt'", ColorImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", ColorLinearLayout.class);
    // For the no-network tip, only the inner text view replay_retry_tv is clickable; the layout
    // net_tips_layout and its text txt_tips_tv are plain fields.
    target.mNoNetAndRetryLayout = Utils.findRequiredViewAsType(source, R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'", ColorLinearLayout.class);
    target.mNoNetLoadFailTipstv = Utils.findRequiredViewAsType(source, R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.replay_retry_tv, "field 'mRetryPlayTvBt' and method 'onClick'");
    target.mRetryPlayTvBt = Utils.castView(view, R.id.replay_retry_tv, "field 'mRetryPlayTvBt'", ColorTextView.class);
    retryPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The flow tip follows the same pattern: flow_tips_layout and flow_tips_txt_tv are plain
    // fields, and only flow_play_bt_tv gets a listener.
    target.mFlowTipsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tips_layout, "field 'mFlowTipsLayout'", ColorLinearLayout.class);
    target.mFlowTipTxttv = Utils.findRequiredViewAsType(source, R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt' and method 'onClick'");
    target.mFlowPlayTvBt = Utils.castView(view, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt'", ColorTextView.class);
    flowPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here a whole ColorLinearLayout, player_internal_error, is the click target rather than a
    // button inside it.
    view = Utils.findRequiredView(source, R.id.player_internal_error, "field 'mRetryAfterErrorLayout' and method 'onClick'");
    target.mRetryAfterErrorLayout = Utils.castView(view, R.id.player_internal_error, "field 'mRetryAfterErrorLayout'", ColorLinearLayout.class);
    retryAfterErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with ID app_video_finish is stored as mVirtualKeyBackIv and must be a
    // ColorImageView.
    view = Utils.findRequiredView(source, R.id.app_video_finish, "field 'mVirtualKeyBackIv' and method 'onClick'");
    target.mVirtualKeyBackIv = Utils.castView(view, R.id.app_video_finish, "field 'mVirtualKeyBackIv'", ColorImageView.class);
    virtualKeyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The information section is bound from here on; none of these views gets a listener until
    // tv_comment.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.channelTypeTv = Utils.findRequiredViewAsType(source, R.id.channel_type_tv, "field 'channelTypeTv'", ColorTextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.svTag = Utils.findRequiredViewAsType(source, R.id.sv_tag, "field 'svTag'", HorizontalScrollView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", ColorLinearLayout.class);
    // rvContent must be an XRecyclerView; a plain RecyclerView with this ID would fail the type
    // check.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
    // The comment, collection, share and comment-list views all get listeners; layoutButtom, bound
    // between them, does not.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
    target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ImageView.class);
    commentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBg4Alpha = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'ivBg4Alpha'", ColorImageView.class);
    // The WebView with ID stat_page_pv is a required lookup like all the others, so removing it
    // from the layout breaks binding.
    target.wvPagePV = Utils.findRequiredViewAsType(source, R.id.stat_page_pv, "field 'wvPagePV'", WebView.class);
    // The view with ID tab_indicator is stored as mLineTabIndicator and must be a
    // SlidingTabLayout; vp_content must be an AutofitViewPager.
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AutofitViewPager.class);
    // rl_empty is fetched without a cast, so any View subclass is accepted.
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePlayerActivity target = this.target;
    // Reading target into a local and nulling the field before clearing anything makes a repeated
    // unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All forty-one fields are cleared, so the activity no longer holds any of these views after
    // unbind.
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
    target.llContent = null;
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
    target.channelTypeTv = null;
    target.tvTeacher = null;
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
    target.mLineTabIndicator = null;
    target.vpContent = null;
    target.rlEmpty = null;

    // Removing each listener drops that view's reference to the activity through its anonymous
    // listener; without this, any of these views that outlives the activity would keep it
    // reachable.
    replayLayoutView.setOnClickListener(null);
    replayLayoutView = null;
    playOrPauseView.setOnClickListener(null);
    playOrPauseView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    retryPlayView.setOnClickListener(null);
    retryPlayView = null;
    flowPlayView.setOnClickListener(null);
    flowPlayView = null;
    retryAfterErrorView.setOnClickListener(null);
    retryAfterErrorView = null;
    virtualKeyBackView.setOnClickListener(null);
    virtualKeyBackView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentListView.setOnClickListener(null);
    commentListView = null;
  }
}

/*
 * Looks up each view CoursePlayerActivity needs in its layout, casts it to the type of the
 * matching field and stores it there, and sends the clicks of eleven of those views to the
 * activity's single onClick handler. bind returns a BindingUnbinder that keeps the clickable
 * views, and its unbind() later nulls every field bind set and removes those listeners. Each bind
 * allows one unbind, because the unbinder drops its target and a second call throws. Steps run in
 * order, so an exception from a missing or mistyped view leaves all later fields unset.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.AutofitViewPager;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

/**
 * The type parameter lets one binder serve CoursePlayerActivity and its subclasses. Fields are
 * assigned directly from this class, so each bound field on the activity must not be private.
 */
public class CoursePlayerActivity$$ViewBinder<T extends CoursePlayerActivity> implements ViewBinder<T> {
    /**
     * Each description string, such as "field 'playerMain'", is used only by Finder to name the
     * field in the exception it throws when the id is absent or the view has the wrong type.
     * target is final because every click listener below captures it.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any view is bound, so each clickable view can be recorded
        // in it as soon as its listener is attached.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws instead of returning null when the id is missing, so every field
        // is non-null once bind returns. castView takes its result type from the field being
        // assigned.
        target.playerMain = finder.castView((View) finder.findRequiredView(source, R.id.player_main, "field 'playerMain'"), R.id.player_main, "field 'playerMain'");
        target.mVideoRootLayout = finder.castView((View) finder.findRequiredView(source, R.id.app_video_box, "field 'mVideoRootLayout'"), R.id.app_video_box, "field 'mVideoRootLayout'");
        target.mCommonVideoView = finder.castView((View) finder.findRequiredView(source, R.id.video_view, "field 'mCommonVideoView'"), R.id.video_view, "field 'mCommonVideoView'");
        target.mVrVideoGlView = finder.castView((View) finder.findRequiredView(source, R.id.gl_view, "field 'mVrVideoGlView'"), R.id.gl_view, "field 'mVrVideoGlView'");

        // A view that needs both a field and a click handler is fetched once into a local. The
        // same instance is then cast into the field, recorded in the unbinder and given a
        // listener.
        View replayView = finder.findRequiredView(source, R.id.app_video_replay, "field 'mReplayLayout' and method 'onClick'");
        target.mReplayLayout = finder.castView(replayView, R.id.app_video_replay, "field 'mReplayLayout'");
        // Recorded so unbind can detach the listener later. Otherwise the listener, which holds
        // target, would stay on the view after unbinding.
        unbinder.replayView = replayView;
        // DebouncingOnClickListener forwards a click to doClick and ignores further clicks until a
        // reset it posts to the main thread has run, so a fast double tap reaches onClick once. p0
        // is the clicked view, which lets onClick tell the buttons apart.
        replayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as the replay view: fetch, cast into the field, record in the unbinder,
        // then forward clicks to target.onClick.
        View playOrPauseView = finder.findRequiredView(source, R.id.app_video_play, "field 'ivPlayOrPauseBt' and method 'onClick'");
        target.ivPlayOrPauseBt = finder.castView(playOrPauseView, R.id.app_video_play, "field 'ivPlayOrPauseBt'");
        unbinder.playOrPauseView = playOrPauseView;
        playOrPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound without a listener need no unbinder field. unbind only sets these to null.
        target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.app_video_loading, "field 'mProgressBar'"), R.id.app_video_loading, "field 'mProgressBar'");
        target.rlVideoControlBox = finder.castView((View) finder.findRequiredView(source, R.id.app_video_bottom_box, "field 'rlVideoControlBox'"), R.id.app_video_bottom_box, "field 'rlVideoControlBox'");
        target.tvStartTimeProgress = finder.castView((View) finder.findRequiredView(source, R.id.app_video_currentTime, "field 'tvStartTimeProgress'"), R.id.app_video_currentTime, "field 'tvStartTimeProgress'");
        target.tvEndTotalTime = finder.castView((View) finder.findRequiredView(source, R.id.app_video_endTime, "field 'tvEndTotalTime'"), R.id.app_video_endTime, "field 'tvEndTotalTime'");
        target.mVideoSeekBar = finder.castView((View) finder.findRequiredView(source, R.id.app_video_seekBar, "field 'mVideoSeekBar'"), R.id.app_video_seekBar, "field 'mVideoSeekBar'");
        target.mSingleDoubleEyeBt = finder.castView((View) finder.findRequiredView(source, R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'"), R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'");
        // The full-screen toggle follows the fetch, record and listen pattern and goes to the same
        // onClick as every other clickable view here.
        View fullScreenView = finder.findRequiredView(source, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt' and method 'onClick'");
        target.mFullHalfScreenBt = finder.castView(fullScreenView, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt'");
        unbinder.fullScreenView = fullScreenView;
        fullScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Only the text view inside the no-network tip layout responds to clicks. The layout and
        // its message text are stored as plain fields.
        target.llContent = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
        target.mNoNetAndRetryLayout = finder.castView((View) finder.findRequiredView(source, R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'"), R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'");
        target.mNoNetLoadFailTipstv = finder.castView((View) finder.findRequiredView(source, R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'"), R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'");
        // The retry text gets its own listener, separate from the layout that contains it.
        View retryPlayView = finder.findRequiredView(source, R.id.replay_retry_tv, "field 'mRetryPlayTvBt' and method 'onClick'");
        target.mRetryPlayTvBt = finder.castView(retryPlayView, R.id.replay_retry_tv, "field 'mRetryPlayTvBt'");
        unbinder.retryPlayView = retryPlayView;
        retryPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The mobile-data tip layout and its text are plain fields. Only the play button inside
        // the tip is clickable.
        target.mFlowTipsLayout = finder.castView((View) finder.findRequiredView(source, R.id.flow_tips_layout, "field 'mFlowTipsLayout'"), R.id.flow_tips_layout, "field 'mFlowTipsLayout'");
        target.mFlowTipTxttv = finder.castView((View) finder.findRequiredView(source, R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'"), R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'");
        View flowPlayView = finder.findRequiredView(source, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt' and method 'onClick'");
        target.mFlowPlayTvBt = finder.castView(flowPlayView, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt'");
        unbinder.flowPlayView = flowPlayView;
        flowPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The whole internal-error layout is the click target here, not a child view inside it.
        View retryAfterErrorView = finder.findRequiredView(source, R.id.player_internal_error, "field 'mRetryAfterErrorLayout' and method 'onClick'");
        target.mRetryAfterErrorLayout = finder.castView(retryAfterErrorView, R.id.player_internal_error, "field 'mRetryAfterErrorLayout'");
        unbinder.retryAfterErrorView = retryAfterErrorView;
        retryAfterErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon over the video shares the common onClick path like every other clickable
        // view.
        View virtualKeyBackView = finder.findRequiredView(source, R.id.app_video_finish, "field 'mVirtualKeyBackIv' and method 'onClick'");
        target.mVirtualKeyBackIv = finder.castView(virtualKeyBackView, R.id.app_video_finish, "field 'mVirtualKeyBackIv'");
        unbinder.virtualKeyBackView = virtualKeyBackView;
        virtualKeyBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The course-detail area below the player follows. Each field is required, so the layout
        // must contain all of these ids.
        target.svContent = finder.castView((View) finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvSource = finder.castView((View) finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'"), R.id.tv_source, "field 'tvSource'");
        target.channelTypeTv = finder.castView((View) finder.findRequiredView(source, R.id.channel_type_tv, "field 'channelTypeTv'"), R.id.channel_type_tv, "field 'channelTypeTv'");
        target.tvTeacher = finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'"), R.id.tv_teacher, "field 'tvTeacher'");
        target.svTag = finder.castView((View) finder.findRequiredView(source, R.id.sv_tag, "field 'svTag'"), R.id.sv_tag, "field 'svTag'");
        target.commentNum = finder.castView((View) finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'"), R.id.commentNum, "field 'commentNum'");
        target.llComment = finder.castView((View) finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'"), R.id.ll_comment, "field 'llComment'");
        target.rvContent = finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        // The comment entry gets a listener. The llComment container and the rvContent list above
        // it do not.
        View commentView = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = finder.castView(commentView, R.id.tv_comment, "field 'tvComment'");
        unbinder.commentView = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The collection and share icons each follow the same fetch, record and listen steps.
        View collectionView = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
        target.imgCollection = finder.castView(collectionView, R.id.img_collection, "field 'imgCollection'");
        unbinder.collectionView = collectionView;
        collectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View shareView = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
        target.imgShare = finder.castView(shareView, R.id.img_share, "field 'imgShare'");
        unbinder.shareView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutButtom = finder.castView((View) finder.findRequiredView(source, R.id.layout_buttom, "field 'layoutButtom'"), R.id.layout_buttom, "field 'layoutButtom'");
        // The comment-list icon is the last view that gets a listener. Each of the eleven views
        // recorded in the unbinder now has one.
        View commentListView = finder.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
        target.imgCommentList = finder.castView(commentListView, R.id.img_comment_list, "field 'imgCommentList'");
        unbinder.commentListView = commentListView;
        commentListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Stored only. Neither view takes part in click handling.
        target.ivBg4Alpha = finder.castView((View) finder.findRequiredView(source, R.id.bg_view, "field 'ivBg4Alpha'"), R.id.bg_view, "field 'ivBg4Alpha'");
        target.wvPagePV = finder.castView((View) finder.findRequiredView(source, R.id.stat_page_pv, "field 'wvPagePV'"), R.id.stat_page_pv, "field 'wvPagePV'");

        // The tab indicator and the pager are stored separately. Nothing in this binder connects
        // them.
        target.mLineTabIndicator = finder.castView((View) finder.findRequiredView(source, R.id.tab_indicator, "field 'mLineTabIndicator'"), R.id.tab_indicator, "field 'mLineTabIndicator'");
        target.vpContent = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
        // Assigned without castView, so rlEmpty gets no castView type check and no castView error
        // message.
        target.rlEmpty = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");

        // The returned unbinder holds target strongly until its unbind() is called.
        return unbinder;
    }

    /**
     * This protected hook lets a subclass binder supply its own BindingUnbinder. bind uses
     * whatever it returns to record the clickable views.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder(target);
    }

    /**
     * Static nested, so it holds no reference to the binder. Its own target field is what keeps
     * the activity reachable until unbind.
     */
    protected static class BindingUnbinder<T extends CoursePlayerActivity> implements Unbinder {
        private T target;
        /**
         * Package-visible so bind can set these directly, one per view that got a listener.
         * unbind(T) uses each without a null check, and bind sets all eleven before it returns the
         * unbinder.
         */
        View replayView;
        View playOrPauseView;
        View fullScreenView;
        View retryPlayView;
        View flowPlayView;
        View retryAfterErrorView;
        View virtualKeyBackView;
        View commentView;
        View collectionView;
        View shareView;
        View commentListView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Does the actual clearing for a given target. Listeners are removed through the
         * unbinder's own view references, not the target's fields, so the order of detaching and
         * nulling within a pair does not matter.
         */
        protected void unbind(T target) {
            target.playerMain = null;
            target.mVideoRootLayout = null;
            target.mCommonVideoView = null;
            target.mVrVideoGlView = null;
            // Setting the listener to null drops the DebouncingOnClickListener and the target it
            // captured, so the view no longer keeps the activity reachable through it.
            replayView.setOnClickListener(null);
            target.mReplayLayout = null;
            playOrPauseView.setOnClickListener(null);
            target.ivPlayOrPauseBt = null;
            target.mProgressBar = null;
            target.rlVideoControlBox = null;
            target.tvStartTimeProgress = null;
            target.tvEndTotalTime = null;
            target.mVideoSeekBar = null;
            target.mSingleDoubleEyeBt = null;
            fullScreenView.setOnClickListener(null);
            target.mFullHalfScreenBt = null;
            target.llContent = null;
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
            target.tvTeacher = null;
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

            target.mLineTabIndicator = null;
            target.vpContent = null;
            target.rlEmpty = null;
        }

        /**
         * The public one-shot entry point. It checks that bindings are still live, delegates to
         * unbind(T), then forgets the target.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            // A second call, or a call after a completed unbind, fails here before anything is
            // touched.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after unbind(target) finishes. If that call throws, the target is kept
            // and a later unbind() will try again instead of reporting the bindings as cleared.
            this.target = null;
        }
    }
}

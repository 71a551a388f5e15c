/*
 * Plays one course video, either flat through an IjkVideoView or as VR through an MDVRLibrary fed
 * by a MediaPlayerWrapper, and shows the description, lesson list, recommendations, tags and paged
 * comments below it. Startup runs onCreate, then initPublicPartView, then initPublicPartData,
 * which either parses the detail passed in the intent or fetches it (push mode). populateUI then
 * records a browse entry and resolves the play URL, and renderUiAfterUrl fills the page and starts
 * playback once the network and mobile-data checks pass. One main-thread Handler drives the
 * overlay: it shows and auto-hides the control bar, hides the spinner and cover, retries after
 * errors and refreshes the seek bar through progressUpdater. Playback state lives in two parallel
 * flag sets, common* and vr*, which the prepare, completion, error, pause and click handlers read
 * and write, with isVrVideo choosing the set and player.
 */
package com.ralrara.framework.activity.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiUrls;
import app.network.DeviceUtils;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.BrowseRecorder;
import app.util.CollectionHelper;
import app.util.CommentHelper;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.FavoriteParticles;
import app.util.LoginHelper;
import app.util.NewsStatHelper;
import app.util.PreferenceHelper;
import app.util.ShareManager;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.VoicePlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.video.playerParams.CustomProjectionFactory;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.activity.video.playerParams.MediaPlayerWrapper;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PointVideoBean;
import com.ralrara.framework.model.SubLable;
import com.ralrara.framework.widgit.AutofitViewPager;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.xrecyclerview.LoadingMoreFooter;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CoursePlayerActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Third pager page, built in setupViewPager with the detail's subjectId and the sub-channel id
     * as arguments.
     */
    VideoRecommedFragment recommendFragment;
    CourseListFragment courseListFragment;
    /**
     * Pager fragments in tab order (description, lessons, recommendations); CoursePagerAdapter
     * writes restored instances back into this list, so it matches what is attached.
     */
    ArrayList<Fragment> fragmentList;
    /**
     * Page-0 fragment. CoursePagerAdapter.instantiateItem reassigns it, so switchNewsDetail
     * updates the description on the fragment actually on screen, including one the fragment
     * manager restored.
     */
    VideoDescFragment descFragment;
    @BindView(R.id.player_main)
    ColorLinearLayout playerMain;
    @BindView(R.id.ll_content)
    ColorLinearLayout llContent;
    @BindView(R.id.ll_comment)
    ColorLinearLayout llComment;
    /**
     * 在UI上的消息处理
     */
    private static final int MSG_SHOW_CONTROLS = 101;//显示控制栏
    /**
     * Usually posted with a delay of MSG_TIMEOUT_LONG after the bar is shown, so the bar
     * disappears on its own; touches, drags and pauses remove pending copies first so an old timer
     * cannot cut a new display short.
     */
    private static final int MSG_HIDE_CONTROLS = 102;
    private static final int MSG_UPDATE_PROGRESS = 103;//更新播放进度条显示
    private static final int MSG_HIDE_COVER = 104;//隐藏封面图
    private static final int MSG_HIDE_LOADING = 105;//关闭转圈图
    private static final int MSG_HIDE_PLAY_BUTTON = 106;//隐藏控制栏播放按钮
    /**
     * Used as a delay in milliseconds, not as a message code, despite the MSG_ prefix.
     */
    private static final int MSG_TIMEOUT_SHORT = 1000;
    private static final int MSG_RETRY_PLAY = 2000;//播放失败后重试
    /**
     * Also a delay rather than a message code: the control bar auto-hides 3000 ms after it is
     * shown or after playback starts.
     */
    private static final int MSG_TIMEOUT_LONG = 3000;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.vp_content)
    AutofitViewPager vpContent;
    /**
     * courseId and subChannelId come from the intent; they are copied into NewsDetail before it is
     * serialized for browse history and collections, and both go into the share link.
     */
    String courseId;
    String subChannelId;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;
    private boolean isFirstPlay = true;
    /**
     * Play address resolved from ext.resourceId, either directly or through the play-URL request;
     * null until one succeeds, which replayVrOrCommonVideo uses to decide whether to request it
     * again.
     */
    private String videoUrl;
    private NewsDetail newsDetail;
    private Context context;
    private CommentRecyclerAdapter commentAdapter;
    private String categoryId;
    private SharePopWindoew sharePopup;
    private CommentDialog commentDialog;
    long startTime;
    /**
     * 标记正在等待播放链接的请求完成
     */
    private boolean isRequestingVideoUrl;
    /**
     * Lets only one tag lookup run at a time, so rapid taps on tags start one request; both
     * callbacks clear it.
     */
    private boolean isRequestingLabel;
    @BindView(R.id.txt_tips_tv)
    ColorTextView mNoNetLoadFailTipstv;
    @BindView(R.id.replay_retry_tv)
    ColorTextView mRetryPlayTvBt;
    @BindView(R.id.net_tips_layout)
    ColorLinearLayout mNoNetAndRetryLayout;
    @BindView(R.id.app_video_seekBar)
    SeekBar mVideoSeekBar;
    /**
     * Set each time pauseVideo calls vrLibrary.onPause; onResume calls vrLibrary.onResume only
     * when it is set and the library exists, then clears it.
     */
    private boolean vrPausedByLifecycle;
    /**
     * Set when pauseVideo pauses a flat video that had not prepared or completed; onResume then
     * registers the Ijk listeners again and clears it.
     */
    private boolean pendingCommonListenerReset;
    /**
     * 手机流量播放提示控件
     */
    @BindView(R.id.flow_play_bt_tv)
    ColorTextView mFlowPlayTvBt;
    @BindView(R.id.flow_tips_txt_tv)
    ColorTextView mFlowTipTxttv;
    @BindView(R.id.flow_tips_layout)
    ColorLinearLayout mFlowTipsLayout;
    /**
     * 播放结束后重新播放
     */
    @BindView(R.id.app_video_replay)
    ColorRelativeLayout mReplayLayout;
    /**
     * 加载转圈
     */
    @BindView(R.id.app_video_loading)
    ProgressBar mProgressBar;
    /**
     * 开始时间进度
     */
    @BindView(R.id.app_video_currentTime)
    ColorTextView tvStartTimeProgress;
    /**
     * 结束时总时间
     */
    @BindView(R.id.app_video_endTime)
    ColorTextView tvEndTotalTime;
    /**
     * 全屏按钮
     */
    @BindView(R.id.app_video_fullscreen)
    ColorImageView mFullHalfScreenBt;
    /**
     * 播放出错重试控件
     */
    @BindView(R.id.player_internal_error)
    ColorLinearLayout mRetryAfterErrorLayout;
    @BindView(R.id.channel_type_tv)
    ColorTextView channelTypeTv;
    @BindView(R.id.commentNum)
    TextView commentNum;

    private String videoType;
    @BindView(R.id.bg_view)
    ColorImageView ivBg4Alpha;
    /**
     * 中间播放按钮和暂停按钮
     */
    @BindView(R.id.app_video_play)
    ColorImageView ivPlayOrPauseBt;

    public int seekMode;
    @BindView(R.id.single_double_eye_iv)
    ColorImageView mSingleDoubleEyeBt;
    @BindView(R.id.app_video_finish)
    ColorImageView mVirtualKeyBackIv;


    //统计页面浏览量
    @BindView(R.id.stat_page_pv)
    WebView wvPagePV;


    /**
     * commonVideoView pause state
     */
    private long commonDuration;
    private boolean commonVideoPaused;
    private boolean commonVideoCompleted;
    private boolean commonVideoPrepared;
    private boolean commonVideoNoDuration;
    /**
     * Last flat position in ms, sampled by MSG_UPDATE_PROGRESS; when seekOnPrepare is set, the
     * next onPrepared seeks back to it after the player was rebuilt.
     */
    private long commonPosition;

    /**
     * vr pause state
     */

    private long vrDuration;
    private boolean vrPaused;
    private boolean vrPrepared;
    private boolean vrCompleted;
    /**
     * Set when pauseVideo pauses a VR player that had neither prepared nor completed; onResume
     * then re-inits the wrapper, registers its listeners again and clears the flag.
     */
    private boolean vrPendingRestore;

    /**
     * Makes initVRVideoParams run at most once: renderUiAfterUrl builds the VR library and wrapper
     * on the first resolved URL and later URLs reuse them through playVr.
     */
    private boolean vrInitialized = false;

    /**
     * judge state
     */
    private boolean isVrVideo;
    private boolean fullScreen;
    private boolean singleEyeMode;
    private boolean isNativeItem;
    /**
     * VR counterpart of commonVideoNoDuration: true when the prepared VR player reported a
     * duration of 0 or less, which makes MSG_SHOW_CONTROLS hide the seek bar and time labels.
     */
    private boolean vrDurationZero;
    /**
     * Set before a rebuild in continuePlayOrEndReplayVideo so the next prepare seeks to the saved
     * position instead of scheduling a hide; cleared after that seek, by replay and by
     * switchNewsDetail.
     */
    private boolean seekOnPrepare;
    private boolean commonVideoStatePause;
    /**
     * True when the intent had no "data" extra, so the detail must be fetched; a failed fetch
     * leaves it true, and the retry and continue buttons then fetch again through
     * playWithSwitchNet.
     */
    private boolean isPushMode;
    private boolean isPushRequesting; // 标记推送详情请求是否正在进行中。
    private boolean isCommentLoading; // 评论列表是否加载中
    private long vrPosition;
    /**
     * True while a VR drag has switched the library to touch interaction; the next action_up
     * switches back to motion mode and is not treated as a tap on the video.
     */
    private boolean interactiveMoveActive;


    private MDVRLibrary vrLibrary;
    private MediaPlayerWrapper vrMediaPlayer;
    private OrientationEventListener orientationListener;
    private Collection collection;
    /**
     * vr
     */
    @BindView(R.id.gl_view)
    GLSurfaceView mVrVideoGlView;
    /**
     * 点播
     */
    @BindView(R.id.video_view)
    IjkVideoView mCommonVideoView;
    /**
     * 视频区域
     */
    @BindView(R.id.app_video_box)
    ColorRelativeLayout mVideoRootLayout;
    /**
     * 底部控制栏
     */
    @BindView(R.id.app_video_bottom_box)
    ColorRelativeLayout rlVideoControlBox;
    private String newsId;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    /**
     * 评论列表
     */
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;
    @BindView(R.id.rl_empty)
    View rlEmpty;
    /**
     * Holds only the page most recently returned, not the whole list; the adapter keeps the
     * accumulated comments.
     */
    private List<CommentBean.Data.Comment> commentList = new ArrayList<>();
    /**
     * 评论区域
     */
    private Call commentCall;
    /**
     * 标签
     */
    private Call lableCall;
    /**
     * relatedCall, pointCall and otherCall are cancelled in onDestroy when set.
     */
    private Call relatedCall;
    private Call pointCall;
    private Call otherCall;
    /**
     * 获取urL
     */
    private Call videoUrlCall;
    /**
     * 1-based comment page. The request offset is (commentPage - 1) * CACHE_PAGE, so page 3 asks
     * from offset 40; it advances only when a page returns at least one comment.
     */
    private int commentPage = 1;
    /**
     * Page size used to turn commentPage into an offset.
     */
    private static final int CACHE_PAGE = 20;
    /**
     * Toggle for img_comment_list: true means the next tap scrolls down to the comment block,
     * false means it scrolls back to the title.
     */
    private boolean isCommentListExpanded = true;
    public int displayMode = 1;
    /**
     * Main-thread handler; all overlay changes and delayed work (auto-hide, spinner hide, cover
     * hide, retry, progress ticks) go through it so they can be cancelled by what code.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RETRY_PLAY:
                    CoursePlayerActivity.this.retryPlay();
                    break;

                case MSG_SHOW_CONTROLS:
                    // With no known duration the play button and control bar are shown but the
                    // seek bar and both time labels are hidden, since there is nothing to measure
                    // progress against.
                    if (vrDurationZero || commonVideoNoDuration) {
                        if (ivPlayOrPauseBt.getVisibility() == View.GONE) {
                            ivPlayOrPauseBt.setVisibility(View.VISIBLE);
                        }
                        if (rlVideoControlBox.getVisibility() == View.GONE) {
                            rlVideoControlBox.setVisibility(View.VISIBLE);
                        }
                        if (mVideoSeekBar.getVisibility() == View.VISIBLE) {
                            mVideoSeekBar.setVisibility(View.GONE);
                        }
                        if (tvStartTimeProgress.getVisibility() == View.VISIBLE) {
                            tvStartTimeProgress.setVisibility(View.GONE);
                        }
                        if (tvEndTotalTime.getVisibility() == View.VISIBLE) {
                            tvEndTotalTime.setVisibility(View.GONE);
                        }
                    } else {
                        if (mVideoSeekBar.getVisibility() == View.GONE) {
                            mVideoSeekBar.setVisibility(View.VISIBLE);
                        }
                        if (tvStartTimeProgress.getVisibility() == View.GONE) {
                            tvStartTimeProgress.setVisibility(View.VISIBLE);
                        }
                        if (tvEndTotalTime.getVisibility() == View.GONE) {
                            tvEndTotalTime.setVisibility(View.VISIBLE);
                        }
                        if (rlVideoControlBox.getVisibility() == View.GONE) {
                            rlVideoControlBox.setVisibility(View.VISIBLE);
                        }
                        if (ivPlayOrPauseBt.getVisibility() == View.GONE) {
                            ivPlayOrPauseBt.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case MSG_HIDE_CONTROLS://无点击隐藏
                    if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                        rlVideoControlBox.setVisibility(View.GONE);
                    }

                    if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                        ivPlayOrPauseBt.setVisibility(View.GONE);
                    }

                    break;
                case MSG_UPDATE_PROGRESS:
                    // Progress uses the 0..1000 scale set by setMax(1000): a position of 30 000 ms
                    // in a 120 000 ms video gives 30 000 * 1000 / 120 000 = 250.
                    if (isVrVideo) {
                        long duration = vrMediaPlayer.getPlayer().getDuration();
                        vrPosition = vrMediaPlayer.getPlayer().getCurrentPosition();
                        if (duration == 0) {//当视频还未点击播放，duration可能为0，需时复位
                            mVideoSeekBar.setProgress(0);
                        } else {
                            mVideoSeekBar.setProgress((int) (vrPosition * 1000 / duration));
                        }
                        String time = CommonUtils.formatDuration(vrPosition);
                        tvStartTimeProgress.setText(time);
                    } else {
                        long common_duration = mCommonVideoView.getDuration();
                        commonPosition = mCommonVideoView.getCurrentPosition();
                        if (common_duration == 0) {//当视频还未点击播放，duration可能为0，需时复位
                            mVideoSeekBar.setProgress(0);
                        } else {
                            mVideoSeekBar.setProgress((int) (commonPosition * 1000 / common_duration));
                        }
                        String time = CommonUtils.formatDuration(commonPosition);
                        tvStartTimeProgress.setText(time);
                    }

                    break;

                case MSG_HIDE_COVER://隐藏封面
                    ivBg4Alpha.setVisibility(View.GONE);
                    break;
                case MSG_HIDE_LOADING://关掉动画
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case MSG_HIDE_PLAY_BUTTON:
                    if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                        ivPlayOrPauseBt.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 每秒刷新一次播放进度
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            try {
                uiHandler.postDelayed(this, 1000);
            } catch (Exception e) {

            }

        }
    };
    /**
     * 网络状态检测
     */
    private boolean checkHasNetwork() {
        // NETWORK_NONE counts as no network throughout this class.
        if (CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_NONE) {
            // Shows the no-network toast and returns false; the replay, retry and continue buttons
            // use it as a gate before touching the player.
            ToastUtils.showToast(R.string.no_network_exception);
            return false;
        }
        return true;
    }

    /**
     * 切换视频和重播
     */
    private void playWithSwitchNet() {
        // In push mode the detail itself is still missing, so it is fetched again; otherwise the
        // player is rebuilt or resumed from where it was.
        if (isPushMode) {
            requestWithPushAndRenderUI();
        } else {
            continuePlayOrEndReplayVideo();
        }
    }

    /**
     * NETWORK_MOBILE or NETWORK_OTHER counts as mobile data. Playing on it requires the
     * "SwitchVideoFlow" preference.
     */
    private boolean checkMobileFlowAndShow() {
        return CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_MOBILE || CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_OTHER;
    }

    /**
     * 不同控件显示隐藏
     */
    private boolean checkNetAndSiwtch() {
        // Returns true only when playback may start now. No network shows the retry panel, mobile
        // data without the SwitchVideoFlow opt-in shows the data-use prompt, and both return
        // false; any other type such as NETWORK_WIFI returns true.
        if (CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_NONE) {
            // The panel texts are set only when the panel goes from hidden to shown, so a panel
            // already on screen is left untouched.
            if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                mNoNetLoadFailTipstv.setText(R.string.load_fail_text);
                mRetryPlayTvBt.setText(R.string.click_retry);
            }
            return false;
        } else if (CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_MOBILE || CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_OTHER) {
            if (!PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                    mFlowTipTxttv.setText(R.string.flow_play_text);
                    mFlowPlayTvBt.setText(R.string.continues_play);
                }
                return false;
            }
        }
        return true;
    }

    private void initPublicPartView() {
        // Loading dialog later handed to CommentHelper.submitComment when a comment is posted.
        progressDialog = new Progress(context, "");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = CommonUtils.getScreenWidth(context);
        // The video box is full screen width at 16:9 with integer division, so a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607 px of height.
        params.height = CommonUtils.getScreenWidth(context) * 9 / 16;
        mVideoRootLayout.setLayoutParams(params);
        svContent.smoothScrollTo(0, 20);
        initCommentViewAndData();
        try {
            // Flat videos set up the Ijk player and its listeners here; VR setup waits until
            // renderUiAfterUrl has a URL, since it builds the player at that point.
            isVrVideo = getIntent().getBooleanExtra("vr", false);
            isNativeItem = getIntent().getBooleanExtra("nativeItem", false);
            // Share starts hidden; populateUI shows it only for flat videos.
            imgShare.setVisibility(View.GONE);
            if (isVrVideo) {
                videoType = "vr";
            } else {
                initCommonViewAndParams();
                videoType = "点播";
            }
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        } catch (Exception e) {
        }
    }

    private void initCommonViewAndParams() {
        mVrVideoGlView.setVisibility(View.GONE);
        mCommonVideoView.setVisibility(View.VISIBLE);
        initCommonPlayerAndListener();
    }

    private void initCommonPlayerAndListener() {
        // Loads the native player libraries once; if loading throws, the prepared and paused flags
        // are reset, the error retry panel is shown and the method returns without registering the
        // Ijk or orientation listeners.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
            commonVideoPrepared = false;
            commonVideoPaused = false;
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        initCommonIjkListener();
    }

    /**
     * Pager adapter over the three pages from setupViewPager; the title list sets the page count
     * and getItem serves the fragment list in the same order.
     */
    private class CoursePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        List<String> titles;

        public CoursePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, List<String> titles) {
            super(fm);
            this.fragments = fragmentList;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager may hand back a restored fragment instead of getItem's.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The returned instance is written back so fragmentList matches what is attached, and
            // page 0's live fragment becomes descFragment; the cast holds because setupViewPager
            // places the VideoDescFragment first.
            fragments.set(position, fragment);
            if (position == 0) {
                descFragment = (VideoDescFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Creates the collection record and sets up the comment list; the list does not scroll by
     * itself and new pages are requested when the outer NestedScrollView reaches its bottom.
     */
    @SuppressLint("NewApi")
    private void initCommentViewAndData() {
        collection = new Collection();
        // This grid manager is replaced by the vertical LinearLayoutManager set a few lines below,
        // so the list ends up laid out as a single column.
        rvContent.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new CommentRecyclerAdapter(context, "");
        rvContent.setAdapter(commentAdapter);
        // XRecyclerView's own refresh and load-more callbacks below only log; paging is driven by
        // the scroll listener on svContent.
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadingMoreEnabled(true);
        rvContent.setLoadingMoreProgressStyle(23);
        rvContent.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the parent NestedScrollView does all the scrolling and the
        // list is measured at full height inside it.
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                AppLog.logErrorWithTag("comment_debug", "刷新");
            }

            @Override
            public void onLoadMore() {
                AppLog.logErrorWithTag("comment_debug", "加载更多");
            }
        });

        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑到底部时加载更多评论
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                    if (isCommentLoading) {
                        return;
                    }
                    rvContent.getDefaultFootView().setState(LoadingMoreFooter.STATE_LOADING);
                    requestMoreCommentDetail(true);

                }
            }
        });
    }

    /**
     * 初始化视频播放源
     */
    private void initVRVideoParams() {
        // Order matters: the surface callback and initVRListener dereference vrMediaPlayer and
        // vrLibrary, so the wrapper is created and initialised before the library is built and
        // both exist before listeners are attached.
        vrInitialized = true;
        initVRView();
        vrMediaPlayer = new MediaPlayerWrapper();
        vrMediaPlayer.init();
        vrLibrary = createVRLibrary();
        initVRIjkMediaPlayerAndListener();
    }


    protected MDVRLibrary createVRLibrary() {
        // Builds the renderer on the GL view with normal display, motion interaction, pinch zoom
        // between 1x and 8x, a director pitched 90 degrees, the custom projection, and barrel
        // distortion disabled by default at scale 0.85.
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {

                        // The surface the library provides is handed to the player so decoded
                        // frames render into the VR view.
                        vrMediaPlayer.setSurface(surface);
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int mode) {
                    }
                })
                .pinchConfig(new MDPinchConfig().setMin(1.0f).setMax(8.0f).setDefaultValue(0.1f))
                .pinchEnabled(true)
                .directorFactory(new MD360DirectorFactory() {
                    @Override
                    public MD360Director createDirector(int index) {
                        // change camera to horizontal
                        return MD360Director.builder()
                                .setPitch(90)
                                .build();
                    }
                })
                .projectionFactory(new CustomProjectionFactory())
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.85f))
                .build(mVrVideoGlView);
    }

    /**
     * 播放器初始化和监听
     */
    private void initVRIjkMediaPlayerAndListener() {
        // Each reported video size is passed on to the library so its texture matches the decoded
        // frames.
        vrMediaPlayer.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                getVRLibrary().onTextureResize(width, height);
            }
        });
        initVRListener();
    }

    private void initVRListener() {
        initVrMediaPlayerListener();
        mSingleDoubleEyeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between normal display and glass display; anti-distortion is turned on
                // only in glass mode and the button icon follows the mode.
                if (singleEyeMode) {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_double);
                    singleEyeMode = false;
                    vrLibrary.setAntiDistortionEnabled(false);
                    vrLibrary.switchDisplayMode(context, MDVRLibrary.DISPLAY_MODE_NORMAL);
                } else {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_single);
                    singleEyeMode = true;
                    vrLibrary.setAntiDistortionEnabled(true);
                    vrLibrary.switchDisplayMode(context, MDVRLibrary.DISPLAY_MODE_GLASS);
                }
            }
        });

        // The library reports touches as strings: the first action_move switches to touch
        // interaction, and action_up either ends such a drag by returning to motion mode or, for a
        // plain tap, toggles the control bar.
        vrLibrary.setEventCallback(new MDVRLibrary.IEventCallback() {
            @Override
            public void sendEventMsg(String msgType, String msgContent) {
                AppLog.logErrorWithTag("vr_debug", "msgType=" + msgType + ",,msgContent=" + msgContent);
                if (msgType != null) {
                    if ("action_up".equals(msgType)) {
                        if (interactiveMoveActive) {
                            interactiveMoveActive = false;
                            vrLibrary.switchInteractiveMode(context, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                            AppLog.logErrorWithTag("vr_debug", "启动陀螺仪等，自动旋转");
                        } else {
                            // Taps before prepare are ignored; while paused the bar stays on
                            // screen and only the pending auto-hide is cancelled.
                            if (!vrPrepared) {
                                return;
                            } else {
                                if (vrPrepared) {
                                    if (vrPaused) {

                                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                                        return;
                                    }
                                }
                            }
                            // Pending hides are removed first so an older timer cannot hide a
                            // freshly shown bar; showing it schedules a new hide after
                            // MSG_TIMEOUT_LONG.
                            uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                            if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                                uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                            } else {
                                uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                            }
                        }

                    } else if ("action_move".equals(msgType)) {
                        if (!interactiveMoveActive) {
                            interactiveMoveActive = true;
                            vrLibrary.switchInteractiveMode(context, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
                            AppLog.logErrorWithTag("vr_debug", "禁止陀螺仪等，手动滑动屏幕");
                        }

                    }
                }
            }
        });

    }

    private void initVRView() {
        // Spinner shows while the VR source loads; the seek bar is reset to the 0..1000 scale used
        // by the progress math.
        mProgressBar.setVisibility(View.VISIBLE);
        mSingleDoubleEyeBt.setVisibility(View.VISIBLE);
        mVrVideoGlView.setVisibility(View.VISIBLE);
        mCommonVideoView.setVisibility(View.GONE);
        mVideoSeekBar.setProgress(0);
        mVideoSeekBar.setMax(1000);
    }


    private void initPublicPartListener() {
        initPublicPlayerViewListener();
    }

    private void initPublicPlayerViewListener() {
        // 0..1000 scale shared by both players; the progress handler and the seek conversion both
        // assume this maximum.
        mVideoSeekBar.setProgress(0);
        mVideoSeekBar.setMax(1000);
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging cancels the pending auto-hide so the bar stays open while the thumb
                // moves.
                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Converts progress back to ms: 250 in a 200 000 ms video gives 250 * 200 000 /
                // 1000 = 50 000 ms. The flat path widens progress to long before multiplying; the
                // VR path multiplies by the long from getDuration.
                if (isVrVideo) {
                    Long playTime = seekBar.getProgress() * vrMediaPlayer.getPlayer().getDuration();
                    vrMediaPlayer.getPlayer().seekTo(playTime / 1000);
                    // After a seek during playback the play button hides at once and the bar after
                    // 3000 ms; when paused both stay visible.
                    if (!vrPaused) {
                        uiHandler.sendEmptyMessage(MSG_HIDE_PLAY_BUTTON);
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                    }
                } else {
                    Long playTime = (long) seekBar.getProgress() * mCommonVideoView.getDuration();
                    mCommonVideoView.seekTo((int) (playTime / 1000));
                    if (!commonVideoPaused) {
                        uiHandler.sendEmptyMessage(MSG_HIDE_PLAY_BUTTON);
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                    }

                }
            }

        });

    }

    /**
     * 点播
     */
    private void initCommonIjkListener() {
        mCommonVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {//准备播放
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Marks the flat player ready; the reported duration decides whether the seek bar
                // and time labels are usable.
                commonVideoCompleted = false;
                commonVideoPrepared = true;
                commonVideoPaused = false;
                commonDuration = mCommonVideoView.getDuration();
                if (commonDuration > 0) {
                    commonVideoNoDuration = false;
                    // Resume after rebuild: saved position to 0..1000 progress to ms, so 45 000 of
                    // 180 000 ms gives 250 and seeks to 45 000 ms; going through the bar rounds
                    // down to a thousandth of the duration.
                    if (seekOnPrepare) {
                        long progress = commonPosition * 1000 / commonDuration;
                        mVideoSeekBar.setProgress((int) progress);
                        long playTime = (long) mVideoSeekBar.getProgress() * mCommonVideoView.getDuration();
                        mCommonVideoView.seekTo((int) (playTime / 1000));
                        seekOnPrepare = false;
                    } else {
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                    }
                    tvEndTotalTime.setText(CommonUtils.formatDuration(commonDuration));
                    // The per-second progress chain starts only when a duration is known.
                    uiHandler.post(progressUpdater);
                } else {
                    // A duration of 0 or less leaves both labels at 00:00 and sets
                    // commonVideoNoDuration, so later MSG_SHOW_CONTROLS hides the seek bar and
                    // time labels.
                    tvEndTotalTime.setText("00:00");
                    commonVideoNoDuration = true;
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                }
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    // The spinner is hidden 600 ms later rather than at once.
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 600);
                }
                // While playing, the centre button shows icon_video_stop; icon_video_play is set
                // wherever playback halts.
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });

        mCommonVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {//结束
                // Clearing prepared while setting completed makes the play button do nothing, so
                // after the end only the replay panel restarts playback through
                // replayVrOrCommonVideo.
                commonVideoPrepared = false;
                commonVideoPaused = false;
                commonVideoCompleted = true;
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(progressUpdater);
                }
                if (null != uiHandler) {
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (mReplayLayout.getVisibility() == View.GONE) {
                    mReplayLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mCommonVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {//播放发生错误

                // Retry policy shared with the VR listener and retryPlay: offline shows the
                // spinner and posts MSG_RETRY_PLAY after 5 s; online, it retries only if 20 s
                // passed since the last recorded error, on Wi-Fi or with the SwitchVideoFlow
                // opt-in, else shows the data prompt.
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(progressUpdater);
                }
                if (null != uiHandler) {
                    uiHandler.removeMessages(MSG_SHOW_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }
                commonVideoPaused = false;
                commonVideoCompleted = false;
                if (CommonUtils.getNetworkType(context) != CommonUtils.NETWORK_NONE) {
                    if ((System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("player_error_retry_intervals", 0)) >= 20 * 1000) {
                        if (CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_WIFI) {
                            continuePlayOrEndReplayVideo();
                        } else {
                            if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                                continuePlayOrEndReplayVideo();
                            } else {
                                if (mProgressBar.getVisibility() == View.VISIBLE) {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // A second error within 20 s of the last recorded one shows the error
                        // panel and a toast instead of retrying.
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                            mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showToast(R.string.play_error);
                    }
                    // The timestamp is rewritten on every online error, so two errors 10 s apart
                    // give one automatic retry followed by the error panel.
                    PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, 5 * 1000);
                }
                return true;
            }
        });

        mCommonVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {//缓冲开始时显示转圈，缓冲结束时隐藏

                switch (what) {
                    // Buffering start shows the spinner and buffering end hides it, each only when
                    // the visibility actually changes.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });


        // 手机方向监听
        // Made once: later calls keep the listener a rotation may have enabled, so that one is
        // still the listener that is disabled later.
        if (orientationListener == null) orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int rotation) {//手机方向改变
                // Degrees: 0-30, 330 and up, and 150-210 count as upright; 90-120 and 240-300 as
                // sideways. Once the device is held the way the full-screen button forced the
                // screen (upright when not full screen, sideways in full screen), the lock is
                // released to the sensor and the listener stops.
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330) || ((rotation >= 150) && (rotation
                        <= 210))) {
                    if (!fullScreen) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                } else if (((rotation >= 90) && (rotation <= 120)) || ((rotation >= 240) && (rotation <= 300))) {
                    if (fullScreen) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                }
            }
        };

        mVideoRootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches before prepare pass through untouched; while paused the bar stays and
                // only pending hides are cancelled; otherwise each touch toggles the bar. Every
                // branch returns false, so the touch is not consumed.
                if (!commonVideoPrepared) {
                    return false;
                } else {
                    if (commonVideoPrepared) {
                        if (commonVideoPaused) {

                            uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                            return false;
                        }
                    }
                }
                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                    return false;
                } else {
                    uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                }
                return false;
            }
        });
    }

    private void pauseCommonVideo() {
        mCommonVideoView.pause();
    }

    private void playOrReplayOrPlayOthersLivePoint() {
        // Shows the spinner before setting the path; the prepared listener hides it 600 ms after
        // prepare.
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        startPrepareCommonVideo();
    }

    private void startPrepareCommonVideo() {
        String path;
        if (StringUtils.isEmpty(videoUrl)) {
            path = "http://";
        } else {
            path = videoUrl;
        }
        mCommonVideoView.setVideoPath(path);
        mCommonVideoView.start();
    }

    /**
     * 重播或者继续播放或者播放别的视频
     */
    private void continuePlayOrEndReplayVideo() {

        // A prepared source is reopened with seekOnPrepare set so playback returns to the saved
        // position; an unprepared one reruns populateUI, which records the browse entry again and
        // requests the URL again.
        if (isVrVideo) {
            if (vrPrepared) {
                seekOnPrepare = true;
                replayOrPlayOthersVr();
            } else {
                destroyAndReinitVrPlayer();
                populateUI();
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        } else {
            if (commonVideoPrepared) {
                seekOnPrepare = true;
                // The flat player is stopped, its listeners registered again, and the same path
                // restarted with the spinner visible.
                destroyCommonVideo();
                initCommonIjkListener();
                playOrReplayOrPlayOthersLivePoint();
            } else {
                // This branch is reached from the error panel after a failed native load, so the
                // libraries are loaded again here before populateUI.
                destroyCommonVideo();
                initCommonPlayerAndListener();
                populateUI();
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        }

    }

    private void replayOrPlayOthersVr() {
        destroyAndReinitVrPlayer();
        playVr();
    }

    private void initWebView() {
        // Counts a page view: records it through NewsStatHelper, then loads newsUrl in the stats
        // WebView; nothing happens when newsUrl is empty.
        if (!StringUtils.isEmpty(newsDetail.newsUrl)) {
            NewsStatHelper.recordNewsView(newsDetail.id, newsDetail.newsType);
            WebSettings webSettings = wvPagePV.getSettings();
            String userAgent = webSettings.getUserAgentString();
            String channel = DeviceUtils.getChannel(context);
            // The user agent becomes the default string followed by "/examplecorp/" and the
            // install channel.
            webSettings.setUserAgentString(userAgent + "/examplecorp/" + channel);
            wvPagePV.loadUrl(newsDetail.newsUrl);
        }
    }

    private void requestWithPushAndRenderUI() {
        // Fetches the detail by newsId; isPushRequesting drops repeat calls until a callback runs.
        // Code 0 leaves push mode and builds the pager and UI; any other code or a failure keeps
        // push mode and shows the retry panel.
        if (isPushRequesting) {
            return;
        }
        isPushRequesting = true;
        ArrayList<String> params = new ArrayList<>();
        params.add(newsId);
        HttpClient.getInstance(this).getWithPathSegments(ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String message, int code) {
                isPushRequesting = false;
                isPushMode = true;
                if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                    mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToast(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String result) {
                isPushRequesting = false;
                JSONObject object;
                try {
                    // The response's "data" object is mapped to NewsDetail through the shared Gson
                    // instance.
                    object = new JSONObject(result).optJSONObject("data");
                    newsDetail = HttpClient.getInstance(context).getGson().fromJson(object.toString(), NewsDetail.class);
                    if (newsDetail.code == 0) {
                        isPushMode = false;
                        categoryId = newsDetail.categoryId + "";
                        setupViewPager();
                        populateUI();
                    } else {
                        isPushMode = true;
                        if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                            mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showToast(R.string.no_network_exception);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 详情
     */
    private void populateUI() {
        // courseId and the sub-channel id are written into the detail before it is serialized, so
        // the browse record carries them.
        newsDetail.categoryIdStr = subChannelId;
        newsDetail.courseId = courseId;
        String browseData = HttpClient.getInstance(this).getGson().toJson(newsDetail);
        Browse browse = new Browse();
        browse.setData(browseData);
        browse.setVideoOrVr("video");
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(newsDetail.id);
        BrowseRecorder.recordBrowse(this, browse);
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // Share is offered only for flat videos.
        if (isVrVideo) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }
        requestVideoUrlOrReplayWithResourceId();
    }

    private void renderUiAfterUrl() {
        // Runs once a URL is known: fills title, source, teacher and tags, loads the comment count
        // and first comment page, counts the page view, then starts playback only when
        // checkNetAndSiwtch allows it.
        initVideoInfoAndComment();
        CommentHelper.loadCommentCount(newsDetail.id, commentNum);
        this.requestMoreCommentDetail(false);
        initWebView();
        AppLog.logErrorWithTag("PlayerActivity", "视频url=" + videoUrl);
        if (checkNetAndSiwtch()) {
            if (isVrVideo) {
                // The VR library and wrapper are built on the first URL only, and the library is
                // resumed straight after it is built.
                if (!vrInitialized) {
                    initVRVideoParams();
                    if (vrLibrary != null) {
                        vrLibrary.onResume(context);
                    }
                }
                playVr();
            } else {
                playOrReplayOrPlayOthersLivePoint();
            }
        }
    }

    private void requestVideoUrlOrReplayWithResourceId() {
        // One URL request at a time; the flag is cleared on every exit path, including the
        // missing-ext toast and both callbacks.
        if (isRequestingVideoUrl) {

            return;
        }
        isRequestingVideoUrl = true;
        // The collection record is refreshed for the current detail before the URL is known, so
        // the favourite icon reflects this video.
        collection.setId(newsDetail.id);
        collection.setCategoryId(subChannelId);
        newsDetail.courseId = courseId;
        newsDetail.categoryIdStr = subChannelId;
        collection.setData(HttpClient.getInstance(context).getGson().toJson(newsDetail));
        CollectionHelper.updateCollectionIcons(context, collection, imgCollection, null);
        if (newsDetail.ext == null) {
            isRequestingVideoUrl = false;
            ToastUtils.showToast(R.string.adb_exception);
            return;
        }

        // resourceId 本身是链接时直接播放，否则根据resourceId及news_id获取播放地址
        if (newsDetail.ext.resourceId.contains("http") || newsDetail.ext.resourceId.contains("https")) {
            isRequestingVideoUrl = false;
            videoUrl = newsDetail.ext.resourceId;
            renderUiAfterUrl();
        } else {
            // Query parameters are resourceIds, news_id and type 0; a reply with code 0 supplies
            // data.url.
            HashMap<String, String> mMap = new HashMap<>();
            mMap.put("resourceIds", newsDetail.ext.resourceId);
            mMap.put("news_id", newsDetail.id + "");
            mMap.put("type", "0");
            videoUrlCall = HttpClient.getInstance(context).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.hubPlayWatch), PointVideoBean.class, mMap, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onFailure(String message, int code) {
                    isRequestingVideoUrl = false;
                    if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                        mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showToast(R.string.no_network_exception);
                }

                @Override
                public void onSuccess(Object object) {
                    isRequestingVideoUrl = false;
                    PointVideoBean pointVideoBean = (PointVideoBean) object;
                    if (pointVideoBean != null && pointVideoBean.code == 0) {
                        videoUrl = pointVideoBean.data.url;
                        renderUiAfterUrl();
                    } else {
                        if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                            mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showToast(R.string.no_network_exception);
                    }
                }
            });
        }
    }

    private void shareTo(int Postion) {
        ShareManager shareManager = new ShareManager();
        // The share link is the course page address followed by courseId, then "&id=" with newsId
        // and "&subChannelId=" with the sub-channel id; Postion comes straight from the share
        // popup.
        shareManager.shareNewsByPosition(this,
                layoutButtom, Postion,
                ApiUrls.getShenxueUrl() + ApiEndpoints.coursePage + courseId + "&id=" + newsId + "&subChannelId=" + subChannelId, newsDetail);
        EventTracker.getInstance().reportEvent(this, "video_social_sharing", "视频类型categoryId：" + categoryId);

    }

    private void destroyAndReinitIjkPlayer() {
        // Stops the flat player, registers its listeners again and restarts it from the current
        // videoUrl.
        destroyCommonVideo();
        initCommonIjkListener();
        startPrepareCommonVideo();
    }

    private void playVr() {
        String path;
        // Same empty-URL fallback as the flat player; prepare is started here, and the VR prepared
        // listener calls start itself.
        if (StringUtils.isEmpty(videoUrl)) {
            path = "http://";
        } else {
            path = videoUrl;
        }
        vrMediaPlayer.openRemoteFile(path);
        vrMediaPlayer.prepare();
    }

    private void replayVrOrCommonVideo() {
        // Replay from the end panel requires a network. On mobile data without the opt-in it only
        // swaps the replay panel for the data prompt; otherwise it resets labels and starts from
        // the beginning, since seekOnPrepare is cleared.
        if (!checkHasNetwork()) {
            return;
        }
        seekOnPrepare = false;
        if (checkMobileFlowAndShow()) {
            if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                if (mReplayLayout.getVisibility() == View.VISIBLE) {
                    mReplayLayout.setVisibility(View.GONE);
                }
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                    ivPlayOrPauseBt.setVisibility(View.GONE);
                }
                uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                tvStartTimeProgress.setText("00:00");
                tvEndTotalTime.setText("00:00");
                // A null URL means no URL request has succeeded yet; the VR wrapper is rebuilt
                // first (nothing happens when it was never made) and the URL is asked for again.
                if (null == videoUrl) {

                    destroyAndReinitVrPlayer();
                    requestVideoUrlOrReplayWithResourceId();
                } else {
                    // With a URL, VR reopens it through a rebuilt wrapper and flat video
                    // re-registers listeners and starts the same path.
                    if (isVrVideo) {
                        replayOrPlayOthersVr();
                    } else {
                        initCommonIjkListener();
                        playOrReplayOrPlayOthersLivePoint();
                    }
                }

            } else {
                if (mReplayLayout.getVisibility() == View.VISIBLE) {
                    mReplayLayout.setVisibility(View.GONE);
                }
                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mReplayLayout.getVisibility() == View.VISIBLE) {
                mReplayLayout.setVisibility(View.GONE);
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                ivPlayOrPauseBt.setVisibility(View.GONE);
            }
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
            tvStartTimeProgress.setText("00:00");
            tvEndTotalTime.setText("00:00");
            if (null == videoUrl) {
                destroyAndReinitVrPlayer();
                requestVideoUrlOrReplayWithResourceId();
            } else {
                if (isVrVideo) {
                    replayOrPlayOthersVr();
                } else {
                    initCommonIjkListener();
                    playOrReplayOrPlayOthersLivePoint();
                }
            }


        }
    }

    private void retryPlay() {
        // Runs from MSG_RETRY_PLAY 5 s after an offline error. It uses the same 20 s throttle, but
        // still offline it shows the error panel instead of scheduling another retry, and it
        // records the error time in both branches.
        if (CommonUtils.getNetworkType(context) != CommonUtils.NETWORK_NONE) {
            if ((System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("player_error_retry_intervals", 0)) >= 20 * 1000) {
                if (CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_WIFI) {
                    continuePlayOrEndReplayVideo();
                } else {
                    if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                        continuePlayOrEndReplayVideo();
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mFlowTipsLayout.getVisibility() == View.GONE) {
                            mFlowTipsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                    mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToast(R.string.play_error);
            }
            PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        } else {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
            }
            ToastUtils.showToast(R.string.no_network_exception);
            PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        }
    }

    private void initVrMediaPlayerListener() {
        vrMediaPlayer.setPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {

                // Unlike the flat player, the VR player is started here on prepare, so opening and
                // preparing a URL is enough to begin playback.
                vrPaused = false;
                if (null != vrMediaPlayer) {
                    vrMediaPlayer.getPlayer().start();
                }
                // The prepared flag, duration and progress chain are only set when the library
                // exists.
                if (getVRLibrary() != null) {
                    getVRLibrary().notifyPlayerChanged();
                    vrPrepared = true;
                    vrCompleted = false;
                    vrDuration = vrMediaPlayer.getPlayer().getDuration();
                    if (vrDuration > 0) {
                        vrDurationZero = false;
                        if (seekOnPrepare) {
                            // Same 0..1000 round trip as the flat player: 60 000 of 240 000 ms
                            // gives 250 and seeks to 250 * 240 000 / 1000 = 60 000 ms.
                            long progress = vrPosition * 1000 / vrDuration;
                            mVideoSeekBar.setProgress((int) progress);
                            long playTime = mVideoSeekBar.getProgress() * vrMediaPlayer.getPlayer().getDuration();
                            vrMediaPlayer.getPlayer().seekTo(playTime / 1000);
                            seekOnPrepare = false;
                        } else {
                            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                        }

                        uiHandler.post(progressUpdater);
                        tvEndTotalTime.setText(CommonUtils.formatDuration(vrDuration));
                    } else {
                        tvEndTotalTime.setText("00:00");
                        vrDurationZero = true;
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                    }

                }
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 600);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });
        vrMediaPlayer.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {//播放发生错误
                // Same throttled retry policy as the flat error listener; in the mobile-data
                // branch without opt-in it shows the data prompt but leaves the spinner as it is.
                vrCompleted = false;
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(progressUpdater);
                }
                if (null != uiHandler) {
                    uiHandler.removeMessages(MSG_SHOW_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }
                if (CommonUtils.getNetworkType(context) != CommonUtils.NETWORK_NONE) {
                    if ((System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("player_error_retry_intervals", 0)) >= 20 * 1000) {
                        if (CommonUtils.getNetworkType(context) == CommonUtils.NETWORK_WIFI) {
                            continuePlayOrEndReplayVideo();
                        } else {
                            if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                                continuePlayOrEndReplayVideo();
                            } else {
                                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                            mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showToast(R.string.play_error);
                    }
                    PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, 5 * 1000);
                }
                return true;
            }
        });

        vrMediaPlayer.getPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {//结束
                // Clearing prepared while setting completed leaves the play button inert until the
                // replay panel is used, as for the flat player.
                vrCompleted = true;
                vrPrepared = false;
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(progressUpdater);
                }
                if (null != uiHandler) {
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (mReplayLayout.getVisibility() == View.GONE) {
                    mReplayLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        vrMediaPlayer.getPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        break;
                }
                return true;
            }
        });
    }


    /**
     * 停止播放
     */
    private void destroyCommonVideo() {
        mCommonVideoView.stopPlayback();
    }

    private void startVrVideo() {
        vrMediaPlayer.getPlayer().start();
    }

    private void replayCommonVideo() {
        mCommonVideoView.seekTo(0);
        mCommonVideoView.start();
    }


    /**
     * 继续播放
     */

    private void resumeCommonVideo() {
        // Only a prepared player is started; when there is no duration it restarts from 0 rather
        // than where it stopped.
        if (commonVideoPrepared) {
            if (commonVideoNoDuration) {
                mCommonVideoView.seekTo(0);
            }

            mCommonVideoView.start();
        }
    }

    private void destroyAndReinitVrPlayer() {
        // Pauses if playing, destroys and re-inits the same wrapper, then registers the listeners
        // on it again; flat videos never create the wrapper, so nothing happens for them.
        if (vrMediaPlayer != null) {
            if (vrMediaPlayer.getPlayer().isPlaying()) {
                vrMediaPlayer.pause();
            }
            vrMediaPlayer.destroy();
            vrMediaPlayer.init();
            initVrMediaPlayerListener();
        }

    }

    private void pauseVideo() {
        // Called from onPause and the notification broadcast. A playing player is paused and the
        // bar held open; a VR or flat player still loading is paused and flagged for onResume; a
        // prepared but idle VR player only pauses the library; a completed one is left alone.
        if (isVrVideo) {
            if (vrMediaPlayer != null) {
                AppLog.logErrorWithTag("vr_debug", "mMediaPlayerWrapper != null");
                if (vrMediaPlayer.getPlayer().isPlaying()) {
                    AppLog.logErrorWithTag("vr_debug", "isPlaying");
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    vrPaused = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    vrMediaPlayer.pause();
                    vrPausedByLifecycle = true;
                    vrLibrary.onPause(this);
                    if (uiHandler != null) {
                        uiHandler.removeCallbacks(progressUpdater);
                    }
                    uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                } else {
                    AppLog.logErrorWithTag("vr_debug", "not isVrPrepared");
                    // A player still loading is paused and marked so onResume re-inits the wrapper
                    // and its listeners.
                    if (!vrPrepared) {
                        if (vrCompleted) {
                            return;
                        }
                        vrPendingRestore = true;
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (vrLibrary != null) {
                            vrPausedByLifecycle = true;
                            vrLibrary.onPause(this);
                        }
                        if (vrMediaPlayer != null) {
                            vrMediaPlayer.pause();
                        }
                        vrPaused = true;
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        if (uiHandler != null) {
                            uiHandler.removeCallbacks(progressUpdater);
                        }
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                        uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (vrLibrary != null) {
                            vrPausedByLifecycle = true;
                            vrLibrary.onPause(this);
                        }
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        if (uiHandler != null) {
                            uiHandler.removeCallbacks(progressUpdater);
                        }
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                        uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                    }
                }
            } else {
                AppLog.logErrorWithTag("vr_debug", "mMediaPlayerWrapper != null");
            }

        } else {

            if (mCommonVideoView.isPlaying()) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
                pauseCommonVideo();
                commonVideoPaused = true;
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(progressUpdater);
                }
                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
            } else {
                // A flat player still loading is paused and marked so onResume registers its
                // listeners again; a prepared but not playing one is left unchanged.
                if (!commonVideoPrepared) {
                    if (commonVideoCompleted) {
                        return;
                    }
                    pendingCommonListenerReset = true;
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    mCommonVideoView.pause();
                    commonVideoPaused = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    if (uiHandler != null) {
                        uiHandler.removeCallbacks(progressUpdater);
                    }
                    uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                }
            }
        }

    }

    /**
     * 开始
     */
    private void resumeVideo() {
        // VR resume needs the library to exist; flat resume only starts a prepared player but
        // clears the paused flag in either case.
        if (isVrVideo) {
            if (vrLibrary != null) {
                vrLibrary.onResume(context);
                vrMediaPlayer.resume();
                vrPaused = false;
            }

        } else {
            resumeCommonVideo();
            commonVideoPaused = false;
        }

    }

    public MDVRLibrary getVRLibrary() {
        return vrLibrary;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the WebView databases and cache, then destroys the stats WebView and drops the
        // reference.
        if (null != wvPagePV) {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            wvPagePV.clearHistory();
            wvPagePV.clearCache(true);
            wvPagePV.removeAllViews();
            wvPagePV.destroy();
            wvPagePV = null;
        }
        // Pending network calls are cancelled; the comment call is cancelled at the end of this
        // method.
        if (videoUrlCall != null) {
            videoUrlCall.cancel();
        }
        if (pointCall != null) {
            pointCall.cancel();
        }
        if (lableCall != null) {
            lableCall.cancel();
        }
        if (relatedCall != null) {
            relatedCall.cancel();
        }
        if (otherCall != null) {
            otherCall.cancel();
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        // All handler work is removed so no delayed hide, retry or progress tick runs after
        // destroy.
        if (null != uiHandler) {
            uiHandler.removeMessages(MSG_SHOW_CONTROLS);
            uiHandler.removeMessages(MSG_HIDE_CONTROLS);
            uiHandler.removeCallbacks(progressUpdater);
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            uiHandler.removeMessages(MSG_RETRY_PLAY);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        // A player that has neither prepared nor completed is released on a new thread; otherwise
        // it is released here on the main thread.
        if (isVrVideo) {
            if (!vrPrepared && !vrCompleted) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        destroyVideo();
                    }
                }).start();
            } else {
                destroyVideo();
            }
        } else {
            if (!commonVideoPrepared && !commonVideoCompleted) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        destroyVideo();
                    }
                }).start();
            } else {
                destroyVideo();
            }
        }
        // The orientation watcher exists only for flat videos, since only initCommonIjkListener
        // creates it.
        if (!isVrVideo) {
            orientationListener.disable();
        }
        if (commentCall != null) {
            commentCall.cancel();
        }

    }

    private void destroyVideo() {
        if (isVrVideo) {
            if (vrLibrary != null) {
                vrLibrary.onDestroy();
                vrMediaPlayer.destroy();
            }
        } else {
            mCommonVideoView.destroyMediaPlayer();
        }

    }

    /**
     * 横竖屏的切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The VR library, once made, is told about the rotation before the layout changes.
        if (isVrVideo && vrLibrary != null) {
            vrLibrary.onOrientationChanged(this);
        }

        int ori = this.getResources().getConfiguration().orientation;//获取屏幕方向
        // Landscape makes the window full screen and the box fill the screen; portrait clears the
        // flag and returns the box to width * 9 / 16.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏时
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = CommonUtils.getScreenWidth(context);
            params.height = CommonUtils.getScreenHeight(context);
            mVideoRootLayout.setLayoutParams(params);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_video_in);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏时
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = CommonUtils.getScreenWidth(context);
            params.height = CommonUtils.getScreenWidth(context) * 9 / 16;
            mVideoRootLayout.setLayoutParams(params);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_full);
        }
        // Re-enabled after each configuration change so a forced orientation can be released once
        // the device is turned to match.
        if (!isVrVideo) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(this, "PlayerActivity");

        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (null != uiHandler) {
            // A pending automatic retry is removed before pausing so it cannot restart playback
            // while paused.
            uiHandler.removeMessages(MSG_RETRY_PLAY);
        }
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
        EventTracker.getInstance().onPageStart(this, "PlayerActivity");
        // Undoes what pauseVideo deferred: re-init the VR wrapper with listeners, resume the VR
        // library, or register the flat listeners again. Playback itself is not restarted here.
        if (vrPendingRestore) {
            if (vrMediaPlayer != null) {
                vrMediaPlayer.init();
                initVrMediaPlayerListener();
                vrPendingRestore = false;
            }
        }
        if (vrPausedByLifecycle) {
            if (vrLibrary != null) {
                vrLibrary.onResume(context);
                vrPausedByLifecycle = false;
            }
        }
        if (pendingCommonListenerReset) {
            initCommonIjkListener();
            pendingCommonListenerReset = false;
        }
    }

    /**
     * One handler for all bound buttons through ButterKnife; the activity also serves as the
     * View.OnClickListener.
     */
    @Override
    @OnClick({R.id.app_video_finish, R.id.flow_play_bt_tv, R.id.app_video_fullscreen,
            R.id.app_video_play, R.id.app_video_replay, R.id.img_collection, R.id.replay_retry_tv,
            R.id.player_internal_error, R.id.tv_comment, R.id.img_comment_list, R.id.img_share})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_collection:
                FavoriteParticles.playBurst(CoursePlayerActivity.this, view);
                // Needs a detail id, set in requestVideoUrlOrReplayWithResourceId; a non-numeric
                // categoryId counts as category 0, and the icon is refreshed after the toggle.
                if (null != collection && collection.getId() != 0) {
                    if (isVrVideo) {
                        collection.setVideoOrVr("vr");
                    } else {
                        collection.setVideoOrVr("video");
                    }
                    collection.setCategoryId(categoryId);
                    long category;
                    if (StringUtils.isNumeric(categoryId)) {
                        category = Long.valueOf(categoryId);
                    } else {
                        category = 0;
                    }
                    CollectionHelper.toggleCollection(context, collection, category);
                    CollectionHelper.updateCollectionIcons(context, collection, imgCollection, null);
                } else {
                    ToastUtils.showToast(R.string.dataError);
                }
                break;
            case R.id.player_internal_error:
                if (checkHasNetwork()) {
                    // The error panel hides, the spinner shows and the player is rebuilt or the
                    // detail chain rerun, the same for VR and flat.
                    if (isVrVideo) {
                        if (mRetryAfterErrorLayout.getVisibility() == View.VISIBLE) {
                            mRetryAfterErrorLayout.setVisibility(View.GONE);
                        }
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        continuePlayOrEndReplayVideo();
                    } else {
                        if (mRetryAfterErrorLayout.getVisibility() == View.VISIBLE) {
                            mRetryAfterErrorLayout.setVisibility(View.GONE);
                        }
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        continuePlayOrEndReplayVideo();
                    }
                }
                break;
            case R.id.app_video_replay:
                replayVrOrCommonVideo();
                break;
            case R.id.flow_play_bt_tv:
                if (checkHasNetwork()) {
                    if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
                        mFlowTipsLayout.setVisibility(View.GONE);
                    }
                    if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
                        mNoNetAndRetryLayout.setVisibility(View.GONE);
                    }
                    // Tapping continue stores the mobile-data opt-in only when actually on mobile
                    // data, then plays or refetches.
                    if (checkMobileFlowAndShow()) {
                        PreferenceHelper.getInstance().putBoolean("SwitchVideoFlow", true);
                    }
                    playWithSwitchNet();
                }

                break;
            case R.id.replay_retry_tv:
                if (checkHasNetwork()) {

                    if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
                        mNoNetAndRetryLayout.setVisibility(View.GONE);
                    }
                    if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
                        mFlowTipsLayout.setVisibility(View.GONE);
                    }
                    // Retry re-checks the opt-in; without it the data prompt appears again instead
                    // of playback.
                    if (checkMobileFlowAndShow()) {
                        if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                            playWithSwitchNet();
                        } else {
                            if (mFlowTipsLayout.getVisibility() == View.GONE) {
                                mFlowTipsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        playWithSwitchNet();
                    }

                }
                break;
            case R.id.app_video_fullscreen:
                // Only the orientation is requested here; the window flags and box size change in
                // onConfigurationChanged.
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreen = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreen = true;
                }
                break;
            case R.id.app_video_finish:
                // Outside full screen this leaves the screen; in full screen it returns to
                // portrait first.
                if (!fullScreen) {
                    hideProgressbarAndStopWebview();
                    finish();
                } else {
                    fullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.app_video_play:

                // Playing pauses and holds the bar open; prepared resumes and schedules a hide;
                // not prepared and not completed starts loading with the spinner; completed does
                // nothing, leaving replay to the end panel.
                if (isVrVideo) {
                    if (vrMediaPlayer.getPlayer().isPlaying()) {
                        vrPaused = true;
                        vrMediaPlayer.pause();
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                        if (uiHandler != null) {
                            uiHandler.removeCallbacks(progressUpdater);
                        }
                    } else {
                        if (vrPrepared) {
                            vrPrepared = true;
                            vrPaused = false;
                            vrMediaPlayer.resume();
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                            uiHandler.post(progressUpdater);

                        } else {
                            if (!vrCompleted) {
                                mProgressBar.setVisibility(View.VISIBLE);
                                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                                playVr();
                                vrLibrary.onResume(context);
                                vrPaused = false;
                                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                            }
                        }
                    }

                } else {
                    if (mCommonVideoView.isPlaying()) {
                        pauseCommonVideo();
                        commonVideoPaused = true;
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                        if (uiHandler != null) {
                            uiHandler.removeCallbacks(progressUpdater);
                        }
                    } else {
                        // A prepared flat player resumes and restarts the progress chain; an
                        // unprepared one is started and the prepared listener takes over.
                        if (commonVideoPrepared) {
                            playCommonVideo();
                            commonVideoPrepared = true;
                            commonVideoPaused = false;
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                            uiHandler.post(progressUpdater);
                        } else {
                            if (!commonVideoCompleted) {
                                playCommonVideo();
                                mProgressBar.setVisibility(View.VISIBLE);
                                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, MSG_TIMEOUT_LONG);
                                commonVideoPaused = false;
                                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            }
                        }
                    }
                }

                break;
            case R.id.tv_comment:
                // Comments are only open when ext.is_cmm is 1 (none before the detail arrives).
                if (null != newsDetail && null != newsDetail.ext && newsDetail.ext.is_cmm == 1) {
                    // Without a token the user is logged out first, and the dialog is still shown
                    // afterwards.
                    if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                        LoginHelper.logout(this);
                    }
                    // The dialog is created once and reused; each submit posts to the current
                    // newsDetail.id.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment, "", true);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText et, String content) {
                            CommentHelper.submitComment(content, newsDetail.id + "", progressDialog, et);
                        }
                    });
                    commentDialog.show();
                } else {
                    ToastUtils.showToast(R.string.comment_not_open);
                }
                break;
            case R.id.img_comment_list:
                // 评论是否开启
                if (null != newsDetail && null != newsDetail.ext && newsDetail.ext.is_cmm == 1) {
                    // Alternates between scrolling to 23 dp below the comment block's top and back
                    // to the title.
                    if (isCommentListExpanded) {
                        isCommentListExpanded = false;
                        svContent.smoothScrollTo(0, llComment.getTop() + DeviceUtils.dpToPx(context, 23));
                    } else {
                        isCommentListExpanded = true;
                        svContent.smoothScrollTo(0, tvTitle.getTop());
                    }
                } else {
                    ToastUtils.showToast(R.string.comment_not_open);
                }
                break;
            case R.id.img_share:
                // A new popup is made on each tap; its day/night row is hidden for this screen.
                popShareWindow();
                sharePopup.llFontDaynight.setVisibility(View.GONE);
                break;
        }
    }

    private void hideProgressbarAndStopWebview() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (wvPagePV != null) {
            wvPagePV.stopLoading();
        }
    }

    public void playCommonVideo() {
        mCommonVideoView.start();

    }

    @Override
    public void onBackPressed() {
        // In full screen back returns to portrait instead of leaving.
        if (!fullScreen) {
            hideProgressbarAndStopWebview();
            finish();
        } else {
            fullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // VR consumes the back key here with the same full-screen rule; flat video leaves it to
        // onBackPressed.
        if (isVrVideo) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (!fullScreen) {
                    hideProgressbarAndStopWebview();
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreen = false;
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when visible extent plus offset reaches the range, so extent 800 plus offset 1200
        // against a range of 2000 counts as the bottom.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long currentThreadTimeMillis = System.currentTimeMillis();
        // 界面常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player_course);
        // Views must be bound before initPublicPartView touches them, and context must be set
        // before it uses it.
        ButterKnife.bind(this);
        context = this;
        // initPublicPartView reads the vr and nativeItem extras, so isVrVideo and isNativeItem are
        // known before the detail is loaded.
        initPublicPartView();
        initPublicPartListener();
        // Pauses audio from VoicePlayer so it does not play over the video.
        VoicePlayer.getInstance().pause();
        registerNotiReceiver();
        newsId = getIntent().getStringExtra("newsId");
        courseId = getIntent().getStringExtra("courseId");
        subChannelId = getIntent().getStringExtra("subChannelID");
        // 没有传入数据时，需要请求网络获取数据
        if (TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            isPushMode = true;
        } else {
            isPushMode = false;
        }

        // The cover image is hidden 100 ms after creation.
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_COVER, 100);
        // 公共部分数据填充
        initPublicPartData(isPushMode);
    }

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A "noti_action" local broadcast pauses playback and leaves full screen.
            pauseVideo();
            if (fullScreen) {
                fullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    private void registerNotiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("noti_action");
        // Registered with LocalBroadcastManager; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, intentFilter);

    }

    public void initPublicPartData(boolean isPush) {
        // With intent data the detail is parsed, the category taken from the intent extra for
        // native items or else from the detail, and the pager and UI built at once; otherwise it
        // is fetched.
        if (!isPush) {
            newsDetail = HttpClient.getInstance(context).getGson().fromJson(getIntent().getStringExtra("data"), NewsDetail
                    .class);
            if (isNativeItem) {
                if (!StringUtils.isEmpty(getIntent().getStringExtra("categoryId"))) {
                    categoryId = getIntent().getStringExtra("categoryId");
                }
            } else {
                categoryId = newsDetail.categoryId + "";
            }
            setupViewPager();
            populateUI();
        } else {
            requestWithPushAndRenderUI();
        }
        // Fills newsId from the parsed detail when the intent did not carry one.
        if (StringUtils.isEmpty(newsId)) {
            newsId = newsDetail.id + "";
        }
    }

    private View.OnClickListener dayNightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignored while the "theme" preference is set; otherwise flips isDayNight, reapplies
            // the app theme and refreshes the icons and popup.
            if (PreferenceHelper.getInstance().getBoolean("theme", false)) {
                return;
            }
            boolean state = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
            PreferenceHelper.getInstance().putBoolean("isDayNight", state);
            NyApplication.getInstance().checkDayNight();
            CollectionHelper.updateCollectionIcons(context, collection, imgCollection, null);
            sharePopup.setDayNight(state, true);
        }
    };

    public void initVideoInfoAndComment() {
        tvTitle.setText(newsDetail.title);
        tvSource.setText("来源: " + newsDetail.source);
        // ext.note is shown on the 讲师 line; an empty note shows 未知.
        if (TextUtils.isEmpty(newsDetail.ext.note)) {
            tvTeacher.setText("讲师: 未知 ");
        } else {

            tvTeacher.setText("讲师: " + newsDetail.ext.note);
        }
        List<String> items = newsDetail.tags;
        if (items == null || items.size() == 0) {
            svTag.setVisibility(View.GONE);
        } else {
            if (newsDetail.tags.size() == 0) {
                svTag.setVisibility(View.GONE);
            } else {
                svTag.setVisibility(View.VISIBLE);
            }
            // Tag chips from a previous video are removed before the new ones are added; each chip
            // looks up its label when tapped.
            llContent.removeAllViews();
            for (int index = 0; index < newsDetail.tags.size(); index++) {
                View view = LayoutInflater.from(context).inflate(R.layout.comment_lable_item, null);
                TextView tv_table_item = view.findViewById(R.id.tv_table_item);
                String label = newsDetail.tags.get(index);
                tv_table_item.setText(label);
                llContent.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLableId(label);
                    }
                });
            }

        }
    }

    private void popShareWindow() {
        sharePopup = new SharePopWindoew(CoursePlayerActivity.this, dayNightListener);
        sharePopup.showAtLocation(playerMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int Position, String str) {
                // "socialShare" closes the popup and shares at the given position; "fontSetting"
                // does nothing on this screen.
                if ("socialShare".equals(str)) {
                    dismissPop();
                    shareTo(Position);
                } else if ("fontSetting".equals(str)) {
                }
            }
        });
    }

    private void dismissPop() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    public void setupViewPager() {
        // Builds three tabs in fixed order: description from the summary, lesson list from
        // courseId and the detail, and recommendations from subjectId and the sub-channel id.
        fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("课时");
        titles.add("推荐");
        descFragment = new VideoDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", newsDetail.summary);
        descFragment.setArguments(bundle);
        fragmentList.add(descFragment);
        courseListFragment = CourseListFragment.newInstance(courseId, newsDetail);
        fragmentList.add(courseListFragment);
        recommendFragment = new VideoRecommedFragment();
        Bundle recommendBundle = new Bundle();
        recommendBundle.putString("subjectId", newsDetail.ext.subjectId);
        recommendBundle.putString("categoryId", subChannelId);
        recommendFragment.setArguments(recommendBundle);
        fragmentList.add(recommendFragment);
        CoursePagerAdapter coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), fragmentList,
                titles);
        vpContent.setAdapter(coursePagerAdapter);
        mLineTabIndicator.setViewPager(vpContent);
        // An offscreen limit of 2 keeps all three pages alive, so switching tabs does not recreate
        // them.
        vpContent.setOffscreenPageLimit(2);
    }

    private Progress progressDialog;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.sv_tag)
    HorizontalScrollView svTag;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * 底部切换视频立刻生效
     */
    public void switchNewsDetail(NewsDetail newsDetail) {
        // Switches to another lesson in place; ignored while a URL request runs. Resets labels,
        // flags and panels, updates the description page and reruns populateUI.
        if (isRequestingVideoUrl) {
            return;
        }

        uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
        isPushMode = false;
        seekOnPrepare = false;
        tvStartTimeProgress.setText("00:00");
        tvEndTotalTime.setText("00:00");

        commonVideoCompleted = false;
        commonVideoPaused = false;
        commonVideoPrepared = false;

        // Only a playing flat player is stopped and rewired here; a paused one gets the new path
        // when startPrepareCommonVideo runs.
        if (mCommonVideoView.isPlaying()) {
            mCommonVideoView.pause();
            destroyCommonVideo();
            initCommonIjkListener();
        }

        this.newsDetail = newsDetail;
        newsId = newsDetail.id + "";

        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
            mNoNetAndRetryLayout.setVisibility(View.GONE);
        }
        if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
            mFlowTipsLayout.setVisibility(View.GONE);
        }
        if (mReplayLayout.getVisibility() == View.VISIBLE) {
            mReplayLayout.setVisibility(View.GONE);
        }
        if (mRetryAfterErrorLayout.getVisibility() == View.VISIBLE) {
            mRetryAfterErrorLayout.setVisibility(View.GONE);
        }

        descFragment.setDescription(newsDetail.summary);
        populateUI();
    }

    public void requestLableId(String label) {
        // Path segments are the label, "1", "5" and "lst"; a reply with code 0 opens the label
        // page with the returned id and name.
        if (isRequestingLabel) {
            return;
        }
        isRequestingLabel = true;
        ArrayList<String> mList = new ArrayList<>();
        mList.add(label);
        mList.add("1");
        mList.add("5");
        mList.add("lst");
        lableCall = HttpClient.getInstance(context).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints
                .labelNewsName), SubLable.class, mList, new HttpClient.ResultCallback<Object>() {

            @Override
            public void onFailure(String message, int code) {
                isRequestingLabel = false;
            }

            @Override
            public void onSuccess(Object object) {
                isRequestingLabel = false;
                SubLable subLabel = (SubLable) object;

                if (subLabel != null && subLabel.code == 0) {
                    String lableTxt = subLabel.data.lableName;
                    EventTracker.getInstance().reportEvent(context, "label_visit", lableTxt);
                    Intent intent = new Intent(context, LableDetailActivity.class);
                    intent.putExtra("id", subLabel.data.id);
                    intent.putExtra("labelName", lableTxt);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载评论
     *
     * @param isMore 是否为加载更多
     */
    public void requestMoreCommentDetail(final boolean isMore) {
        // A fresh load restarts at page 1; nothing is requested without a detail.
        if (!isMore) {
            commentPage = 1;
        }
        if (newsDetail == null) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(newsDetail.id + "");
        // Offset for the current page: page 2 gives (2 - 1) * 20 = 20.
        list.add(((commentPage - 1) * CACHE_PAGE)+"");
        list.add("lst");
        isCommentLoading = true;
        commentCall = HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl
                (ApiEndpoints.commentNewsContext), CommentBean.class, list, new HttpClient.ResultCallback<CommentBean>() {

            @Override
            public void onFailure(String message, int code) {
                rvContent.loadMoreComplete();
                isCommentLoading = false;
                ToastUtils.showToast(R.string.network_error_page);
            }

            @Override
            public void onSuccess(CommentBean bean) {
                isCommentLoading = false;
                if (bean != null && bean.data != null && bean.data.arr != null) {
                    // commentList is replaced by this page only; a non-empty page advances
                    // commentPage, while an empty one leaves it, so the next load asks for the
                    // same offset.
                    commentList = bean.data.arr;
                    if (commentList.size() > 0) {
                        commentPage++;
                    }
                    // The first page replaces the adapter data and toggles the empty view; later
                    // pages are appended, and an empty later page ends paging with setNoMore.
                    if (!isMore) {
                        if (commentList.size() > 0) {
                            rlEmpty.setVisibility(View.GONE);
                            rvContent.setVisibility(View.VISIBLE);
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                            rvContent.setVisibility(View.GONE);
                        }
                        rvContent.loadMoreComplete();
                        commentAdapter.setComments(commentList);
                        rvContent.getDefaultFootView().setVisibility(View.VISIBLE);
                    } else {
                        rvContent.loadMoreComplete();
                        if (commentList.size() > 0) {
                            commentAdapter.addComments(commentList);
                        }
                        if (commentList.size() == 0) {
                            rvContent.setNoMore(true);
                        }
                    }
                } else {
                    rvContent.loadMoreComplete();
                }
            }
        });
    }
}

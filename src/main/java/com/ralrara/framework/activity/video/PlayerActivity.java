package com.ralrara.framework.activity.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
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
import android.view.WindowManager;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.DeviceUtils;
import app.network.HttpClient;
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
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.mine.integral.IntegralTaskHelper;
import com.ralrara.framework.activity.video.playerParams.CustomProjectionFactory;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.activity.video.playerParams.MediaPlayerWrapper;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.GetLikeBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PointVideoBean;
import com.ralrara.framework.model.RecommendNewsBean;
import com.ralrara.framework.model.SubLable;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.activity.video.MyLinearLayoutManager;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.xrecyclerview.LoadingMoreFooter;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * True while landscape has been requested, either by the fullscreen button or by leaving
     * portrait; back handling, the notification receiver and the orientation listener read it to
     * decide whether to return to portrait before doing anything else.
     */
    private boolean isHorizontalScreen = false;
    /**
     * Tracks the VR display mode chosen with mSingleDoubleEyeBt: true means glass mode with
     * anti-distortion enabled, false means normal mode with it disabled.
     */
    private boolean isSingleDoubleEye = false;
    /**
     * Delay in milliseconds before a shown control bar hides again; it is always passed to
     * sendEmptyMessageDelayed together with MSG_CONTROLBOX_CLICK_HIDE, and any tap or pause that
     * calls removeMessages cancels it.
     */
    private static final int MSG_CONTROLBOX_INTERVAL_TIME = 3000;

    /**
     * Period of seekBarProgressRunnable. The runnable reposts itself every 1000 ms, so the seek
     * bar and current-time label refresh once per second for as long as it stays posted.
     */
    private static final int MSG_SEEKBAR_CHANGE_INTERVAL_TIME = 1000;
    /**
     * Message codes handled by controlBoxHandler; they only need to be distinct from one another,
     * since the handler switches on msg.what and removeMessages works by code.
     */
    private static final int MSG_SEEKBAR_DRAG = 103;

    private static final int MSG_CONTROLBOX_CLICK_SHOW = 101;
    private static final int MSG_CONTROLBOX_CLICK_HIDE = 102;

    private static final int MSG_ENTER_TRANSITION_BACKGROUND = 104;
    private static final int MSG_HIDE_PROGRESSBAR = 105;
    private static final int MSG_HIDE_PLAYPAUSE_BUTTON = 106;

    /**
     * Used both as a message code and, with 3000 added, as its own delay: MSG_ERROR_RETRY_5SECONDS
     * + 3000 = 5000 ms before retryPlay runs after a playback error that occurred with no network.
     */
    private static final int MSG_ERROR_RETRY_5SECONDS = 2000;

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call, so nothing
     * that touches them may run earlier in onCreate.
     */
    @BindView(R.id.video_view)
    IjkVideoView mCommonVideoView;
    /**
     * Rendering surface for VR playback. initVRView shows it and hides mCommonVideoView, and
     * initCommonViewAndParams does the reverse, so only one of the two is visible.
     */
    @BindView(R.id.gl_view)
    GLSurfaceView mVrVideoGlView;
    /**
     * Created by initVRVideoParams when the first VR URL is rendered, so it stays null on flat
     * pages and on VR pages that never reached playback; the pause, resume and destroy paths
     * null-check it for that reason.
     */
    private MDVRLibrary mVRLibrary;
    @BindView(R.id.app_video_finish)
    ColorImageView mVirtualKeyBackIv;

    /**
     * Text and button of the no-network / load-failure layout; checkNetAndSiwtch fills them only
     * when the layout was hidden, so repeated checks do not reset the text.
     */
    @BindView(R.id.txt_tips_tv)
    ColorTextView mNoNetLoadFailTipstv;
    @BindView(R.id.replay_retry_tv)
    ColorTextView mRetryPlayTvBt;
    @BindView(R.id.net_tips_layout)
    ColorLinearLayout mNoNetAndRetryLayout;

    @BindView(R.id.app_video_play)
    ColorImageView ivPlayOrPauseBt;
    /**
     * Prompt that asks for consent before playing on mobile data; its button is flow_play_bt_tv,
     * which stores the consent and resumes playback.
     */
    @BindView(R.id.flow_tips_layout)
    ColorLinearLayout mFlowTipsLayout;
    @BindView(R.id.flow_tips_txt_tv)
    ColorTextView mFlowTipTxttv;
    @BindView(R.id.flow_play_bt_tv)
    ColorTextView mFlowPlayTvBt;
    /**
     * Overlay image that onCreate removes 100 ms after startup through
     * MSG_ENTER_TRANSITION_BACKGROUND.
     */
    @BindView(R.id.bg_view)
    ColorImageView ivBg4Alpha;
    @BindView(R.id.app_video_fullscreen)
    ColorImageView mFullHalfScreenBt;
    @BindView(R.id.single_double_eye_iv)
    ColorImageView mSingleDoubleEyeBt;

    @BindView(R.id.app_video_loading)
    ProgressBar mProgressBar;

    /**
     * Shown after a playback error when the 20-second retry throttle refuses a retry, when native
     * library loading fails, or when retryPlay finds no network; tapping it
     * (player_internal_error) calls continuePlayOrEndReplayVideo.
     */
    @BindView(R.id.player_internal_error)
    ColorLinearLayout mRetryAfterErrorLayout;

    /**
     * Bottom control bar. Its visibility is the state that taps toggle: visible means the next tap
     * hides it, hidden means the next tap shows it and schedules a hide.
     */
    @BindView(R.id.app_video_bottom_box)
    ColorRelativeLayout rlVideoControlBox;

    @BindView(R.id.app_video_box)
    ColorRelativeLayout mVideoRootLayout;
    @BindView(R.id.hide_show_title_iv)
    ColorImageView hideShowTitleIv;
    /**
     * Range 0..1000 (set in initPublicPlayerViewListener and initVRView); every position is
     * converted to and from thousandths of the duration.
     */
    @BindView(R.id.app_video_seekBar)
    SeekBar mVideoSeekBar;
    @BindView(R.id.app_video_currentTime)
    ColorTextView tvStartTimeProgress;
    @BindView(R.id.app_video_endTime)
    ColorTextView tvEndTotalTime;
    @BindView(R.id.ll_comment)
    ColorLinearLayout llComment;

    /**
     * Playable URL resolved by requestVideoUrlOrReplayWithResourceId. It is null until then, and
     * replayVrOrCommonVideo requests it again when it is still null.
     */
    private String url;

    /**
     * Owns the ijk player that feeds the VR surface; createVRLibrary's surface callback hands the
     * GL surface to it, and the VR listeners are attached to its player.
     */
    private MediaPlayerWrapper mMediaPlayerWrapper;
    /**
     * Set once initVRVideoParams has run, so renderUiAfterUrl builds the VR wrapper and library
     * only for the first VR URL and reuses them for later ones.
     */
    private boolean isGLViewFirstInit;
    /**
     * Flat-player state written by the ijk listeners and by the pause and play paths. Prepared
     * means onPrepared fired and completion has not; pause is a user or lifecycle pause; complete
     * means onCompletion fired; bufferBeforePrepare marks a pause that came before prepare, which
     * makes onResume reattach the listeners.
     */
    private boolean isCommonVideoPrepared;
    private boolean isCommonVideoPause;
    private boolean isCommonVideoComplete;
    private boolean isCommonVideoBufferBeforePrepare;
    /**
     * VR counterparts of the flat flags. isVrOnPause additionally records that mVRLibrary.onPause
     * was called, so onResume calls mVRLibrary.onResume once and clears it.
     */
    private boolean isVrPrepared;
    private boolean isVrPause;
    private boolean isVrComplete;
    private boolean isVrBufferBeforePrepare;
    private boolean isVrOnPause;
    /**
     * Set by the first action_move VR event and cleared by the next action_up; while it is set the
     * view is in touch mode, and the action_up that ends the drag is not treated as a tap.
     */
    private boolean isTouchMove;
    /**
     * True when the intent carried a newsId; the article must then be fetched by
     * requestWithPushAndRenderUI, and the retry buttons fetch it again instead of replaying while
     * the fetch keeps failing.
     */
    private boolean isFromPushMsg;
    /**
     * In-flight guard: requestWithPushAndRenderUI returns at once while an earlier fetch has not
     * answered.
     */
    private boolean isRequestBeanWithPush;
    public int curPageNo = 1;
    /**
     * Category id as a string. It comes from the "categoryId" extra for native items and from
     * newsDetail.categoryId otherwise, and it is sent with recommendation requests, share events
     * and collections.
     */
    private String newsCategoryId;
    /**
     * Whether the summary text is expanded; hide_show_title_iv toggles it, and opening another
     * recommended video sets it back to true.
     */
    private boolean isShowDescribeState = true;
    @BindView(R.id.tv_discribe)
    TextView tvDiscribe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recommend_related_news_rv)
    RecyclerView recommendRelatedNewsRv;
    private NewsListAdapter2 recommendNewsRvAdapter;
    @BindView(R.id.channel_type_tv)
    ColorTextView channelTypeTv;
    @BindView(R.id.tv_points_times)
    TextView tvPublishTime;
    @BindView(R.id.tv_likenum_int)
    ColorTextView tvLikenumInt;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_copyright_information)
    ColorTextView tvCopyrightInformation;
    @BindView(R.id.ll_copyright_information)
    LinearLayout llCopyrightInformation;
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * In-flight guard for tag lookups, so several quick taps on tag chips send only one request.
     */
    private boolean isRequestLableId;
    @BindView(R.id.ll_content)
    ColorLinearLayout llContent;
    @BindView(R.id.rl_empty)
    View rlEmpty;
    /**
     * Article currently shown. It is replaced when a recommended video is tapped or when the push
     * fetch returns, and nearly every request builder and the info panel read it.
     */
    private NewsDetail newsDetail;
    private Progress mProgress;
    private CommentDialog commentDialog;
    @BindView(R.id.sv_tag)
    HorizontalScrollView svTag;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    private String videoType;
    private String newsId;
    private boolean isVr;
    /**
     * From the "nativeItem" extra; it decides whether newsCategoryId comes from the "categoryId"
     * extra or from the parsed newsDetail.
     */
    private boolean isNativeItem;
    /**
     * Collection record for the current article. requestVideoUrlOrReplayWithResourceId refreshes
     * its id and JSON data, and img_collection refuses to toggle it while its id is still 0.
     */
    private Collection collection;
    /**
     * One-based comment page. requestMoreCommentDetail sends (page - 1) * 20 as the offset and
     * increments the page after every non-empty reply.
     */
    private int currentCommtentPage = 1;
    /**
     * Holds only the last page received; the accumulated comments live in adapterComment.
     */
    private List<CommentBean.Data.Comment> commentBeanList = new ArrayList<CommentBean.Data.Comment>();
    private CommentRecyclerAdapter adapterComment;
    /**
     * Guard read by the scroll-to-bottom listener, so reaching the bottom again does not start a
     * second comment request while one is running.
     */
    private boolean isCommentRequest;
    public int dy;
    /**
     * Alternates img_comment_list taps between scrolling to the comment section (true) and
     * scrolling back to the title (false).
     */
    private boolean isScollTo = true;
    private SharePopWindoew popWindoew;
    /**
     * Guard against concurrent URL requests; it also makes taps on recommended items return early
     * while a URL is being resolved.
     */
    private boolean isRequestVideoUrl;
    /**
     * Built in initCommonIjkListener, so it exists only on flat pages; onConfigurationChanged
     * enables it and it disables itself once the device matches the requested orientation.
     */
    private OrientationEventListener orientationEventListener;
    /**
     * Last known positions and durations in milliseconds. MSG_SEEKBAR_DRAG refreshes the current
     * positions once per second, and onPrepared uses them to restore the place after a
     * network-switch restart.
     */
    private long mCurrentVrVideoPosition;
    private long mTotalVrVideoPosition;
    private long mCurrentCommonVideoPosition;
    private long mTotalCommonVideoPosition;

    private Context mContext;
    /**
     * Like state for tv_likenum_int: 0 means not liked, so the next tap sends likeHit; 1 means
     * liked, so the next tap shows the count minus one; 2 means locally unliked, so the next tap
     * shows the count plus one. Only state 0 reaches the server.
     */
    private int isRequestLike = 0;
    @BindView(R.id.player_main)
    ColorLinearLayout playerMain;
    /**
     * Web view that loads the article's newsUrl in initWebView; onDestroy tears it down and sets
     * the field to null, which is why the other users check it for null.
     */
    @BindView(R.id.stat_page_pv)
    WebView wvPagePV;
    /**
     * Overlay shown by both completion listeners; app_video_replay runs replayVrOrCommonVideo,
     * which hides it again.
     */
    @BindView(R.id.app_video_replay)
    ColorRelativeLayout mReplayLayout;
    @BindView(R.id.tv_recommend_viedo_title)
    View recommendViedotitle;
    /**
     * Start offset in milliseconds from the "currentPosition" extra. startPrepareCommonVideo seeks
     * to it when it is positive, and a replay or a switch to another recommended video resets it
     * to 0.
     */
    public int mPlayPosition;
    /**
     * In-flight guard: requestRelatedRecommendNews returns at once while an earlier request has
     * not answered.
     */
    private boolean isRequestRelatedRecommend;
    /**
     * Set when the prepared duration is 0 or less, which the code treats as live: the time label
     * shows "00:00", the seek bar and both time labels are hidden when the controls show, and no
     * progress ticker is posted.
     */
    private boolean isVrLive;
    private boolean isCommonVideoLive;
    /**
     * Set before restarting a player that had prepared, so its next onPrepared seeks back to the
     * saved position instead of starting at zero; it is cleared once that seek is issued, or when
     * a replay or another video starts.
     */
    private boolean isSwitchNet;

    /**
     * Handler on the thread that created the activity, through which all control-bar visibility
     * changes, progress refreshes and delayed retries pass; a pending hide can therefore be
     * cancelled by a later tap, drag or pause that removes it.
     */
    private Handler controlBoxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEEKBAR_DRAG:
                    // Progress is scaled to the 0..1000 seek bar: at 45,000 ms of a 180,000 ms
                    // video, 1000 * 45000 / 180000 = 250. A duration of zero is handled separately
                    // so the division is never by zero; the current-time label is updated either
                    // way.
                    if (isVr) {
                        long videoTotalTime = mMediaPlayerWrapper.getPlayer().getDuration();
                        mCurrentVrVideoPosition = mMediaPlayerWrapper.getPlayer().getCurrentPosition();
                        if (videoTotalTime == 0) {
                            mVideoSeekBar.setProgress(0);
                        } else {
                            mVideoSeekBar.setProgress((int) (1000 * mCurrentVrVideoPosition / videoTotalTime));
                        }
                        String totalTime = CommonUtils.formatDuration(mCurrentVrVideoPosition);
                        tvStartTimeProgress.setText(totalTime);

                    } else {
                        long videoTotalTime = mCommonVideoView.getDuration();
                        mCurrentCommonVideoPosition = mCommonVideoView.getCurrentPosition();
                        if (videoTotalTime == 0) {
                            mVideoSeekBar.setProgress(0);
                        } else {
                            mVideoSeekBar.setProgress((int) (1000 * mCurrentCommonVideoPosition / videoTotalTime));
                        }
                        String totalTime = CommonUtils.formatDuration(mCurrentCommonVideoPosition);
                        tvStartTimeProgress.setText(totalTime);
                    }
                    break;
                case MSG_CONTROLBOX_CLICK_SHOW:
                    // For live streams the bar and the play button appear, but the seek bar and
                    // both time labels are hidden, since there is no duration to show; for
                    // on-demand video all five views are made visible.
                    if (isVrLive || isCommonVideoLive) {
                        if (ivPlayOrPauseBt.getVisibility() == ColorImageView.GONE) {
                            ivPlayOrPauseBt.setVisibility(ColorImageView.VISIBLE);
                        }
                        if (rlVideoControlBox.getVisibility() == ColorRelativeLayout.GONE) {
                            rlVideoControlBox.setVisibility(ColorRelativeLayout.VISIBLE);
                        }
                        if (mVideoSeekBar.getVisibility() == SeekBar.VISIBLE) {
                            mVideoSeekBar.setVisibility(SeekBar.GONE);
                        }
                        if (tvStartTimeProgress.getVisibility() == ColorTextView.VISIBLE) {
                            tvStartTimeProgress.setVisibility(ColorTextView.GONE);
                        }
                        if (tvEndTotalTime.getVisibility() == ColorTextView.VISIBLE) {
                            tvEndTotalTime.setVisibility(ColorTextView.GONE);
                        }

                    } else {
                        if (mVideoSeekBar.getVisibility() == SeekBar.GONE) {
                            mVideoSeekBar.setVisibility(SeekBar.VISIBLE);
                        }
                        if (tvStartTimeProgress.getVisibility() == ColorTextView.GONE) {
                            tvStartTimeProgress.setVisibility(ColorTextView.VISIBLE);
                        }
                        if (tvEndTotalTime.getVisibility() == ColorTextView.GONE) {
                            tvEndTotalTime.setVisibility(ColorTextView.VISIBLE);
                        }
                        if (rlVideoControlBox.getVisibility() == ColorRelativeLayout.GONE) {
                            rlVideoControlBox.setVisibility(ColorRelativeLayout.VISIBLE);
                        }
                        if (ivPlayOrPauseBt.getVisibility() == ColorImageView.GONE) {
                            ivPlayOrPauseBt.setVisibility(ColorImageView.VISIBLE);
                        }
                    }
                    break;
                // Hides only the bar and the play button; the seek-bar and label visibility chosen
                // by the show case is left as it is for the next show.
                case MSG_CONTROLBOX_CLICK_HIDE:
                    if (rlVideoControlBox.getVisibility() == ColorRelativeLayout.VISIBLE) {
                        rlVideoControlBox.setVisibility(ColorRelativeLayout.GONE);
                    }
                    if (ivPlayOrPauseBt.getVisibility() == ColorImageView.VISIBLE) {
                        ivPlayOrPauseBt.setVisibility(ColorImageView.GONE);
                    }
                    break;
                case MSG_ENTER_TRANSITION_BACKGROUND:
                    ivBg4Alpha.setVisibility(View.GONE);
                    break;
                case MSG_ERROR_RETRY_5SECONDS:
                    retryPlay();
                    break;
                case MSG_HIDE_PROGRESSBAR:
                    mProgressBar.setVisibility(ProgressBar.GONE);
                    break;
                case MSG_HIDE_PLAYPAUSE_BUTTON:
                    if (ivPlayOrPauseBt.getVisibility() == ColorImageView.VISIBLE) {
                        ivPlayOrPauseBt.setVisibility(ColorImageView.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Self-reposting ticker: each run queues one MSG_SEEKBAR_DRAG and reposts itself after 1000
     * ms, so it keeps going until removeCallbacks is called. Posting it a second time while it
     * runs would start a second chain.
     */
    Runnable seekBarProgressRunnable = new Runnable() {
        @Override
        public void run() {
            controlBoxHandler.sendEmptyMessage(MSG_SEEKBAR_DRAG);
            try {
                controlBoxHandler.postDelayed(this, MSG_SEEKBAR_CHANGE_INTERVAL_TIME);
            } catch (Exception e) {
                return;
            }
        }
    };

    /**
     * Local broadcast receiver for "noti_action", registered in onCreate and unregistered in
     * onDestroy; it pauses playback and leaves landscape.
     */
    private BroadcastReceiver notifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pauseVideo();

            if (isHorizontalScreen) {
                isHorizontalScreen = false;
                PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };
    /**
     * Day/night toggle handed to the share popup. It does nothing while the "theme" preference is
     * true; otherwise it flips "isDayNight", asks the application to recheck the mode, and
     * refreshes the collection icon and the popup.
     */
    private View.OnClickListener onClickDayNight = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PreferenceHelper.getInstance().getBoolean("theme", false)) {
                return;
            }
            boolean isDayNight = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
            PreferenceHelper.getInstance().putBoolean("isDayNight", isDayNight);
            NyApplication.getInstance().checkDayNight();
            CollectionHelper.updateCollectionIcons(mContext, collection, imgCollection, null);
            popWindoew.setDayNight(isDayNight, true);
        }
    };
    /**
     * Handles of in-flight HTTP calls, kept so that onDestroy can cancel them and their callbacks
     * do not touch a finished activity.
     */
    private Call videoPlayCall;
    private Call relateRecommendCall;
    private Call labelIdCall;
    private Call getLikeCall;
    private Call commentListCall;
    private Call LikeHitCall;

    /**
     * true shows the close icon, meaning the summary is expanded; false shows the open icon.
     */
    private void changeSummaryImage(boolean isFrold) {
        if (isFrold) {
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_close);
        } else {
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_open);
        }
    }

    /**
     * Returns false and shows a toast only when there is no network at all; any connection type
     * passes, including mobile data.
     */
    private boolean checkHasNetwork() {
        if (CommonUtils.getNetworkType(mContext) == CommonUtils.NETWORK_NONE) {
            ToastUtils.showToast(R.string.no_network_exception);
            return false;
        }

        return true;
    }

    /**
     * Returns true for NETWORK_MOBILE and NETWORK_OTHER, which callers treat as mobile data that
     * needs consent.
     */
    private boolean checkMobileFlowAndShow() {
        if (CommonUtils.getNetworkType(mContext) == CommonUtils.NETWORK_MOBILE || CommonUtils.getNetworkType(mContext) == CommonUtils.NETWORK_OTHER) {
            return true;
        }
        return false;
    }

    /**
     * Gate before playback starts. With no network it shows the retry layout and returns false. On
     * mobile data it returns true only with the stored "SwitchVideoFlow" consent and otherwise
     * shows the flow prompt and returns false. Any other connection returns true.
     */
    private boolean checkNetAndSiwtch() {
        if (CommonUtils.getNetworkType(mContext) == CommonUtils.NETWORK_NONE) {
            if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.GONE) {
                mNoNetAndRetryLayout.setVisibility(LinearLayout.VISIBLE);
                mNoNetLoadFailTipstv.setText(R.string.load_fail_text);
                mRetryPlayTvBt.setText(R.string.click_retry);
            }
            return false;
        } else if (CommonUtils.getNetworkType(mContext) == CommonUtils.NETWORK_MOBILE || CommonUtils.getNetworkType(mContext) == CommonUtils.NETWORK_OTHER) {
            if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                return true;
            } else {
                if (mFlowTipsLayout.getVisibility() == LinearLayout.GONE) {
                    mFlowTipsLayout.setVisibility(LinearLayout.VISIBLE);
                    mFlowTipTxttv.setText(R.string.flow_play_text);
                    mFlowPlayTvBt.setText(R.string.continues_play);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Restarts playback after an error, a retry or a network switch. If the player had prepared,
     * isSwitchNet is set so the next onPrepared seeks back to the saved position. Otherwise the
     * player is rebuilt and populateUI requests the URL again, so playback starts from the
     * beginning (or from mPlayPosition for flat video). Both paths show the spinner and hide the
     * controls.
     */
    private void continuePlayOrEndReplayVideo() {
        if (isVr) {
            if (isVrPrepared) {
                isSwitchNet = true;
                replayOrPlayOthersVr();
            } else {
                destroyAndReinitVrPlayer();
                populateUI();
            }

            if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
            }
            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
        } else {
            if (isCommonVideoPrepared) {
                isSwitchNet = true;
                destroyCommonVideo();
                initCommonIjkListener();
                playOrReplayOrPlayOthersLivePoint();

            } else {
                destroyCommonVideo();
                initCommonPlayerAndListener();
                populateUI();

            }
            if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
            }

            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
        }
    }


    private void destroyAndReinitIjkPlayer() {
        destroyCommonVideo();
        initCommonIjkListener();
        startPrepareCommonVideo();
    }

    /**
     * Pauses the wrapper if it is playing, destroys and re-inits it, then attaches the VR
     * listeners to it again; it does nothing until initVRVideoParams has created the wrapper.
     */
    private void destroyAndReinitVrPlayer() {
        if (mMediaPlayerWrapper != null) {
            if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
                mMediaPlayerWrapper.pause();
            }
            mMediaPlayerWrapper.destroy();
            mMediaPlayerWrapper.init();
            initVrMediaPlayerListener();
        }
    }

    private void destroyCommonVideo() {
        mCommonVideoView.stopPlayback();
    }


    /**
     * Final release used by onDestroy, sometimes on a background thread. The VR branch releases
     * the library and the wrapper together, and only when the library was created.
     */
    private void destroyVideo() {
        if (isVr) {
            if (mVRLibrary != null) {
                mVRLibrary.onDestroy();
                mMediaPlayerWrapper.destroy();
            }
        } else {
            mCommonVideoView.destroyMediaPlayer();
        }
    }

    private void dismissPop() {
        if (popWindoew != null && popWindoew.isShowing()) {
            popWindoew.dismiss();
        }
    }

    /**
     * Fetches the like count through path segments newsId, "like", "get" under the news endpoint
     * and writes it to tvLikenumInt. newsId must already be set; initPublicPartData fills it from
     * newsDetail when the intent gave none. Failures are ignored, leaving the previous count.
     */
    private void getLike() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(newsId);
        arrayList.add("like");
        arrayList.add("get");
        getLikeCall = HttpClient.getInstance(mContext).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.aboutNews), GetLikeBean.class, arrayList, new HttpClient.ResultCallback<GetLikeBean>() {
            @Override
            public void onSuccess(GetLikeBean response) {
                if (response == null || response.data == null) {
                    return;
                }
                tvLikenumInt.setText("" + response.data.num);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {

            }
        });
    }

    /**
     * Runs before finishing, so the spinner disappears and the page that initWebView loaded stops
     * loading.
     */
    private void hideProgressbarAndStopWebview() {
        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
            mProgressBar.setVisibility(ProgressBar.GONE);
        }
        if (wvPagePV != null) {
            wvPagePV.stopLoading();
        }
    }

    /**
     * 初始化评论信息
     */
    @SuppressLint("NewApi")
    private void initCommentViewAndData() {
        // A fresh Collection with id 0; requestVideoUrlOrReplayWithResourceId gives it the article
        // id, and img_collection shows dataError until then.
        collection = new Collection();
        //初始化评论内容
        rvContent.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterComment = new CommentRecyclerAdapter(mContext, "");
        rvContent.setAdapter(adapterComment);//设置适配器
        rvContent.setPullRefreshEnabled(false);//下拉刷新
        rvContent.setLoadingMoreEnabled(true);//上拉加载
        rvContent.setLoadingMoreProgressStyle(23);

        rvContent.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//设置显示刷新时间

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setHasFixedSize(true);


        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                AppLog.logErrorWithTag("comment_log", "刷新");
            }

            @Override
            public void onLoadMore() {
                AppLog.logErrorWithTag("comment_log", "加载更多");
            }
        });

        // 滑到底部时加载更多评论
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height: content of 3000 px in a 1800 px view matches at scrollY 1200. Only that
                // exact position triggers a load.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (isCommentRequest) {
                        return;
                    }
                    rvContent.getDefaultFootView().setState(LoadingMoreFooter.STATE_LOADING);
                    requestMoreCommentDetail(true);
                }
            }
        });

    }

    /**
     * Installs the prepared, completion, error and info listeners on mCommonVideoView, then builds
     * the orientation listener and the tap handler on the video box. It runs again each time the
     * view is stopped and reused, and each run builds a new orientationEventListener.
     */
    private void initCommonIjkListener() {
        //设置监听器
        mCommonVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // A positive duration means on-demand video; 0 or less is treated as live. After a
                // network switch the saved position goes to seek-bar units and back: 45,000 of
                // 180,000 ms gives progress 250, and 250 * 180,000 / 1000 = 45,000 ms, so the seek
                // lands on a thousandth step of the duration.
                isCommonVideoComplete = false;
                isCommonVideoPrepared = true;
                isCommonVideoPause = false;
                mTotalCommonVideoPosition = mCommonVideoView.getDuration();
                if (mTotalCommonVideoPosition > 0) {
                    isCommonVideoLive = false;
                    if (isSwitchNet) {
                        long currentProgress = 1000 * mCurrentCommonVideoPosition / mTotalCommonVideoPosition;
                        mVideoSeekBar.setProgress((int) currentProgress);
                        long toDragPosition = (long) mVideoSeekBar.getProgress() * mCommonVideoView.getDuration();
                        mCommonVideoView.seekTo((int) (toDragPosition / 1000));
                        isSwitchNet = false;
                    } else {
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }

                    tvEndTotalTime.setText(CommonUtils.formatDuration(mTotalCommonVideoPosition));
                    controlBoxHandler.post(seekBarProgressRunnable);

                } else {
                    tvEndTotalTime.setText("00:00");
                    isCommonVideoLive = true;
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                }
                if (mProgressBar.getVisibility()== ProgressBar.VISIBLE){
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESSBAR,600);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });

        // Marks the video finished. Prepared is cleared, so a play tap does nothing until replay;
        // the ticker stops, the controls hide and the replay overlay appears.
        mCommonVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                isCommonVideoPrepared = false;
                isCommonVideoPause = false;
                isCommonVideoComplete = true;

                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }

                if (controlBoxHandler != null) {
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }

                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);

                if (mReplayLayout.getVisibility() == ColorRelativeLayout.GONE) {
                    mReplayLayout.setVisibility(ColorRelativeLayout.VISIBLE);
                }
            }
        });


        // Stops the ticker and hides the controls, then chooses how to recover. Without a network
        // it shows the spinner and retries through MSG_ERROR_RETRY_5SECONDS after 5000 ms.
        // Play-pause state is cleared so the play button does not treat the failed player as
        // paused.
        mCommonVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                //显示播放失败提示
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }

                isCommonVideoPause = false;
                isCommonVideoComplete = false;

                // With a network, a retry is allowed only when at least 20,000 ms have passed
                // since the stored attempt: an error at 100,000 after a stored 90,000 gives 10,000
                // < 20,000, so the error layout and a toast appear instead.
                if (CommonUtils.getNetworkType(mContext) != CommonUtils.NETWORK_NONE) {
                    if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("player_error_retry_intervals", 0) >= 20000) {
                        // NETWORK_NONE means no network (see checkHasNetwork), and NETWORK_MOBILE
                        // and NETWORK_OTHER count as mobile data (see checkMobileFlowAndShow). Any
                        // other connected type replays at once; mobile data replays only with the
                        // stored "SwitchVideoFlow" consent.
                        if (CommonUtils.getNetworkType(mContext) != CommonUtils.NETWORK_WIFI) {
                            if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                                continuePlayOrEndReplayVideo();
                            } else {
                                if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                                    mProgressBar.setVisibility(ProgressBar.GONE);
                                }
                                if (mFlowTipsLayout.getVisibility() == LinearLayout.GONE) {
                                    mFlowTipsLayout.setVisibility(LinearLayout.VISIBLE);
                                }
                            }


                        } else {
                            continuePlayOrEndReplayVideo();
                        }
                    } else {
                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }
                        if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.GONE) {
                            mRetryAfterErrorLayout.setVisibility(LinearLayout.VISIBLE);
                        }

                        ToastUtils.showToast(R.string.play_error);
                    }

                    // The timestamp is written on every error that occurs with a network, whether
                    // it retried or not, so two such errors less than 20 s apart cannot retry in a
                    // loop.
                    PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());

                } else {

                    //判断测试5秒子再进行播放
                    if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                    }
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_ERROR_RETRY_5SECONDS, MSG_ERROR_RETRY_5SECONDS + 3000);
                }

                return true;
            }
        });


        // Shows the spinner when buffering starts and hides it when buffering ends; other info
        // codes are ignored.
        mCommonVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                        if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                            mProgressBar.setVisibility(ProgressBar.VISIBLE);
                        }
                        break;
                    case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END://结束缓冲
                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }
                        break;
                }

                return false;
            }
        });


        // Hands control back to the sensor after a manual fullscreen toggle. When the device is
        // held near portrait (0–30, 330 and up, 150–210 degrees) while the activity is in
        // portrait, or near landscape (90–120, 240–300) while in landscape, it requests
        // SCREEN_ORIENTATION_SENSOR and disables itself. The unknown value -1 matches no range.
        orientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {

                if ((orientation >= 0 && orientation <= 30) || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
                    if (!isHorizontalScreen) {
                        PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }

                } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    if (isHorizontalScreen) {
                        PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }
            }

        };

        // Taps toggle the control bar on a prepared, playing flat video: a visible bar hides at
        // once, a hidden bar shows and schedules a hide 3000 ms later. While paused, the pending
        // hide is only cancelled, so the controls stay up. Returning false leaves the touch to
        // other handlers.
        mVideoRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isCommonVideoPrepared) {
                    return false;
                }

                if (isCommonVideoPrepared && isCommonVideoPause) {
                    //pause状态点击屏幕播放和暂停按钮一直显示
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                    return false;
                }

                controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);

                if (rlVideoControlBox.getVisibility() == ColorRelativeLayout.VISIBLE) {//如果下面控制框显示状态
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                } else {
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                }
                return false;
            }
        });
    }


    /**
     * Loads the native ijk libraries before any listener is set. Catching Throwable also covers
     * link errors; in that case playback is marked unprepared, the spinner hides and the error
     * layout is shown instead of continuing.
     */
    private void initCommonPlayerAndListener() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
            isCommonVideoPrepared = false;
            isCommonVideoPause = false;
            if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                mProgressBar.setVisibility(ProgressBar.GONE);
            }
            if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.GONE) {
                mRetryAfterErrorLayout.setVisibility(LinearLayout.VISIBLE);
            }
            return;
        }

        initCommonIjkListener();
    }

    /**
     * Switches the screen to the flat player by hiding the GL view and showing the video view,
     * then prepares the native player and its listeners.
     */
    private void initCommonViewAndParams() {
        mVrVideoGlView.setVisibility(View.GONE);
        mCommonVideoView.setVisibility(View.VISIBLE);
        initCommonPlayerAndListener();
    }

    /**
     * A tapped recommended item tagged "playerActivity" switches this activity to that video in
     * place: flags reset, the current player stops, every overlay hides, and populateUI runs
     * again. Items tagged "NewsDetailActivity" open that screen with the item's JSON. Taps are
     * ignored without a network, and player taps are ignored while a URL request is pending.
     */
    private void initPublicPartListener() {
        recommendNewsRvAdapter.setOnItemClickListener(new NewsListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View mView, int position, NewsDetail clickBean, String fromPlayerOrNewsDetailActivity) {
                if (clickBean == null) {
                    return;
                }
                if (checkHasNetwork()) {
                    if ("playerActivity".equals(fromPlayerOrNewsDetailActivity)) {
                        if (isRequestVideoUrl) {
                            return;
                        }
                        if (tvDiscribe.getVisibility() == TextView.GONE) {
                            changeSummaryImage(true);
                            tvDiscribe.setVisibility(TextView.VISIBLE);
                            isShowDescribeState = true;
                        }
                        controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        isFromPushMsg = false;
                        isSwitchNet = false;
                        mPlayPosition = 0;

                        tvStartTimeProgress.setText("00:00");
                        tvEndTotalTime.setText("00:00");
                        if (isVr) {
                            isVrPause = false;
                            isVrPrepared = false;
                            isVrComplete = false;
                            destroyAndReinitVrPlayer();
                        } else {
                            isCommonVideoComplete = false;
                            isCommonVideoPause = false;
                            isCommonVideoPrepared = false;
                            if (mCommonVideoView.isPlaying()) {
                                mCommonVideoView.pause();
                                destroyCommonVideo();
                                initCommonIjkListener();
                            }
                        }

                        newsDetail = clickBean;

                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }
                        if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.VISIBLE) {
                            mNoNetAndRetryLayout.setVisibility(LinearLayout.GONE);
                        }
                        if (mFlowTipsLayout.getVisibility() == LinearLayout.VISIBLE) {
                            mFlowTipsLayout.setVisibility(LinearLayout.GONE);
                        }
                        if (mReplayLayout.getVisibility() == ColorRelativeLayout.VISIBLE) {
                            mReplayLayout.setVisibility(ColorRelativeLayout.GONE);
                        }
                        if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.VISIBLE) {
                            mRetryAfterErrorLayout.setVisibility(LinearLayout.GONE);
                        }

                        populateUI();
                        // newsId must follow the new item so getLike and likeHit address it, and
                        // isRequestLike resets to 0 so the first tap on the count likes the new
                        // video.
                        PlayerActivity.this.newsId = "" + newsDetail.id;
                        isRequestLike = 0;
                        getLike();

                    } else if ("NewsDetailActivity".equals(fromPlayerOrNewsDetailActivity)) {
                        String data = HttpClient.getInstance(mContext).getGson().toJson(clickBean);
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("mUrl", clickBean.newsUrl);
                        intent.putExtra("param", data);
                        startActivity(intent);
                    }
                }
            }
        });
        initPublicPlayerViewListener();
    }

    /**
     * Sizes the video box to the screen width with a 16:9 height: 1080 px wide gives 1080 * 9 / 16
     * = 607 px after integer division. It also prepares the related and comment lists and reads
     * the "vr" and "nativeItem" extras. Only the flat player is initialised here; the VR player is
     * built later in renderUiAfterUrl, once a URL exists.
     */
    private void initPublicPartView() {
        mProgress = new Progress(mContext, "");
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = CommonUtils.getScreenWidth(mContext);
        layoutParams.height = CommonUtils.getScreenWidth(mContext) * 9 / 16;
        mVideoRootLayout.setLayoutParams(layoutParams);
        svContent.smoothScrollTo(0, 20);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recommendRelatedNewsRv.setNestedScrollingEnabled(false);
        recommendRelatedNewsRv.setLayoutManager(layoutManager);
        recommendNewsRvAdapter = new NewsListAdapter2(this);
        recommendRelatedNewsRv.setAdapter(recommendNewsRvAdapter);


        initCommentViewAndData();

        try {
            // The share icon starts hidden, and populateUI shows it again for flat videos;
            // exceptions while reading extras are swallowed, leaving the defaults in place.
            isVr = getIntent().getBooleanExtra("vr", false);
            isNativeItem = getIntent().getBooleanExtra("nativeItem", false);
            imgShare.setVisibility(View.GONE);

            if (isVr) {
                videoType = "vr";
            } else {
                initCommonViewAndParams();
                videoType = "点播";
            }
            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
        } catch (Exception e) {

        }
    }


    /**
     * The seek bar runs 0..1000, and on release the progress becomes a position: progress 250 on a
     * 180,000 ms video gives 250 * 180,000 / 1000 = 45,000 ms. Touching the bar cancels the
     * pending hide so it stays while dragging. After release, unless paused, the play button hides
     * at once and the bar 3000 ms later.
     */
    private void initPublicPlayerViewListener() {
        mVideoSeekBar.setProgress(0);
        //设置最大进度
        mVideoSeekBar.setMax(1000);
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (isVr) {
                    long toDragPosition = seekBar.getProgress() * mMediaPlayerWrapper.getPlayer().getDuration();
                    mMediaPlayerWrapper.getPlayer().seekTo(toDragPosition / 1000);
                    if (!isVrPause) {

                        controlBoxHandler.sendEmptyMessage(MSG_HIDE_PLAYPAUSE_BUTTON);

                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }


                } else {
                    int currentProgress = seekBar.getProgress();


                    // The cast keeps the product in long arithmetic; in int it would overflow once
                    // progress times duration passes about 2.1 billion, as 1000 * 3,600,000 does
                    // for an hour-long video.
                    long toDragPosition = (long) currentProgress * mCommonVideoView.getDuration();
                    mCommonVideoView.seekTo((int) (toDragPosition / 1000));

                    if (!isCommonVideoPause) {

                        controlBoxHandler.sendEmptyMessage(MSG_HIDE_PLAYPAUSE_BUTTON);

                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }

                }
            }
        });
    }

    /**
     * Passes every video size change to the VR library's onTextureResize, then installs the
     * remaining VR listeners; mVRLibrary must already exist, since initVRListener uses it.
     */
    private void initVRIjkMediaPlayerAndListener() {
        mMediaPlayerWrapper.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {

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

                // Each tap flips between normal mode with anti-distortion off and glass mode with
                // anti-distortion on, and swaps the button image to the other mode's icon.
                if (isSingleDoubleEye) {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_double);
                    isSingleDoubleEye = false;
                    mVRLibrary.setAntiDistortionEnabled(false);
                    mVRLibrary.switchDisplayMode(mContext, MDVRLibrary.DISPLAY_MODE_NORMAL);
                } else {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_single);
                    isSingleDoubleEye = true;
                    mVRLibrary.setAntiDistortionEnabled(true);
                    mVRLibrary.switchDisplayMode(mContext, MDVRLibrary.DISPLAY_MODE_GLASS);
                }
            }
        });

        // Separates taps from drags using the library's event strings. The first action_move
        // switches to touch control and sets isTouchMove. The action_up that ends a drag clears it
        // and returns to motion control. An action_up without a move acts like a tap on the flat
        // view: it toggles the controls, or keeps them up while paused.
        mVRLibrary.setEventCallback(new MDVRLibrary.IEventCallback() {
            @Override
            public void sendEventMsg(String msgType, String msgContent) {
                AppLog.logErrorWithTag("vr_log", "msgType=" + msgType + ",,msgContent=" + msgContent);
                if (msgType != null) {
                    if ("action_up".equals(msgType)) {
                        if (!isTouchMove) {
                            if (!isVrPrepared) {
                                return;
                            }

                            if (isVrPrepared && isVrPause) {
                                //pause状态点击屏幕播放和暂停按钮一直显示
                                controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                                return;
                            }

                            controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);

                            if (rlVideoControlBox.getVisibility() == ColorRelativeLayout.VISIBLE) {//如果下面控制框显示状态
                                controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                                return;
                            } else {
                                controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                                controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                            }

                        } else {
                            isTouchMove = false;
                            mVRLibrary.switchInteractiveMode(mContext, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                            AppLog.logErrorWithTag("vr_log", "启动陀螺仪等，自动旋转");
                        }
                    } else if ("action_move".equals(msgType)) {
                        if (!isTouchMove) {
                            isTouchMove = true;
                            mVRLibrary.switchInteractiveMode(mContext, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
                            AppLog.logErrorWithTag("vr_log", "禁止陀螺仪等，手动滑动屏幕");
                        }
                    }
                }
            }
        });
    }

    /**
     * The wrapper is created before createVRLibrary, whose surface callback hands the GL surface
     * to the wrapper. The library is created before the listeners, because initVRListener calls
     * mVRLibrary.setEventCallback. isGLViewFirstInit stops renderUiAfterUrl from running this
     * twice.
     */
    private void initVRVideoParams() {
        isGLViewFirstInit = true;
        initVRView();
        mMediaPlayerWrapper = new MediaPlayerWrapper();
        mMediaPlayerWrapper.init();
        mVRLibrary = createVRLibrary();

        initVRIjkMediaPlayerAndListener();
    }

    /**
     * Shows the spinner, the eye toggle and the GL view, hides the flat view, and resets the seek
     * bar to 0 of 1000.
     */
    private void initVRView() {
        mProgressBar.setVisibility(ProgressBar.VISIBLE);

        mSingleDoubleEyeBt.setVisibility(View.VISIBLE);
        mVrVideoGlView.setVisibility(View.VISIBLE);
        mCommonVideoView.setVisibility(View.GONE);

        mVideoSeekBar.setProgress(0);
        //设置最大进度
        mVideoSeekBar.setMax(1000);
    }

    /**
     * Unlike the flat view, the VR player is started explicitly here in onPrepared, after playVr's
     * prepare call, and notifyPlayerChanged then tells the library about the player. The duration
     * handling, live detection and network-switch seek follow the flat player's logic.
     */
    private void initVrMediaPlayerListener() {
        mMediaPlayerWrapper.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                isVrPause = false;

                if (mMediaPlayerWrapper != null) {
                    mMediaPlayerWrapper.getPlayer().start();
                }

                if (getVRLibrary() != null) {
                    getVRLibrary().notifyPlayerChanged();
                    isVrPrepared = true;
                    isVrComplete = false;
                    mTotalVrVideoPosition = mMediaPlayerWrapper.getPlayer().getDuration();

                    if (mTotalVrVideoPosition > 0) {
                        isVrLive = false;
                        if (isSwitchNet) {
                            // Same round trip as the flat player: 60,000 of 240,000 ms gives
                            // progress 250, and 250 * 240,000 / 1000 seeks back to 60,000 ms.
                            long mCurrentProgress = 1000 * mCurrentVrVideoPosition / mTotalVrVideoPosition;
                            mVideoSeekBar.setProgress((int) mCurrentProgress);

                            long toDragPosition = mVideoSeekBar.getProgress() * mMediaPlayerWrapper.getPlayer().getDuration();

                            mMediaPlayerWrapper.getPlayer().seekTo(toDragPosition / 1000);
                            isSwitchNet = false;
                        } else {
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                        }

                        controlBoxHandler.post(seekBarProgressRunnable);
                        tvEndTotalTime.setText(CommonUtils.formatDuration(mTotalVrVideoPosition));

                    } else {
                        tvEndTotalTime.setText("00:00");
                        isVrLive = true;
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }
                }

                if (mProgressBar.getVisibility()== ProgressBar.VISIBLE){
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESSBAR,600);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });

        // Mirrors the flat error listener: it applies the 20-second retry throttle through the
        // stored timestamp, the consent check on mobile data, and a 5000 ms delayed retry when
        // offline; a pending show is removed so the controls stay hidden.
        mMediaPlayerWrapper.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                isVrComplete = false;
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }
                if (CommonUtils.getNetworkType(mContext) != CommonUtils.NETWORK_NONE) {
                    if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("player_error_retry_intervals", 0) >= 20000) {
                        if (CommonUtils.getNetworkType(mContext) != CommonUtils.NETWORK_WIFI) {
                            if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                                continuePlayOrEndReplayVideo();
                            } else {
                                if (mFlowTipsLayout.getVisibility() == LinearLayout.GONE) {
                                    mFlowTipsLayout.setVisibility(LinearLayout.VISIBLE);
                                }
                            }
                        } else {
                            continuePlayOrEndReplayVideo();
                        }
                    } else {
                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }
                        if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.GONE) {
                            mRetryAfterErrorLayout.setVisibility(LinearLayout.VISIBLE);
                        }

                        ToastUtils.showToast(R.string.play_error);
                    }
                    PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
                } else {
                    //判断测试5秒子再进行播放
                    if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                    }
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_ERROR_RETRY_5SECONDS, MSG_ERROR_RETRY_5SECONDS + 3000);
                }
                return true;
            }
        });

        // Marks the VR video finished: prepared is cleared, so the play button does nothing until
        // replay; the ticker stops and the replay overlay is shown.
        mMediaPlayerWrapper.getPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                isVrComplete = true;
                isVrPrepared = false;
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                if (controlBoxHandler != null) {
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }

                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);

                if (mReplayLayout.getVisibility() == ColorRelativeLayout.GONE) {
                    mReplayLayout.setVisibility(ColorRelativeLayout.VISIBLE);
                }
            }
        });

        // Shows the spinner when buffering starts and hides it when buffering ends, like the flat
        // info listener.
        mMediaPlayerWrapper.getPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                            mProgressBar.setVisibility(ProgressBar.VISIBLE);
                        }
                        break;
                    case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Runs only when the article has a newsUrl: it records a view through NewsStatHelper and loads
     * the page in wvPagePV, with "/netwin/" and the app version name appended to the default user
     * agent.
     */
    private void initWebView() {
        if (!StringUtils.isEmpty(newsDetail.newsUrl)) {
            NewsStatHelper.recordNewsView(newsDetail.id, newsDetail.newsType);
            wvPagePV.getSettings().setUserAgentString(wvPagePV.getSettings().getUserAgentString() + "/netwin/" + DeviceUtils.getVersionName(mContext));
            wvPagePV.loadUrl(newsDetail.newsUrl);
        }
    }

    /**
     * Posts to the news endpoint plus "/<id>/like/hit", using newsId when set and newsDetail.id
     * otherwise. A reply without data is routed to onFailure, so the state returns to 0 with a
     * network toast; success sets state 1 and draws the liked style with the server's count.
     */
    private void likeHit() {
        HashMap<String, String> params = new HashMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ApiUrls.getEducationApiUrl(ApiEndpoints.aboutNews)).append("/");
        if (StringUtils.isEmpty(newsId)) {
            stringBuilder.append("" + newsDetail.id);
        } else {
            stringBuilder.append(newsId);
        }
        stringBuilder.append("/like").append("/hit");
        LikeHitCall = HttpClient.getInstance(mContext).postFormAs(stringBuilder.toString(), GetLikeBean.class, params,
                new HttpClient.ResultCallback<GetLikeBean>() {
                    @Override
                    public void onSuccess(GetLikeBean response) {
                        if (response == null || response.data == null) {
                            onFailure("", HttpClient.CODE_FAILED);
                            return;
                        }
                        isRequestLike = 1;
                        tvLikenumInt.setText("" + response.data.num);
                        tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_red));
                        Drawable img = getResources().getDrawable(R.mipmap.ic_favour_select);

                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        tvLikenumInt.setCompoundDrawables(null, null, img, null); //画在右边

                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        isRequestLike = 0;
                        ToastUtils.showToast(R.string.no_network_exception);

                    }
                });
    }


    private void pauseCommonVideo() {
        mCommonVideoView.pause();
    }

    /**
     * Called from onPause and from the notification receiver. For VR there are three cases:
     * playing (pause the player and the library), not yet prepared (pause both and set
     * isVrBufferBeforePrepare), and prepared but not playing (pause only the library). Each case
     * stops the ticker and forces the controls visible. A completed video returns early. The flat
     * branch does nothing when the video is prepared but not playing.
     */
    private void pauseVideo() {
        if (isVr) {
            if (mMediaPlayerWrapper != null) {
                AppLog.logErrorWithTag("vr_log", "mMediaPlayerWrapper != null");

                if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
                    AppLog.logErrorWithTag("vr_log", "isPlaying");

                    if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                    }
                    isVrPause = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);

                    mMediaPlayerWrapper.pause();

                    isVrOnPause = true;
                    mVRLibrary.onPause(this);


                    if (controlBoxHandler != null) {
                        controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                    }
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                } else {
                    AppLog.logErrorWithTag("vr_log", "not isVrPrepared");
                    // isVrBufferBeforePrepare makes onResume re-init the wrapper and attach its
                    // listeners again before anything else happens.
                    if (!isVrPrepared) {
                        if (isVrComplete) {
                            return;
                        }

                        isVrBufferBeforePrepare = true;

                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }

                        if (mVRLibrary != null) {
                            isVrOnPause = true;
                            mVRLibrary.onPause(this);
                        }

                        if (mMediaPlayerWrapper != null) {
                            mMediaPlayerWrapper.pause();
                        }

                        isVrPause = true;
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);

                        if (controlBoxHandler != null) {
                            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                        }
                        controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                        controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    } else {
                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }

                        if (mVRLibrary != null) {
                            isVrOnPause = true;
                            mVRLibrary.onPause(this);
                        }

                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);

                        if (controlBoxHandler != null) {
                            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                        }
                        controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                        controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    }
                }
            } else {
                AppLog.logErrorWithTag("vr_log", "mMediaPlayerWrapper != null");

            }
        } else {
            if (mCommonVideoView.isPlaying()) {

                if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                    mProgressBar.setVisibility(ProgressBar.GONE);
                }

                pauseCommonVideo();
                isCommonVideoPause = true;
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
            } else {
                if (!isCommonVideoPrepared) {
                    if (isCommonVideoComplete) {
                        return;
                    }
                    isCommonVideoBufferBeforePrepare = true;
                    if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                    }
                    mCommonVideoView.pause();
                    isCommonVideoPause = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    if (controlBoxHandler != null) {
                        controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                    }
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                }
            }
        }
    }

    /**
     * Shows the spinner and hands the current url to the flat view; onPrepared or onError reports
     * the outcome.
     */
    private void playOrReplayOrPlayOthersLivePoint() {
        if (mProgressBar.getVisibility() == ProgressBar.GONE) {
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
        }
        startPrepareCommonVideo();

    }

    private void playVr() {
        String url;
        if (StringUtils.isEmpty(this.url)) {
            url = "http://";
        } else {
            url = this.url;
        }

        mMediaPlayerWrapper.openRemoteFile(url);
        mMediaPlayerWrapper.prepare();
    }

    /**
     * Push-opened pages whose article has not loaded fetch it again; every other page restarts
     * playback through continuePlayOrEndReplayVideo.
     */
    private void playWithSwitchNet() {
        if (isFromPushMsg) {
            requestWithPushAndRenderUI();
        } else {
            continuePlayOrEndReplayVideo();
        }
    }

    /**
     * Builds a new popup on each call and shows it at the bottom centre. A "socialShare" choice
     * dismisses it and shares at the chosen position, while "fontSetting" is ignored here.
     */
    private void popShareWindow() {
        popWindoew = new SharePopWindoew(PlayerActivity.this, onClickDayNight);
        popWindoew.showAtLocation(playerMain,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWindoew.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int Postion, String type) {
                if ("socialShare".equals(type)) {
                    dismissPop();
                    shareTo(Postion);
                } else if ("fontSetting".equals(type)) {

                }
            }
        });
    }

    /**
     * Records the article in browse history as JSON, marked "video" and stamped with the current
     * time. It then shows the spinner, shows the share icon for flat videos only, and requests the
     * URL; the rest of the page is filled in renderUiAfterUrl once the URL exists.
     */
    private void populateUI() {
        String data = HttpClient.getInstance(this).getGson().toJson(newsDetail);
        Browse browse = new Browse();
        browse.setData(data);
        browse.setVideoOrVr("video");
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(newsDetail.id);
        BrowseRecorder.recordBrowse(this, browse);
        if (mProgressBar.getVisibility() == ProgressBar.GONE) {
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
        }

        if (!isVr) {
            imgShare.setVisibility(View.VISIBLE);
        } else {
            imgShare.setVisibility(View.GONE);
        }

        requestVideoUrlOrReplayWithResourceId();

    }

    /**
     * Registers notifiReceiver for "noti_action" through LocalBroadcastManager, so only broadcasts
     * sent inside this app reach it; onDestroy unregisters it.
     */
    private void registerNotiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("noti_action");

        // 使用LocalBroadcastManager注册广播接收者
        LocalBroadcastManager.getInstance(this).registerReceiver(notifiReceiver, intentFilter);
    }

    /**
     * Runs once per resolved URL. It fills title, summary and tags, loads related items, the
     * comment count, the first comment page and the web page, then starts playback only if
     * checkNetAndSiwtch allows it. The first VR play builds the VR player and resumes the library
     * before playVr.
     */
    private void renderUiAfterUrl() {
        initVideoInfoAndComment();
        requestRelatedRecommendNews();
        CommentHelper.loadCommentCount(newsDetail.id, commentNum);
        requestMoreCommentDetail(false);
        initWebView();
        AppLog.logErrorWithTag("PlayerActivity", "视频url=" + this.url);
        if (checkNetAndSiwtch()) {
            if (isVr) {
                if (!isGLViewFirstInit) {
                    initVRVideoParams();
                    if (mVRLibrary != null) {
                        mVRLibrary.onResume(mContext);
                    }
                }
                playVr();
            } else {
                playOrReplayOrPlayOthersLivePoint();
            }
        }
    }

    private void replayCommonVideo() {
        mCommonVideoView.seekTo(0);
        mCommonVideoView.start();
    }

    /**
     * Rebuilds the VR player so it starts from a fresh state, then opens and prepares the current
     * url.
     */
    private void replayOrPlayOthersVr() {
        destroyAndReinitVrPlayer();
        playVr();
    }

    /**
     * Replay handler. Offline it only shows a toast. On a non-mobile connection, or on mobile data
     * with consent, it hides the replay overlay, resets the labels and restarts from 0 with
     * mPlayPosition and isSwitchNet cleared; a missing URL is requested again. On mobile data
     * without consent it replaces the replay overlay with the flow prompt.
     */
    private void replayVrOrCommonVideo() {
        if (checkHasNetwork()) {
            isSwitchNet = false;
            mPlayPosition = 0;
            if (!checkMobileFlowAndShow()) {
                if (mReplayLayout.getVisibility() == ColorRelativeLayout.VISIBLE) {
                    mReplayLayout.setVisibility(ColorRelativeLayout.GONE);
                }

                if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                    mProgressBar.setVisibility(ProgressBar.VISIBLE);
                }
                if (ivPlayOrPauseBt.getVisibility() == ColorImageView.VISIBLE) {
                    ivPlayOrPauseBt.setVisibility(ColorImageView.GONE);
                }

                controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                tvStartTimeProgress.setText("00:00");
                tvEndTotalTime.setText("00:00");

                if (this.url == null) {
                    destroyAndReinitVrPlayer();
                    requestVideoUrlOrReplayWithResourceId();
                } else {
                    if (isVr) {
                        replayOrPlayOthersVr();
                    } else {
                        initCommonIjkListener();
                        playOrReplayOrPlayOthersLivePoint();
                    }
                }
            } else {
                if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                    if (mReplayLayout.getVisibility() == ColorRelativeLayout.VISIBLE) {
                        mReplayLayout.setVisibility(ColorRelativeLayout.GONE);
                    }

                    if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                    }
                    if (ivPlayOrPauseBt.getVisibility() == ColorImageView.VISIBLE) {
                        ivPlayOrPauseBt.setVisibility(ColorImageView.GONE);
                    }

                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                    tvStartTimeProgress.setText("00:00");
                    tvEndTotalTime.setText("00:00");

                    if (this.url == null) {
                        destroyAndReinitVrPlayer();
                        requestVideoUrlOrReplayWithResourceId();
                    } else {
                        if (isVr) {
                            replayOrPlayOthersVr();
                        } else {
                            initCommonIjkListener();
                            playOrReplayOrPlayOthersLivePoint();
                        }
                    }
                } else {
                    if (mReplayLayout.getVisibility() == ColorRelativeLayout.VISIBLE) {
                        mReplayLayout.setVisibility(ColorRelativeLayout.GONE);
                    }
                    if (mFlowTipsLayout.getVisibility() == LinearLayout.GONE) {
                        mFlowTipsLayout.setVisibility(LinearLayout.VISIBLE);

                    }
                }
            }
        }

    }

    /**
     * Sends newsId, categoryId and the tags joined by commas: [a, b, c] gives "a,b,c" and no tags
     * gives "". The reply is filtered by page type: VR pages keep newsType 7, flat pages keep
     * newsType 4, and other types are dropped. A missing or empty reply hides the section title,
     * while a filtered list that comes out empty is still passed to the adapter.
     */
    private void requestRelatedRecommendNews() {
        if (isRequestRelatedRecommend) {
            return;
        }
        isRequestRelatedRecommend = true;

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("newsId", "" + newsDetail.id);
        paramMap.put("categoryId", newsCategoryId);
        List<String> list = this.newsDetail.tags;
        int tagSize = list == null ? 0 : list.size();
        if (tagSize > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int k = 0; k < tagSize; k++) {
                if (k == tagSize - 1) {
                    stringBuilder.append(list.get(k));
                } else {
                    stringBuilder.append(list.get(k));
                    stringBuilder.append(",");
                }
            }
            paramMap.put("tags", stringBuilder.toString());
            AppLog.logErrorWithTag("PlayerActivity", "requestRelatedRecommendNews tags=" + stringBuilder.toString());

        } else {
            paramMap.put("tags", "");
        }

        relateRecommendCall = HttpClient.getInstance(mContext).getWithParamsAs(
                ApiUrls.getEducationApiUrl(ApiEndpoints.newsRecommendList),
                RecommendNewsBean.class,
                paramMap,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        isRequestRelatedRecommend = false;
                        List<NewsDetail> arr1 = response == null || ((RecommendNewsBean) response).data == null ? null : ((RecommendNewsBean) response).data.arr;
                        if (arr1 != null && arr1.size() > 0) {
                            List<NewsDetail> arr = new ArrayList<NewsDetail>();
                            int size = arr1.size();

                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    if (arr1.get(i).newsType == 7 && isVr) {
                                        arr.add(arr1.get(i));
                                    } else if (arr1.get(i).newsType == 4 && !isVr) {
                                        arr.add(arr1.get(i));
                                    }
                                }
                            }
                            recommendNewsRvAdapter.setNews(arr);
                        } else {
                            recommendViedotitle.setVisibility(View.GONE);
                        }
                        CollectionHelper.updateCollectionIcons(mContext, collection, imgCollection, null);
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        isRequestRelatedRecommend = false;
                    }
                });
    }

    /**
     * Resolves the URL for newsDetail and, on every call, refreshes the collection record's id and
     * JSON first. Without ext it shows a toast and stops. A resourceId containing "http" is used
     * as the URL directly; otherwise the play-watch endpoint is asked with resourceIds, news_id
     * and type "0".
     */
    private void requestVideoUrlOrReplayWithResourceId() {
        if (isRequestVideoUrl) {
            return;
        }
        isRequestVideoUrl = true;
        collection.setId(newsDetail.id);
        collection.setData(HttpClient.getInstance(mContext).getGson().toJson(newsDetail));
        if (newsDetail.ext == null) {
            isRequestVideoUrl = false;
            ToastUtils.showToast(R.string.adb_exception);
            return;
        }

        if (newsDetail.ext.resourceId.contains("http") || newsDetail.ext.resourceId.contains("https")) {
            isRequestVideoUrl = false;
            this.url = newsDetail.ext.resourceId;
            renderUiAfterUrl();

        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("resourceIds", newsDetail.ext.resourceId);
            paramMap.put("news_id", "" + newsDetail.id);
            paramMap.put("type", "0");

            videoPlayCall = HttpClient.getInstance(mContext).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.hubPlayWatch), PointVideoBean.class,
                    paramMap, new HttpClient.ResultCallback<Object>() {
                        @Override
                        public void onFailure(String errorMsg, int errorCode) {
                            isRequestVideoUrl = false;
                            if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.GONE) {
                                mNoNetAndRetryLayout.setVisibility(LinearLayout.VISIBLE);
                            }
                            ToastUtils.showToast(R.string.no_network_exception);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            isRequestVideoUrl = false;
                            PointVideoBean pointVideoBean = (PointVideoBean) response;
                            // Only code 0 counts as success and yields data.url; other codes and
                            // null replies show the retry layout and a toast, leaving url
                            // unchanged.
                            if (pointVideoBean != null && pointVideoBean.code == 0) {
                                PlayerActivity.this.url = pointVideoBean.data.url;
                                renderUiAfterUrl();
                            } else {
                                if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.GONE) {
                                    mNoNetAndRetryLayout.setVisibility(LinearLayout.VISIBLE);
                                }
                                ToastUtils.showToast(R.string.no_network_exception);
                            }

                        }
                    });
        }
    }

    /**
     * Fetches the article by newsId, parses the "data" object as NewsDetail, and continues into
     * populateUI when its code is 0. Any other code or a failure keeps isFromPushMsg true, so the
     * retry button fetches again. A JSON parse error only prints the stack trace.
     */
    private void requestWithPushAndRenderUI() {
        if (isRequestBeanWithPush) {
            return;
        }
        isRequestBeanWithPush = true;
        ArrayList<String> paramList = new ArrayList<String>();
        paramList.add(newsId);
        HttpClient.getInstance(this).getWithPathSegments(ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), paramList, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                isRequestBeanWithPush = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.optJSONObject("data");
                    newsDetail = HttpClient.getInstance(mContext).getGson().fromJson(jsonObject.toString(), NewsDetail.class);

                    if (newsDetail.code == 0) {
                        isFromPushMsg = false;
                        newsCategoryId = newsDetail.categoryId + "";
                        populateUI();
                    } else {
                        isFromPushMsg = true;
                        if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.GONE) {
                            mNoNetAndRetryLayout.setVisibility(LinearLayout.VISIBLE);
                        }
                        ToastUtils.showToast(R.string.no_network_exception);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                isRequestBeanWithPush = false;
                isFromPushMsg = true;
                if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.GONE) {
                    mNoNetAndRetryLayout.setVisibility(LinearLayout.VISIBLE);
                }
                ToastUtils.showToast(R.string.no_network_exception);
            }
        });
    }

    /**
     * Resumes only a prepared player, and seeks a live stream to 0 before starting it.
     */
    private void resumeCommonVideo() {
        if (isCommonVideoPrepared) {
            if (isCommonVideoLive) {
                mCommonVideoView.seekTo(0);
            }
            mCommonVideoView.start();
        }

    }

    private void resumeVideo() {
        if (isVr) {

            if (mVRLibrary != null) {

                mVRLibrary.onResume(mContext);
                mMediaPlayerWrapper.resume();
                isVrPause = false;
            }

        } else {
            resumeCommonVideo();
            isCommonVideoPause = false;
        }
    }

    /**
     * Target of MSG_ERROR_RETRY_5SECONDS. It applies the same 20-second throttle and consent check
     * as the error listeners, but if the network is still missing it shows the error layout
     * instead of scheduling another retry. The timestamp is stored in both branches.
     */
    private void retryPlay() {
        if (CommonUtils.getNetworkType(mContext) != CommonUtils.NETWORK_NONE) {
            if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("player_error_retry_intervals", 0) >= 20000) {
                if (CommonUtils.getNetworkType(mContext) != CommonUtils.NETWORK_WIFI) {
                    if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                        continuePlayOrEndReplayVideo();
                    } else {
                        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                        }
                        if (mFlowTipsLayout.getVisibility() == LinearLayout.GONE) {
                            mFlowTipsLayout.setVisibility(LinearLayout.VISIBLE);
                        }
                    }
                } else {
                    continuePlayOrEndReplayVideo();
                }
            } else {
                if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                    mProgressBar.setVisibility(ProgressBar.GONE);
                }
                if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.GONE) {
                    mRetryAfterErrorLayout.setVisibility(LinearLayout.VISIBLE);
                }
                ToastUtils.showToast(R.string.play_error);
            }
            PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        } else {
            if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                mProgressBar.setVisibility(ProgressBar.GONE);
            }
            if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.GONE) {
                mRetryAfterErrorLayout.setVisibility(LinearLayout.VISIBLE);
            }
            ToastUtils.showToast(R.string.no_network_exception);
            PreferenceHelper.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        }
    }

    /**
     * Shares the current article through ShareManager at the given position, anchored to
     * layoutButtom, and reports a "video_social_sharing" event with the category id.
     */
    private void shareTo(int Postion) {
        //分享
        ShareManager shareManager = new ShareManager();
        shareManager.shareNewsByPosition(this, layoutButtom, Postion, this.newsDetail.newsUrl, newsDetail);
        EventTracker.getInstance().reportEvent(this, "video_social_sharing", "视频类型categoryId：" + newsCategoryId);
    }

    /**
     * Sets the path and calls start at once; onPrepared reports when the video is ready. A
     * positive mPlayPosition is applied as a seek right after start, so a "currentPosition" extra
     * of 30,000 resumes at 30 s.
     */
    private void startPrepareCommonVideo() {
        String url;
        if (StringUtils.isEmpty(this.url)) {
            url = "http://";
        } else {
            url = this.url;
        }
        mCommonVideoView.setVideoPath(url);
        mCommonVideoView.start();
        if (mPlayPosition > 0) {
            mCommonVideoView.seekTo(mPlayPosition);
        }
    }

    private void startVrVideo() {

        mMediaPlayerWrapper.getPlayer().start();

    }

    /**
     * Builds the VR library on mVrVideoGlView in normal display mode and motion interaction mode.
     * Pinch zoom runs from 1.0 to 8.0, the director is built with pitch 90, barrel distortion
     * starts disabled with scale 0.85, and the surface callback passes the GL surface to the
     * wrapper's player.
     */
    protected MDVRLibrary createVRLibrary() {
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        mMediaPlayerWrapper.setSurface(surface);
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
     * Returns null until initVRVideoParams has run, which is why the prepared listener checks it
     * before use.
     */
    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    /**
     * Non-push: parses the "data" extra into newsDetail, picks the category id and calls
     * populateUI. Push: the article arrives asynchronously, so newsId from the intent is what the
     * task-status request and getLike use. Push mode always has a non-empty newsId, so newsDetail
     * is not read here before the fetch returns.
     */
    public void initPublicPartData(boolean isPush) {
        if (!isPush) {
            String data = getIntent().getStringExtra("data");
            newsDetail = HttpClient.getInstance(mContext).getGson().fromJson(data, NewsDetail.class);
            if (isNativeItem) {
                if (!StringUtils.isEmpty(getIntent().getStringExtra("categoryId"))) {
                    newsCategoryId = getIntent().getStringExtra("categoryId");
                }
            } else {
                newsCategoryId = newsDetail.categoryId + "";
            }
            populateUI();

        } else {
            requestWithPushAndRenderUI();
        }
        if (StringUtils.isEmpty(newsId)) {
            newsId = "" + newsDetail.id;
        }
        IntegralTaskHelper.requestTaskStatus(IntegralTaskHelper.SUBTASK_LOGIC_10002, newsId, null);
        getLike();
    }

    public void initVideoInfoAndComment() {
        tvTitle.setText(newsDetail.title);
        tvSource.setText(newsDetail.source);

        if (!TextUtils.isEmpty(newsDetail.summary)) {
            tvDiscribe.setText(newsDetail.summary);
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_close);
        } else {
            tvDiscribe.setText("暂无详情。");
            tvDiscribe.setVisibility(TextView.GONE);
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_open);
        }

        if (newsDetail.ext != null && !StringUtils.isEmpty(newsDetail.ext.copyDesc)) {
            llCopyrightInformation.setVisibility(View.VISIBLE);
            tvCopyrightInformation.setText(newsDetail.ext.copyDesc);
        }

        if (newsDetail.ext != null && newsDetail.ext.channel == 1) {
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.yuanchuang);
        }
        // Formats the publish time with the "yyyy-MM-dd HH:mm" pattern; nothing else on the page
        // depends on this label.
        tvPublishTime.setText(CommonUtils.formatTime(newsDetail.publishTime, "yyyy-MM-dd HH:mm"));

        //标签
        llContent.removeAllViews();


        //标签
        List<String> tags = newsDetail.tags;
        if (tags == null || tags.size() == 0) {
            svTag.setVisibility(View.GONE);
        } else {
            if (newsDetail.tags.size() == 0) {
                svTag.setVisibility(View.GONE);
            } else {
                svTag.setVisibility(View.VISIBLE);
            }

            for (int k = 0, size = newsDetail.tags.size(); k < size; k++) {
                View labelView = LayoutInflater.from(mContext).inflate(R.layout.comment_lable_item, null);
                TextView tv_table_item = (TextView) labelView.findViewById(R.id.tv_table_item);
                final String tag = newsDetail.tags.get(k);

                tv_table_item.setText(tag);
                llContent.addView(labelView);
                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLableId(tag);
                    }
                });
            }
        }
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Passes every result on to UMShareAPI as well as to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*友盟*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In landscape, back only returns to portrait; in portrait it hides the spinner, stops the web
     * page and finishes.
     */
    @Override
    public void onBackPressed() {
        if (!isHorizontalScreen) {
            hideProgressbarAndStopWebview();
            this.finish();
        } else {
            isHorizontalScreen = false;
            PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick({
            R.id.iv_share_weibo,
            R.id.iv_share_weixin,
            R.id.iv_share_pengyouquan,
            R.id.replay_retry_tv,
            R.id.tv_comment,
            R.id.app_video_finish,
            R.id.img_share,
            R.id.img_collection,
            R.id.app_video_play,
            R.id.tv_likenum_int,
            R.id.img_comment_list,
            R.id.app_video_fullscreen,
            R.id.app_video_replay,
            R.id.player_internal_error,
            R.id.flow_play_bt_tv,
            R.id.hide_show_title_iv
    })
    @Override
    public void onClick(View view) {
        // Single dispatcher for the ButterKnife-bound views, branching on the view id.
        int id = view.getId();
        if (id == R.id.app_video_finish) {
            if (!isHorizontalScreen) {
                hideProgressbarAndStopWebview();
                finish();
            } else {
                isHorizontalScreen = false;
                PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.iv_share_weibo) {
            shareTo(4);
        } else if (id == R.id.iv_share_weixin) {
            shareTo(0);
        } else if (id == R.id.iv_share_pengyouquan) {
            shareTo(1);
        } else if (id == R.id.app_video_play) {
            // Play/pause for VR. Playing: pause, show the controls and stop the ticker. Not
            // playing: a prepared player resumes and restarts the ticker, an unprepared and
            // unfinished one is prepared again through playVr with the library resumed, and a
            // finished one does nothing, leaving replay to the overlay.
            if (isVr) {
                if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
                    isVrPause = true;
                    mMediaPlayerWrapper.pause();
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);

                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);

                    if (controlBoxHandler != null) {
                        controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                    }
                } else {
                    if (isVrPrepared) {
                        isVrPrepared = true;
                        isVrPause = false;
                        mMediaPlayerWrapper.resume();
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                        controlBoxHandler.post(seekBarProgressRunnable);


                    } else {
                        if (isVrComplete) {
                            return;
                        }

                        mProgressBar.setVisibility(ProgressBar.VISIBLE);

                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);

                        playVr();

                        mVRLibrary.onResume(mContext);
                        isVrPause = false;

                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);

                    }
                }

            } else {
                // Same toggle for the flat view. A prepared player resumes with the ticker
                // restarted; before prepare start is called anyway and the spinner shown, so
                // onPrepared takes over; a completed video ignores the tap.
                if (mCommonVideoView.isPlaying()) {
                    pauseCommonVideo();
                    isCommonVideoPause = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                    if (controlBoxHandler != null) {
                        controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                    }
                } else {
                    if (isCommonVideoPrepared) {
                        playCommonVideo();
                        isCommonVideoPrepared = true;
                        isCommonVideoPause = false;

                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                        controlBoxHandler.post(seekBarProgressRunnable);
                    } else {
                        if (!isCommonVideoComplete) {
                            playCommonVideo();
                            mProgressBar.setVisibility(ProgressBar.VISIBLE);
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                            isCommonVideoPause = false;

                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                        }
                    }
                }
            }

        } else if (id == R.id.img_collection) {
            // The particle burst plays on every tap. The collection toggles only after
            // requestVideoUrlOrReplayWithResourceId has set its id; a numeric category id such as
            // "12" is sent as 12, and a non-numeric one as 0.
            FavoriteParticles.playBurst(this, view);
            if (collection != null && collection.getId() != 0) {
                long categoryId = 0;
                if (isVr) {
                    collection.setVideoOrVr("vr");
                } else {
                    collection.setVideoOrVr("video");
                }
                collection.setCategoryId(newsCategoryId);
                if (StringUtils.isNumeric(newsCategoryId)) {
                    categoryId = Long.valueOf(newsCategoryId).longValue();
                }

                CollectionHelper.toggleCollection(mContext, collection, categoryId);
                CollectionHelper.updateCollectionIcons(mContext, collection, imgCollection, null);
            } else {
                ToastUtils.showToast(R.string.dataError);
            }

        } else if (id == R.id.tv_likenum_int) {
            // With 12 shown in state 1, a tap shows 11 and moves to state 2; the next tap shows 12
            // and moves back to state 1. These later taps only change the label, and the unliked
            // background depends on the "isDayNight" preference.
            if (isRequestLike == 0) {//没有点赞且请求失败
                likeHit();//get,点赞

            } else if (isRequestLike == 1) {//已赞，正在-1
                isRequestLike = 2;
                String likenumInt = tvLikenumInt.getText().toString();
                if (!StringUtils.isEmpty(likenumInt)) {
                    int num = Integer.parseInt(likenumInt);
                    tvLikenumInt.setText("" + --num);
                    if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                        tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_comment));
                        Drawable img = getResources().getDrawable(R.mipmap.ic_favour_unselect);

                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        tvLikenumInt.setCompoundDrawables(null, null, img, null); //画在右边
                    } else {
                        tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_comment_night));
                        Drawable img = getResources().getDrawable(R.mipmap.ic_favour_unselect);

                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        tvLikenumInt.setCompoundDrawables(null, null, img, null); //画在右边
                    }
                }

            } else if (isRequestLike == 2) {//不赞，正在+1
                isRequestLike = 1;
                String likenumInt = tvLikenumInt.getText().toString();
                if (!StringUtils.isEmpty(likenumInt)) {
                    int num = Integer.parseInt(likenumInt);
                    tvLikenumInt.setText("" + ++num);
                    tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_red));
                    Drawable img = getResources().getDrawable(R.mipmap.ic_favour_select);

                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    tvLikenumInt.setCompoundDrawables(null, null, img, null); //画在右边
                }

            }
        } else if (id == R.id.img_share) {
            // Opens a new share popup and hides its font and day/night row for this screen.
            popShareWindow();
            popWindoew.llFontDaynight.setVisibility(View.GONE);
        } else if (id == R.id.player_internal_error) {
            // Both branches hide the error layout, show the spinner and call
            // continuePlayOrEndReplayVideo, which itself chooses the VR or flat path.
            if (checkHasNetwork()) {
                if (isVr) {
                    if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.VISIBLE) {
                        mRetryAfterErrorLayout.setVisibility(LinearLayout.GONE);
                    }

                    if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                    }

                    continuePlayOrEndReplayVideo();
                } else {
                    if (mRetryAfterErrorLayout.getVisibility() == LinearLayout.VISIBLE) {
                        mRetryAfterErrorLayout.setVisibility(LinearLayout.GONE);
                    }

                    if (mProgressBar.getVisibility() == ProgressBar.GONE) {
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                    }

                    continuePlayOrEndReplayVideo();
                }
            }
        } else if (id == R.id.replay_retry_tv) {
            // Retry button of the no-network and flow layouts. After hiding both, mobile data
            // without consent brings the flow prompt back; otherwise playback resumes through
            // playWithSwitchNet.
            if (checkHasNetwork()) {
                if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.VISIBLE) {
                    mNoNetAndRetryLayout.setVisibility(LinearLayout.GONE);
                }
                if (mFlowTipsLayout.getVisibility() == LinearLayout.VISIBLE) {
                    mFlowTipsLayout.setVisibility(LinearLayout.GONE);
                }


                if (checkMobileFlowAndShow()) {
                    if (PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false)) {
                        playWithSwitchNet();
                    } else {
                        if (mFlowTipsLayout.getVisibility() == LinearLayout.GONE) {
                            mFlowTipsLayout.setVisibility(LinearLayout.VISIBLE);
                        }
                    }
                } else {
                    playWithSwitchNet();
                }
            }
        } else if (id == R.id.flow_play_bt_tv) {
            // Continue-on-mobile-data button. On mobile data it stores "SwitchVideoFlow" = true,
            // which every later consent check reads, and then resumes through playWithSwitchNet.
            if (checkHasNetwork()) {
                if (mFlowTipsLayout.getVisibility() == LinearLayout.VISIBLE) {
                    mFlowTipsLayout.setVisibility(LinearLayout.GONE);
                }

                if (mNoNetAndRetryLayout.getVisibility() == LinearLayout.VISIBLE) {
                    mNoNetAndRetryLayout.setVisibility(LinearLayout.GONE);
                }

                if (checkMobileFlowAndShow()) {
                    PreferenceHelper.getInstance().putBoolean("SwitchVideoFlow", true);
                }

                playWithSwitchNet();
            }


        } else if (id == R.id.img_comment_list) {
            // Works only when ext.is_cmm is 1. It alternates between scrolling to the comment
            // section (its top plus 23 dp converted to px) and scrolling back to the title.
            if (newsDetail.ext != null && newsDetail.ext.is_cmm == 1) {
                if (isScollTo) {
                    isScollTo = false;
                    svContent.smoothScrollTo(0, llComment.getTop() + DeviceUtils.dpToPx(mContext, 23));
                } else {
                    isScollTo = true;
                    svContent.smoothScrollTo(0, tvTitle.getTop());
                }
            } else {

                ToastUtils.showToast(R.string.comment_not_open);
            }


        } else if (id == R.id.tv_comment) {
            // A missing token triggers LoginHelper.logout before the dialog opens. The dialog is
            // created once and reused, its submit listener is set again on each open, and
            // CommentHelper.submitComment sends the text with the article id.
            if (newsDetail.ext != null && newsDetail.ext.is_cmm == 1) {
                if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                    LoginHelper.logout(this);
                }
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(mContext, tvComment, "", Boolean.TRUE);
                }
                commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(EditText v, String mContent) {
                        CommentHelper.submitComment(mContent, newsDetail.id + "", mProgress, v);
                    }
                });
                commentDialog.show();
            } else {
                ToastUtils.showToast(R.string.comment_not_open);
            }


        } else if (id == R.id.app_video_fullscreen) {
            // Only requests the orientation; the box is resized in onConfigurationChanged when the
            // change arrives.
            if (isHorizontalScreen) {
                PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isHorizontalScreen = false;
            } else {
                PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isHorizontalScreen = true;
            }

        } else if (id == R.id.app_video_replay) {
            replayVrOrCommonVideo();
        } else if (id == R.id.hide_show_title_iv) {
            // Flips the summary between shown and hidden and keeps the icon in step through
            // changeSummaryImage.
            if (isShowDescribeState) {
                isShowDescribeState = false;
                if (tvDiscribe.getVisibility() == TextView.VISIBLE) {
                    tvDiscribe.setVisibility(TextView.GONE);
                }
                changeSummaryImage(false);
            } else {
                isShowDescribeState = true;
                if (tvDiscribe.getVisibility() == TextView.GONE) {
                    tvDiscribe.setVisibility(TextView.VISIBLE);
                }
                changeSummaryImage(true);
            }
        }
    }

    /**
     * VR pages first forward the change to the library. Portrait restores the 16:9 box and clears
     * fullscreen; landscape fills the screen with the fullscreen flag. The orientation listener
     * exists only for flat videos, since initCommonIjkListener builds it, hence the !isVr guard
     * before enabling it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVr && mVRLibrary != null) {
            mVRLibrary.onOrientationChanged(this);
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //从横屏变为竖屏
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = CommonUtils.getScreenWidth(mContext);
            layoutParams.height = CommonUtils.getScreenWidth(mContext) * 9 / 16;
            mVideoRootLayout.setLayoutParams(layoutParams);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_full);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //从竖屏变成横屏
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = CommonUtils.getScreenWidth(mContext);
            layoutParams.height = CommonUtils.getScreenHeight(mContext);
            mVideoRootLayout.setLayoutParams(layoutParams);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_video_in);
        }

        if (!isVr) {
            orientationEventListener.enable();
        }


    }

    /**
     * ButterKnife.bind must come before any view access, and mContext is set before
     * initPublicPartView uses it. initPublicPartView creates the adapter and the collection that
     * initPublicPartListener and updateCollectionIcons need. A non-empty "newsId" extra marks the
     * page as push-opened, which decides how initPublicPartData obtains the article.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reported load time covers only the synchronous view setup between here and the
        // report, not the network requests that follow.
        long time0 = System.currentTimeMillis();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        setContentView(R.layout.activity_dc_player);
        ButterKnife.bind(this);
        mContext = this;
        initPublicPartView();
        initPublicPartListener();
        CollectionHelper.updateCollectionIcons(mContext, collection, imgCollection, null);
        VoicePlayer.getInstance().pause();
        registerNotiReceiver();
        if (NyApplication.getInstance().isStatScope) {
            EventTracker.getInstance().reportPlayDuration(this, "video_details_load_time", System.currentTimeMillis() - time0);
        }

        newsId = getIntent().getStringExtra("newsId");

        if (getIntent().hasExtra("currentPosition")) {
            mPlayPosition = getIntent().getIntExtra("currentPosition", 0);
        }
        if (StringUtils.isEmpty(newsId)) {
            isFromPushMsg = false;
        } else {
            isFromPushMsg = true;
        }

        // Removes the ivBg4Alpha overlay 100 ms after startup.
        controlBoxHandler.sendEmptyMessageDelayed(MSG_ENTER_TRANSITION_BACKGROUND, 100);
        initPublicPartData(isFromPushMsg);
    }


    /**
     * Tears down the web view, cancels the pending HTTP calls, removes the control, ticker,
     * progress and retry messages, and unregisters the receiver. The player is released on the
     * calling thread when it has prepared or completed; otherwise destroyVideo runs on a new
     * thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wvPagePV != null) {
            // Deletes the "webview.db" and "webviewCache.db" databases before the web view's
            // history and cache are cleared and the view is destroyed.
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
            wvPagePV.clearHistory();
            wvPagePV.clearCache(true);
            wvPagePV.removeAllViews();
            wvPagePV.destroy();
            wvPagePV = null;
        }

        if (videoPlayCall != null) {
            videoPlayCall.cancel();
        }
        if (relateRecommendCall != null) {
            relateRecommendCall.cancel();
        }
        if (labelIdCall != null) {
            labelIdCall.cancel();
        }
        if (getLikeCall != null) {
            getLikeCall.cancel();
        }
        if (LikeHitCall != null) {
            LikeHitCall.cancel();
        }

        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
            mProgressBar.setVisibility(ProgressBar.GONE);
        }

        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
            mProgressBar.setVisibility(ProgressBar.GONE);
        }

        if (controlBoxHandler != null) {
            controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_SHOW);
            controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
            controlBoxHandler.removeMessages(MSG_SEEKBAR_DRAG);
            controlBoxHandler.removeMessages(MSG_ERROR_RETRY_5SECONDS);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(notifiReceiver);

        // 播放器尚未准备好时在后台线程释放
        if (isVr) {
            if (isVrPrepared || isVrComplete) {
                destroyVideo();
            } else {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        destroyVideo();


                    }
                }).start();

            }

        } else {
            if (isCommonVideoPrepared || isCommonVideoComplete) {
                destroyVideo();
            } else {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        destroyVideo();


                    }
                }).start();

            }


        }

        if (!isVr) {
            orientationEventListener.disable();
        }
        if (commentListCall != null) {
            commentListCall.cancel();
        }
    }

    /**
     * Only VR pages intercept the back key here, with the same landscape-first behaviour as
     * onBackPressed; flat pages and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isVr) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!isHorizontalScreen) {
                    hideProgressbarAndStopWebview();
                    finish();
                } else {
                    isHorizontalScreen = false;
                    PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Removes a pending offline retry, so nothing restarts playback while the activity is in the
     * background, then pauses through pauseVideo.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(this, "PlayerActivity");
        if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
            mProgressBar.setVisibility(ProgressBar.GONE);
        }

        if (controlBoxHandler != null) {
            controlBoxHandler.removeMessages(MSG_ERROR_RETRY_5SECONDS);
        }

        pauseVideo();
    }

    /**
     * Does not restart playback; it repairs the state pauseVideo left behind. It re-inits a VR
     * player paused before prepare, resumes the VR library paused earlier, and reattaches the flat
     * listeners. The user resumes playback with the play button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
        EventTracker.getInstance().onPageStart(this, "PlayerActivity");

        if (isVrBufferBeforePrepare) {
            if (mMediaPlayerWrapper != null) {
                mMediaPlayerWrapper.init();
                initVrMediaPlayerListener();
                isVrBufferBeforePrepare = false;
            }
        }

        if (isVrOnPause) {
            if (mVRLibrary != null) {
                mVRLibrary.onResume(mContext);
                isVrOnPause = false;
            }
        }

        if (isCommonVideoBufferBeforePrepare) {
            initCommonIjkListener();
            isCommonVideoBufferBeforePrepare = false;
        }
    }

    public void playCommonVideo() {
        mCommonVideoView.start();
    }

    /**
     * Looks up a tag by name with path segments name, "1", "5", "lst". On code 0 it reports a
     * "label_visit" event and opens LableDetailActivity with the returned id and name. Taps during
     * a pending request are dropped.
     */
    public void requestLableId(String labelName) {
        if (isRequestLableId) {
            return;
        }
        isRequestLableId = true;

        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(labelName);
        arrayList.add("1");
        arrayList.add("5");
        arrayList.add("lst");
        labelIdCall = HttpClient.getInstance(mContext).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.labelNewsName), SubLable.class, arrayList, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                isRequestLableId = false;
            }

            @Override
            public void onSuccess(Object response) {
                isRequestLableId = false;
                SubLable subLable = (SubLable) response;
                if (subLable != null && subLable.code == 0) {
                    String labelNameTemp = subLable.data.lableName;
                    EventTracker.getInstance().reportEvent(mContext, "label_visit", labelNameTemp);
                    Intent intent = new Intent(mContext, LableDetailActivity.class);
                    intent.putExtra("id", subLable.data.id);
                    intent.putExtra("labelName", labelNameTemp);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * isRefresh false loads page 1, replaces the adapter's list and toggles the empty view; true
     * appends the next page. The offset is (page - 1) * 20: the first load sends 0 and moves to
     * page 2, the next scroll sends 20, then 40. An empty page calls setNoMore and keeps the page
     * number.
     */
    public void requestMoreCommentDetail(final boolean isRefresh) {
        if (!isRefresh) {
            currentCommtentPage = 1;
        }

        ArrayList<String> arrayList = new ArrayList<String>();

        arrayList.add("" + newsDetail.id);
        arrayList.add("" + (currentCommtentPage - 1) * 20);
        arrayList.add("lst");

        isCommentRequest = true;

        commentListCall = HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.commentNewsContext), CommentBean.class, arrayList, new HttpClient.ResultCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean response) {
                isCommentRequest = false;
                if (response != null && response.data != null) {
                    List<CommentBean.Data.Comment> arr = response.data.arr;
                    if (arr != null) {
                        // Only this page is kept; the adapter receives it through setComments or
                        // addComments, which is where the full list accumulates.
                        commentBeanList = arr;
                        if (commentBeanList.size() > 0) {
                            currentCommtentPage++;
                        }

                        if (!isRefresh) {
                            if (commentBeanList.size() > 0) {
                                rlEmpty.setVisibility(View.GONE);
                                rvContent.setVisibility(View.VISIBLE);
                            } else {
                                rlEmpty.setVisibility(View.VISIBLE);
                                rvContent.setVisibility(View.GONE);
                            }
                            rvContent.loadMoreComplete();
                            adapterComment.setComments(commentBeanList);
                            rvContent.getDefaultFootView().setVisibility(View.VISIBLE);
                        } else {
                            rvContent.loadMoreComplete();
                            if (commentBeanList.size() > 0) {

                                adapterComment.addComments(commentBeanList);

                            }

                            if (commentBeanList.size() == 0) {
                                rvContent.setNoMore(true);
                            }
                        }
                    } else {
                        rvContent.loadMoreComplete();
                    }
                } else {
                    rvContent.loadMoreComplete();
                }

            }

            @Override
            public void onFailure(String errorMessage, int status) {
                rvContent.loadMoreComplete();
                isCommentRequest = false;
                ToastUtils.showToast(R.string.network_error_page);
            }
        });
    }
}

/*
 * Hosts the app's five-tab main screen. Each tab is a fragment inside rl_content that is created
 * on first selection and afterwards hidden or shown by switchTab, which also restyles the bottom
 * bar through updateBottomNavigation. onCreate binds views, then initFromIntent sets context and
 * fragmentManager and opens tab 0, and only after that do the network probe, launch-config request
 * and offline cache start, because each of them reads context. EventBus messages in onEvent switch
 * tabs, drive spoken playback through the bound FloatingService and rebuild the login manager,
 * while a handler task repeats every five minutes until onDestroy removes it.
 */
package com.ralrara.framework.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.ApiEndpoints;
import app.database.DatabaseManager;
import app.event.EventMessage;
import app.util.AppFileDownloader;
import app.util.AppLog;
import app.util.AppUpdater;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.H5OfflineCache;
import app.util.NetworkProbeTask;
import app.util.OneKeyLogin;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.VoicePlayer;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.cyzhg.shenxue.receiver.MyReceiver;
import com.google.gson.Gson;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.ActiveFragment;
import com.ralrara.framework.activity.firstpage.FirstNewFragment;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.activity.reader.ReadersectionFragment;
import com.ralrara.framework.activity.video.VideoFragment;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.server.FloatingService;
import com.ralrara.framework.util.imageloader.callback.ImageLoadCallback;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.NotificationDialogManager;
import com.ralrara.framework.musicplayer.PlayerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ServiceConnection, so the same object is passed to bindService and
 * unbindService, and as MineFragment.HostCallback so the mine tab can call onDataChanged.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, MineFragment.HostCallback, ServiceConnection {

    @BindView(R.id.rl_content)
    ColorRelativeLayout rlContent;
    @BindView(R.id.iv_first1)
    ImageView ivFirst1;
    @BindView(R.id.iv_first2)
    ImageView ivFirst2;
    @BindView(R.id.tv_first1)
    ColorTextView tvFirst1;
    @BindView(R.id.iv_video1)
    ImageView ivVideo1;
    @BindView(R.id.iv_video2)
    ImageView ivVideo2;
    @BindView(R.id.tv_video1)
    ColorTextView tvVideo1;
    @BindView(R.id.iv_reader1)
    ImageView ivReader;
    @BindView(R.id.iv_reader2)
    ImageView ivReader2;
    @BindView(R.id.tv_reader1)
    ColorTextView tvReader;
    @BindView(R.id.iv_find1)
    ImageView ivFind1;
    @BindView(R.id.iv_find2)
    ImageView ivFind2;
    @BindView(R.id.tv_find1)
    ColorTextView tvFind1;
    @BindView(R.id.iv_mine1)
    ImageView ivMine1;
    @BindView(R.id.iv_mine2)
    ImageView ivMine2;
    @BindView(R.id.tv_mine1)
    ColorTextView tvMine1;
    @BindView(R.id.ll_bottom1)
    ColorLinearLayout llBottom1;
    @BindView(R.id.drawer_layout)
    ColorRelativeLayout drawerLayout;
    @BindView(R.id.iv_tv_message)
    ImageView ivTvMessage;

    /**
     * Set true at the end of onCreate's setup and false at the start of onDestroy; being static,
     * it reflects whichever instance changed it last.
     */
    public static boolean isRunning = false;
    /**
     * Written by switchTab before anything else, so it holds the requested position even for a
     * value outside 0 to 4.
     */
    public static int currentPosition = 0;

    private final static String TAG = MainActivity.class.getSimpleName();
    private static final int TIMER_MESSAGE_WHAT = 100;
    /**
     * 5 * 60 * 1000 = 300000 ms, the gap between runs of timerTask.
     */
    private static final int TIMER_INTERVAL = 5 * 60 * 1000;

    private FirstNewFragment firstFragment;
    private VideoFragment videoFragment;
    private ReadersectionFragment readerFragment;
    private ActiveFragment activeFragment;
    private MineFragment mineFragment;

    private FragmentManager fragmentManager;
    private Context context;
    public static boolean floatingBound = false;

    private AppUpdater storageHelper;
    private FloatingService.FloatingBinder floatingServiceBinder = null;


    /**
     * Starts at 0, so the first back press always falls outside the 2000 ms window.
     */
    private long lastBackPressTime;

    /**
     * Sends the tick message and then schedules itself again after TIMER_INTERVAL, so the single
     * post in onCreate starts a chain that runs until removeCallbacks in onDestroy; the first tick
     * fires right away, not after five minutes.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            timerHandler.sendEmptyMessage(TIMER_MESSAGE_WHAT);
            try {
                timerHandler.postDelayed(this, TIMER_INTERVAL);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Created as a field while the activity is constructed on the main thread, so the no-argument
     * constructor ties it to the main looper and handleMessage runs there.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != TIMER_MESSAGE_WHAT) {
                return;
            }
            // 实际的定时器轮询任务
            if (CommonUtils.isAppForeground(MainActivity.this)) {
                // A tick only logs when CommonUtils.isAppForeground returns true; other ticks are
                // dropped, not queued for later.
                AppLog.logErrorWithTag("devnote", "定时任务执行");
                if (firstFragment != null) {

                }
            }
        }
    };

    @Override
    public void onDataChanged() {
        // The mine tab's callback jumps to position 3, the service tab, not back to the mine tab.
        switchTab(3);
    }


    public void refreshBottomNav(int position) {
        updateBottomNavigation(position);
    }

    public FirstNewFragment getFirstFragment() {
        return firstFragment;
    }

    public VideoFragment getVideoFragment() {
        return videoFragment;
    }

    /**
     * A null fragment has never been added, so there is nothing to hide; every created one is
     * hidden so that switchTab can then show exactly one.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }
        if (readerFragment != null) {
            transaction.hide(readerFragment);
        }
        if (activeFragment != null) {
            transaction.hide(activeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 8080 is the request code startFloatingService uses for the overlay settings screen;
            // this case reports the outcome but does not bind the service, so playback starts only
            // when a later play_voice event calls startFloatingService again.
            case 8080:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(MainActivity.this)) {
                        ToastUtils.showToast("授权成功");
                    } else {
                        ToastUtils.showToast("授权失败");
                    }
                } else {
                    // Below API 23 overlays need no runtime grant, so success is reported without
                    // a check.
                    ToastUtils.showToast("授权成功");
                }
                break;
            case 200:
                if (data != null && data.getExtras() != null) {
                    String fromSubscribe = data.getExtras().getString("FromSubscribeClickWithLogin", "");
                    if ("login_success".equals(fromSubscribe)) {
                    }
                }
                break;
            // Records INSTALL_NO_SOURCE_PACKAGES as true, then installs the package whose path was
            // saved under INSTALL_PACKAGES; an empty path or a missing file ends the case without
            // installing.
            case 1074:
                PreferenceHelper.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES", true);
                String path = PreferenceHelper.getInstance().getString("INSTALL_PACKAGES");
                if (!StringUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        new AppFileDownloader(context).installApk(file);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms: a press at time t stores t and shows a toast, a
        // second press at t+1500 gives 1500 < 2000 and exits, while one at t+2500 restarts the
        // window and shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToast("再按一次退出应用");
        }
    }

    @Override
    @OnClick({R.id.ll_first1, R.id.ll_reader1, R.id.ll_video1, R.id.ll_find1, R.id.ll_mine1})
    public void onClick(View v) {
        // Positions follow the bar's tab order, not the order of the ids: video is 1 and reader is
        // 2, so ll_reader1 maps to 2 even though the annotation lists it second.
        switch (v.getId()) {
            case R.id.ll_first1:
                switchTab(0);
                break;
            case R.id.ll_reader1:
                switchTab(2);
                break;
            case R.id.ll_video1:
                switchTab(1);
                break;
            case R.id.ll_find1:
                switchTab(3);
                break;
            case R.id.ll_mine1:
                switchTab(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标记首页首次启动
        PreferenceHelper.getInstance().putBoolean("isIndexFirstLaunch", true);
        // 记录首页启动开始时间
        PreferenceHelper.getInstance().putLong("indexPageStartTime", System.currentTimeMillis());
        // setContentView must come before ButterKnife.bind, which looks the fields up in the
        // inflated layout, and bind must come before initFromIntent, whose switchTab restyles
        // bound views.
        setContentView(R.layout.activity_base);
        // Registered here and unregistered in onDestroy, so onEvent receives EventMessage posts
        // only between those two points.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        VoicePlayer.getInstance().initSynthesizer(getApplication());
        // Must run before initNetworkListener, loadLaunchConfig and H5OfflineCache.init, because
        // this is where context gets its value; until then context is null.
        initFromIntent();
        handleWebJumpIntent();
        initNetworkListener();
        loadLaunchConfig();
        H5OfflineCache.getInstance().init(context);
        isRunning = true;
        // Runs timerTask on the next pass of the main looper, and from then on it reschedules
        // itself every five minutes.
        timerHandler.post(timerTask);
        createLoginManager();
    }

    /**
     * 检测网络状态
     * 需要认证时提示，否则创建更新器
     */
    private void initNetworkListener() {
        NetworkProbeTask.start(context, new NetworkProbeTask.ConnectionCallback() {
            @Override
            public void onResult(int netStatus) {
                // RESULT_NO_NETWORK does nothing, RESULT_PORTAL only shows a toast, any other status
                // creates the AppUpdater. storageHelper is assigned nowhere else in this class.
                if (netStatus != NetworkProbeTask.RESULT_NO_NETWORK) {
                    if (netStatus == NetworkProbeTask.RESULT_PORTAL) {
                        ToastUtils.showToast(R.string.authentication_connection);
                    } else {
                        MainActivity activity = MainActivity.this;
                        activity.storageHelper = new AppUpdater(activity, new Handler());
                    }
                }
            }
        });
    }

    /**
     * 加载启动页配置数据
     * 包含主题设置、版本信息和启动页图片
     */
    private void loadLaunchConfig() {
        HashMap<String, String> params = new HashMap<>();
        // The request sends no parameters; onSuccess handles a parsed LoadingTVBean, and onFailure
        // does nothing, so a failed request leaves every stored preference as it was.
        HttpClient.getInstance(context).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.launchConfig), LoadingTVBean.class, params, new HttpClient.ResultCallback<LoadingTVBean>() {
            @Override
            public void onSuccess(LoadingTVBean respone) {
                if (respone == null) {
                    return;
                }
                // Code 0 counts as success; any other code shows the server's msg and changes no
                // preferences.
                if (respone.code == 0) {
                    // 处理主题设置
                    if (respone.data != null && respone.data.theme != null) {
                        // With force set, theme 1 clears isDayNight and theme 2 sets it, and
                        // checkDayNight is posted 300 ms later only when the stored value actually
                        // changes; any other theme value just stores the theme flag. Without force
                        // the flag is stored as false.
                        if (respone.data.theme.force) {
                            PreferenceHelper.getInstance().putBoolean("theme", true);
                            int theme = respone.data.theme.theme;
                            boolean isDayNight = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
                            if (theme == 1) {
                                if (isDayNight) {
                                    PreferenceHelper.getInstance().putBoolean("isDayNight", false);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NyApplication.getInstance().checkDayNight();
                                        }
                                    }, 300);
                                }
                            } else if (theme == 2) {
                                if (!isDayNight) {
                                    PreferenceHelper.getInstance().putBoolean("isDayNight", true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NyApplication.getInstance().checkDayNight();
                                        }
                                    }, 300);
                                }
                            }
                        } else {
                            PreferenceHelper.getInstance().putBoolean("theme", false);
                        }
                    }

                    // 处理版本更新信息
                    if (respone.data != null && respone.data.version != null) {
                        // The two values are stored only as a pair: an id of 0 or an empty url
                        // leaves the previous UpdateVersion and UpdateUrl in place.
                        if (respone.data.version.id != 0 && !StringUtils.isEmpty(respone.data.version.url)) {
                            PreferenceHelper.getInstance().putInt("UpdateVersion", respone.data.version.id);
                            PreferenceHelper.getInstance().putString("UpdateUrl", respone.data.version.url);
                        }
                    }

                    // 处理启动页配置
                    if (respone.data != null && respone.data.arr != null && respone.data.arr.size() != 0
                            && respone.data.arr.get(0).launchMode != 0) {
                        // This branch is reached only when arr is non-empty and its first entry's
                        // launchMode is not 0; otherwise the code falls through and clears
                        // launchData. The whole response is serialized once here and saved only
                        // after an image loads.
                        String jsonData = new Gson().toJson(respone);
                        for (int j = 0; j < respone.data.arr.size(); j++) {
                            // Each launchImg is itself a JSON string whose "android" key holds the
                            // image URL; a malformed string is logged and the loop moves on to the
                            // next entry.
                            String launchImg = respone.data.arr.get(j).launchImg;
                            if (!StringUtils.isEmpty(launchImg)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(launchImg);
                                    String launchUrl = jsonObject.optString("android");
                                    if (!StringUtils.isEmpty(launchUrl)) {
                                        // 加载启动图到ImageView
                                        ImageLoaderHelper.getInstance().loadImageWithCallback(launchUrl, ivTvMessage, new ImageLoadCallback() {
                                            // Every entry's load writes launchData on its own, so
                                            // with several entries the last callback to finish
                                            // decides whether the saved value is the full response
                                            // or empty.
                                            @Override
                                            public void onLoadSuccess() {
                                                AppLog.logErrorWithTag("launchData", "启动页广告图已经缓存成功");
                                                PreferenceHelper.getInstance().putString("launchData", jsonData);
                                            }

                                            @Override
                                            public void onLoadFailed() {
                                                AppLog.logErrorWithTag("launchData", "启动页广告图缓存失败");
                                                PreferenceHelper.getInstance().putString("launchData", "");
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    AppLog.logErrorWithTag("launchData", "启动页广告图失败");
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Returning here skips the clearing below, so when no entry yields a
                        // usable image URL, launchData keeps its old value.
                        return;
                    }
                    AppLog.logErrorWithTag("devtrace", "后台未有数据，清空缓存");
                    PreferenceHelper.getInstance().putString("launchData", "");
                } else {
                    ToastUtils.showToast(respone.msg);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
            }
        });
    }

    /**
     * 处理网页版跳转到APP的页面
     */
    private void handleWebJumpIntent() {
        // Any of the three extras may be absent, and a missing one is passed on as null;
        // webJumpApp is called on every launch of this activity.
        Intent intent = getIntent();
        String newsId = intent.getStringExtra("mNewIdFormWeb");
        String mTypeFormWeb = intent.getStringExtra("mTypeFormWeb");
        String urlFormWeb = intent.getStringExtra("mUrlFormWeb");
        NyApplication.getInstance().webJumpApp(mTypeFormWeb, urlFormWeb, newsId);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the parent teardown runs, so code that checks the flag during destruction
        // already sees false.
        isRunning = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VoicePlayer.getInstance().destroy();
        if (timerHandler != null) {
            // Removing the pending timerTask ends the five-minute chain; without this step the
            // handler would keep reposting the task and holding the activity.
            timerHandler.removeCallbacks(timerTask);
        }
        try {
            // unbindService throws IllegalArgumentException when this connection was never bound,
            // for example when playback never started, so the call is wrapped and the error is
            // only printed.
            unbindService(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主事件总线处理
     */
    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // 存储权限处理
        if ("main_storage".equals(messageEvent.getMsgType())) {
            // main_storage starts the update through the AppUpdater that initNetworkListener
            // creates once the probe reports a usable network.
            storageHelper.startUpdate();
        }
        // 夜间模式切换
        else if ("daynight_change_effect_navigate".equals(messageEvent.getMsgType())) {
            // After a day/night switch, both fragments with tab strips redo their tab setup;
            // either one may still be null if its tab was never opened.
            if (videoFragment != null) {
                videoFragment.onTabsReady();
            }
            if (firstFragment != null)
                firstFragment.selectCurrentTab();
        }
        // 积分跳转
        else if ("jump_integral_main_firstFragment".equals(messageEvent.getMsgType())) {
            switchTab(0);
        } else if ("jump_integral_main_videoFragment".equals(messageEvent.getMsgType())) {
            switchTab(1);
        } else if ("jump_integral_main_ActiveFragment".equals(messageEvent.getMsgType())) {
            switchTab(3);
        }
        // 语音播放控制
        else if ("play_voice".equals(messageEvent.getMsgType())) {
            // The bean is kept so that onServiceConnected can start the list once a fresh bind
            // completes; when the service is already running, the list goes straight to the binder
            // if one is held.
            voicePlayBean = (VoicePlayBean) messageEvent.getMessage();
            if (!isServiceRunning(context, "com.ralrara.framework.server.FloatingService")) {
                startFloatingService();
            } else {
                // 如果 Service 正在运行，更新播放列表
                if (floatingServiceBinder != null) {
                    // The news id is turned into text and parsed back to an int, so only an id
                    // whose text is a whole number in int range gets through without a
                    // NumberFormatException.
                    floatingServiceBinder.playList(voicePlayBean.getNewsDetailList(), Integer.parseInt("" + voicePlayBean.getNewsId()));
                }
            }
        } else if ("pause_voice".equals(messageEvent.getMsgType())) {
            floatingServiceBinder.pausePlayback();
        } else if ("stop_voice".equals(messageEvent.getMsgType())) {
            // Unbinds this connection first, then stops FloatingService itself.
            context.unbindService(this);
            Intent serviceIntent = new Intent(context, FloatingService.class);
            context.stopService(serviceIntent);
        } else if ("hide_voice".equals(messageEvent.getMsgType())) {
            if (floatingBound) {
                floatingServiceBinder.removeFloatingView();
            }
        } else if ("show_voice".equals(messageEvent.getMsgType())) {
            if (floatingBound) {
                floatingServiceBinder.addFloatingView();
            }
        } else if ("hide_voice_ohter_view".equals(messageEvent.getMsgType())) {
            if (floatingServiceBinder != null && floatingBound) {
                floatingServiceBinder.collapse();
            }
        }
        // 登录相关
        else if ("to_login".endsWith(messageEvent.getMsgType())) {
            // Uses the OneKeyLogin built by the most recent createLoginManager call.
            loginManager.login();
        } else if ("logout_state".equals(messageEvent.getMsgType())) {
            // On logout a fresh OneKeyLogin replaces the old one, so the next login starts from a
            // newly configured auth screen.
            createLoginManager();
        }
    }

    private VoicePlayBean voicePlayBean;

    public OneKeyLogin loginManager;

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each period in which this screen is in front is
        // reported as one page view.
        EventTracker.getInstance().onPageEnd(this, "MainActivity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "MainActivity");
        // Cleared on every resume, so the flag reads false whenever this screen is in front.
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder arrives asynchronously after bindService; a play_voice bean stored before
        // then is played now, with the same id parsing as onEvent.
        floatingServiceBinder = (FloatingService.FloatingBinder) service;
        if (voicePlayBean != null) {
            floatingServiceBinder.playList(voicePlayBean.getNewsDetailList(), Integer.parseInt("" + voicePlayBean.getNewsId()));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public void createLoginManager() {
        // Each call builds and configures a new instance and drops the previous one.
        loginManager = new OneKeyLogin(MainActivity.this);
        loginManager.configAuthUi();
    }


    public void initFromIntent() {
        // context and fragmentManager are set before switchTab(0) because switchTab and
        // updateBottomNavigation both use them; this call also means tab 0's fragment exists from
        // onCreate onward.
        context = this;
        this.fragmentManager = getSupportFragmentManager();
        switchTab(0);

        // 检查 Intent 中是否包含 Bundle 数据
        Bundle bundle = getIntent().getExtras();
        String from = getIntent().getStringExtra("fromWhere");

        // A launch counts as a push only when it carries extras and its fromWhere extra is
        // pushReceiver; the bundle is turned into a ReceiverBean and passed on with type "2".
        if (bundle != null && "pushReceiver".equals(from)) {
            ReceiverBean bean = MyReceiver.fromBundle(bundle);
            NyApplication.getInstance().jumpNotifi("2", bean);
        }
    }


    // 用来判断服务Service是否运行.
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(ACTIVITY_SERVICE);
        // Asks for up to Integer.MAX_VALUE entries; an empty list returns false at once, and
        // otherwise the class name must match exactly, with the loop stopping at the first match.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public void refreshFirstFragment() {
        // Relies on firstFragment, which initFromIntent creates through switchTab(0) during
        // onCreate, so a call before onCreate has run throws a NullPointerException.
        firstFragment.reloadHotSearch();
    }

    public void switchTab(int position) {
        // The position is recorded and drawn before the transaction, so a position outside 0 to 4,
        // which has no case below, still updates currentPosition, leaves every tab unselected and
        // commits a transaction that only hides fragments.
        currentPosition = position;
        refreshBottomNav(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        // For an existing fragment, isVisible is read before this transaction commits, so it is
        // true only when that tab was already on screen. Re-tapping the current tab posts its
        // refresh event, while arriving from another tab only shows it. Example: while on tab 1,
        // tapping tab 1 posts video_page_refer, but tapping tab 0 does not post first_page_refer.
        switch (position) {
            case 0: // 首页 (资讯Tab)
                if (firstFragment == null) {
                    firstFragment = new FirstNewFragment();
                    transaction.add(R.id.rl_content, firstFragment);
                } else {
                    transaction.show(firstFragment);
                    firstFragment.selectCurrentTab();
                    if (firstFragment.isVisible()) {
                        EventBus.getDefault().post(new EventMessage("刷新", "first_page_refer"));
                    }
                }
                EventTracker.getInstance().reportEvent(this, "click", "FirstFragment_首页tab");
                break;
            case 1: // 视讯
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    transaction.add(R.id.rl_content, videoFragment);
                } else {
                    transaction.show(videoFragment);
                    if (videoFragment.isVisible()) {
                        EventBus.getDefault().post(new EventMessage("刷新", "video_page_refer"));
                    }
                }
                EventTracker.getInstance().reportEvent(this, "click", "VideoFragment_视屏tab");
                break;
            case 2: // 读创PGC
                if (readerFragment == null) {
                    readerFragment = new ReadersectionFragment();
                    transaction.add(R.id.rl_content, readerFragment);
                } else {
                    transaction.show(readerFragment);
                    if (readerFragment.isVisible()) {
                        EventBus.getDefault().post(new EventMessage("刷新", "readersection_page_refer"));
                    }
                }
                EventTracker.getInstance().reportEvent(this, "click", "duChuangPgcFragment_PGC_tab");
                break;
            case 3: // 服务(发现Tab)
                if (activeFragment == null) {
                    activeFragment = new ActiveFragment();
                    transaction.add(R.id.rl_content, activeFragment);
                } else {
                    transaction.show(activeFragment);
                    if (activeFragment.isVisible()) {
                        EventBus.getDefault().post(new EventMessage("刷新", "active_page_refer"));
                    }
                }
                EventTracker.getInstance().reportEvent(this, "click", "findFragment_服务tab");
                break;
            case 4: // 我
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.rl_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                EventTracker.getInstance().reportEvent(this, "click", "MineFragment_我tab");
                break;
        }
        // commit schedules the hide, show and add work for a later pass of the main thread instead
        // of applying it at once.
        transaction.commit();
    }

    private void updateBottomNavigation(int position) {
        // The bar is forced visible on every switch, whatever its visibility was before.
        llBottom1.setVisibility(View.VISIBLE);

        // 重置所有图标和字体为默认状态
        ivFirst1.setImageResource(R.mipmap.ic_nav_zx);
        ivVideo1.setImageResource(R.mipmap.ic_nav_video);
        ivReader.setImageResource(R.mipmap.ic_nav_yd);
        ivFind1.setImageResource(R.mipmap.ic_nav_hd);
        ivMine1.setImageResource(R.mipmap.ic_nav_wode);

        // All five tabs are first reset to the plain icon, black_6 text and normal weight, and
        // then only the chosen one gets its selected icon, theme_color bold text and visible
        // indicator; a position with no branch leaves all five plain.
        tvFirst1.setTextColor(context.getResources().getColor(R.color.black_6));
        tvVideo1.setTextColor(context.getResources().getColor(R.color.black_6));
        tvFind1.setTextColor(context.getResources().getColor(R.color.black_6));
        tvReader.setTextColor(context.getResources().getColor(R.color.black_6));
        tvMine1.setTextColor(context.getResources().getColor(R.color.black_6));

        tvFirst1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvVideo1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvFind1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvReader.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMine1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // 默认隐藏所有指示器
        ivFirst2.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps each indicator's space, unlike GONE, so the bar's layout does not shift
        // when the selection moves.
        ivVideo2.setVisibility(View.INVISIBLE);
        ivReader2.setVisibility(View.INVISIBLE);
        ivFind2.setVisibility(View.INVISIBLE);
        ivMine2.setVisibility(View.INVISIBLE);

        // 根据选中位置设置选中状态
        if (position == 0) {
            ivFirst1.setImageResource(R.mipmap.ic_nav_zx_seleted);
            tvFirst1.setTextColor(context.getResources().getColor(R.color.theme_color));
            tvFirst1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivFirst2.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            ivVideo1.setImageResource(R.mipmap.ic_nav_video_seleted);
            tvVideo1.setTextColor(context.getResources().getColor(R.color.theme_color));
            tvVideo1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivVideo2.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            ivReader.setImageResource(R.mipmap.ic_nav_yd_sleted);
            tvReader.setTextColor(context.getResources().getColor(R.color.theme_color));
            tvReader.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivReader2.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            ivFind1.setImageResource(R.mipmap.ic_nav_hd_seleted);
            tvFind1.setTextColor(context.getResources().getColor(R.color.theme_color));
            tvFind1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivFind2.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            ivMine1.setImageResource(R.mipmap.ic_nav_wode_seleted);
            tvMine1.setTextColor(context.getResources().getColor(R.color.theme_color));
            tvMine1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivMine2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查并显示通知弹窗
     */
    public void checkNotificationDialog() {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // Only the first row of page 1 is examined; if that row has already been shown, no dialog
        // appears even when later rows have not been shown.
        ArrayList<ReceiverBean> list = databaseManager.queryReceiverPage(1);
        if (list.size() > 0) {
            ReceiverBean receiverBean = list.get(0);
            if (!receiverBean.getHas_show()) {
                NotificationDialogManager.showNotifiDialog(receiverBean);
            }
        }
    }

    @SuppressLint("ShowToast")
    public void startFloatingService() {
        // From API 23 the overlay permission must be granted at run time; without it, the settings
        // screen opens under request code 8080 and the method returns without binding.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                ToastUtils.showToast("当前无权限，请授权");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, 8080);
                return;
            }
        }
        // BIND_AUTO_CREATE creates the service if needed, and the binder comes back later through
        // onServiceConnected; when floatingBound is already true, no second bind is made.
        if (!floatingBound) {
            Intent serviceIntent = new Intent(context, FloatingService.class);
            context.bindService(serviceIntent, MainActivity.this, Context.BIND_AUTO_CREATE);
        }
    }

    /** The audio-book player's handle, for screens that must silence it (SpeechActivity). */
    private final PlayerHelper playerHelper = new PlayerHelper();

    public PlayerHelper getPlayerHelper() {
        return playerHelper;
    }
}

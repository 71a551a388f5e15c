/*
 * Runs the app's splash screen: it waits for privacy consent, asks for storage permission, then
 * shows a timed launch ad or moves on to the main screen. showPrivacyDialog either shows the
 * consent dialog, whose accept button leads to requestStoragePermission, or goes straight to
 * startLaunchFlow. startLaunchFlow starts a one-second countdown, then shows a cached ad through
 * showLaunchAd, or, with no cache, downloads the ad config in fetchLaunchData and arms
 * scheduleAutoJump. All navigation goes through jumpToMain, which sets launchJumped so that late
 * image callbacks no longer redraw the ad. onDestroy cancels the timer and the pending calls.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.HttpClient;
import app.network.ApiUrls;
import app.common.ApiEndpoints;
import app.analytics.sdk.Analytics;
import app.analytics.sdk.callback.WakeUpListener;
import app.analytics.sdk.callback.InstallListener;
import app.callback.ObjectCallback;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.PreferenceHelper;
import app.util.DateUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.PermissionHelper;
import app.util.SharedPrefsHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.firstpage.PreloadedNews;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.model.News;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.imageloader.callback.ImageLoadCallback;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.ZoomIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class LoadingActivity extends BaseFragmentActivity {

    /**
     * The timer's thread runs countdownTask once per second. The timer is created in
     * startLaunchFlow and cancelled when the countdown ends or the activity is destroyed.
     */
    Timer countdownTimer;
    /**
     * clickUrl and clickData are the URL and the raw extra JSON of the ad on screen, both filled
     * by showLaunchAd. A click on the ad image opens clickUrl only when it is non-empty.
     */
    private String clickUrl;
    private String clickData;
    private Context context = this;
    /**
     * Launch configuration, either parsed from the stored "launchData" JSON or taken from a fresh
     * response once its image has loaded. showLaunchAd reads its entries.
     */
    private LoadingTVBean launchData;
    private Call launchDataCall;
    private Call newsCall, recommendCall;
    /**
     * Read from the "show_ads_page" intent extra. When it is true, jumpToMain only finishes and
     * does not open the main screen.
     */
    private boolean showAdsPage; // 是否展示广告页
    /**
     * Seconds left on the skip label. Each tick lowers it by one before updating the text, so from
     * 4 the label reads 3, 2, 1, 0 and the jump fires on the fourth tick, about four seconds after
     * scheduling.
     */
    private int skipSeconds = 4; // 单位 秒
    /**
     * Set by onResume and cleared by onPause, so the countdown navigates only while the activity
     * is in the foreground.
     */
    private boolean isResumed;
    boolean isFirstLaunch = true;//是不是第一次启动
    /**
     * jumpType, jumpUrl and jumpNewId are passed on to the main screen only when both jumpUrl and
     * jumpType are non-empty.
     */
    String jumpType; //打开Mainactivity的type
    String jumpUrl;
    String jumpNewId;
    /**
     * Set by jumpToMain so that an ad image finishing its load after navigation does not call
     * showLaunchAd.
     */
    private boolean launchJumped = false;//是否已经跳转过了
    /**
     * Logs the channel and custom data that the analytics SDK passes in when the app is opened
     * from a link. The values are read but not stored.
     */
    WakeUpListener wakeUpListener = new WakeUpListener() {
        @Override
        public void onWakeUp(AppData appData) {
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            String channelCode = appData.getChannel();   // 获取渠道代码
            String bindData = appData.getData();     // 获取自定义数据
        }
    };
    /**
     * Runs on the Timer thread, so its body is posted to the UI thread before it touches views. At
     * zero it cancels both the timer and itself, then navigates if the activity is resumed and
     * finishes it otherwise.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    skipSeconds = skipSeconds - 1;
                    tvLastTime.setText("跳过" + skipSeconds);
                    if (skipSeconds < 1) {
                        countdownTimer.cancel();
                        countdownTask.cancel();
                        if (isResumed) {
                            jumpToMain();
                        } else {
                            finish();
                        }
                    }
                }
            });
        }
    };
    /**
     * These fields are filled by LoadingActivity$$ViewBinder from the activity_loading layout and
     * stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.img_loading)
    GifImageView imgLoading;
    @BindView(R.id.tv_launch)
    TextView tvLaunch;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.iv_tv_message)
    ImageView ivTvMessage;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.img_loading_logo)
    ImageView imgLoadingLogo;
    @BindView(R.id.rl_loadiong_mask)
    RelativeLayout rlLoadiongMask;
    @BindView(R.id.vp_splase)
    GlideViewPager vpSplase;
    @BindView(R.id.layout_splase_bottom)
    ZoomIndicator layoutSplaseBottom;
    @BindView(R.id.btn_splase_start)
    Button btnSplaseStart;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;

    /**
     * The start button and the skip label both navigate away. The ad image opens its web page in
     * place of the main screen, passing clickUrl, the "isOut" flag and the ad's raw extra JSON as
     * "data"; while clickUrl is empty it does nothing.
     */
    @OnClick({R.id.btn_splase_start, R.id.tv_last_time, R.id.img_loading})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_splase_start:
                jumpToMain();
                break;
            case R.id.tv_last_time:
                jumpToMain();
                break;
            case R.id.img_loading:
                if (!StringUtils.isEmpty(clickUrl)) {
                    Intent intent = new Intent(this, NormalWebActivity.class);
                    intent.putExtra("mUrl", clickUrl);
                    intent.putExtra("isOut", true);
                    intent.putExtra("data", clickData);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    /**
     * requestWindowFeature must come before any content is set, and ButterKnife.bind must follow
     * setContentView because it looks up views in the inflated layout. The "isLoadingActivity"
     * preference stays true until onDestroy resets it. The loading layer is shown and the guide
     * hidden before the privacy check decides what runs next.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除头部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //去除标题之外的状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_loading);
        // The analytics SDK reads wake-up data from the launching intent. onNewIntent repeats this
        // for intents delivered to an existing instance.
        Analytics.handleWakeUp(getIntent(), wakeUpListener);
        // Registration is balanced by the unregister call in onDestroy. The EventMessage handler
        // below is empty.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        showAdsPage = getIntent().getBooleanExtra("show_ads_page", false);
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
        rlLoading.setVisibility(View.VISIBLE);
        rlGuide.setVisibility(View.GONE);
        showPrivacyDialog();
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
    }

    /**
     * Cancels every pending source of callbacks, meaning the countdown and the three HTTP calls,
     * so none of them touches views or navigates after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
        EventBus.getDefault().unregister(this);
        wakeUpListener = null;
        // The task is scheduled only once the timer exists, so the two are cancelled together.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            if (countdownTask != null) {
                countdownTask.cancel();
            }
        }
        if (null != newsCall) {
            newsCall.cancel();
        }
        if (null != recommendCall) {
            recommendCall.cancel();
        }
        if (null != launchDataCall) {
            launchDataCall.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Analytics.handleWakeUp(intent, wakeUpListener);

        // Install data is queried on every new intent, and the listener only logs it.
        Analytics.getInstallData(new InstallListener() {
            @Override
            public void onInstall(AppData appData) {
                String channelCode = appData.getChannel();   // 获取渠道代码
                String bindData = appData.getData();     // 获取自定义数据
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Fetches the launch configuration with an empty parameter map. A response with code 0 is
     * processed, any other code shows the server message as a toast, and a network failure is
     * ignored, which leaves scheduleAutoJump to move on.
     */
    private void fetchLaunchData() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        launchDataCall = HttpClient.getInstance(context).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.launchConfig), LoadingTVBean.class, paramsMap, new HttpClient.ResultCallback<LoadingTVBean>() {
            @Override
            public void onSuccess(final LoadingTVBean response) {
                if (response == null) {
                    return;
                }
                if (response.code == 0) {
                    AppLog.logErrorWithTag("launchData", "请求成功");
                    if (response.data != null && response.data.version != null &&
                            response.data.version.id != 0 && !StringUtils.isEmpty(response.data.version.url)) {
                        // Update info is stored only when the id is non-zero and the URL is
                        // non-empty, so an empty version block leaves earlier values in place.
                        PreferenceHelper.getInstance().putInt("UpdateVersion", response.data.version.id);
                        PreferenceHelper.getInstance().putString("UpdateUrl", response.data.version.url);
                    }
                    // The first entry's launchMode decides for the whole list. If it is 0, or the
                    // list is missing or empty, the cached config is cleared so that the next
                    // launch fetches again.
                    if (response.data != null && response.data.arr != null && response.data.arr.size() != 0 && response.data.arr.get(0).launchMode != 0) {
                        Gson gson = new Gson();
                        // The whole response is serialized once, before the loop, and this JSON is
                        // what gets cached. startLaunchFlow parses it back on a later launch.
                        final String json = gson.toJson(response);
                        for (int index = 0; index < response.data.arr.size(); index++) {
                            String launchImg = response.data.arr.get(index).launchImg;
                            if (!StringUtils.isEmpty(launchImg)) {
                                JSONObject jsa;
                                try {
                                    // launchImg is itself a JSON string. Only its "android" key is
                                    // used, and an entry whose key is missing or empty is skipped.
                                    jsa = new JSONObject(launchImg);
                                    String imgUrl = jsa.optString("android");
                                    if (!StringUtils.isEmpty(imgUrl)) {
                                        // The image is loaded into ivTvMessage only to warm the
                                        // image cache, and the config is stored only after that
                                        // succeeds. Each entry gets its own callback, so with
                                        // several entries showLaunchAd can run more than once, and
                                        // the stored JSON is whatever the last callback to finish
                                        // wrote.
                                        ImageLoaderHelper.getInstance().loadImageWithCallback(imgUrl, ivTvMessage, new ImageLoadCallback() {
                                            @Override
                                            public void onLoadSuccess() {
                                                AppLog.logErrorWithTag("launchData", "启动页广告图已经缓存成功");
                                                PreferenceHelper.getInstance().putString("launchData", json);
                                                launchData = response;
                                                if (!launchJumped) {
                                                    showLaunchAd();
                                                }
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
                    } else {
                        AppLog.logErrorWithTag("launchData", "后台未有数据，清空缓存");
                        PreferenceHelper.getInstance().putString("launchData", "");
                    }
                } else {
                    ToastUtils.showToast(response.msg);
                }
            }

            @Override
            public void onFailure(String code, int errorType) {
            }
        });
    }

    /**
     * A stored config that fails to parse is ignored and leaves launchData null. The countdown
     * starts in both branches.
     */
    private void startLaunchFlow() {
        String loadingString = PreferenceHelper.getInstance().getString("launchData", "");
        if (!StringUtils.isEmpty(loadingString))
            try {
                Gson gson = new Gson();
                launchData = gson.fromJson(loadingString, LoadingTVBean.class);
            } catch (Exception e) {
            }
        countdownTimer = new Timer();
        // The first run comes after one second and then every second after that.
        countdownTimer.schedule(countdownTask, 1000, 1000);

        // With a cached config the ad shows at once. Otherwise the config is fetched, and
        // scheduleAutoJump moves on after two seconds if no ad has shown by then.
        if (launchData != null && launchData.data != null && launchData.data.arr != null) {
            showLaunchAd();
        } else {
            fetchLaunchData();
            scheduleAutoJump();
        }
    }

    /**
     * Picks one active ad from launchData, rotating through the active ones on later launches, and
     * lays out its image, text and mask. With no active ad it falls back to scheduleAutoJump. Each
     * run resets the countdown to four seconds.
     */
    private void showLaunchAd() {
        Long nowDate = new Date().getTime();
        List<Integer> tvArr = new ArrayList<>();
        for (int index = 0; index < launchData.data.arr.size(); index++) {
            Long startDate = launchData.data.arr.get(index).launchStartTime;
            Long endDate = launchData.data.arr.get(index).launchEndTime;
            // Both bounds are exclusive and compared in epoch milliseconds, so an ad whose start
            // time equals now is not yet active. tvArr holds indices into arr, not the entries
            // themselves.
            if (nowDate > startDate && nowDate < endDate) {
                tvArr.add(index);
            }
        }
        Long time_is_show_ads = PreferenceHelper.getInstance().getLong("time_is_show_ads", 0);
        int dayNumber = DateUtil.daysBetween(time_is_show_ads, nowDate);
        int no = 0;
        if (tvArr.size() > 0) {
            no = PreferenceHelper.getInstance().getInt("showTvNum", 0);
            // The stored counter picks which active ad to show. It is reset to 0 when DateUtil
            // reports a non-zero day difference from the "time_is_show_ads" timestamp, or when it
            // has run past the list. Example: three active ads and a stored 3 on the same day give
            // no = 0, store 1 and show tvArr.get(0); a stored 1 shows tvArr.get(1) and stores 2.
            if (Math.abs(dayNumber) > 0 || no >= tvArr.size()) {
                no = 0;
            }
            PreferenceHelper.getInstance().putInt("showTvNum", no + 1);
            int index = tvArr.get(no);
            // Text and counter are set together so that the label matches the countdown, which the
            // next tick lowers to 3.
            tvLastTime.setText("跳过4");
            skipSeconds = 4;
            tvLastTime.setVisibility(View.VISIBLE);
            imgLoading.setVisibility(View.VISIBLE);
            String loadImg = launchData.data.arr.get(index).launchImg;
            JSONObject jsa;
            String jumpUrl = null;
            String imgUrl = null;
            try {
                jsa = new JSONObject(loadImg);
                // The "android" value of launchImg here is the image URL loaded into imgLoading,
                // with R.mipmap.loading as the placeholder. Malformed JSON leaves the value null
                // and the image unchanged.
                jumpUrl = jsa.optString("android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(jumpUrl)) {
                ImageLoaderHelper.getInstance().loadImageInApp(jumpUrl, R.mipmap.loading, imgLoading);
            }
            String ext = launchData.data.arr.get(index).launchExt;
            // clickData always receives the raw launchExt, even when it is empty or not valid
            // JSON. clickUrl comes from its "url" key.
            clickData = launchData.data.arr.get(index).launchExt;
            if (!StringUtils.isEmpty(ext)) {
                try {
                    jsa = new JSONObject(ext);
                    clickUrl = jsa.optString("url");
                    imgUrl = jsa.optString("content");
                    Long endDate = launchData.data.arr.get(index).launchEndTime;
                    // The "content" text is shown only while DateUtil.daysBetween reports at least
                    // one day left before launchEndTime.
                    int day = DateUtil.daysBetween(nowDate, endDate);
                    if (!StringUtils.isEmpty(imgUrl) && day > 0) {
                        String dayStr = " " + day + " ";
                        // The "{}" placeholder is replaced by the day count padded with spaces,
                        // and the span covers only the first occurrence. Example: content "A{}B"
                        // with day 5 becomes "A 5 B", start is 1, and the text23_bold style covers
                        // indices 1 to 4. Without "{}" the text is shown as it is.
                        if (imgUrl.contains("{}")) {
                            imgUrl = imgUrl.replace("{}", dayStr);
                            int start = imgUrl.indexOf(dayStr);
                            SpannableString spannableString = new SpannableString(imgUrl);
                            spannableString.setSpan(new TextAppearanceSpan(this, R.style.text23_bold), start, start + dayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvLaunch.setText(spannableString, TextView.BufferType.SPANNABLE);
                        } else {
                            tvLaunch.setText(imgUrl);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Mode 1 shows the mask and the text, but only when content text exists. Mode 3 shows
            // the logo over the mask. Any other mode, or mode 1 without text, hides the mask.
            if (launchData.data.arr.get(index).launchMode == 1 && !StringUtils.isEmpty(imgUrl)) {
                rlLoadiongMask.setVisibility(View.VISIBLE);
                tvLaunch.setVisibility(View.VISIBLE);
            } else if (launchData.data.arr.get(index).launchMode == 3) {
                imgLoadingLogo.setVisibility(View.VISIBLE);
                rlLoadiongMask.setVisibility(View.VISIBLE);
            } else {
                rlLoadiongMask.setVisibility(View.GONE);
            }
        } else {
            scheduleAutoJump();
        }
    }

    /**
     * Builds a four-page guide pager from bundled images and passes the indicator and the start
     * button to PageBean along with them. Each page inflates loop_layout_loading and sets its icon
     * to the page's image.
     */
    private void initGuidePages() {
        List<Integer> guideList = new ArrayList<Integer>();
        guideList.add(R.mipmap.guide1);
        guideList.add(R.mipmap.guide2);
        guideList.add(R.mipmap.guide3);
        guideList.add(R.mipmap.guide4);
        PageBean pageBean = new PageBean.Builder<Integer>()
                .setDataObjects(guideList)
                .setIndicator(layoutSplaseBottom).setOpenView(btnSplaseStart)
                .builder();
        vpSplase.setPageListener(pageBean, R.layout.loop_layout_loading, new PageHelperListener<Integer>() {

            @Override
            public void getItemView(View convertView, Integer itemBean) {
                ImageView imageView = convertView.findViewById(R.id.icon);
                imageView.setImageResource(itemBean);
            }
        });
    }

    private void jumpToMain() {
        // First-use work runs before any navigation, including the branch that only finishes.
        handleFirstUse();

        // Set before any branch so that pending ad callbacks see it even when the activity only
        // finishes.
        launchJumped = true;
        if (showAdsPage) {
            finish();
            return;
        }

        String jumpUrl = null;
        String jumpType = null;
        String jumpNewId = null;

        // The fields are passed on only as a group, when both URL and type are non-empty.
        // Otherwise all three locals stay null and no extras are added.
        if (!TextUtils.isEmpty(this.jumpUrl) && !TextUtils.isEmpty(this.jumpType)) {
            jumpType = this.jumpType;
            jumpUrl = this.jumpUrl;
            jumpNewId = this.jumpNewId;
        }

        Log.e("lmorris", "JUMP  = " + jumpType);

        Intent intent = new Intent(this, MainActivity.class);
        if (!StringUtils.isEmpty(jumpType)) {
            intent.putExtra("mTypeFormWeb", jumpType);
            intent.putExtra("mUrlFormWeb", jumpUrl);
            intent.putExtra("mNewIdFormWeb", jumpNewId);
        }

        // When the main screen already exists, the jump data goes through NyApplication and no new
        // activity is started. In both cases this activity then finishes.
        if (NyApplication.getInstance().isExistMainActivity()) {
            NyApplication.getInstance().webJumpApp(jumpType, jumpUrl, jumpNewId);
        } else {
            startActivity(intent);
        }

        finish();
    }

    /**
     * Preloads the news categories and then the first category's list. The category response is
     * cached under "pingdao" and kept in PreloadedNews.newsList, and its first category id builds
     * the path for the second request. That request's result is cached under the id as a string
     * key and kept in PreloadedNews.recommendData. Failures of either request are ignored.
     */
    public void fetchNewsData() {
        ArrayList<String> paramsMap3 = new ArrayList<>();
        paramsMap3.add("0");
        paramsMap3.add("index.json");
        newsCall = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsCategorySingle), News.class, paramsMap3, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object newsBean) {
                News news = (News) newsBean;
                if (news == null || news.data == null || news.data.arr == null) {
                    return;
                }
                SharedPrefsHelper.getInstance().putString("pingdao", HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(newsBean));
                PreloadedNews.newsList = (ArrayList) news.data.arr;
                ArrayList<String> paramsMap = new ArrayList<>();
                paramsMap.add("1");
                String chanelIdPut = "" + PreloadedNews.newsList.get(0).categoryId;
                paramsMap.add(chanelIdPut);
                paramsMap.add("1");
                paramsMap.add("index.json");
                // The nested request is stored in recommendCall so that onDestroy can cancel it.
                // It is made only after the first response has non-null data.
                recommendCall = HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsListV1), RecommendBean.class, paramsMap, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        PreloadedNews.recommendData = (RecommendBean) response;
                        if (PreloadedNews.recommendData == null || PreloadedNews.recommendData.data == null) {
                            return;
                        }
                        SharedPrefsHelper.getInstance().putString(chanelIdPut, HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(PreloadedNews.recommendData));
                    }

                    @Override
                    public void onFailure(String code, int errorType) {
                    }
                });
            }

            @Override
            public void onFailure(String code, int errorType) {
            }
        });
    }

    /**
     * "first284" defaults to false, so the channel cache is cleared once and the flag then blocks
     * it. "firstUse" defaults to true and is not written in this class, so install data is queried
     * on every jump while it stays unset.
     */
    public void handleFirstUse() {
        // 仅执行一次：清空已缓存的频道数据
        if(!PreferenceHelper.getInstance().getBoolean("first284",false)){
            SharedPrefsHelper.getInstance().putString("pingdao","");
            PreferenceHelper.getInstance().putBoolean("first284",true);
        }
        if (PreferenceHelper.getInstance().getBoolean("firstUse", true)) {
            Analytics.getInstallData(new InstallListener() {
                @Override
                public void onInstall(AppData appData) {
                    Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
                    String channelCode = appData.getChannel();   // 获取渠道代码
                    String bindData = appData.getData();     // 获取自定义数据
                }
            });
        }
    }

    /**
     * Posts to tvLaunch so the check runs on the UI thread two seconds later. It navigates only if
     * the skip label is still GONE, meaning showLaunchAd has not made it visible, so a shown ad is
     * left to the countdown.
     */
    public void scheduleAutoJump() {
        tvLaunch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvLastTime.getVisibility() == View.GONE)
                    jumpToMain();
            }
        }, 2000);
    }

    /**
     * Asks for storage read and write permission through PermissionHelper, with one icon, title
     * and description. Result 0 starts the launch flow. Result 1 shows a toast pointing to
     * settings and starts the flow anyway. Result 22 stores "isFirstRequst" and finishes. Any
     * other code does nothing, and the screen stays where it is.
     */
    public void requestStoragePermission() {
        PermissionHelper.checkPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new Drawable[]{
                getDrawable(R.mipmap.permission_storage)
        }, new String[]{
                getString(R.string.permission_descrition_read_write_title)
        }, new String[]{
                getString(R.string.permission_descrition_read_write_desc)
        }, new ObjectCallback() {
            @Override
            public void onResult(Object requestData) {
                // The result arrives as an Object, and the cast unboxes it to an int for the
                // switch.
                int resultCode = (int) requestData;
                switch (resultCode) {
                    case 0: {
                        startLaunchFlow();
                        break;
                    }
                    case 1: {
                        ToastUtils.showToast("请去设置中开启“存储”权限！");
                        startLaunchFlow();
                        break;
                    }
                    case 22: {
                        PreferenceHelper.getInstance().putBoolean("isFirstRequst", true);
                        finish();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Builds a modal consent dialog whose message is made of base text, a bold block, more text,
     * and then two links. It cannot be closed with back or by touching outside, so the user must
     * press accept or cancel.
     */
    private void initPrivacyDialog() {
        Dialog dialog = new Dialog(this,R.style.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = LayoutInflater.from(this).inflate(R.layout.view_perm_dialog, null);
        // 用户协议与隐私政策
        ((TextView) view.findViewById(R.id.perm_title)).setText("用户协议与隐私政策");
        TextView tvMessage = (TextView) view.findViewById(R.id.perm_message);
        tvMessage.setText(R.string.main_page_per_msg1);
        SpannableString spannableString = new SpannableString(getString(R.string.storage_device_location_info));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(spannableString);
        tvMessage.append(getString(R.string.main_page_per_msg2));

        SpannableString userAgreement = new SpannableString(getString(R.string.user_agreement_title));
        // Each link opens its page in NormalWebActivity without finishing this activity, so the
        // dialog is still there on return. The highlight is cleared so that the tapped text does
        // not stay coloured.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().
                            getColor(android.R.color.transparent));
                }
                Intent i = new Intent(LoadingActivity.this, NormalWebActivity.class);
                i.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.agreementPage);
                i.putExtra("data", "");
                i.putExtra("mTitle", "青禾软件用户服务协议");
                i.putExtra("nogohome", true);
                startActivity(i);
            }

            // 去掉下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour comes from a separate span because the link span's updateDrawState only
        // removes the underline.
        userAgreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_39a6ff)), 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(userAgreement);
        tvMessage.append(getString(R.string.add));

        SpannableString privacyPolicy = new SpannableString(getString(R.string.privacy_policy));
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().
                            getColor(android.R.color.transparent));
                }
                Intent i = new Intent(LoadingActivity.this, NormalWebActivity.class);
                i.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.privacyPage);
                i.putExtra("data", "");
                i.putExtra("nogohome", true);
                i.putExtra("mTitle", "青禾用户隐私保护政策");
                startActivity(i);
            }

            // 去掉下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_39a6ff)), 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(privacyPolicy);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting initializes the main process and records consent before asking for
                // storage permission. requestStoragePermission then drives startLaunchFlow.
                NyApplication.getInstance().initMainProcess();
                PreferenceHelper.getInstance().markPrivacyAccepted();
                requestStoragePermission();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the dialog and the activity, so nothing else starts.
                dialog.dismiss();
                finish();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * When no consent is pending, the main process is initialized at once and the launch flow
     * starts without a permission request. When consent is still needed, initialization waits for
     * the accept button.
     */
    public void showPrivacyDialog() {
        if (PreferenceHelper.getInstance().needsPrivacyConsent()) {
            initPrivacyDialog();
        } else {
            NyApplication.getInstance().initMainProcess();
            startLaunchFlow();
        }
    }
}

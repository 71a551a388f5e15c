/*
 * Hosts a web page in a screen with a back/close header, a share menu and an optional agreement
 * bar, all configured by the launching Intent. onCreate binds the views, registers for events and
 * calls initData, which takes one of two paths. In digital-newspaper mode it first fetches a page
 * listing and then loads that listing's first layout URL. In normal mode it loads the given URL
 * directly and builds share data either from an inline JSON extra or from a news-detail request.
 * Both paths end in loadWebContent, and the share data kept in newsDetail and webUrl is later read
 * and overwritten by the share menu and the bridge callbacks.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.callback.CompletionCallback;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.PreferenceHelper;
import app.util.ShareManager;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.integral.IntegralTaskHelper;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.model.SbNewsBean;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.umeng.socialize.UMShareAPI;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class     NormalWebActivity extends BaseWebViewActivity implements  CompletionCallback {
    @BindView(R.id.ll_web_contral)
    LinearLayout llWebContral;
    @BindView(R.id.iv_back)
    ColorImageView ivBack;
    @BindView(R.id.iv_close)
    ColorImageView ivClose;
    @BindView(R.id.iv_more)
    ColorImageView ivMore;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    @BindView(R.id.title)
    TextView mNavigateTitleTv;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_agreement_agree)
    LinearLayout llAgreementAgree;
    @BindView(R.id.main)
    ConstraintLayout main;

    private String webUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    private String newsId;
    private String newsTitle;
    private String sourceType;
    private SharePopWindoew sharePopWindow;
    private NewsDetail newsDetail = new NewsDetail();
    private Call newsCall;
    /**
     * Set from the nogohome extra; when true, leaving through the header back or close buttons
     * never opens MainActivity.
     */
    boolean noGoHome;
    /**
     * Toggled by the iv_select checkbox; btn_agree refuses to proceed until it is true.
     */
    boolean agreed = false;

    private void loadNewsDetail(String newsId) {
        List<String> mParams = new ArrayList<>();
        mParams.add(newsId);
        // The news id is sent as a path parameter; this request is not stored in newsCall, so
        // onDestroy does not cancel it.
        HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), NewsDetailsBean.class, mParams, new HttpClient.ResultCallback<NewsDetailsBean>() {
            @Override
            public void onSuccess(NewsDetailsBean bean) {
                try {
                    if (bean.code == 0) {
                        ivMore.setVisibility(View.VISIBLE);
                        // bean.data is serialized back to JSON with the same Gson and parsed as
                        // NewsDetail, which converts whatever generic form data arrived in into
                        // the typed model. The more button, hidden in initData before this
                        // request, is shown only on code 0.
                        newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(bean.data), NewsDetail.class);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String error_msg, int error_code) {

            }
        });

    }

    private void initData() {
        // Without extras or an mUrl string there is nothing to load, so the screen reports a data
        // error and finishes.
        if ((getIntent().getExtras() == null) || ((getIntent().getStringExtra("mUrl") == null))) {
            ToastUtils.showToast(R.string.dataError);
            finish();
        } else {
            webUrl = getIntent().getStringExtra("mUrl");

            if (getIntent().getBooleanExtra("isAgreeType", false)) {
                llAgreementAgree.setVisibility(View.VISIBLE);
            } else {
                llAgreementAgree.setVisibility(View.GONE);
            }

            noGoHome = getIntent().getBooleanExtra("nogohome", false);

            sourceType = getIntent().getExtras().getString("sourceType", "");
            if ("from_digital_newspaper".equals(sourceType)) {
                if (getIntent().getBooleanExtra("isShowTitle", false)) {
                    newsTitle = getIntent().getStringExtra("mTitle");
                    mNavigateTitleTv.setText(newsTitle);
                    mNavigateTitleTv.setVisibility(View.VISIBLE);
                }
                Random rand = new Random();
                webUrl += "?" + rand.nextInt(100000);

                // In this mode the URL is not shown directly: loadSbNews fetches it as data and
                // later loads the decoded layout URL it contains.
                loadSbNews(webUrl);
            } else {
                try {

                    String data = getIntent().getStringExtra("data");
                    // With no inline data, the more button stays hidden until loadNewsDetail
                    // succeeds; if there is no newsId either, no request is made.
                    if (StringUtils.isEmpty(data)) {
                        ivMore.setVisibility(View.GONE);
                        newsId = getIntent().getStringExtra("newsId");
                        if (!StringUtils.isEmpty(newsId)) {
                            loadNewsDetail(newsId);
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(data);
                        shareTitle = jsonObject.optString("title");
                        shareDesc = jsonObject.optString("desc");
                        shareImg = jsonObject.optString("img");
                        newsId = jsonObject.optString("newsId");

                        List<String> imgUrl = new ArrayList<>();
                        imgUrl.add(shareImg);
                        newsDetail.imgUrl = imgUrl;
                        newsDetail.title = shareTitle;
                        newsDetail.summary = shareDesc;
                        // parseLong throws on an empty or non-numeric newsId; the catch below then
                        // skips the title and task steps, but loadWebContent still runs.
                        long idd = Long.parseLong(newsId);
                        newsDetail.id = idd;
                    }

                    boolean isOut = getIntent().getBooleanExtra("isOut", false);
                    if (isOut) {
                        mNavigateTitleTv.setText(shareTitle);
                        mNavigateTitleTv.setVisibility(View.VISIBLE);
                    }
                    // The task status request is sent with newsId unless newsTitle equals this
                    // fixed title.
                    if (!"深圳商报数字报".equals(newsTitle)) {
                        IntegralTaskHelper.requestTaskStatus(IntegralTaskHelper.SUBTASK_LOGIC_10001, newsId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadWebContent();

            }
        }
        setLoadFailedView(this);
    }

    private void loadWebContent() {
        super.loadUrl(webUrl);
        // After an earlier call, rootLayout already belongs to llWebContral, and a view cannot be
        // added to a second parent, so the container is cleared first; loadSbNews calls this
        // method again after replacing webUrl.
        llWebContral.removeAllViews();
        llWebContral.addView(rootLayout);
    }

    private void dismissPop() {
        if (null != sharePopWindow && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**pop窗口*/
    private void popShareWindow() {
        // A new window is built on every open and kept in sharePopWindow so that dismissPop and
        // onClick can reach it.
        sharePopWindow = new SharePopWindoew(this, this);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int postion, String type) {
                // socialShare closes the menu and shares webUrl with the current newsDetail at the
                // chosen position; fontSetting passes the position to applyFontSize and leaves the
                // menu open.
                if ("socialShare".equals(type)) {
                    dismissPop();
                    ShareManager shareManager = new ShareManager();
                    shareManager.shareNewsByPosition(NormalWebActivity.this, ivMore, postion, webUrl, newsDetail);
                } else if ("fontSetting".equals(type)) {
                    /*修改字号*/
                    applyFontSize(postion);

                }


            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_close, R.id.iv_more, R.id.iv_select, R.id.btn_agree})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                // Back walks the page history first and leaves the screen only when there is none;
                // MainActivity is then started only when noGoHome is false and the application
                // holds no main activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    if (!noGoHome) {
                        if (NyApplication.getInstance().getMainActivity() == null) {
                            startActivity(new Intent(NormalWebActivity.this, MainActivity.class));
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }

                    }
                }

                break;

            case R.id.iv_close:
                finish();
                if (!noGoHome) {
                    if (NyApplication.getInstance().getMainActivity() == null) {
                        startActivity(new Intent(NormalWebActivity.this, MainActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.iv_more:
                popShareWindow();

                // This must follow popShareWindow, which assigns the window whose llFontDaynight
                // row is hidden here.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.iv_select:
                // The icon is chosen from the state before the flip; for example, agreed false
                // sets the selected icon and then becomes true.
                if (agreed) {
                    ivSelect.setImageResource(R.drawable.ic_login_unslect);
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;

                break;

            case R.id.btn_agree:
                if (!agreed) {
                    ToastUtils.showToast("请先同意协议！");
                    return;
                }
                finish();
                // The agree_destory message is posted after finishing, and only once agreed is
                // true, so subscribers learn the agreement was accepted.
                EventBus.getDefault().post(new EventMessage("", "agree_destory"));
                break;
            // tv_no_network is not in the @OnClick list, so this case runs only when onClick is
            // called for that view from elsewhere. Outside newspaper mode it reloads webUrl behind
            // a loading view; in newspaper mode it restores the web view and repeats the listing
            // request.
            case R.id.tv_no_network:
                if (StringUtils.isEmpty(sourceType) || !"from_digital_newspaper".equals(sourceType)) {
                    showLoadingDelayed();
                    showPage(webUrl);
                } else {
                    noNetworkLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    loadSbNews(webUrl);
                }
                break;

            default:
                break;
        }

    }

    public void loadSbNews(String mUrl) {
        final List<String> mParams = new ArrayList<>();
        // The call is kept in newsCall so onDestroy can cancel it if the screen closes before the
        // response arrives.
        newsCall = HttpClient.getInstance(this).getWithPathAs(mUrl, SbNewsBean.class, mParams, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                SbNewsBean bean = (SbNewsBean) object;
                if (bean != null && bean.getErrcode() == 0) {
                    try {
                        webUrl = URLDecoder.decode(bean.getData().getLayoutList().get(0).getLayoutUrl(), "utf-8");
                        loadWebContent();
                    } catch (Exception e) {
                        ToastUtils.showToast(R.string.dataError);
                    }

                } else {
                    ToastUtils.showToast("数据异常，请重试！！");
                }
            }

            @Override
            public void onFailure(String error_msg, int error_code) {
                // loadWebContent never ran on this path, so rootLayout is attached here before the
                // no-network state is shown.
                llWebContral.removeAllViews();
                llWebContral.addView(rootLayout);
                showNoNetwork();
            }
        });
    }

    @Override
    public void onStateChanged(Boolean isShow) {
        if (isShow)
            headLayoutImg.setVisibility(View.VISIBLE);
        else
            headLayoutImg.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that shares started from this screen receive their
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeDay);
        setContentView(R.layout.activity_normal_web);
        // ButterKnife.bind must run before initData, which reads the bound views; the EventBus
        // registration here is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != newsCall) {
            newsCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces webUrl and newsDetail with the given share data, so later shares from the menu use
     * it as well. Type 0 only reveals the more button. Types 1 to 5 share at once, at positions 0,
     * 1, 2, 4 and 3 respectively; for example, type 4 shares at position 4 and type 5 at position
     * 3.
     */
    @Override
    public void onShareRequested(int type, String title, String des, String img, String url, boolean isImage) {
        webUrl = url;
        newsDetail.title = title;
        newsDetail.summary = des;
        // img becomes the only image, replacing any list set earlier.
        newsDetail.imgUrl = new ArrayList<>();
        newsDetail.imgUrl.add(0, img);
        ShareManager shareManager = new ShareManager();
        switch (type) {
            case 0:
                ivMore.setVisibility(View.VISIBLE);
                break;
            case 1:
                shareManager.shareNewsByPosition(NormalWebActivity.this, ivMore, 0, webUrl, newsDetail);
                break;
            case 2:
                shareManager.shareNewsByPosition(NormalWebActivity.this, ivMore, 1, webUrl, newsDetail);
                break;
            case 3:
                shareManager.shareNewsByPosition(NormalWebActivity.this, ivMore, 2, webUrl, newsDetail);
                break;
            case 4:
                shareManager.shareNewsByPosition(NormalWebActivity.this, ivMore, 4, webUrl, newsDetail);
                break;
            case 5:
                shareManager.shareNewsByPosition(NormalWebActivity.this, ivMore, 3, webUrl, newsDetail);
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        try {
            if ("login_state".equals(messageEvent.getMsgType())) {
                // For a login_state message, if the page asked for a login or for user info, the
                // result goes back through clickCallback as JSON; otherwise the value from
                // getPgcId is sent back with sendPgcStatus.
                Object obj = getPgcId();
                if (isPgcClicked()) {
                    if ("ViewGologin".equals(clickType)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("isSuccess", "1");
                        JSONObject postObject = new JSONObject(map);
                        clickCallback.respond(postObject);
                    }
                    else if ("ViewGetUserInfo".equals(clickType)) {
                        // Without a token, the page receives an empty string instead of the user
                        // fields.
                        if (HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                            String userId = PreferenceHelper.getInstance().getString("id");
                            String avater = PreferenceHelper.getInstance().getAvatar();
                            String nickName = PreferenceHelper.getInstance().getString("nickName");
                            String address = PreferenceHelper.getInstance().getString("address");
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", userId);
                            map.put("avator", avater);
                            map.put("nickName", nickName);
                            map.put("address", address);
                            JSONObject postObject = new JSONObject(map);
                            clickCallback.respond(postObject);
                        } else {
                            clickCallback.respond("");
                        }
                    }
                } else {
                    sendPgcStatus(obj);
                }
                // Logging runs for every login_state message; any exception in this handler,
                // including one from the callbacks, is caught below.
                AppLog.logErrorWithTag("devlog", "NewsDetailActivity,接受来自登录的消息,obj=" + obj.toString());
            } else if ("subscribe_state_to_newsdetail".equals(messageEvent.getMsgType())) {
                sendPgcStatus(messageEvent.getMessage());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 监听返回键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key acts, so holding back does not skip several pages.
        // Unlike the header buttons, this path ignores noGoHome and starts MainActivity only when
        // no loading activity exists; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                if (!NyApplication.getInstance().isExistLoadingActivity()) {
                    if (NyApplication.getInstance().getMainActivity() == null) {
                        startActivity(new Intent(NormalWebActivity.this, MainActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stored isLoadingActivity flag each time this screen comes to the front.
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void sendLightMode() {
        // The call is posted through the web view so the bridge call runs on the UI thread,
        // telling the page to use the NORMAL light mode.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bridgeClient.callHandler("ViewLightMode", "NORMAL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Shows a web page inside a screen with a header, and collects the title, summary, image and link
 * needed to share it. onCreate binds the views, registers with EventBus and runs initData.
 * initData reads the URL, title and flags from the intent and loads the page into llWebContral. It
 * then fills newsDetail either from a JSON extra or by fetching it by newsId. The page can also
 * supply share data through onDataReceived, onShareRequested and onTitleChanged, and a "refresh"
 * event replaces both the page and its share data. The right header icon opens a share popup, or a
 * share dialog when haibaoOnly is set.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.callback.CompletionCallback;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ShareManager;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.ExternalBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExternalWebActivity extends BaseWebViewActivity implements CompletionCallback {

    @BindView(R.id.ll_web_contral)
    LinearLayout llWebContral;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.main)
    ColorRelativeLayout main;
    /**
     * This is the page address and also the link that gets shared; onShareRequested and refresh
     * events replace it.
     */
    private String url;
    private String title;
    private NewsDetail newsDetail;
    /**
     * The right icon is shown in onResume only when this flag is true and newsDetail is set.
     */
    private boolean share;
    private SharePopWindoew sharePopWindow;
    private boolean showTitle = false;
    /**
     * This is the pending news-detail request, which onDestroy cancels so its callbacks do not
     * touch a destroyed screen.
     */
    private Call call;
    private String newsId;
    /**
     * Holds share data as JSON, either taken from the "param" extra or rebuilt from a fetched or
     * refreshed NewsDetail.
     */
    private String newsDetailJson;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    private Context context;

    /**
     * newsId becomes the only path segment of the newsNews URL. On code 0, the response data is
     * turned back into JSON and sent through parseNewsDetail, so fetched and intent-supplied data
     * are parsed the same way. Other codes are ignored silently.
     */
    private void loadNewsDetail() {
        ArrayList<String> pathSegments = new ArrayList<String>();
        pathSegments.add(newsId);
        call = HttpClient.getInstance(context).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), NewsDetailsBean.class, pathSegments, new HttpClient.ResultCallback<NewsDetailsBean>() {
            @Override
            public void onSuccess(NewsDetailsBean response) {
                try {
                    if (response.code == 0) {
                        newsDetailJson = HttpClient.getInstance(ExternalWebActivity.this).getGson().toJson(response.data);
                        parseNewsDetail(newsDetailJson);
                    }
                } catch (Exception e) {
                    // Any exception thrown while converting or parsing the response ends here as a
                    // data-error toast.
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                AppLog.logErrorWithTag("gnefeix", errorMessage.toString());
                // An error message of exactly "401" logs the user out; every other failure shows
                // only the network toast.
                if (errorMessage.equals("401")) {
                    LoginHelper.logout(ExternalWebActivity.this);
                } else {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
            }
        });
    }

    /**
     * The JSON from the page is mapped into a fresh NewsDetail: subjectName becomes the title,
     * description the summary, and imgUrl a one-item image list. Once mapping reaches ivRight,
     * sharing is switched on and the icon is shown. An exception is only printed, and newsDetail
     * keeps whatever was assigned before it.
     */
    @Override
    public void onDataReceived(String data) {
        try {
            ExternalBean externalBean = new ExternalBean();

            externalBean = HttpClient.getInstance(this).getGson().fromJson(data, ExternalBean.class);
            newsDetail = new NewsDetail();
            newsDetail.title = externalBean.subjectName;
            newsDetail.imgUrl = new ArrayList<>();
            newsDetail.imgUrl.add(0, externalBean.imgUrl);
            newsDetail.summary = externalBean.description;
            ivRight.setVisibility(View.VISIBLE);
            share = true;//有分享标志
            // The icon variant follows the isDayNight preference; parseNewsDetail and onResume
            // make the same choice.
            if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                ivRight.setImageResource(R.mipmap.icon_nav_more_night);
            } else {
                ivRight.setImageResource(R.mipmap.icon_nav_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        context = this;
        // Only mUrl is required. The other extras default to false or null when absent, so newsId
        // and param may both be null.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("mUrl") != null) {
            url = getIntent().getStringExtra("mUrl");
            title = getIntent().getStringExtra("mTitle");
            showTitle = getIntent().getBooleanExtra("isShowTitle", false);
            share = getIntent().getBooleanExtra("isShare", false);
            newsId = getIntent().getExtras().getString("newsId");
            newsDetailJson = getIntent().getExtras().getString("param");
            setupWebView2();
        } else {
            ToastUtils.showToast(R.string.dataError);
            finish();
        }

        // The header title appears only when isShowTitle was passed; an empty intent title can be
        // filled in later by onTitleChanged.
        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (share) {
            // When share JSON came in the intent it is used directly, and only otherwise is the
            // detail fetched by newsId.
            if (!StringUtils.isEmpty(newsDetailJson)) {//参数有新闻详情的json串
                parseNewsDetail(newsDetailJson);
            } else {//参数无，需申请分享
                loadNewsDetail();
            }
        }
        setLoadFailedView(this);//添加默认布局
    }

    /**
     * The base class loads the URL, then its rootLayout replaces any children of llWebContral, so
     * the container holds just the one web view layout.
     */
    private void setupWebView2() {
        Log.e("tag", url);
        super.loadUrl(url);
        llWebContral.removeAllViews();
        llWebContral.addView(rootLayout);
    }

    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * A new popup is built on each open and anchored to the bottom centre of main. A "socialShare"
     * pick closes it and shares through channel position with the current url and newsDetail. A
     * "fontSetting" pick passes the position to applyFontSize.
     */
    private void popShareWindow() {
        sharePopWindow = new SharePopWindoew(this, this);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int position, String type) {//1.分享 2.设置字体
                if ("socialShare".equals(type)) {
                    dismissPop();
                    ShareManager shareManager = new ShareManager();
                    shareManager.shareNewsByPosition(ExternalWebActivity.this, ivRight, position, url, newsDetail);
                } else if ("fontSetting".equals(type)) {
                    applyFontSize(position);
                }
            }
        });
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        // The page title fills the header only when titles are shown and no title came from the
        // intent. If sharing is on and a detail exists, it also becomes the share title.
        if (showTitle && StringUtils.isEmpty(this.title)) {
            this.title = title;
            tvTitle.setText(title);
            if (share && newsDetail != null) {
                newsDetail.title = title;
            }
        }
    }

    @Override
    public void onShareRequested(int type, String title, String desc, String imgurl, String url, boolean ifOnly) {
        this.url = url;
        if (newsDetail == null) {
            newsDetail = new NewsDetail();
        }
        newsDetail.title = title;
        newsDetail.summary = desc;
        newsDetail.imgUrl = new ArrayList<>();
        newsDetail.imgUrl.add(0, imgurl);
        ShareManager shareManager = new ShareManager();
        switch (type) {
            case 0://显示分享按钮
                share = true;
                if (ifOnly) {
                    haibaoOnly = true;
                }
                ivRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                shareManager.shareNewsByPosition(this, ivRight, 0, this.url, newsDetail);
                break;
            case 2:
                shareManager.shareNewsByPosition(this, ivRight, 1, this.url, newsDetail);
                break;
            case 3:
                shareManager.shareNewsByPosition(this, ivRight, 2, this.url, newsDetail);
                break;
            case 4:
                shareManager.shareNewsByPosition(this, ivRight, 4, this.url, newsDetail);
                break;
            case 5:
                shareManager.shareNewsByPosition(this, ivRight, 3, this.url, newsDetail);
                break;
            default:
                // For any other type, the icon is revealed only when the page supplied a non-empty
                // title.
                if (newsDetail != null && !StringUtils.isEmpty(newsDetail.title)) {
                    share = true;
                    ivRight.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * This replaces newsDetail with the Gson result and reveals the themed icon. A parse exception
     * is only printed, leaving the icon as it was.
     */
    public void parseNewsDetail(String response) {
        try {
            newsDetail = HttpClient.getInstance(this).getGson().fromJson(response, NewsDetail.class);
            ivRight.setVisibility(View.VISIBLE);
            if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                ivRight.setImageResource(R.mipmap.icon_nav_more_night);
            } else {
                ivRight.setImageResource(R.mipmap.icon_nav_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete() {
    }

    /**
     * The page toggles the header image layout through this callback.
     */
    @Override
    public void onStateChanged(Boolean isShow) {
        if (isShow) {
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_no_network:
                showLoadingDelayed();
                showPage(url);
                break;
            case R.id.iv_right:
                // The popup's font and day-night row is hidden right after the popup opens. In
                // ifOnly mode, the share dialog is shown instead.
                if (!haibaoOnly) {
                    popShareWindow();
                    sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                }else{
                    ShareManager shareManager = new ShareManager();
                    shareManager.showShareDialog(this, url,newsDetail);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must come before initData,
        // because initData touches tvTitle, llWebContral and ivRight.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_web);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (call != null) {
            call.cancel();
        }
    }
    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // Only "refresh" messages are handled, and their payload must be a NewsDetail that carries
        // ext.
        if ("refresh".equals(messageEvent.getMsgType())) {
            NewsDetail newsDetail = (NewsDetail) messageEvent.getMessage();
            // The page url is rebuilt from subjectId and categoryId and reloaded. The share data
            // and the cached JSON become the new subject's.
            url = ApiUrls.getShenxueUrl()+ ApiEndpoints.specialSubjectPage+newsDetail.ext.subjectId+"&subChannelId="+newsDetail.categoryId;
            this.newsDetail = newsDetail;
            newsDetailJson =HttpClient.getInstance(context).getGson().toJson(newsDetail);
            showPage(url);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-tracking span that onResume starts.
        EventTracker.getInstance().onPageEnd(this, "ExternalWebActivity");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the isLoadingActivity preference on each resume, then re-applies the themed icon
        // so a theme switch made on another screen shows here.
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
        EventTracker.getInstance().onPageStart(this, "ExternalWebActivity");
        if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            ivRight.setImageResource(R.mipmap.icon_nav_more_night);
        } else {
            ivRight.setImageResource(R.mipmap.icon_nav_more);
        }
        if (share && newsDetail != null) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }
    /**
     * Set only by onShareRequested with type 0 and ifOnly; nothing in this class resets it.
     */
    boolean haibaoOnly = false;
}

/*
 * Shows a news article in a web view, with a native bottom bar for comments, favorites and
 * sharing. onCreate binds the views, registers with EventBus, then calls initIntentData. That
 * method parses a serialized detail passed in the intent through showDetail, or fetches one by id
 * through loadNewsDetail, and then loads the page URL into the web view container. newsDetail is
 * the shared state that the favorite and comment actions check, so they do nothing or show a toast
 * until it is set. The page reports title, share, font and loading events through overridden
 * base-class hooks, and login or follow changes arrive as EventBus messages handled in onEvent.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.callback.CompletionCallback;
import app.event.EventBusPoster;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.BrowseRecorder;
import app.util.CollectionHelper;
import app.util.CommentHelper;
import app.util.EventTracker;
import app.util.FavoriteParticles;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ShareManager;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.integral.IntegralTaskHelper;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.colorUI.widget.ColorRecyclerView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseWebViewActivity implements CompletionCallback {

    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.layout_webview)
    RelativeLayout layoutWebview;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.rv_content)
    ColorRecyclerView rvContent;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.rl_comment)
    ColorRelativeLayout rlComment;
    /**
     * Kept so onDestroy can cancel a detail fetch that is still pending.
     */
    private Call detailRequest;
    private Context context;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    private CommentRecyclerAdapter commentAdapter;

    /**
     * Starts as the intent's "mUrl". onShareRequested replaces it with the URL the page supplies,
     * so later shares and the no-network retry use that value.
     */
    private String url = "";
    private String title = "";
    private boolean showTitle;
    private NewsDetail newsDetail;
    /**
     * JSON of the news detail, either passed as "param" or produced by re-serializing fetched
     * data. Whether it is empty decides if dismissProgressForShare reparses or refetches, and
     * whether the bottom bar is shown.
     */
    private String extraParam;
    private String newsId;
    public int displayMode = 1;

    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.commentNum)
    TextView commentNum;
    /**
     * Flips on each tap of the comment-list icon, so taps alternate the scroll target sent to the
     * page.
     */
    private boolean commentListShown;
    private SharePopWindoew sharePopWindow;
    private Collection collection;
    /**
     * Stays true until the page sends share choice 0. It decides whether the popup opened from
     * iv_right shows the font and day/night row.
     */
    private boolean showFontPanel = true;
    private CommentDialog commentDialog;
    private Progress progress;
    /**
     * Read from the "voiveTip" extra, with -11 when that extra is absent, and posted in the
     * play_voice event once the page content is ready.
     */
    private int voiceTip;


    /**
     * 白天黑夜切换
     */
    private View.OnClickListener dayNightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While the "theme" preference is true, the day/night toggle does nothing.
            if (PreferenceHelper.getInstance().getBoolean("theme", false)) {
                return;
            }
            // Flips the stored mode, applies it app-wide, pushes it to the page, redraws the
            // favorite icons and popup, then broadcasts the change.
            boolean mode = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
            PreferenceHelper.getInstance().putBoolean("isDayNight", mode);
            NyApplication.getInstance().checkDayNight();
            sendLightMode();
            CollectionHelper.updateCollectionIcons(context, collection, imgCollection, ivRight);
            sharePopWindow.setDayNight(mode, true);
            EventBusPoster.getInstance().post("", "daynight_change_effect_navigate");
        }
    };

    /**
     * Fetches the detail with newsId as the single path parameter. The result feeds the same
     * showDetail path used for an intent-supplied detail.
     */
    private void loadNewsDetail() {
        ArrayList<String> params = new ArrayList<>();
        params.add(newsId);
        detailRequest = HttpClient.getInstance(context).getWithPathAs(
                ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), NewsDetailsBean.class, params, new HttpClient.ResultCallback<NewsDetailsBean>() {

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("detailLog", errorMsg.toString());
                        // An error message of exactly "401" logs the user out. Every other failure
                        // only shows the no-network toast.
                        if (errorMsg.equals("401")) {
                            LoginHelper.logout(NewsDetailActivity.this);
                        } else {
                            ToastUtils.showToast(R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(NewsDetailsBean newsDetailsBean) {
                        try {
                            // Only code 0 is accepted. The data is re-serialized so showDetail can
                            // parse it like the intent's "param", and so extraParam is non-empty
                            // for later dismissProgressForShare calls. Any exception, such as
                            // missing data, ends in the data-error toast.
                            if (newsDetailsBean.code == 0) {
                                extraParam = HttpClient.getInstance(NewsDetailActivity.this).getGson().toJson(newsDetailsBean.data);
                                showDetail(extraParam);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(R.string.dataError);
                        }
                    }
                });
    }

    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }

    }

    /**
     * Blocks a second follow request while one is in flight. Both callbacks of subscribe reset it.
     */
    private boolean following;
    private Call followRequest;

    /**
     * Does nothing when the intent has no extras. It needs tvTitle bound and context and
     * collection set first, so onCreate calls it after ButterKnife.bind and initViews.
     */
    private void initIntentData() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("mUrl");
            extraParam = getIntent().getExtras().getString("param");
            newsId = getIntent().getExtras().getString("newsId");
            title = getIntent().getStringExtra("mTitle");
            showTitle = getIntent().getBooleanExtra("isShowTitle", false);
            voiceTip = getIntent().getIntExtra("voiveTip", -11);
            if (showTitle) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // With a passed detail, showDetail runs synchronously, so newsDetail is already set
            // for the browse record below. Otherwise the fetch is asynchronous.
            if (!StringUtils.isEmpty(extraParam)) {
                showDetail(extraParam);
            } else {
                loadNewsDetail();
            }
            // Without a passed item the detail arrives later (loadNewsDetail), so there is nothing to record yet.
            if (newsDetail != null) {
                Browse browse = new Browse();
                browse.setData(extraParam);
                browse.setVideoOrVr(null);
                browse.setPublishTime(System.currentTimeMillis());
                browse.setId(newsDetail.id);
                BrowseRecorder.recordBrowse(this, browse);

                // When the intent gave no newsId, it is taken from the parsed detail: an id of 123
                // becomes "123". The task status request then gets an id.
                if (StringUtils.isEmpty(newsId)) {
                    newsId = newsDetail.id + "";
                }
            }
            IntegralTaskHelper.requestTaskStatus(IntegralTaskHelper.SUBTASK_LOGIC_10001, newsId, null);
            loadWebContent();
        }
    }

    /**
     * On every scroll, checks whether the comment list has reached its end.
     */
    private void initScrollListener() {
        //滚动监听
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlideToBottom(recyclerView);
            }
        });
    }

    /**
     * Must run before initIntentData, because showDetail uses context, collection and the comment
     * views set up here.
     */
    private void initViews() {
        context = this;
        progress = new Progress(context, "");
        commentAdapter = new CommentRecyclerAdapter(this, "");
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(commentAdapter);
        setLoadFailedView(this);
        collection = new Collection();
    }


    /**
     * Loads the URL through the base class, then moves its rootLayout into this screen's
     * container. The container is cleared first, so it holds only that one view.
     */
    private void loadWebContent() {
        super.loadUrl(url);
        layoutWebview.removeAllViews();
        layoutWebview.addView(rootLayout);
    }

    /**
     * Builds a new popup on every call. Its callback tells the source apart: "socialShare" closes
     * the popup and shares at the chosen position, and "fontSetting" treats the position as a font
     * size.
     */
    private void popShareWindow() {
        sharePopWindow = new SharePopWindoew(this, dayNightListener);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int postion, String from) {
                if ("socialShare".equals(from)) {
                    dismissPop();
                    new ShareManager().shareNewsByPosition(NewsDetailActivity.this, layoutButtom, postion, url, newsDetail);
                } else if ("fontSetting".equals(from)) {
                    applyFontSize(postion);
                }
            }
        });
    }

    /**
     * 字体大小设置
     */
    @Override
    public void applyFontSize(int selectedId) {
        // Maps 1 to Normal, 2 to Big, and any other value, 0 included, to Small. For example, 2
        // stores "CKFontSizeKeyBig" under "ViewFontMode", reports it, and sends it to the page.
        String mode;
        switch (selectedId) {
            default:
                mode = "CKFontSizeKeySmall";
                break;
            case 1:
                mode = "CKFontSizeKeyNormal";
                break;
            case 2:
                mode = "CKFontSizeKeyBig";
                break;
        }
        PreferenceHelper.getInstance().putString("ViewFontMode", mode);
        EventTracker.getInstance().reportEvent(context, "news_detail_fonts_size", mode + "_字体大小");
        sendFontMode(mode);
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        // The page's title is used only when titles are shown and the intent supplied none.
        if (showTitle && StringUtils.isEmpty(this.title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void dismissProgressForComment(String content) {
        super.dismissProgressForComment(content);
        // The page lists the comments: reloaded, it shows the one just published.
        webView.reload();
    }

    @Override
    public void onShareRequested(int choice, String title, String summary, String imgUrl, String url, boolean onlyHaibao) {
        // The page supplies the share data. A detail object is created if none exists, and its
        // title, summary and image list are replaced, the list holding only this one image.
        this.url = url;
        if (newsDetail == null) {
            newsDetail = new NewsDetail();
        }
        newsDetail.title = title;
        newsDetail.summary = summary;
        newsDetail.imgUrl = new ArrayList<String>();
        newsDetail.imgUrl.add(0, imgUrl);
        ShareManager shareManager = new ShareManager();
        // Choice 0 only reveals iv_right and hides the font panel. Choices 1–3 share at positions
        // 0–2, 4 shares at 4, and 5 shares at 3. Any other value does nothing.
        switch (choice) {
            case 0:
                ivRight.setVisibility(View.VISIBLE);
                showFontPanel = false;
                break;
            case 1:
                shareManager.shareNewsByPosition(NewsDetailActivity.this, layoutButtom, 0, this.url, newsDetail);
                break;
            case 2:
                shareManager.shareNewsByPosition(NewsDetailActivity.this, layoutButtom, 1, this.url, newsDetail);
                break;
            case 3:
                shareManager.shareNewsByPosition(NewsDetailActivity.this, layoutButtom, 2, this.url, newsDetail);
                break;
            case 4:
                shareManager.shareNewsByPosition(NewsDetailActivity.this, layoutButtom, 4, this.url, newsDetail);
                break;
            case 5:
                shareManager.shareNewsByPosition(NewsDetailActivity.this, layoutButtom, 3, this.url, newsDetail);
                break;
        }
    }

    public void showDetail(String content) {
        try {
            // If parsing throws, the exception is only printed and newsDetail keeps its previous
            // value. On success, the favorite data, icons and comment count are refreshed from the
            // new detail.
            newsDetail = HttpClient.getInstance(NewsDetailActivity.this).getGson().fromJson(content, NewsDetail.class);
            CollectionHelper.bindCollectionData(context, collection, newsDetail, content, commentNum);
            CollectionHelper.updateCollectionIcons(context, collection, imgCollection, ivRight);
            CommentHelper.loadCommentCount(newsDetail.id, commentNum);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismissProgressForNews(String content) {
        super.dismissProgressForNews(content);
        // Tells listeners to play voice with the tip value from the intent once the page reports
        // its content.
        EventBus.getDefault().post(new EventMessage(voiceTip, "play_voice"));
    }

    @Override
    public void onStateChanged(Boolean state) {
        // The page's state decides whether the header image layout is visible.
        if (state) {
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    /**
     * Sends an empty form POST to the pgcMy URL followed by "/{followId}/follow". Success or
     * failure, the page is sent the current follow status. The subscribed event is posted only for
     * code 0 with a true flag.
     */
    public void subscribe(final String followId) {
        if (following) {
            return;
        }
        Map<String, String> params1 = new HashMap<>();
        String followUrl = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy);
        following = true;
        followRequest = HttpClient.getInstance(this).postFormAs(
                followUrl + "/" + followId + "/follow", SubscibeUnscribeBean.class, params1, new HttpClient.ResultCallback<Object>() {

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("pgcLog", "订阅接口 errorMsg=" + errorMsg);
                        following = false;
                        sendPgcStatus(followId);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        following = false;
                        SubscibeUnscribeBean bean = (SubscibeUnscribeBean) result;
                        sendPgcStatus(followId);
                        if (bean != null && bean.code == 0) {
                            if (bean.getData().isFlag()) {
                                EventBus.getDefault().post(new EventMessage(followId, "subscribe_state_to_newsdetail"));
                            }
                        }
                        AppLog.logErrorWithTag("pgcLog", "订阅接口 onReqSuccess()");
                    }
                });
    }

    /**
     * At the bottom when visible extent plus scroll offset reaches the total range. For example,
     * extent 800 and offset 1200 against range 2000 gives true. A null view gives false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_left, R.id.tv_comment, R.id.img_comment_list, R.id.img_collection, R.id.img_share, R.id.iv_right})
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.img_comment_list:
                // Comments count as open only when the detail has ext with is_cmm equal to 1.
                if (newsDetail == null || newsDetail.ext == null || newsDetail.ext.is_cmm != 1) {
                    ToastUtils.showToast(R.string.comment_not_open);
                    return;
                }
                // The first tap sends 0, the next sends 1, and so on alternately.
                if (commentListShown) {
                    commentListShown = false;
                    sendScrollTo(1);
                } else {
                    commentListShown = true;
                    sendScrollTo(0);
                }
                break;
            case R.id.img_collection:
                // Until the detail arrives (loadNewsDetail) there is nothing to keep.
                if (newsDetail == null) {
                    return;
                }
                FavoriteParticles.playBurst(this, v);
                CollectionHelper.toggleCollection(context, collection, newsDetail.categoryId);
                CollectionHelper.updateCollectionIcons(context, collection, imgCollection, ivRight);
                break;
            case R.id.img_share:
                popShareWindow();
                // The share button always hides the font and day/night row. iv_right shows it only
                // while showFontPanel is true.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;

            case R.id.iv_right:
                popShareWindow();
                if (showFontPanel) {
                    sharePopWindow.llFontDaynight.setVisibility(View.VISIBLE);
                } else {
                    sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_comment:
                if (newsDetail == null || newsDetail.ext == null || newsDetail.ext.is_cmm != 1) {
                    ToastUtils.showToast(R.string.comment_not_open);
                    return;
                }
                //评论函数调用
                if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                    LoginHelper.logout(this);
                }
                // The dialog is created once and reused. Its listener is set again on every tap,
                // so it posts with the current newsDetail id.
                if (commentDialog == null)
                    commentDialog = new CommentDialog(context, tvComment, "", true);
                commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(EditText monitoringView, String mContent) {

                        CommentHelper.submitComment(mContent, newsDetail.id + "", progress, monitoringView);
                    }
                });
                commentDialog.show();
                break;
            // Retry after a load failure: shows the loading view and reloads the current url.
            case R.id.tv_no_network:
                showLoadingDelayed();
                showPage(url);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // iv_right stays hidden until the page asks for it (share choice 0) or
        // dismissProgressForShare reports a share page.
        ivRight.setVisibility(View.GONE);
        // Registration comes before initIntentData, so login and subscription messages posted
        // during loading are received.
        EventBus.getDefault().register(this);
        initViews();
        initIntentData();
        initScrollListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the detail fetch is cancelled here. Unregistering stops onEvent from reaching the
        // destroyed screen.
        if (detailRequest != null)
            detailRequest.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        try {
            if ("login_state".equals(messageEvent.getMsgType())) {
                Object o = getPgcId();
                if (isPgcClicked()) {
                    if ("ViewGologin".equals(clickType)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("isSuccess", "1");
                        JSONObject jsonObject = new JSONObject(map);
                        clickCallback.respond(jsonObject);
                    } else if ("ViewGetUserInfo".equals(clickType)) {
                        if (HttpClient.getInstance(context).hasToken()) {
                            String userId = PreferenceHelper.getInstance().getString("id");
                            String avator = PreferenceHelper.getInstance().getAvatar();
                            String nickName = PreferenceHelper.getInstance().getString("nickName");
                            String address = PreferenceHelper.getInstance().getString("address");
                            Map<String, Object> map = new HashMap<>();
                            map.put("userId", userId);
                            map.put("avator", avator);
                            map.put("nickName", nickName);
                            map.put("address", address);
                            JSONObject jsonObject = new JSONObject(map);
                            clickCallback.respond(jsonObject);
                        } else {
                            clickCallback.respond("");
                        }
                    } else {
                        subscribe((String) o);
                    }
                } else {
                    sendPgcStatus(o);
                }
                AppLog.logErrorWithTag("pgcLog", "NewsDetailActivity,接受来自登录的消息,obj=" + o.toString());
            } else if ("subscribe_state_to_newsdetail".equals(messageEvent.getMsgType())) {
                // A follow confirmed anywhere in the app is relayed to the page with the followed
                // id.
                sendPgcStatus(messageEvent.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the tracker times each visible period of this
        // screen.
        EventTracker.getInstance().onPageEnd(this, "NewsDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears "isLoadingActivity" every time the screen comes to the front.
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
        EventTracker.getInstance().onPageStart(this, "NewsDetailActivity");
    }

    @Override
    public void dismissProgressForShare(boolean isShare) {
        // Runs each time the page reports a share state: it reparses the stored detail, or fetches
        // it when none exists.
        super.dismissProgressForShare(isShare);
        if (!StringUtils.isEmpty(extraParam)) {
            showDetail(extraParam);
        } else {
            loadNewsDetail();
        }
        // On a share page, iv_right is shown. The bottom bar appears only when extraParam is
        // already filled, and a fetch started just above has not yet returned at this point.
        if (isShare) {
            ivRight.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(extraParam)) {
                layoutButtom.setVisibility(View.GONE);
            } else {
                layoutButtom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onComplete() {

    }
}

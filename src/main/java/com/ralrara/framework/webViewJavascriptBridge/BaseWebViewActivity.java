/*
 * Hosts a web page in a reused WebView and connects it to native code through a JavaScript bridge
 * client. onCreate inflates the layout, binds views and listeners, then configures the WebView
 * with a chrome client for titles, fullscreen video and file picking, and with the bridge client
 * that carries calls both ways. Native code pushes state to the page through named bridge handlers
 * such as font size, day or night mode, scroll target and audio close, while the page calls back
 * into public methods here such as onH5Ready, playVoice and postSubject. A loading animation, a
 * progress dialog and a no-network panel are switched by the shared flags webContentVisible and
 * loadingHidden.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.PermissionHelper;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.network.DeviceUtils;
import app.callback.CompletionCallback;
import app.callback.ObjectCallback;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.widgit.PreloadWebView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ProgressWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Click type, reply callback, id and the hasPgcClicked flag are all written together by the
     * bridge's page-click listener set up in setupWebView.
     */
    public String clickType;
    public WVJBWebViewClient.ResponseCallback clickCallback;
    /**
     * Pending file-picker replies from the page: uploadMessage takes a single Uri and
     * filePathCallback an array; each is answered once and then cleared.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    private Context context;
    public RelativeLayout rootLayout;
    public LinearLayout noNetworkLayout;
    public TextView noNetworkText;
    public ProgressWebView webView;
    /**
     * Receives load-failure and orientation notices; it must be set through setLoadFailedView
     * before showNoNetwork, hideLoadFailedView or a configuration change, since those call it
     * without a null check.
     */
    private CompletionCallback loadFailedView;
    public LinearLayout webViewContainer;
    public WVJBWebViewClient bridgeClient;
    private Progress progressDialog;
    /**
     * 加载中的动画
     */
    private GifImageView loadingView;
    private Button sendButton;
    private Button callButton;
    /**
     * False while the no-network panel stands in for the page; onProgressChanged only clears that
     * panel while this is true, so after showNoNetwork the panel stays until showPage sets it
     * back.
     */
    private boolean webContentVisible = true;
    /**
     * Once set by hideLoading, any loading animation still waiting in showLoadingDelayed is
     * skipped; this class only ever sets it to true.
     */
    private boolean loadingHidden = false;
    private boolean hasPgcClicked = false;
    // H5点击事件传来的id
    private Object pgcId = "";

    /**
     * Feeds WebView progress, title, fullscreen-video and file-chooser events back into the
     * activity's views and fields.
     */
    public class ChromeClient extends WebChromeClient {

        /**
         * Request code that onActivityResult matches to route the picked file back to the page.
         */
        public final static int REQUEST_FILE_CHOOSER = 5173;
        private View customView = null;
        private CustomViewCallback customViewCallback = null;

        public String pendingText = "";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                AppLog.logErrorWithTag("gnefeix", newProgress + "__" + webContentVisible);
                // At 20 percent the page has started drawing, so a no-network panel left from an
                // earlier failure is dropped along with the loading animation, but only if the
                // page is meant to be visible.
                if (newProgress >= 20 && webContentVisible && noNetworkLayout.getVisibility() == View.VISIBLE) {
                    noNetworkLayout.setVisibility(View.GONE);
                    hideLoading();
                }
            } catch (Exception e) {
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 设置标题
            if (title != null && webView != null) {
                // Titles that appear inside the current URL, such as a bare address reported
                // before the page sets its own title, are not passed on to onTitleChanged.
                if (! webView.getUrl().contains(title)) {
                    onTitleChanged(title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            AppLog.logErrorWithTag("Media", "onShowCustomView ............ ");
            // If a fullscreen view is still registered, the new request only ends it; otherwise
            // the WebView is swapped out of its parent for the video view, and onHideCustomView
            // reverses the swap.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                AppLog.logErrorWithTag("Media", "myCallback.onCustomViewHidden()...");
            } else {
                long threadid = Thread.currentThread().getId();
                ViewGroup parent = (ViewGroup) webView.getParent();
                AppLog.logVerbose("WidgetChromeClient", "rong debug Ex: " + parent.getClass().getName());
                parent.removeView(webView);
                parent.addView(view);
                customView = view;
                customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            long threadid = Thread.currentThread().getId();
            AppLog.logVerbose("Media", "onrong debug in hideCustom Ex: " + threadid);
            // Puts the WebView back into the parent that held the fullscreen view and clears both
            // references so the next onShowCustomView starts a fresh swap.
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(webView);
                customView = null;
            }
        }

        //5.0以上新添加的重写方法
        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Returning true tells the WebView this reply will come later, through onFileChosen or
            // onActivityResult once the permission check and picker finish.
            BaseWebViewActivity.this.filePathCallback = filePathCallback;
            requestStoragePermission();
            return true;
        }

        public void requestStoragePermission() {
            // Permission, icon, title and description arrays are handed together to the helper,
            // which shows the explanation before asking and reports the outcome as an int.
            final String permissions[] = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            final Drawable[] drawables = new Drawable[]{
                    getDrawable(R.mipmap.permission_storage)
            };
            final String titles[] = new String[]{
                    getString(R.string.permission_descrition_read_write_title)
            };
            final String descriptions[] = new String[]{
                    getString(R.string.permission_descrition_read_write_desc)
            };
            PermissionHelper.checkPermissions(context,
                    permissions,
                    drawables,
                    titles,
                    descriptions,
                    new ObjectCallback() {
                        @Override
                        public void onResult(Object object) {
                            // A result of 0 opens the file picker and 1 shows a toast. Without
                            // the picker the page's file request is answered empty, as a cancelled
                            // picker's is, so the page can ask again.
                            int error = (int) object;
                            switch (error) {
                                case 0:
                                    Intent intent = ChromeClient.this.createFileIntent();
                                    BaseWebViewActivity.this.startActivityForResult(intent, REQUEST_FILE_CHOOSER);

                                    break;
                                case 1:
                                    ToastUtils.showToast("请打开存储权限");
                                    break;
                            }
                            // filePathCallback here is the activity's field, not the
                            // onShowFileChooser parameter.
                            if (error != 0 && filePathCallback != null) {
                                filePathCallback.onReceiveValue(null);
                                filePathCallback = null;
                            }
                        }
                    });
        }

        /**
         * Single-Uri entry points: the accept type and capture hints are ignored and each one
         * takes the same permission and picker route as the array form.
         */
        public void chooseFile(ValueCallback<Uri> uploadMsg) {
            BaseWebViewActivity.this.uploadMessage = uploadMsg;
            requestStoragePermission();
        }

        public void chooseFileAccept(ValueCallback<Uri> uploadMsg, String acceptType) {
            BaseWebViewActivity.this.uploadMessage = uploadMsg;
            requestStoragePermission();
        }

        public void chooseFileCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            BaseWebViewActivity.this.uploadMessage = uploadMsg;
            requestStoragePermission();
        }

        private Intent createFileIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*", "music/*"});
            intent.setType("*/*");
            return intent;
        }

        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
            return chooser;
        }
    }

    private void setupWebView() {
        int version = Build.VERSION.SDK_INT;
        // 低于4.4 加载网络图片的动态设置为false
        if (version >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
            WebView.setWebContentsDebuggingEnabled(false);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        WebSettings webSettings = webView.getSettings();
        // 缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        // 基本设置
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Script, DOM storage and script-opened windows are required for the bridge page to run;
        // mixed content compatibility mode from Lollipop on lets an HTTPS page still load some
        // plain HTTP resources.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if(version >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 修改UA
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " netwin/" + DeviceUtils.getVersionName(context) + " deviceId/" + DeviceUtils.getDeviceId(context));
        webView.setWebChromeClient(new ChromeClient());
        // The bridge client is both the WebViewClient and the channel for callHandler and send, so
        // it must exist before any of the send methods below run.
        bridgeClient = new H5BridgeWebViewClient(context, webView, this);
        bridgeClient.enableLogging();

        webView.setWebViewClient(bridgeClient);
        // Replaces the listener set in bindListeners, which onCreate calls first: a long press
        // vibrates for 100 ms and tries to enter text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);  //设置震动时长
                } catch (Exception e) {

                }
                try {
                    // emulateShiftHeld is looked up by reflection; if it is missing, a synthetic
                    // left-shift key press is sent to the view instead.
                    if (Build.VERSION.SDK_INT <= 5)
                        WebView.class.getMethod("emulateShiftHeld", boolean.class).invoke(v, false);
                    else
                        WebView.class.getMethod("emulateShiftHeld").invoke(v);
                } catch (Exception e) {
                    KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
                    shiftPressEvent.dispatch(v, null, null);
                }
                // Returning false leaves the WebView's own long-press handling running after the
                // vibration.
                return false;
            }
        });

        final H5BridgeWebViewClient h5Client = (H5BridgeWebViewClient) bridgeClient;

        // Stores the page's click payload so later code can read it through isPgcClicked and
        // getPgcId or answer through clickCallback.
        h5Client.setH5ClickListener(new H5BridgeWebViewClient.OnH5ClickEvent() {
            @Override
            public void onH5Event(Object idObj, String clickType, WVJBWebViewClient.ResponseCallback function) {
                pgcId = idObj;
                hasPgcClicked = true;
                clickCallback = function;
                BaseWebViewActivity.this.clickType = clickType;
                AppLog.logErrorWithTag("desaco", "mPgcIdObj=" + pgcId.toString());
            }
        });
    }

    private void bindListeners() {
        sendButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void initViews(View view) {
        // context must be set before setupWebView, which reads it for the user agent and the
        // bridge client.
        context = this;
        loadingView = (GifImageView) view.findViewById(R.id.gif_loading);
        sendButton = (Button) view.findViewById(R.id.button1);
        callButton = (Button) view.findViewById(R.id.button2);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.ll_no_network);
        noNetworkText = (TextView) view.findViewById(R.id.tv_no_network);
        noNetworkText.setOnClickListener(this);

        webViewContainer = (LinearLayout) view.findViewById(R.id.web_view_layout);
        // Takes an already built WebView from the PreloadWebView singleton rather than creating
        // one, then adds it to the container filling both directions.
        webView = PreloadWebView.getInstance().getWebView(this);

        webViewContainer.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        progressDialog = new Progress(this, "");
    }

    /**
     * Swaps the page for the no-network panel and clears webContentVisible so progress events
     * cannot hide the panel until showPage runs.
     */
    public void showNoNetwork() {
        hideLoading();
        loadFailedView.onComplete();
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        webContentVisible = false;
    }

    public void hideLoadFailedView() {
        hideLoading();
        loadFailedView.onComplete();
    }

    /**
     * Starts the delayed loading animation, then enables cookies and drops session cookies before
     * loading, so each page starts without the previous session's cookies.
     */
    public void loadUrl(String mUrl) {
        showLoadingDelayed();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(mUrl);
    }

    public void sendPgcStatus(final Object param) {
        // Bridge calls are posted to the WebView's thread because WebView methods must run on the
        // UI thread, while bridge callbacks may arrive from another thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bridgeClient.callHandler("ViewPgcStatus", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void routeTo(final String key, final Bundle item) {
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * loadUrl's delayed loading animation only appears if hideLoading has not run before it, since
     * loadingHidden is never reset here.
     */
    public void showPage(String mUrl) {
        loadUrl(mUrl);
        webView.setVisibility(View.VISIBLE);
        webContentVisible = true;
    }

    public void sendFontMode(String value) {
        try {
            bridgeClient.callHandler("ViewFontMode", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 1 to normal, 2 to big and any other value to small, e.g. 0 or 3 both become
     * CKFontSizeKeySmall; the key is saved so onResume and onH5Ready resend it.
     */
    public void applyFontSize(int stpe) {
        String fontStr;
        switch (stpe) {
            case 1:
                fontStr = "CKFontSizeKeyNormal";
                break;
            case 2:
                fontStr = "CKFontSizeKeyBig";
                break;
            default:
                fontStr = "CKFontSizeKeySmall";
                break;
        }
        PreferenceHelper.getInstance().putString("ViewFontMode", fontStr);
        EventTracker.getInstance().reportEvent(context, "news_detail_fonts_size", fontStr + "_字体大小");
        sendFontMode(fontStr);
    }

    public void setLoadFailedView(CompletionCallback mLoadFailed) {
        loadFailedView = mLoadFailed;
    }

    public void sendScrollTo(int type) {
        try {
            // The page receives an object of the form {"type": n}; openComment uses 0 to open the
            // comments and 1 to close them.
            Map<String, Integer> map = new HashMap<String, Integer>();
            map.put("type", type);
            JSONObject data = new JSONObject(map);
            bridgeClient.callHandler("ViewScrollTo", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTitleChanged(String title) {

    }

    public void onShareRequested(int shareType, String title, String description,
                                 String imgUrl, String shareUrl, boolean shareHaibaoOnly) {

            }

    public void onDataReceived(String data) {

    }

    /** The page asks to open (true) or close its comment list: it is scrolled there. */
    public void openComment(boolean open) {
        sendScrollTo(open ? 0 : 1);
    }

    /** The page hands over a subject: its special page opens. */
    public void postSubject(String subjectId) {
        Intent intent = new Intent(this, ExternalWebActivity.class);
        // The page URL is the configured base URL, then the special-subject path, then the id
        // appended as is.
        intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.specialSubjectPage + subjectId);
        intent.putExtra("isShowTitle", true);
        startActivity(intent);
    }

    /** The page asks to listen to an item ({"param": news item}): it goes to the floating player. */
    public void playVoice(String data) {
        try {
            // Expects an object whose param field holds one news item; it is converted to
            // NewsDetail with the shared Gson and posted as a one-item playlist starting at index
            // 0, and malformed input is only logged.
            JSONObject param = new JSONObject(data).getJSONObject("param");
            NewsDetail news = HttpClient.getInstance(this).getGson().fromJson(param.toString(), NewsDetail.class);
            List<NewsDetail> list = new ArrayList<NewsDetail>();
            list.add(news);
            EventBus.getDefault().post(new EventMessage(new VoicePlayBean(0, list), "play_voice"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page's script is ready: the loading view goes and the page gets font size and day/night. */
    public void onH5Ready() {
        hideLoading();
        // Sends the saved font key, small by default, and the day or night mode only once the
        // page's script has said it is ready to receive them.
        sendFontMode(PreferenceHelper.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall"));
        sendLightMode();
    }

    /** The page has shown its content: the pending delayed loading view is called off. */
    public void cancelHandler() {
        hideLoading();
    }


    /**
     * The 300 ms delay keeps fast loads from flashing the animation: if hideLoading runs first,
     * the posted task sees loadingHidden and returns.
     */
    public void showLoadingDelayed() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                if (loadingHidden) {
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * These dismiss variants all close the same dialog on the UI thread; their arguments are not
     * used.
     */
    public void dismissProgress() {
        webView.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void showProgress() {
        webView.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * The array callback gets the whole array and the single-Uri one its first element; each is
     * cleared after its reply so it is answered only once.
     */
    public void onFileChosen(Uri[] uris) {
        if (filePathCallback != null && uris[0] != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }

        if (uploadMessage != null && uris[0] != null) {
            uploadMessage.onReceiveValue(uris[0]);
            uploadMessage = null;
        }
    }

    public void sendCloseAudio() {
        try {
            bridgeClient.callHandler("ViewcloseAudio", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressForComment(String commentId) {
        webView.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void dismissProgressForNews(String newsId){
        webView.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or one with no data still answers both callbacks with null so the
        // page's file input is released and can ask again.
        if (requestCode == ChromeClient.REQUEST_FILE_CHOOSER) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                onFileChosen(new Uri[]{data.getData()});
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons button1 and button2 send test messages through the bridge and toast whatever the
        // page replies.
        switch (view.getId()) {
            case R.id.button1:
                bridgeClient.send("A string sent from ObjC to JS", new WVJBWebViewClient.ResponseCallback() {

                    @Override
                    public void respond(Object data) {
                        Toast.makeText(context, "sendMessage got response: " + data, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.button2:
                try {
                    bridgeClient.callHandler("testJavascriptHandler",
                            new JSONObject("{\"greetingFromObjC\": \"Hi there, JS!\" }"),
                            new WVJBWebViewClient.ResponseCallback() {
                                @Override
                                public void respond(Object data) {
                                    Toast.makeText(context, "testJavascriptHandler responded: " + data, Toast.LENGTH_LONG).show();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tells the load-failure view the new orientation: FALSE for landscape and TRUE for
        // portrait; other orientations send nothing.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loadFailedView.onStateChanged(Boolean.FALSE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            loadFailedView.onStateChanged(Boolean.TRUE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater factory = LayoutInflater.from(this);
        // The layout is inflated without a parent and handed straight to initViews, which binds
        // every view the other methods use.
        View view = factory.inflate(R.layout.activity_android_js_web, null);
        initViews(view);
        bindListeners();
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        // The page is blanked and its history cleared, then the WebView is detached from its
        // parent before destroy, and the field is cleared so later posts do not reach the
        // destroyed view.
        if (webView != null && ((ViewGroup) webView.getParent()) != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Stops the bridge client's outstanding requests so their results do not arrive after the
        // activity is gone.
        if (bridgeClient != null) {
            ((H5BridgeWebViewClient) bridgeClient).cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置字体
        String fontMode = PreferenceHelper.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        sendFontMode(fontMode);
        // 同步日夜间模式
        sendLightMode();
    }

    public void sendLightMode() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    final String mode;
                    // The isDayNight preference picks NIGHT when true and NORMAL otherwise,
                    // default NORMAL; the mode is read inside the posted task, so it reflects the
                    // value at run time.
                    if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                        mode = "NIGHT";
                    } else {
                        mode = "NORMAL";
                    }
                    try {
                        bridgeClient.callHandler("ViewLightMode", mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted so a finish requested from a bridge callback happens on the UI thread after the
     * current WebView work.
     */
    public void finishActivity() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public void dismissProgressForShare(boolean onlySh) {

        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public boolean isPgcClicked() {
        return hasPgcClicked;
    }

    public Object getPgcId() {
        return pgcId;
    }

    /**
     * Goes back one step in the WebView's own history on the UI thread; the string argument is not
     * used.
     */
    public void goBackInWebView(final String v) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.goBack();
            }
        });
    }

    public void hideLoading() {
        // The flag is set before the visibility check so a still-pending showLoadingDelayed is
        // called off even when the view was never shown.
        loadingHidden = true;
        if (loadingView.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
            // The view is marked GONE first and the fade-out animation is then played on it, so
            // layout no longer reserves its space while it fades.
            loadingView.setVisibility(View.GONE);
            loadingView.startAnimation(animation);
        }
    }
}

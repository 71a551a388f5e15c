/*
 * Hosts a WebView taken from PreloadWebView and exchanges messages with the page's script through
 * a WVJBWebViewClient, using the handler names "ViewFontMode", "ViewLightMode" and
 * "ViewPgcStatus". onCreateView runs initViews, bindClickListeners and configureWebView in that
 * order, because the later two need the views, webView and hostActivity that initViews sets. The
 * font mode is stored in PreferenceHelper under "ViewFontMode" and sent to the page again on every
 * onResume and onH5Ready, together with the day/night mode read from "isDayNight". The pageLoaded
 * flag is shared by showLoadingDelayed and hideLoadingView. The fullscreenListener receives state
 * changes from orientation changes, the chrome client's custom view swaps, the no-network view and
 * the loading reset.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import app.network.DeviceUtils;
import app.callback.CompletionCallback;
import app.util.AppLog;
import app.util.PreferenceHelper;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.PreloadWebView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类名: JsWebViewFragment
 * 功能: 演示JsWebView使用的过程（无网络时、windows的配置，初始化webview，调用加载WebView等）
 * 功能列表:
 * 1. sendLightMode(): 向H5发送日夜间模式
 * 2. sendFontMode(String sizeFontMode): 向H5发送字体大小
 * 3. showWebPage(String url): 显示网页
 * 4. initViews(View view): 初始化UI控件和WebView视图
 * 5. bindClickListeners(): 绑定事件监听
 * 6. loadPage(String url): 加载网页
 * */
public class JsWebViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in initViews. It is the Context for the user agent values, toasts,
     * the fade animation and the progress dialog.
     */
    private Context hostActivity;
    private GifImageView loadingView;
    /**
     * Only hideLoadingView sets this, and it only sets it to true. The delayed task in
     * showLoadingDelayed reads it 300 ms after it is posted to decide whether the gif should
     * appear.
     */
    private boolean pageLoaded = false;

    /**
     * Created in initViews with an empty message. Every show and dismiss is posted through webView
     * and checks for null.
     */
    private Progress progressDialog;
    private Button sendMessageButton;
    private Button callHandlerButton;

    public RelativeLayout mainLayout;
    public LinearLayout webViewLayout;
    public LinearLayout noNetworkLayout;
    public TextView noNetworkText;
    public WebView webView;
    /**
     * Assigned in configureWebView, so any bridge call made before onCreateView has run finds it
     * null.
     */
    public WVJBWebViewClient webViewClient;

    /**
     * Read without a null check by showNoNetwork, resetLoadingState, onConfigurationChanged and
     * both custom view callbacks, so setFullscreenListener must be called before any of them run.
     */
    private CompletionCallback fullscreenListener;

    /**
     * Needs webView and hostActivity from initViews. It also creates webViewClient, which every
     * bridge call in this class depends on.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true); // 开启缓存机制
        settings.setBlockNetworkImage(true); // 先不加载图片
        settings.setAllowFileAccess(true); // 支持file协议
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8"); // 设置web页面字体编码
        settings.setDatabaseEnabled(true); // 设置数据库缓存
        settings.setLoadWithOverviewMode(true); // 设置是否使用页面实现同屏显示
        settings.setUseWideViewPort(true); // 支持viewport宽视口
        settings.setJavaScriptEnabled(true); // 支持JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持自动打开新的窗口
        settings.setSupportZoom(true);// 启用或禁止WebView拥有缩放功能
        settings.setBuiltInZoomControls(true); // 启用内置的缩放功能
        settings.setDomStorageEnabled(true); // 允许存储功能
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存
        settings.setDisplayZoomControls(false); // 不显示缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 兼容模式加载混合内容
        }
        // 提高WebView渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置UA内容
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/netwin/" + DeviceUtils.getVersionName(hostActivity) + " deviceId/" + DeviceUtils.getDeviceId(hostActivity));
        webView.getSettings().setUserAgentString("netwin");
        // 设置处理全屏视频的WebChromeClient
        webView.setWebChromeClient(new FullscreenChromeClient());
        // 设置H5的桥接WebViewClient配置信息
        webViewClient = new H5BridgeWebViewClient(hostActivity, webView, this);
        // 启用webView控件的日志打印功能
        webViewClient.enableLogging();
        // 设置webClient客户端
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 功能: 发送PGC状态
     */
    public void sendPgcStatus(final Object data) {
        // Posting to the web view's queue runs the bridge call on the UI thread. Any exception
        // from callHandler is printed and dropped, so a failed send does not stop the caller.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The data object goes to the page unchanged and no response callback is
                    // given.
                    webViewClient.callHandler("ViewPgcStatus", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能: 路由（空实现）
     */
    public void onRoute(final String routekey, final Bundle bun) {
        webView.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * 功能: 接收网页标题（空实现）
     */
    public void onTitleReceived(String title){

    }

    /**
     * 功能: 接收网页数据（空实现）
     */
    public void onData(String mData) {

    }

    /**
     * 功能: 网页分享（空实现）
     */
    public void onShare(int shareType, String title, String describe, String shareImg, String link, boolean shareHaibaoOnly) {

    }

    /**
     * 功能: 网页脚本就绪，隐藏loading并同步字体大小与日夜间模式
     */
    public void onH5Ready() {
        // Hiding first sets pageLoaded, so a loading gif that is still waiting in
        // showLoadingDelayed never appears.
        hideLoadingView();
        // The page has loaded: the host shows its content.
        resetLoadingState();
        // When nothing has been saved, the default "CKFontSizeKeySmall" matches the default that
        // setFontSize stores.
        sendFontMode(PreferenceHelper.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall"));
        sendLightMode();
    }

    /**
     * 功能: 网页已展示，取消延迟的loading
     */
    public void cancelHandler() {
        // Besides hiding the gif, this sets pageLoaded, which stops any pending delayed show.
        hideLoadingView();
    }


    /**
     * Undoes showNoNetwork: the no-network layout is hidden and the web view shown before the
     * cookie reset and load in loadPage.
     */
    public void showWebPage(String mUrl) {
        noNetworkLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        loadPage(mUrl);
    }

    /**
     * 功能: 发送字体大小事件
     */
    public void sendFontMode(String sizeFontMode) {
        // Unlike sendLightMode this is not posted, so the call runs on the caller's thread.
        // Exceptions are printed and ignored.
        try {
            webViewClient.callHandler("ViewFontMode", sizeFontMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能: 设置字体大小
     */
    public void setFontSize(int type) {
        // Maps type to a mode: 2 gives "CKFontSizeKeyBig", 1 gives "CKFontSizeKeyNormal", and any
        // other value, such as 0 or -1, keeps "CKFontSizeKeySmall". For example, setFontSize(1)
        // stores and sends "CKFontSizeKeyNormal".
        String mode = "CKFontSizeKeySmall";
        switch (type) {
            case 2: // 大字体
                mode = "CKFontSizeKeyBig";
                break;
            case 1: // 中字体
                mode = "CKFontSizeKeyNormal";
                break;
            default:
                break;
        }
        // 缓存字体大小
        PreferenceHelper.getInstance().putString("ViewFontMode", mode);
        // The mode is saved before it is sent, so later onResume and onH5Ready calls resend the
        // same value.
        sendFontMode(mode);
    }

    /**
     * 功能: 设置全屏监听事件
     */
    public void setFullscreenListener(CompletionCallback mLoadFailed) {
        // Stores the callback as fullscreenListener; the name of the parameter has no effect on
        // how it is used.
        fullscreenListener = mLoadFailed;
    }

    /**
     * 功能: 延迟展示loading动画
     */
    public void showLoadingDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If hideLoadingView ran within the 300 ms, the gif stays hidden. Because
                // pageLoaded is never set back to false, calls made after the first hide never
                // show it.
                if (pageLoaded == false) // 延迟执行，若页面展示加载了，就不再展示loading
                    loadingView.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * 功能: 隐藏loading动画
     */
    public void hideProgress() {
        // Dismisses the progress dialog only; the loading gif is handled by hideLoadingView.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * 功能: 显示loading动画
     */
    public void showProgress() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.show();
            }
        });
    }

    /**
     * 功能: 视频评论后关闭进度框
     */
    public void dismissProgressOnVideoComment(String videoComment) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * 功能: 发送日夜间模式事件
     */
    public void sendLightMode() {
        // Posted to the UI thread. The stored "isDayNight" flag, false by default, selects "NIGHT"
        // when true and "NORMAL" otherwise.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String my_name = "NORMAL";
                if (PreferenceHelper.getInstance().getBoolean("isDayNight", false))
                    my_name = "NIGHT";
                try {
                    webViewClient.callHandler("ViewLightMode", my_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 单击事件
    @Override
    public void onClick(View v) {
        // noNetworkText is also registered to this listener in initViews, but clicks from any view
        // other than button1 or button2 reach default and do nothing.
        switch (v.getId()) {
            case R.id.button1:
                // The page's reply, whatever object it is, is shown in a long toast.
                webViewClient.send("A string sent from ObjC to JS", new WVJBWebViewClient.ResponseCallback() {
                    @Override
                    public void respond(Object data) {
                        Toast.makeText(hostActivity, "sendMessage got response: " + data, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.button2:
                try {
                    // The JSONObject constructor declares the checked JSONException, so it is
                    // caught here and printed.
                    JSONObject data = new JSONObject("{\"greetingFromObjC\": \"Hi there, JS!\" }");
                    webViewClient.callHandler("testJavascriptHandler", data, new WVJBWebViewClient.ResponseCallback() {
                        public void respond(Object data) {
                            Toast.makeText(hostActivity, "testJavascriptHandler responded: " + data, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // 屏幕方向改变事件
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than newConfig. Landscape passes
        // false to the listener, portrait passes true, and any other value makes no call.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenListener.onStateChanged(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenListener.onStateChanged(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the root element's layout_* attributes are not applied
        // against a parent container.
        View view = inflater.inflate(R.layout.activity_android_js_web, null);
        // This order matters: the views must exist before listeners are bound, and webView must
        // exist before it is configured.
        initViews(view);
        bindClickListeners();
        configureWebView();
        return view;
    }

    @Override
    public void onDestroy() {
        // Loading empty data stops the current page before history is cleared. The view is removed
        // from its parent before destroy() is called.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // None of the methods that post through webView check it for null, so none of them may
            // be called after this point.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从偏好设置中取出当前保存的字体大小,并更新主题状态
        String fontSize = PreferenceHelper.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        // Sends the saved font and light modes again each time the fragment resumes.
        sendFontMode(fontSize);
        sendLightMode();
    }

    // 关闭宿主Activity
    public void finishActivity() {
        // Posted through webView; the null check covers the fragment having been detached by the
        // time the task runs.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    /**
     * 功能: 评论后关闭进度框
     */
    public void dismissProgressOnComment(String comment) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * 功能: H5事件回调-网页后退
     */
    public void goBack(final String url) {
        // The url argument is not read; the web view steps back one entry in its own history.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.goBack();
            }
        });

    }

    /**
     * 加载完成，隐藏Loading
     */
    public void hideLoadingView() {
        // The flag is set even when the gif is already GONE, so a pending delayed show is
        // suppressed in every case. The view is set to GONE and then given the alpha_out
        // animation.
        pageLoaded = true; // 标记页面已加载
        if (loadingView.getVisibility() != View.GONE) {
            Animation am =  AnimationUtils.loadAnimation(hostActivity, R.anim.alpha_out);
            loadingView.setVisibility(View.GONE);
            loadingView.startAnimation(am);
        }
    }

    /**
     * 绑定事件监听
     */
    public void bindClickListeners() {
        // Needs both buttons and webView from initViews.
        sendMessageButton.setOnClickListener(this);
        callHandlerButton.setOnClickListener(this);
        // Returning true consumes the long press, so the web view's default long-press handling
        // does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * 初始化UI控件和WebView视图
     */
    public void initViews(View v) {
        hostActivity = getActivity();
        sendMessageButton = v.findViewById(R.id.button1);
        callHandlerButton = v.findViewById(R.id.button2);
        mainLayout = v.findViewById(R.id.rl_main);
        noNetworkLayout = v.findViewById(R.id.ll_no_network);
        noNetworkText = v.findViewById(R.id.tv_no_network);
        noNetworkText.setOnClickListener(this);
        webViewLayout = v.findViewById(R.id.web_view_layout);
        loadingView = v.findViewById(R.id.gif_loading);
        // PreloadWebView supplies the instance. The cast on the next line throws
        // ClassCastException unless it is a ProgressWebView.
        webView = PreloadWebView.getInstance().getWebView(getActivity());
        webViewLayout.addView((ProgressWebView) webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressDialog = new Progress(hostActivity, "");
    }

    /**
     * 功能: 显示无网络提示
     */
    public void showNoNetwork() {
        // Requires setFullscreenListener to have been called first. The same holds for
        // resetLoadingState (which onH5Ready calls) and the chrome client callbacks.
        fullscreenListener.onComplete();
        // The listener is told first; then the no-network layout replaces the web view.
        noNetworkLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * 功能: 重置Loading
     */
    public void resetLoadingState() {
        // Only forwards onComplete to the listener; pageLoaded and the gif are not touched here.
        fullscreenListener.onComplete();
    }

    /**
     * 功能: 加载WebView网页页面
     */
    public void loadPage(String url) {
        // 设置WebView的cookie缓存管理
        CookieSyncManager.createInstance(getActivity());
        // Cookies are accepted, but session cookies are removed before every load; persistent
        // cookies are kept.
        CookieManager cookiemanager = CookieManager.getInstance();
        cookiemanager.setAcceptCookie(true);
        cookiemanager.removeSessionCookie();

        // 同步更新cookie
        CookieSyncManager.getInstance().sync();
        // Runs after the cookie changes are synced, so the request is sent with the updated cookie
        // state.
        webView.loadUrl(url);
    }

    /**
     * Plays fullscreen video by swapping webView for the page's custom view inside the same parent
     * ViewGroup. customView and customViewCallback record the swap so it can be undone.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        private View customView = null;
        private CustomViewCallback customViewCallback = null;

        @Override
        public void onHideCustomView() {
            AppLog.logVerbose("Media", "onkai debug in hideCustom Ex: " + Thread.currentThread().getId());
            // Returns when no custom view is shown, so a second hide does nothing.
            if (customView == null) {
                return;
            }
            // The callback is told the view is hidden and cleared before the views are swapped
            // back.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            // The custom view took webView's place in this parent, so webView is added back to the
            // same parent as its last child.
            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);
            parent.addView(webView);
            customView = null;
            // true tells the listener the normal web view is back; onShowCustomView sends false.
            fullscreenListener.onStateChanged(true);
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles found in the current URL are not forwarded. For example, with a url ending in
            // "/a.html", the title "a.html" is skipped.
            if (title != null && webView != null) {
                if (!webView.getUrl().contains(title))
                    onTitleReceived(title);
            }
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            AppLog.logErrorWithTag("Media", "onShowCustomView ............ ");
            // When a callback is already stored, this call only tells that earlier callback the
            // view is hidden, clears it and returns. The new view is not shown and customView is
            // left set.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                AppLog.logErrorWithTag("Media", "myCallback.onCustomViewHidden()...");
                return;
            }
            Thread.currentThread().getId();

            // webView is taken out of its parent and the custom view is put in its place. Both the
            // view and the callback are saved for onHideCustomView.
            ViewGroup parent = (ViewGroup) webView.getParent();
            AppLog.logVerbose("WidgetChromeClient", "kai debug Ex: " + parent.getClass().getName());
            parent.removeView(webView);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
            fullscreenListener.onStateChanged(false);
        }
    }
}

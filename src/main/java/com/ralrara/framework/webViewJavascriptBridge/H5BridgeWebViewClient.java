/*
 * Connects a WebView page to native Android screens and services through a JavaScript bridge, and
 * also acts as the WebView's client for page lifecycle, SSL errors and resource loading. The
 * constructor registers one named handler per bridge call. Each handler parses the JSON message,
 * then opens an activity, calls back into the hosting BaseWebViewActivity or JsWebViewFragment, or
 * issues an HttpClient request and answers through the ResponseCallback. The Call objects for the
 * main requests are kept in fields so cancelRequests can abort them. Resource requests whose URL
 * matches an entry in H5OfflineCache.cacheConfig are served from files in the app's offline-cache
 * directory when such a file exists.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.H5OfflineCache;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.gallery.GalleryActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.pgcTab.PgcAuthorDetailActivity;
import com.ralrara.framework.activity.video.CoursePlayerActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.SubcribePersonalInfoBean;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of WVJBWebViewClient that adds the app's bridge handlers and WebView callbacks.
 * Handlers run in the order the page sends messages; replies are sent only through the callback
 * each handler receives.
 */
public class H5BridgeWebViewClient extends WVJBWebViewClient {
    /**
     * Used to start activities, reach HttpClient and preferences, and open the cache directory.
     * Several handlers cast it to BaseWebViewActivity, so it must be that activity for them to
     * work.
     */
    private Context context;
    private WebView hostWebView;
    /**
     * Either a BaseWebViewActivity or a JsWebViewFragment. Every host dispatch checks both types
     * with instanceof and does nothing for any other type.
     */
    private Object host;
    /**
     * Receives bridge calls that need a logged-in user when no token is present. ViewGologin and
     * ViewGetUserInfo call it without a null check; NetUserFocus checks for null first.
     */
    private OnH5ClickEvent h5ClickListener;
    private final int mode = 1;
    Progress progress;
    /**
     * Each field holds only the most recent Call of its kind, so a newer request replaces the
     * older reference and only that latest one is reached by cancelRequests.
     */
    private Call personalInfoCall;
    private Call followCall;
    private Call unfollowCall;
    private Call getCall;
    private Call postCall;
    private Call deleteCall;
    private long timeoutMillis = 20000;

    /**
     * Builds the bridge on the given WebView, registers every handler the page may call, and keeps
     * the context and host for later dispatch. Handlers are registered here, so a handler name
     * must be added in this constructor to be callable.
     */
    public H5BridgeWebViewClient(final Context context, WebView webView, final Object host) {
        // Handler passed to the superclass: when it receives a message it shows and logs the
        // message and replies with a fixed text.
        super(webView, new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Toast.makeText(context, "ObjC Received message from JS:" + data, Toast.LENGTH_LONG).show();
                AppLog.logInfo("gnefeix", "ObjC Received message from JS:" + data);
                callback.respond("Response for message from ObjC!");

            }
        });

        this.host = host;
        this.context = context;
        this.hostWebView = webView;
        progress = new Progress(context, "");
        enableLogging();
        // Sends a message to the page at construction time; the reply, when it comes, is shown as
        // a toast and logged.
        send("A string sent from ObjC before Webview has loaded.", new ResponseCallback() {
            @Override
            public void respond(Object data) {
                Toast.makeText(H5BridgeWebViewClient.this.context, "ObjC got response! :" + data, Toast.LENGTH_LONG).show();
                AppLog.logInfo("gnefeix", "ObjC got response! :" + data);
            }
        });

        // 获取PGC作者个人信息
        registerHandler("NetCheckFocus", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {

                // The message must be JSON with a "param" member; any parse error is caught and
                // only printed, so the page gets no reply.
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String param = jsonObject.getString("param");
                    // getString also accepts a nested object, because org.json turns it into its
                    // JSON text, so "param" may be sent as an object or as an encoded string.
                    JSONObject obj = new JSONObject(param);
                    String id = obj.getString("id");
                    // Path values for the request, in order: the author id and then the fixed
                    // value "one". For {"param":{"id":"42"}} the list is ["42","one"].
                    ArrayList<String> params = new ArrayList<String>();
                    params.add(id);
                    params.add("one");
                    // The Call is kept so cancelRequests can abort it when the host goes away.
                    personalInfoCall = HttpClient.getInstance(context).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.pgcSingle), SubcribePersonalInfoBean.class, params, new HttpClient.ResultCallback<Object>() {
                        @Override
                        public void onFailure(String msg, int code) {
                            AppLog.logErrorWithTag("desaco", "PGC作者个人信息,onReqFailed errorMsg=" + msg);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            BaseRespone base = (SubcribePersonalInfoBean) obj;
                            // The page is answered only when the response has code 0; failures and
                            // other codes are logged or ignored and leave the page's callback
                            // without a reply.
                            if (base != null && base.code == 0) {
                                try {
                                    // The typed response bean is serialised back to JSON through
                                    // HttpClient's Gson so the page receives the same fields the
                                    // server returned.
                                    String str = HttpClient.getInstance(context).getGson().toJson(base);
                                    JSONObject jsonObject = new JSONObject(str);
                                    callback.respond(jsonObject);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });


        // 关注/取消关注
        registerHandler("NetUserFocus", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                // Default to empty strings so the code below still runs when the message cannot be
                // parsed; parse errors are swallowed.
                String id = "";
                String action = "";
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String param = jsonObject.getString("param");
                    JSONObject obj = new JSONObject(param);
                    id = obj.getString("id");
                    action = obj.getString("action");
                } catch (Exception ex) {

                }
                // Without a token the request is not sent: the listener, if set, gets the id and
                // the callback so the host can reply later, and the user is logged out.
                if (!HttpClient.getInstance(context).hasToken()) {
                    if (h5ClickListener != null) {
                        h5ClickListener.onH5Event(id, "NetUserFocus", callback);
                    }
                    LoginHelper.logout(context);
                } else {
                    HashMap<String, String> parmes = new HashMap();
                    StringBuilder urlSb = new StringBuilder();
                    // Unfollow URL is the pgcMy base, then the id, then "unfollow"; for id "7" it
                    // ends in "/7/unfollow".
                    urlSb.append(ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy)).append("/").append(id).append("/").append("unfollow");
                    // Action "2" unfollows and action "1" follows; any other action sends no
                    // request and no reply.
                    if ("2".equals(action)) {
                        unfollowCall = HttpClient.getInstance(context).postFormAsDefault(urlSb.toString(), SubscibeUnscribeBean.class, parmes, new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onFailure(String msg, int code) {
                                // A failure message of exactly "401" means the session is no
                                // longer valid, so the user is logged out instead of seeing a
                                // retry toast.
                                if ("401".equals(msg)) {
                                    LoginHelper.logout(context);
                                } else {
                                    ToastUtils.showToast("取消订阅失败，请重试！");
                                }
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                BaseRespone base = (SubscibeUnscribeBean) obj;
                                try {
                                    // On success other screens are told through EventBus to
                                    // refresh their subscription state; the event text must match
                                    // what those subscribers listen for.
                                    if (base.code == 0) {
                                        EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                                    }

                                    // The full response is returned to the page whatever its code,
                                    // so the page decides how to show a non-zero result.
                                    String str = HttpClient.getInstance(context).getGson().toJson(base);
                                    JSONObject jsonObject = new JSONObject(str);
                                    callback.respond(jsonObject);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else if ("1".equals(action)) {
                        // Empty form body; the follow request carries all its data in the URL.
                        HashMap<String, String> params = new HashMap<>();

                        String parramr = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy);
                        // Follow URL is the pgcMy base, the id and "follow", sent with postFormAs
                        // rather than the postFormAsDefault used for unfollow.
                        followCall = HttpClient.getInstance(context).postFormAs(parramr + "/" + id + "/" + "follow", SubscibeUnscribeBean.class, params, new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onFailure(String msg, int code) {
                                if ("401".equals(msg)) {
                                    LoginHelper.logout(context);
                                } else {
                                    ToastUtils.showToast("订阅失败，请重试！");
                                }

                            }

                            @Override
                            public void onSuccess(Object obj) {
                                final BaseRespone modelSubscribeUnscribe = (SubscibeUnscribeBean) obj;
                                try {
                                    if (modelSubscribeUnscribe.code == 0) {
                                        EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                                    }
                                    String str = HttpClient.getInstance(context).getGson().toJson(modelSubscribeUnscribe);
                                    JSONObject jsonObject = new JSONObject(str);
                                    callback.respond(jsonObject);
                                } catch (Exception e) {
                                }

                            }
                        });
                    }


                }
            }
        });


        //PGC作者详情
        registerHandler("ViewOpenPGC", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // Reads the author id from "param"; parse errors and a non-numeric id are caught,
                // and nothing opens.
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String param = jsonObject.getString("param");
                    JSONObject obj = new JSONObject(param);
                    String targetid = obj.getString("id");
                    Intent i = new Intent();
                    if (!StringUtils.isEmpty(targetid)) {
                        // The id travels as text but is passed to the detail screen as a long
                        // under "pgcId".
                        i.putExtra("pgcId", Long.parseLong(targetid));
                        i.setClass(context, PgcAuthorDetailActivity.class);
                        context.startActivity(i);
                    }


                } catch (Exception ex) {
                }
            }
        });


        // 查看评论
        registerHandler("ViewComment", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("desaco", "ViewComment接口调试成功");
                // Any non-null message opens the comment view; the content is not read, and the
                // cast requires the context to be a BaseWebViewActivity.
                if (data != null) {
                    // 打开评论
                    BaseWebViewActivity baseActivity = (BaseWebViewActivity) (context);
                    baseActivity.openComment(true);
                }
            }
        });

        //查看打开url
        registerHandler("ViewOpenUrl", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewOpenUrl接口调试成功");

                Bundle bundle = new Bundle();
                String key = null;
                String title = null;
                String param = null;
                boolean isSpecial = false;//是否特殊链接，特殊链接进新的webview，普通链接进详情
                boolean isShare = true;
                // "key" is the URL to open and "param" a JSON text describing the link; either may
                // be absent.
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("key")) {
                        key = jsonObject.getString("key");
                    }
                    //1如果非空，就是特殊链接，进新的webview，并且用传过来的参数判断是否需要分享
                    try {
                        jsonObject.isNull("login");
                        if (!jsonObject.isNull("param")) {
                            param = jsonObject.getString("param");
                        }
                        // If "param" is missing, param stays null and this constructor throws,
                        // which lands in the inner catch: the page gets an error text and the link
                        // is treated as not special.
                        JSONObject object = new JSONObject(param);
                        // Precedence: an explicit "special" flag wins, then newsType 8, then type
                        // "onlyTitle"; anything else opens as a normal detail page.
                        if (!object.isNull("special")) {
                            isSpecial = object.optBoolean("special", false);
                        } else if (object.optInt("newsType") == 8) {
                            isSpecial = true;
                        } else if (object.optString("type").equals("onlyTitle")) {
                            // onlyTitle links open in the external web screen with the given name
                            // as title and sharing turned off.
                            isSpecial = true;
                            isShare = false;
                            title = object.optString("name");
                        } else {
                            isSpecial = false;
                        }
                    } catch (Exception e) {
                        // An inner failure answers the page with an error text but does not stop
                        // the handler, so a valid key still opens as a normal detail page.
                        isSpecial = false;
                        e.printStackTrace();
                        callback.respond("ViewOpenUrl参数异常");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.respond("ViewOpenUrl参数异常");
                }
                if (key != null && (key.contains("http") || key.contains("file:///"))) {
                    Intent i = null;
                    // Special links go to ExternalWebActivity with the title bar shown; the title
                    // and share flag are added only for onlyTitle links.
                    if (isSpecial) {
                        //特殊活动Url，加载用外部的webview
                        i = new Intent(context, ExternalWebActivity.class);
                        i.putExtra("isShowTitle",true);
                        if(!isShare){
                            i.putExtra("mTitle", title);
                            i.putExtra("isShare", isShare);
                        }
                    } else {
                        // Normal links go to NewsDetailActivity with the title bar hidden.
                        i = new Intent(context, NewsDetailActivity.class);
                        i.putExtra("isShowTitle",false);
                    }
                    // Both targets receive the URL and the raw "param" text, which may be null.
                    i.putExtra("mUrl", key);
                    i.putExtra("param", param);
                    context.startActivity(i);
                }
            }
        });



        // 其他第三方url
       registerHandler("View0penThirdUrl", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewOpenUrl接口调试成功");

                Bundle bundle = new Bundle();
                String key = null;
                String title = null;
                // Here "param" is read as a JSON object and only its "name" is used, as the screen
                // title.
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("key")) {
                        key = jsonObject.getString("key");
                    }
                    // When "param" is missing, param stays null and the isNull call below throws;
                    // the catch replies with an error text, but a valid key is still opened.
                    JSONObject param = null;
                    try {

                        if (!jsonObject.isNull("param")) {
                            param = jsonObject.optJSONObject("param");
                        }
                        if (!param.isNull("name")) {
                            title = param.getString("name");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.respond("ViewOpenUrl参数异常");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.respond("ViewOpenUrl参数异常");
                }
                if (key != null && (key.contains("http") || key.contains("file:///"))) {
                    Intent i = null;
                    //特殊活动Url，加载用外部的webview
                    i = new Intent(context, ExternalWebActivity.class);
                    // The title bar is switched on only when a non-empty name was supplied.
                    if (!TextUtils.isEmpty(title)) {
                        i.putExtra("isShowTitle", true);
                        i.putExtra("mTitle", title);
                    }
                    i.putExtra("mUrl", key);
                    context.startActivity(i);
                }
            }
        });

        //查看打开根路由
        registerHandler("ViewPopRoot", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewPopRoot接口调试成功");
            }
        });


        //查看回退路由
        registerHandler("ViewPop", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewPop接口调试成功");

                // Asks the host activity to step back in its WebView; the cast requires the
                // context to be a BaseWebViewActivity.
                BaseWebViewActivity baseActivity = (BaseWebViewActivity) (context);
                baseActivity.goBackInWebView(null);
            }
        });

        registerHandler("ViewBackTo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewBackTo接口调试成功");
                try {
                    new JSONObject(data.toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });


        //UiHeader
        registerHandler("UiHeader", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "UiHeader接口调试成功");
                String title = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("backgroud")) {
                        JSONObject backgroud = jsonObject.getJSONObject("backgroud");
                    }
                    if (!jsonObject.isNull("button")) {
                        JSONObject button = jsonObject.getJSONObject("button");
                    }
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        registerHandler("ViewToast", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "UiToast接口调试成功");
                String msg;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // Shows param.msg as a toast; if "param" is missing the chained call throws,
                    // is caught, and the page gets no reply.
                    msg = jsonObject.optJSONObject("param").optString("msg");
                    ToastUtils.showToast(msg);
                    // The reply is sent only after the toast has been shown.
                    callback.respond("success");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        //UiShowLoading
        registerHandler("UiShowLoading", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // Shows the host's progress indicator; the cast requires the context to be a
                // BaseWebViewActivity and is not guarded.
                AppLog.logInfo("gnefeix", "UiShowLoading接口调试成功");
                ((BaseWebViewActivity) context).showProgress();

            }
        });
        //UiHideLoading
        registerHandler("UiHideLoading", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // Hides both the host's loading view and its progress indicator, mirroring
                // UiShowLoading.
                AppLog.logInfo("gnefeix", " UiHideLoading接口调试成功");
                ((BaseWebViewActivity) context).hideLoading();
                ((BaseWebViewActivity) context).dismissProgress();
            }
        });


        registerHandler("UiAlert", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "UiAlert接口调试成功");

                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String key = null;
                    String param = null;
                    if (!jsonObject.isNull("key")) {
                        key = jsonObject.getString("key");
                    }
                    if (!jsonObject.isNull("param")) {
                        param = jsonObject.getString("param");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }


            }
        });


        // 发帖
        registerHandler("ViewPostSubjectData", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "comment接口调试成功");
                String subjectId;
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // The whole "param" value, taken as text, is used as the subject id passed
                        // to postSubject.
                        subjectId = jsonObject.getString("param");
                        ((BaseWebViewActivity) context).postSubject(subjectId);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }


                }
            }
        });

        // 加载完成
        registerHandler("ViewDomReady", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logErrorWithTag("jianbian", "ViewDomReady()");
                // Does the same as onPageFinished's stopLoading call, so the page can end the
                // host's loading state before the load event fires.
                stopLoading();

            }
        });
        // 播放视频
        registerHandler("ViewOpenVideo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "comment接口调试成功");
                if (data != null) {
                    JSONObject jsonObject = null;
                    try {
                        // A message that is not valid JSON ends the handler without a reply.
                        jsonObject = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The host first gets the whole raw message, and then the player is opened
                    // with the "param" text.
                    if (!jsonObject.isNull("param")) {
                        // 选中状态
                        ((BaseWebViewActivity) context).onDataReceived(data.toString());

                        // nativeItem false tells the player the item came from the web page rather
                        // than a native list.
                        Intent i = new Intent(context, PlayerActivity.class);// 视频播放
                        i.putExtra("data", jsonObject.optString("param"));
                        i.putExtra("nativeItem", false);
                        context.startActivity(i);
                    }
                }
            }
        });

        // 播放音频
        registerHandler("ViewOpenVoice", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewOpenVoice接口调试成功");
                if (data != null) {
                    // The whole raw message, not only "param", is handed to the host's playVoice.
                    String datas = data.toString();
                    if (!StringUtils.isEmpty(datas)) {
                        ((BaseWebViewActivity) context).playVoice(datas);
                    }

                }
            }
        });
        // 打开课程
        registerHandler("ViewOpenCourse", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewOpenCourse接口调试成功");
                if (data != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Each extra comes from "param"; optString yields an empty string for a
                    // missing field, so the player may receive empty ids.
                    if (!jsonObject.isNull("param")) {
                        Intent intent = new Intent(context,
                                CoursePlayerActivity.class);
                        // The page's "id" field becomes the player's "newsId".
                        intent.putExtra("newsId",
                                jsonObject.optJSONObject("param").optString("id"));
                        intent.putExtra("courseId",
                                jsonObject.optJSONObject("param").optString("courseId"));
                        intent.putExtra("subChannelID",
                                jsonObject.optJSONObject("param").optString("subChannelId"));
                        intent.putExtra("nativeItem", false);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // 播放图集
        registerHandler("ViewOpenAtlas", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "comment接口调试成功");
                if (data != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Like ViewOpenVideo, the host receives the raw message before the gallery
                    // opens.
                    if (!jsonObject.isNull("param")) {
                        // 选中状态
                        ((BaseWebViewActivity) context).onDataReceived(data.toString());
                        Intent intent = new Intent(context,
                                GalleryPhotosActivity.class);
                        // The gallery receives the whole "param" object as JSON text under
                        // "baseContent".
                        intent.putExtra("baseContent", jsonObject
                                .optJSONObject("param").toString());
                        context.startActivity(intent);
                    }
                }
            }
        });

        // 打开标签详情
        registerHandler("ViewOpenLabel", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewOpenLabel接口调试成功");
                if (data != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The host receives the raw message, then the label detail screen opens.
                    if (!jsonObject.isNull("param")) {
                        // 选中状态
                        ((BaseWebViewActivity) context).onDataReceived(data.toString());
                        Intent i = new Intent(context, LableDetailActivity.class);

                        // labelId is sent as text and converted to a Long; a missing labelId or
                        // labelName is logged and the screen still opens without those extras.
                        try {
                            i.putExtra("id", Long.valueOf((jsonObject.optJSONObject("param").getString("labelId"))));
                            i.putExtra("labelName", jsonObject.optJSONObject("param").getString("labelName"));
                        } catch (JSONException exception) {
                            AppLog.logErrorWithTag("ViewOpenLabel", exception.toString());
                        }
                        context.startActivity(i);

                    }
                }
            }
        });


        // 判断是否登录
        registerHandler("ViewIsLogined", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Map<String, String> map = new HashMap<String, String>();
                // Replies {"isLogined":"1"} when HttpClient holds a token and {"isLogined":"0"}
                // otherwise; the values are strings, not numbers.
                if ((HttpClient.getInstance(context).hasToken())) {
                    map.put("isLogined", "1");
                    callback.respond(new JSONObject(map));
                } else {
                    map.put("isLogined", "0");
                    callback.respond(new JSONObject(map));
                }
            }
        });

        // 去登录
        registerHandler("ViewGologin", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {

                Map<String, String> map = new HashMap<String, String>();
                // Passes the page's callback to the listener so the host can answer after its
                // login flow, then logs the user out.
                h5ClickListener.onH5Event("", "ViewGologin", callback);
                LoginHelper.logout(context);

            }
        });
        // 退出登录
        registerHandler("ViewLogout", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {

                Map<String, String> map = new HashMap<String, String>();
                // With a token, cookies are cleared and the stored nickname, address and avatar
                // are blanked; without one nothing is cleared.
                if ((HttpClient.getInstance(context).hasToken())) {
                    HttpClient.getInstance(context).clearCookies();
                    PreferenceHelper.getInstance().putString("nickName", "");
                    PreferenceHelper.getInstance().putString("address", "");
                    String str = "";
                    PreferenceHelper.getInstance().setAvatar(str);

                }
                // The reply is always {"isSuccess":"1"}, whether or not a user was logged in.
                map.put("isSuccess", "1");
                callback.respond(new JSONObject(map));
            }
        });
        // 获取用户信息
        registerHandler("ViewGetUserInfo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {

                // With a token, the reply is built from stored preferences, not from a server
                // call.
                if ((HttpClient.getInstance(context).hasToken())) {
                    // The reply keys are "userId", "avator", "nickName" and "address", and the
                    // page reads them by these exact names.
                    String userId = PreferenceHelper.getInstance().getString("id");
                    String avator = PreferenceHelper.getInstance().getAvatar();
                    String nickName = PreferenceHelper.getInstance().getString("nickName");
                    String address = PreferenceHelper.getInstance().getString("address");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", userId);
                    map.put("avator", avator);
                    map.put("nickName", nickName);
                    map.put("address", address);

                    callback.respond(new JSONObject(map));
                } else {
                    // Without a token the listener gets the callback and the user is logged out;
                    // this handler itself sends no reply in that case.
                    h5ClickListener.onH5Event("", "ViewGetUserInfo", callback);
                    LoginHelper.logout(context);

                }
            }
        });

        // 获取手机信息
        registerHandler("NetworkGetDeviceInfo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {

            }
        });
        // 获取服务器环境
        registerHandler("NetworkGetEnv", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // Replies with the stored ENV_TYPE, or "pro" when none is stored.
                String envType = PreferenceHelper.getInstance().getString("ENV_TYPE", "pro");
                callback.respond(envType);
                AppLog.logInfo("gnefeix", " NetworkGetEnv接口调试成功");

            }
        });
        // 打开股票
        registerHandler("ViewOpenStock", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", " ViewOpenStock接口调试成功");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // Only checks that param.type is "1" or "2"; a missing "param" or another type
                // shows a data-error toast, and a "param" that is not an object returns without a
                // toast.
                if (!jsonObject.isNull("param")) {
                    String type = null;
                    try {
                        JSONObject jsonObjectParam = jsonObject.getJSONObject("param");
                        if (!jsonObjectParam.isNull("type")) {
                            type = jsonObjectParam.optString("type");
                        }
                    } catch (JSONException exception) {
                        AppLog.logErrorWithTag("ViewOpenStock", exception.toString());
                        return;
                    }
                    if (!"1".equals(type) && !"2".equals(type)) {
                        ToastUtils.showToast(R.string.dataError);
                    }
                } else {
                    ToastUtils.showToast(R.string.dataError);
                    return;
                }
            }
        });
        // 加载完成
        registerHandler("ViewOnReady", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", " ViewOnReady成功");
                // Tells whichever kind of host holds this bridge that the page has finished its
                // setup.
                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).onH5Ready();
                } else if (host instanceof JsWebViewFragment) {

                    ((JsWebViewFragment) host).onH5Ready();


                }

            }
        });
        // 查看图片
        registerHandler("ViewOpenImage", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", " ViewOpenImage成功");
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data.toString());
                    // The gallery receives "param" as JSON text; if it is missing, String.valueOf
                    // turns the null into the text "null".
                    JSONObject param = jsonObject.optJSONObject("param");
                    Intent intent = new Intent(context, GalleryActivity.class);
                    // type false is passed to GalleryActivity together with the image data.
                    intent.putExtra("imageDatas", String.valueOf(param));
                    intent.putExtra("type", false);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // 关闭窗体
        registerHandler("ViewCloseWindow", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "ViewCloseWindow成功");

                // The catch also absorbs the ClassCastException thrown when the context is not a
                // BaseWebViewActivity.
                try {

                    ((BaseWebViewActivity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // 设置导航标题
        registerHandler("ViewSetNavTitle", new MessageHandler() {
                    @Override
                    public void handle(Object data, ResponseCallback callback) {
                        JSONObject jsonData = null;
                        try {
                            jsonData = new JSONObject(data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        String title;
                        try {
                            // A missing "param" object ends the handler silently; a missing title
                            // becomes an empty string through optString.
                            JSONObject param = jsonData.getJSONObject("param");
                            title = param.optString("title");
                        } catch (JSONException e) {
                            return;
                        }

                        // The host updates its title bar; any exception from the cast or the call
                        // is printed.
                        try {
                            ((BaseWebViewActivity) context).onTitleChanged(title);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        registerHandler("ViewSetShare", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {

                JSONObject jsonData = null;
                try {
                    jsonData = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                String title = null;
                String describe = null;
                String shareImg = null;
                String link = null;
                // Defaults used when the page sends no "param": no text fields, shareHaibaoOnly
                // false and shareType 111.
                boolean shareHaibaoOnly = false;
                int shareType = 111;
                if (!jsonData.isNull("param")) {
                    try {
                        JSONObject param = jsonData.getJSONObject("param");
                        title = param.optString("title");
                        describe = param.optString("describe");
                        shareImg = param.optString("shareImg");
                        link = param.optString("link");
                        shareHaibaoOnly = param.optBoolean("shareHaibaoOnly");
                        // shareType is overwritten only when present and not null, so the 111
                        // default survives a missing field.
                        if (!param.isNull("shareType")) {
                            shareType = param.optInt("shareType");
                        }
                    } catch (JSONException exception) {
                        AppLog.logErrorWithTag("ViewOpenStock", exception.toString());
                        return;
                    }
                }

                // Activities get onShareRequested and fragments get onShare, both with the same
                // six arguments.
                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).onShareRequested(shareType, title, describe, shareImg, link, shareHaibaoOnly);
                } else if (host instanceof JsWebViewFragment) {
                    ((JsWebViewFragment) host).onShare(shareType, title, describe, shareImg, link, shareHaibaoOnly);
                }

            }
        });
        registerHandler("ViewShareTo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                JSONObject jsonData = null;
                try {
                    jsonData = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                String title = null;
                String describe = null;
                String shareImg = null;
                String link = null;
                // The default 1 holds only when "param" is absent; once "param" exists, optInt
                // returns 0 for a missing shareType.
                int shareType = 1;
                if (!jsonData.isNull("param")) {
                    try {
                        JSONObject param = jsonData.getJSONObject("param");
                        shareType = param.optInt("shareType");
                        // The share texts sit in a nested "shareObj"; if it is missing,
                        // getJSONObject throws and the handler returns without sharing.
                        JSONObject shareObj = param.getJSONObject("shareObj");
                        title = shareObj.optString("title");
                        describe = shareObj.optString("describe");
                        shareImg = shareObj.optString("shareImg");
                        link = shareObj.optString("link");
                    } catch (JSONException exception) {
                        AppLog.logErrorWithTag("ViewOpenStock", exception.toString());
                        return;
                    }
                }

                // Unlike ViewSetShare, the shareHaibaoOnly argument is always false here.
                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).onShareRequested(shareType, title, describe, shareImg, link, false);
                } else if (host instanceof JsWebViewFragment) {
                    ((JsWebViewFragment) host).onShare(shareType, title, describe, shareImg, link, false);
                }
            }
        });
        //     网路请求
        registerHandler("NetRequest", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {

                AppLog.logInfo("gnefeix", "NetRequest接口调试成功");
                String url = null;

                String method;
                int timeout;
                HashMap<String, String> map = null;
                // The request description must sit inside "param"; a missing "param" or unparsable
                // message replies with an error text and stops.
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject jsonObject1 = jsonObject.getJSONObject("param");
                    if (!jsonObject1.isNull("url")) {
                        url = jsonObject1.getString("url");
                    }
                    method = jsonObject1.optString("method");
                    // optInt gives 0 when "timeout" is absent, and 0 is passed to HttpClient as
                    // is.
                    timeout = jsonObject1.optInt("timeout");
                    if (!jsonObject1.isNull("data")) {
                        JSONObject dataJson = jsonObject1.getJSONObject("data");
                        // toMap builds a HashMap, so this cast holds; nested values become their
                        // string form.
                        map = (HashMap<String, String>) toMap(dataJson);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    callback.respond("NetworkGet接口参数异常 ");
                    return;

                }

                // One reply map per message, filled by whichever callback runs; the reply shape is
                // always {errorcode, data, msg}.
                Map<String, Object> map1 = new HashMap<>();
                // method must be exactly "get", "post" or "delete" in lower case; any other value
                // sends no request and no reply.
                if ("get".equals(method)) {
                    getCall = HttpClient.getInstance(context).getWithParamsTimeout(url, map, timeout, new HttpClient.ResultCallback<Object>() {
                        @Override
                        public void onFailure(String msg, int code) {
                            // A message of "401" overrides the code, so for a failure with message
                            // "401" and code 500 the page receives errorcode 401, data "" and msg
                            // "401", and the user is then logged out.
                            if (!TextUtils.isEmpty(msg) && msg.equals("401")) {
                                code = 401;
                            }
                            map1.put("errorcode", code);
                            map1.put("data", "");
                            map1.put("msg", msg);
                            JSONObject jsonObject = new JSONObject(map1);
                            callback.respond(jsonObject);
                            if (code == 401) {
                                LoginHelper.logout(context);
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // Success always uses errorcode 0 and puts the raw response object
                            // under "data".
                            map1.put("errorcode", 0);
                            map1.put("data", response);
                            map1.put("msg", "请求成功");
                            JSONObject jsonObject = new JSONObject(map1);
                            callback.respond(jsonObject);
                        }
                    });
                } else if ("post".equals(method)) {
                    // Same flow as "get", but the data map is sent as a form body with the given
                    // timeout.
                    postCall = HttpClient.getInstance(context).postFormTimeout(url, map, timeout, new HttpClient.ResultCallback<Object>() {
                        @Override
                        public void onFailure(String msg, int code) {
                            if (!TextUtils.isEmpty(msg) && msg.equals("401")) {
                                code = 401;
                            }
                            map1.put("errorcode", code);
                            map1.put("data", "");
                            map1.put("msg", msg);
                            JSONObject jsonObject = new JSONObject(map1);
                            callback.respond(jsonObject);
                            if (code == 401) {
                                LoginHelper.logout(context);
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            map1.put("errorcode", 0);
                            map1.put("data", response);
                            map1.put("msg", "请求成功");
                            JSONObject jsonObject = new JSONObject(map1);
                            callback.respond(jsonObject);
                        }
                    });
                } else if ("delete".equals(method)) {
                    // "delete" is sent through postFormAsDefault with no result class; on a "401"
                    // failure the code is set to 401 but, unlike get and post, no logout follows.
                    deleteCall = HttpClient.getInstance(context).postFormAsDefault(url, null, map, new HttpClient.ResultCallback() {
                        @Override
                        public void onFailure(String msg, int code) {
                            if ("401".equals(msg)) {
                                code = 401;
                            }
                            map1.put("errorcode", code);
                            map1.put("data", "");
                            map1.put("msg", msg);
                            JSONObject jsonObject = new JSONObject(map1);
                            callback.respond(jsonObject);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            map1.put("errorcode", 0);
                            map1.put("data", response);
                            map1.put("msg", "请求成功");
                            JSONObject jsonObject = new JSONObject(map1);
                            callback.respond(jsonObject);

                        }
                    });
                }

            }
        });
        // 只解析参数，不发请求
        registerHandler("NetworkFetch", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {

                AppLog.logInfo("gnefeix", "NetworkGet接口调试成功");
                String url = null;
                String type = null;
                Map<String, String> map = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }
                    if (!jsonObject.isNull("type")) {
                        type = jsonObject.getString("type");
                    }
                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        map = toMap(dataJson);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // This parse-error text is the only reply the handler ever sends; a
                    // well-formed message gets no response.
                    callback.respond("NetworkGet接口参数异常 ");
                }

            }
        });


        registerHandler("NetworkGet", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "NetworkGet接口调试成功");
                String url = null;
                HashMap<String, String> map = null;
                try {
                    // Unlike NetRequest, "url" and "data" are read from the top level of the
                    // message, not from "param".
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }
                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        map = (HashMap<String, String>) toMap(dataJson);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
                // This Call is not stored, so cancelRequests cannot abort it.
                HttpClient.getInstance(context).getWithParams(url, map,
                        new HttpClient.ResultCallback<String>() {
                            @Override
                            public void onFailure(String msg, int code) {
                                JSONObject jsonObject = null;
                                try {
                                    // org.json accepts single-quoted keys, so this text parses
                                    // into {"success":0,"message":...}.
                                    jsonObject = new JSONObject(
                                            "{'success':0,'message':'网络请求失败'}");
                                    callback.respond(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                JSONObject jsonObject = null;
                                try {
                                    // If the response body is not valid JSON the parse error is
                                    // printed and the page receives null.
                                    jsonObject = new JSONObject(response);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                callback.respond(jsonObject);
                            }
                        });
            }
        });

        registerHandler("NetworkPost", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                AppLog.logInfo("gnefeix", "NetworkPost接口调试成功");
                String url = null;
                HashMap<String, String> map = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }
                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        map = (HashMap<String, String>) toMap(dataJson);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
                // Same flow as NetworkGet, with the data map sent as a form body through postForm.
                HttpClient.getInstance(context).postForm(url, map,
                        new HttpClient.ResultCallback<String>() {
                            @Override
                            public void onFailure(String msg, int code) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(
                                            "{'success':0,'message':'网络请求失败'}");
                                    callback.respond(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                callback.respond(jsonObject);
                            }
                        });
            }
        });

    }


    /**
     * Returns true only when the SHA-256 of the certificate's encoded form equals the fixed
     * expected digest; any parsing or digest error returns false.
     */
    private boolean isTrustedCertificate(SslCertificate certificate) {
        final byte[] expectedDigest = {35, 76, 110, -121, -68, -104, -12, 84, 39, 119, -55, 101, 95, -8, -90, 9, 36, -108, 5, -57, 76, -98, -19, -73, 91, -37, 18, 64, 32, -41, 0, 109};
        // SslCertificate exposes its X.509 bytes only through the saved-state bundle under
        // "x509-certificate".
        Bundle bundle = SslCertificate.saveState(certificate);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes != null) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

                Certificate cert = certificateFactory.generateCertificate(bais);
                X509Certificate x509Certificate = (X509Certificate) cert;

                // The digest covers the whole DER encoding of the certificate, so any change to
                // the certificate gives a different result.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] output = messageDigest.digest(x509Certificate.getEncoded());
                // Arrays.equals also compares lengths, so a digest of another size never matches.
                return Arrays.equals(output, expectedDigest);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        } else {
            // We've failed to read the pinned cert.
            return false;
        }
    }

    private void showErrorDialog(String msg) {
        if (context == null)
            return;

        if (StringUtils.isEmpty(msg)) {
            msg = "数据异常";
        }
        try {
            PromptDialog promptDialog = new PromptDialog(
                    context,
                    msg,
                    context.getResources().getString(R.string.sure)
            );
            promptDialog
                    .setListenerAtOk1(
                            new PromptDialog.OnClickListenerAtOk1() {
                                @Override
                                public void onFinish(View view) {
                                    promptDialog
                                            .dismiss();
                                }
                            });
            promptDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets the host take over bridge calls that need login; registerName is "NetUserFocus",
     * "ViewGologin" or "ViewGetUserInfo", and data is the author id or an empty string.
     */
    public interface OnH5ClickEvent {
        /**
         * The callback belongs to the original bridge message, so the host can still answer the
         * page after its own flow finishes.
         */
        void onH5Event(Object data, String registerName, ResponseCallback callback);
    }

    //判定类型
    private String getMimeType(String key) {

        // The type is chosen from the suffix of the cache key, not of the request URL: a key
        // ending ".css" gives "text/css", and an unknown suffix gives an empty string.
        String mineType = "";

        if (key.endsWith(".js")) {
            mineType = "application/x-javascript";
        } else if (key.endsWith(".css")) {
            mineType = "text/css";
        } else if (key.endsWith(".html")) {
            mineType = "text/html";
        } else if (key.endsWith(".png")) {
            mineType = "image/png";
        } else if (key.endsWith(".gif")) {
            mineType = "image/gif";
        } else if (key.endsWith(".jpg") || key.endsWith(".jpeg")) {
            mineType = "image/jpeg";
        }
        return mineType;


    }

    /**
     * Copies each top-level member into a Bundle as a string; getString turns numbers and nested
     * values into text, so {"n":5} stores "5".
     */
    public static Bundle toBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = json.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * Converts a JSON array into a List, turning nested arrays into Lists and nested objects into
     * string Maps through toMap.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Flattens one JSON object into string values. Nested values are converted first and then
     * turned into text, so {"a":1,"b":{"c":2}} becomes a="1" and b="{c=2}".
     */
    public static Map<String, String> toMap(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            // A Java null is stored as an empty string rather than the text "null".
            if (value == null) {
                value = "";
            }
            map.put(key, String.valueOf(value));
        }
        return map;
    }

    /**
     * Ends the host's loading state by calling cancelHandler on whichever host type is present;
     * exceptions are printed so a page callback never fails here.
     */
    public void stopLoading() {
        try {
            AppLog.logErrorWithTag("jianbian", "cancleHandler()");
            if (host instanceof BaseWebViewActivity) {
                ((BaseWebViewActivity) host).cancelHandler();
            } else if (host instanceof JsWebViewFragment) {
                ((JsWebViewFragment) host).cancelHandler();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the last stored profile, follow, unfollow and NetRequest calls; the NetworkGet and
     * NetworkPost requests are not tracked and keep running.
     */
    public void cancelRequests() {
        if (personalInfoCall != null) {
            personalInfoCall.cancel();
        }
        if (followCall != null) {
            followCall.cancel();
        }
        if (unfollowCall != null) {
            unfollowCall.cancel();
        }

        if (getCall != null) {
            getCall.cancel();
        }
        if (postCall != null) {
            postCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
    }

    /**
     * Must be called before the page can trigger ViewGologin or ViewGetUserInfo without a login,
     * since those handlers call the listener directly.
     */
    public void setH5ClickListener(
            OnH5ClickEvent h5ClickListener) {
        this.h5ClickListener = h5ClickListener;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // The superclass runs first, and then the host's loading state is ended here.
        super.onPageFinished(view, url);
        AppLog.logErrorWithTag("jianbian", "onPageFinished()");
        stopLoading();
        // Image loading from the network is allowed again once the page has finished.
        webView.getSettings().setBlockNetworkImage(false);
        // Calls a function the page is expected to define; if it is missing, the script fails
        // inside the page only.
        view.loadUrl("javascript:setWebViewFlag()");
        // Defines and runs a script that hides the first element matching the given selector;
        // querySelector returns null when nothing matches, and the script then stops with an error
        // inside the page.
        view.loadUrl("javascript:function setTop(){"
                + "document.querySelector('.mwx-weibo').style.display=\"none\";}"
                + "setTop();");

        if (hostWebView != null) {
            // Turns on automatic image loading if it is off; the check is on hostWebView, while
            // the settings changed belong to the inherited webView.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLog.logErrorWithTag("jianbian", "onPageStarted()");
    }

    /**
     * Clears the page body so partial content is not shown, then switches the host to its
     * no-network view.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
        try {
            AppLog.logErrorWithTag("jianbian", "onReceivedError()");
            if (host instanceof BaseWebViewActivity) {
                ((BaseWebViewActivity) host).showNoNetwork();
            } else if (host instanceof JsWebViewFragment) {
                ((JsWebViewFragment) host).showNoNetwork();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在Android系统中，只要有SSL错误就都会取消掉此次连接。
     * 解决方案:重写WebViewClient中的 onReceivedSslError()方法
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // For the four listed error kinds the load goes on only when isTrustedCertificate matches
        // the certificate's digest; every other error kind is cancelled.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                if (isTrustedCertificate(error.getCertificate())) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }

                break;
            case SslError.SSL_EXPIRED:
                if (isTrustedCertificate(error.getCertificate())) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }

                break;
            case SslError.SSL_DATE_INVALID:
                if (isTrustedCertificate(error.getCertificate())) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
                break;
            case SslError.SSL_INVALID:
                if (isTrustedCertificate(error.getCertificate())) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
                break;
            // Error kinds not listed above, such as a hostname mismatch, are always cancelled.
            default:
                handler.cancel();
                break;
        }
    }

    /**
     * Callback for older WebView versions that pass only the URL; it applies the same
     * offline-cache lookup as the request-based overload below.
     */
    @Override
    @SuppressLint({ "shouldInterceptRequest", "NewApi" })
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        WebResourceResponse response = null;

        // Version guard around the lookup; below level 11 the default null response is returned.
        if (Build.VERSION.SDK_INT >= 11) {
            response = super.shouldInterceptRequest(view, url);

            try {
                // With no cache configuration loaded, every request goes to the network through
                // the superclass response.
                if (H5OfflineCache.cacheConfig == null
                        || H5OfflineCache.cacheConfig.isEmpty()) {
                    return response;
                }

                if (StringUtils.isEmpty(url)) {
                    return response;
                }

                // Keys are matched as substrings of the URL, and the first matching key decides
                // the outcome, even if a later key would also match.
                for (String key : H5OfflineCache.cacheConfig.keySet()) {
                    if (url.contains(key)) {
                        String name = H5OfflineCache.cacheConfig.get(key);
                        File cacheFilesDir = context.getDir(H5OfflineCache.dirName, 0);
                        File file = new File(cacheFilesDir, name);
                        // A matching key whose file is missing falls back to the superclass
                        // response rather than trying another key.
                        if (file.exists()) {
                            FileInputStream is = new FileInputStream(file);
                            AppLog.logErrorWithTag("gnefeix", "shouldInterceptRequest1 url=" + url + ",mineType" + getMimeType(key));
                            // The stream is handed to the WebView, which reads it; "UTF-8" is
                            // declared for every type, binary images included.
                            return new WebResourceResponse(getMimeType(key), "UTF-8", is);
                        } else {
                            return response;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {

            URLDecoder.decode(url, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading decision is left entirely to the superclass.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Request-based callback used by newer WebView versions; the cache lookup matches the URL-only
     * overload exactly.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // The superclass result is computed first and is the answer whenever the cache does not
        // apply.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        String url = request.getUrl().toString();
        try {
            if (H5OfflineCache.cacheConfig == null
                    || H5OfflineCache.cacheConfig.isEmpty()) {
                return response;
            }

            if (StringUtils.isEmpty(url)) {
                return response;
            }

            // Same first-match rule: the first key contained in the URL returns either its cached
            // file or the superclass response.
            for (String key : H5OfflineCache.cacheConfig.keySet()) {
                if (url.contains(key)) {
                    String name = H5OfflineCache.cacheConfig.get(key);
                    File cacheFilesDir = context.getDir(H5OfflineCache.dirName, 0);
                    File file = new File(cacheFilesDir, name);
                    if (file.exists()) {
                        FileInputStream is = new FileInputStream(file);
                        AppLog.logErrorWithTag("gnefeix", "shouldInterceptRequest2 url=" + url + ",mineType" + getMimeType(key));
                        return new WebResourceResponse(getMimeType(key), "UTF-8", is);
                    } else {
                        return response;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}

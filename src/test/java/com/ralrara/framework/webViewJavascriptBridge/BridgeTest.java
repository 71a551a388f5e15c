/*
 * Exercises the WebView JavaScript bridge from the page side without running any page script. call
 * builds the JSON message the page script would post and hands it to the NativeReceiver registered
 * on the WebView. sent and answer read back the last JavaScript the app evaluated into the
 * WebView. Pages come from activityPage or from a launched NormalWebActivity, and go through
 * loaded, which fires onPageFinished by hand so the bridge is ready before the first call. The
 * tests check handler dispatch, screen-opening intents, login state, proxied network requests, UI
 * changes, following and file picking, and several sign in through the real SMS code screen with
 * logIn.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.gallery.GalleryActivity;
import com.ralrara.framework.activity.loginOrRegister.SmsCodeInputActivity;
import com.ralrara.framework.activity.pgcTab.PgcAuthorDetailActivity;
import com.ralrara.framework.activity.video.CoursePlayerActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.model.NewsDetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.Accounts;
import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.NavigationHelper;
import server.StandInServer;

/** A page's bridge calls, sent as the page script sends them, and what the app does with them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Phone of the seeded user that logIn signs in; the server keeps the last SMS code sent to it.
     */
    static final String PHONE = "13800138000";
    /**
     * Recreated for each test by setUp, and used by logIn to read back the SMS code.
     */
    private StandInServer server;
    /**
     * Static and never reset, so callback ids keep growing across tests; they only need to differ
     * within one page.
     */
    private static int seq;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Clears cookies so a session from an earlier test cannot leave the page signed in;
        // several tests expect isLogined to start at 0.
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    /** An activity page, opened as the activities tab opens one, its script loaded. */
    static ExternalWebActivity activityPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalWebActivity.class);
        // Activity id 301 is appended to the activity detail page path; the title and share extras
        // are the ones the activities tab passes.
        intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.activityDetailPage + 301);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isShare", true);
        return loaded(Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get());
    }

    static <T extends BaseWebViewActivity> T loaded(T web) {
        // Robolectric's WebView does not really load pages, so onPageFinished is called by hand
        // with the last loaded URL; this is what lets the bridge send calls held while loading.
        web.bridgeClient.onPageFinished(web.webView, shadowOf(web.webView).getLastLoadedUrl());
        // Runs the main-thread work queued by the page-finished handling before the test goes on.
        ShadowLooper.idleMainLooper();
        return web;
    }

    /** Posts what AppBridge.callHandler(handler, data, callback) posts; returns the callback id. */
    static String call(BaseWebViewActivity web, String handler, String data) throws Exception {
        // The js_ prefix keeps these ids apart from the native_ ids the app gives its own calls.
        String id = "js_" + (++seq);
        // data is parsed into a JSONObject, so callers may pass relaxed JSON with unquoted keys
        // and single-quoted strings; a data string that is not an object throws JSONException.
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", new JSONObject(data)).put("callbackId", id);
        ((WVJBWebViewClient.NativeReceiver) shadowOf(web.webView).getJavascriptInterface(WVJBWebViewClient.NATIVE_NAME))
                .postMessage(m.toString());
        // Idles the main looper, so work the receiver posted there has run before the caller
        // checks any result.
        ShadowLooper.idleMainLooper();
        return id;
    }

    /** The message the app last sent to the page (AppBridge._receive(message)). */
    static JSONObject sent(BaseWebViewActivity web) throws Exception {
        String js = shadowOf(web.webView).getLastEvaluatedJavascript();
        // Cuts the JSON argument out of the last evaluated script, from just past the first
        // "_receive(" (9 characters) to the last ");"; if nothing has been evaluated yet, js is
        // null and this throws.
        return new JSONObject(js.substring(js.indexOf("_receive(") + 9, js.lastIndexOf(");")));
    }

    /** Waits for the app's answer to a page call and returns its data. */
    static Object answer(BaseWebViewActivity web, String id) throws Exception {
        // Answers may follow a network round trip, so this waits until the last evaluated script
        // carries this id; a later message to the page would hide it, so answer must run before
        // the next call.
        TestBackend.waitFor(() -> {
            String js = shadowOf(web.webView).getLastEvaluatedJavascript();
            return js != null && js.contains("\"responseId\":\"" + id + "\"");
        });
        // responseData may be an object or a plain value, so callers cast it to what the handler
        // returns; opt gives null when it is absent.
        return sent(web).opt("responseData");
    }

    static void click(View v) {
        // performClick returns false when the view has no click listener, so this also asserts the
        // view is clickable; idling then runs the work the listener posted.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Signs the seeded user in on the SMS code screen, once the code is sent as the login screen sends it. */
    void logIn() throws Exception {
        // Requests a code as the login screen does, with type 1, so the server has a code to hand
        // back through lastSmsCode.
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", PHONE);
        form.put("type", "1");
        // A one-element array lets the callbacks set a value the wait can read; a failure also
        // fills it, so a failed send shows up as a failed login rather than as an endless wait.
        String[] sentCode = new String[1];
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), form,
                new HttpClient.ResultCallback<String>() {
                    public void onSuccess(String r) { sentCode[0] = r; }
                    public void onFailure(String m, int c) { sentCode[0] = m; }
                });
        TestBackend.waitFor(() -> sentCode[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsCodeInputActivity.class).putExtra("mobile", PHONE);
        SmsCodeInputActivity sms = Robolectric.buildActivity(SmsCodeInputActivity.class, intent).setup().get();
        ViewGroup code = sms.findViewById(R.id.edt_verify);
        // The code field is a group of views; every EditText child gets the full code, and other
        // children are skipped.
        for (int i = 0; i < code.getChildCount(); i++) {
            if (code.getChildAt(i) instanceof EditText) ((EditText) code.getChildAt(i)).setText(server.lastSmsCode(PHONE));
        }
        click(sms.findViewById(R.id.user_tv_login));
        // The screen finishing is taken as the sign that the login went through.
        TestBackend.waitFor(sms::isFinishing);
    }

    @Test
    public void callsAreDispatchedByNameAndAnsweredUnderTheirCallbackIds() throws Exception {
        ExternalWebActivity web = activityPage();
        // A page call is answered under its own id.
        assertEquals("0", ((JSONObject) answer(web, call(web, "ViewIsLogined", "{}"))).getString("isLogined"));
        // An app call carries a fresh id; the page's answer under it reaches the app's callback.
        Object[] got = new Object[1];
        // On a loaded page the app's call is sent at once, so its callbackId can be read straight
        // from the last message.
        web.bridgeClient.callHandler("ViewScrollTo", "top", data -> got[0] = data);
        String id = sent(web).getString("callbackId");
        assertTrue(id.startsWith("native_"));
        web.bridgeClient.callHandler("ViewScrollTo", "top", data -> got[0] = "second");
        assertFalse(id.equals(sent(web).getString("callbackId")));
        ((WVJBWebViewClient.NativeReceiver) shadowOf(web.webView).getJavascriptInterface(WVJBWebViewClient.NATIVE_NAME))
                .postMessage("{\"responseId\":\"" + id + "\",\"responseData\":\"done\"}");
        // After the page's answer goes through the receiver and the looper, got must hold done
        // from the first callback and not second from the other one.
        ShadowLooper.idleMainLooper();
        assertEquals("done", got[0]);
        // While a new page loads, app calls wait for its bridge script.
        web.bridgeClient.onPageStarted(web.webView, "https://m.appservice.example/next", null);
        web.bridgeClient.callHandler("ViewLightMode", "NIGHT");
        assertFalse(shadowOf(web.webView).getLastEvaluatedJavascript().contains("NIGHT"));
        web.bridgeClient.onPageFinished(web.webView, "https://m.appservice.example/next");
        // onPageFinished sends the held call, so the last message now carries NIGHT.
        assertEquals("NIGHT", sent(web).getString("data"));
        // An unknown handler gets no answer.
        call(web, "NoSuchHandler", "{}");
        // Still NIGHT means nothing at all was sent to the page for the unknown handler.
        assertEquals("NIGHT", sent(web).getString("data"));
    }

    @Test
    public void handlersOpenTheirNativeScreens() throws Exception {
        ExternalWebActivity web = activityPage();
        // Each row holds the handler, its call data, the expected activity, an extra key and that
        // extra's value. param is a JSON string in some rows and an object in others, and both
        // forms must reach the right screen: the string holding id 701 must become the long extra
        // pgcId 701.
        Object[][] table = {
                {"ViewOpenPGC", "{param:'{\"id\":\"701\"}'}", PgcAuthorDetailActivity.class, "pgcId", 701L},
                {"ViewOpenUrl", "{key:'https://m.appservice.example/shenxue/detail.html?newsId=1001',param:'{\"newsType\":1}'}",
                        NewsDetailActivity.class, "mUrl", "https://m.appservice.example/shenxue/detail.html?newsId=1001"},
                {"ViewOpenVideo", "{param:{id:1006,newsType:4}}", PlayerActivity.class, "data", "{\"id\":1006,\"newsType\":4}"},
                {"ViewOpenCourse", "{param:{id:'5101',courseId:'51',subChannelId:'51'}}", CoursePlayerActivity.class, "courseId", "51"},
                {"ViewOpenLabel", "{param:{labelId:'801',labelName:'人工智能'}}", LableDetailActivity.class, "id", 801L},
                {"ViewOpenImage", "{param:{atlas:[{imgUrl:'a.png'}],index:0}}", GalleryActivity.class, "type", false},
        };
        for (Object[] row : table) {
            call(web, (String) row[0], (String) row[1]);
            // getNextStartedActivity removes each intent as it is read, so every row checks the
            // intent its own call started.
            Intent started = shadowOf(web).getNextStartedActivity();
            // The handler name is the assertion message, so a failure names its row.
            assertEquals(row[0].toString(), ((Class<?>) row[2]).getName(), started.getComponent().getClassName());
            // Extras are compared with equals, so the types must match too: 701L rather than 701,
            // and a Boolean false for the image type.
            assertEquals(row[0].toString(), row[4], started.getExtras().get((String) row[3]));
        }
    }

    @Test
    public void pageAsksForLoginGetsUserInfoAndLogsOut() throws Exception {
        NewsDetail item = new NewsDetail();
        item.id = 1005;
        item.title = "城市文明服务指南（网页）";
        item.imgUrl = new ArrayList<>(Arrays.asList("@img/n1005"));
        item.newsUrl = ApiUrls.getShenxueUrl() + "web.html?newsId=1005";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the item as a news list opens a web item; the intent this starts is then replayed
        // into NormalWebActivity.
        NavigationHelper.openNewsWeb(list, item);
        NormalWebActivity web = loaded(Robolectric.buildActivity(NormalWebActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get());

        assertEquals("0", ((JSONObject) answer(web, call(web, "ViewIsLogined", "{}"))).getString("isLogined"));
        // The ViewGologin call is left unanswered while the user signs in; its answer under
        // goLogin arrives only after logIn, with isSuccess 1.
        String goLogin = call(web, "ViewGologin", "{}");
        logIn();
        assertEquals("1", ((JSONObject) answer(web, goLogin)).getString("isSuccess"));
        assertEquals("1", ((JSONObject) answer(web, call(web, "ViewIsLogined", "{}"))).getString("isLogined"));
        JSONObject user = (JSONObject) answer(web, call(web, "ViewGetUserInfo", "{}"));
        assertEquals("读书的小鹿", user.getString("nickName"));
        assertEquals("10001", user.getString("userId"));

        assertEquals("1", ((JSONObject) answer(web, call(web, "ViewLogout", "{}"))).getString("isSuccess"));
        // Logging out from the page must also drop HttpClient's token, not just answer success.
        assertFalse(HttpClient.getInstance(web).hasToken());
        assertEquals("0", ((JSONObject) answer(web, call(web, "ViewIsLogined", "{}"))).getString("isLogined"));
    }

    @Test
    public void netRequestGoesThroughTheAppAndAFailureKeepsTheUserSignedIn() throws Exception {
        // Signs in before the page opens, so the proxied request runs with the user's token.
        logIn();
        ExternalWebActivity web = activityPage();
        String comments = ApiUrls.getEducationApiUrl("cmm/cxt/news/1001/0/lst");
        // NetRequest sends the page's request through the app's client; the server's body comes
        // back as a string under data, which is why it is parsed a second time below.
        JSONObject r = (JSONObject) answer(web, call(web, "NetRequest",
                "{param:{url:'" + comments + "',method:'get',timeout:10000,data:{}}}"));
        assertEquals(0, r.getInt("errorcode"));
        assertEquals(0, new JSONObject(r.getString("data")).getInt("code"));
        assertTrue(new JSONObject(r.getString("data")).getJSONObject("data").getJSONArray("arr").length() > 0);

        r = (JSONObject) answer(web, call(web, "NetRequest",
                "{param:{url:'" + ApiUrls.getEducationApiUrl("no/such/path") + "',method:'get',timeout:10000,data:{}}}"));
        // The 404 status comes back in msg, and the user must still hold a token afterwards.
        assertEquals("404", r.getString("msg"));
        assertTrue(HttpClient.getInstance(web).hasToken());
    }

    @Test
    public void pageSetsTitleShareLoadingAndToast() throws Exception {
        ExternalWebActivity web = activityPage();
        // call idles the looper, so the title can be checked at once without waiting for an
        // answer.
        call(web, "ViewSetNavTitle", "{param:{title:'春季读书节'}}");
        assertEquals("春季读书节", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        call(web, "ViewSetShare", "{param:{title:'春季读书节',describe:'百场活动',link:'https://m.appservice.example/a',shareType:0}}");
        // Setting a share shows the right-hand share icon.
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_right).getVisibility());

        call(web, "UiShowLoading", "{}");
        // The dialog shown by UiShowLoading is kept so the test can check that UiHideLoading hides
        // that same instance.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call(web, "UiHideLoading", "{}");
        assertFalse(loading.isShowing());
        // ViewToast answers with the plain string success, not with an object.
        assertEquals("success", answer(web, call(web, "ViewToast", "{param:{msg:'报名成功'}}")));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAnAuthorFromThePage() throws Exception {
        ExternalWebActivity web = activityPage();
        // Signed out: the page's follow sends the user to log in, nothing is sent.
        call(web, "NetUserFocus", "{param:'{\"id\":\"702\",\"action\":\"1\"}'}");
        // While signed out, the follow is only recorded on the activity, flagged and holding
        // author id 702.
        assertTrue(web.isPgcClicked());
        assertEquals("702", web.getPgcId());

        logIn();
        // Action 1 follows and action 2 unfollows; after each one, NetCheckFocus reads the
        // attention flag back from the server.
        JSONObject r = (JSONObject) answer(web, call(web, "NetUserFocus", "{param:'{\"id\":\"702\",\"action\":\"1\"}'}"));
        assertEquals(0, r.getInt("code"));
        JSONObject author = (JSONObject) answer(web, call(web, "NetCheckFocus", "{param:'{\"id\":\"702\"}'}"));
        assertTrue(author.getJSONObject("data").getBoolean("attention"));
        answer(web, call(web, "NetUserFocus", "{param:'{\"id\":\"702\",\"action\":\"2\"}'}"));
        author = (JSONObject) answer(web, call(web, "NetCheckFocus", "{param:'{\"id\":\"702\"}'}"));
        assertFalse(author.getJSONObject("data").getBoolean("attention"));
    }

    @Test
    public void couponPageFormDrawsThroughTheBridgeAsTheSignedInUser() throws Exception {
        // Signs in a newly created user before the coupon page opens, so the NetRequest below
        // carries that user's session.
        Accounts.signInNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalWebActivity.class);
        intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.couponDetailPage + 501);
        ExternalWebActivity web = loaded(Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get());
        // The form's submit goes to the page script's sendForm, which sends its fields through NetRequest.
        String html = WebPagesTest.fetch(intent.getStringExtra("mUrl"));
        // Pulls the form's target URL (group 1, the URL passed to sendForm) and its numeric
        // couponId (group 2) from the HTML served for the page's own URL.
        Matcher form = Pattern.compile("onsubmit=\"return sendForm\\(this,'([^']+)'\\)\">.*name=\"couponId\" value=\"(\\d+)\"").matcher(html);
        assertTrue(html, form.find());
        // Also checks that the page script forwards sendForm through NetRequest as a post, so the
        // call below is the same one a submit makes.
        assertTrue(WebPagesTest.fetch(ApiUrls.getActivityUrl() + "static/page.js")
                .contains("callApp('NetRequest',{param:{url:url,method:'post',timeout:10000,data:d}}"));
        JSONObject fields = new JSONObject().put("couponId", form.group(2)).put("realName", "李雷");
        // Uses the page script's param shape: url, method post, timeout 10000 and the form fields
        // as data.
        JSONObject r = (JSONObject) answer(web, call(web, "NetRequest", new JSONObject().put("param", new JSONObject()
                .put("url", form.group(1)).put("method", "post").put("timeout", 10000).put("data", fields)).toString()));
        assertEquals(0, r.getInt("errorcode"));
        assertEquals(0, new JSONObject(r.getString("data")).getInt("code"));
    }

    @Test
    public void pickedFileGoesBackToThePageAndACancelAnswersNothingChosen() throws Exception {
        // With read permission already granted, the flow goes straight from the notice to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ExternalWebActivity web = activityPage();
        Uri[][] got = new Uri[1][];
        // answered tells a callback that received null apart from a callback that never ran.
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> page = uris -> { answered[0] = true; got[0] = uris; };
        // True means the app has taken the request and will answer the page's callback.
        assertTrue(shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, page, null));
        // The storage notice first, then the system picker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Intent picker = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        // An OK result whose data holds one Uri must reach the page as a one-element array.
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, got[0][0]);

        // Reset, so the cancel case shows that the callback ran again.
        answered[0] = false;
        // The second request goes straight to the picker, with no notice this time.
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, page, null);
        Intent again = shadowOf(web).getNextStartedActivityForResult().intent;
        // A cancelled picker must still call the page's callback, with null.
        shadowOf(web).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(got[0]);
    }

    @Test
    public void fileRequestWithTheStorageNoticeClosedAnswersNothingChosen() throws Exception {
        ExternalWebActivity web = activityPage();
        boolean[] answered = new boolean[1];
        // The callback records only whether it received null.
        ValueCallback<Uri[]> page = uris -> answered[0] = uris == null;
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, page, null);
        // Closing the notice with iv_cancle must answer the page with null instead of leaving the
        // request open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancle));
        assertTrue(answered[0]);
    }
}

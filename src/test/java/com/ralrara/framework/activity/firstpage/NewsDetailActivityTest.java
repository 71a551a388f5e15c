/*
 * Opens the article screen the way a feed row does. A bare Activity calls
 * NewsItemRouter.openNewsItem, the started intent is checked to name NewsDetailActivity, and that
 * intent builds the screen. The tests check the loaded page URL, the browse record, the comment
 * count, favourite toggling, the bottom bar when the detail is missing, and following the author.
 * Author calls go through the JavaScript bridge: a message in the bridge's JSON shape is posted to
 * the interface registered on the web view. call() then waits until JavaScript evaluated back into
 * the page mentions that message's callback id. The test instance is subscribed to EventBus so
 * events the screen posts can be checked, and tearDown empties the browse and favourite tables.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.webViewJavascriptBridge.WVJBWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ArticleSupport;
import app.TestBackend;
import app.database.DatabaseManager;
import app.event.EventMessage;
import app.util.NewsItemRouter;
import server.StandInState;

/** The article page as the feed opens it: page, history, favourite, following its author. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsDetailActivityTest {
    /**
     * Message types of EventBus posts in arrival order, filled by onEvent while this instance is
     * registered.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        ArticleSupport.setUp();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered so this instance stops collecting once the test ends. Emptying both tables
        // keeps a later test's reads, such as the first browse row, to its own visits.
        EventBus.getDefault().unregister(this);
        DatabaseManager.getInstance().getDaoSession().getBrowseDao().deleteAll();
        DatabaseManager.getInstance().getDaoSession().getCollectionDao().deleteAll();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getMsgType());
    }

    /** Opens the item the way a feed row does: through NewsItemRouter. */
    static NewsDetailActivity open(NewsDetail item) {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument, 3, is passed through unchanged. ArticleSupport.next then fails the
        // test unless the router started NewsDetailActivity.
        NewsItemRouter.openNewsItem(feed, item, 3);
        Intent intent = ArticleSupport.next(feed, NewsDetailActivity.class);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void readArticleLoadsItsPageAndRecordsTheVisit() throws Exception {
        NewsDetail item = ArticleSupport.item(1001);
        NewsDetailActivity page = open(item);

        // The page loads the item's own newsUrl, as the backend served it.
        assertEquals(item.newsUrl, shadowOf(page.webView).getLastLoadedUrl());
        // tearDown empties the browse table, so the first row read here is this visit, keyed by
        // the article id.
        Browse visit = DatabaseManager.getInstance().queryBrowseHistory(2).get(0);
        assertEquals(1001L, (long) visit.getId());
        TextView count = page.findViewById(R.id.commentNum);
        // The count view becomes visible once comments have loaded, and the served article has at
        // least two.
        TestBackend.waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertTrue(Integer.parseInt(count.getText().toString()) >= 2);
    }

    @Test
    public void favouriteIsStoredAndRemovedWithTheIcon() throws Exception {
        NewsDetailActivity page = open(ArticleSupport.item(1002));
        ImageView star = page.findViewById(R.id.img_collection);
        Collection stored = new Collection();
        stored.setId(1002L);

        // The first tap stores the favourite, swaps to the pressed icon and confirms with a toast.
        star.performClick();
        assertTrue(DatabaseManager.getInstance().isCollectionStored(stored));
        assertEquals(R.mipmap.icon_shoucang_pressed, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(page.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper(); // ButterKnife takes the next tap once the main thread has run
        star.performClick();
        // The second tap removes the row and restores the plain icon.
        assertFalse(DatabaseManager.getInstance().isCollectionStored(stored));
        assertEquals(R.mipmap.icon_shoucang_no, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bottomBarBeforeTheDetailArrivesAndWithoutItsExtBlock() throws Exception {
        // opened by id, as My comments opens an article; the detail has not come (here: its request failed)
        Intent byId = new Intent(NyApplication.getInstance(), NewsDetailActivity.class)
                .putExtra("mUrl", ArticleSupport.item(1001).newsUrl).putExtra("newsId", "1001");
        // Making the detail request fail leaves the screen with only its URL and id. The wait for
        // the failure toast makes sure the request has ended before the path is restored in
        // finally.
        StandInState.offline(TestBackend.start(), "news/news/news", true);
        NewsDetailActivity early;
        try {
            early = Robolectric.buildActivity(NewsDetailActivity.class, byId).setup().get();
            TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            StandInState.offline(TestBackend.start(), "news/news/news", false);
        }
        early.findViewById(R.id.img_comment_list).performClick();
        // Without the detail, the comment list is refused with the comment-not-open toast.
        assertEquals(early.getString(R.string.comment_not_open), ShadowToast.getTextOfLatestToast());
        // Toasts are cleared and the looper idled so the favourite tap is taken, and it can be
        // seen that it shows no toast.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper();
        early.findViewById(R.id.img_collection).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        NewsDetail noExt = ArticleSupport.item(1002);
        // A full detail whose ext block is null gets the same refusal as no detail at all.
        noExt.ext = null;
        NewsDetailActivity page = open(noExt);
        page.findViewById(R.id.img_comment_list).performClick();
        assertEquals(page.getString(R.string.comment_not_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followTheAuthorFromThePage() throws Exception {
        // A freshly registered user follows nobody, so the first check reports false.
        ArticleSupport.newUser("1391");
        NewsDetailActivity page = open(ArticleSupport.item(3002));
        WebView web = page.webView;
        // The shadow web view runs no page, so the client's page-finished step is called by hand
        // before the bridge is used.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        // The param is a JSON text placed inside a JSON string, so its quotes arrive escaped. The
        // sequence is check, follow (action 1), check, unfollow (action 2), check, and attention
        // goes false, true, false. Each call uses its own callback id so the wait matches that
        // call's answer.
        assertTrue(call(web, "NetCheckFocus", "{\\\"id\\\":\\\"702\\\"}", "js_1").contains("\"attention\":false"));
        assertTrue(call(web, "NetUserFocus", "{\\\"id\\\":\\\"702\\\",\\\"action\\\":\\\"1\\\"}", "js_2").contains("\"flag\":true"));
        assertTrue(call(web, "NetCheckFocus", "{\\\"id\\\":\\\"702\\\"}", "js_3").contains("\"attention\":true"));
        assertTrue(call(web, "NetUserFocus", "{\\\"id\\\":\\\"702\\\",\\\"action\\\":\\\"2\\\"}", "js_4").contains("\"flag\":true"));
        assertTrue(call(web, "NetCheckFocus", "{\\\"id\\\":\\\"702\\\"}", "js_5").contains("\"attention\":false"));
    }

    @Test
    public void followWhileLoggedOutAsksToLogIn() throws Exception {
        // Clearing cookies drops the token kept by any earlier registration.
        ArticleSupport.loggedOut();
        NewsDetailActivity page = open(ArticleSupport.item(3002));
        WebView web = page.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        // Posted without waiting for an answer; a follow while logged out is answered with a
        // to_login event.
        post(web, "NetUserFocus", "{\\\"id\\\":\\\"702\\\",\\\"action\\\":\\\"1\\\"}", "js_1");
        assertTrue(events.contains("to_login"));
    }

    /** The page's script calls a bridge handler; returns the answer the app evaluates back into the page. */
    private static String call(WebView web, String handler, String param, String callbackId) throws Exception {
        post(web, handler, param, callbackId);
        // String.valueOf covers a null before any JavaScript has been evaluated.
        TestBackend.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callbackId));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static void post(WebView web, String handler, String param, String callbackId) {
        WVJBWebViewClient.NativeReceiver bridge =
                (WVJBWebViewClient.NativeReceiver) shadowOf(web).getJavascriptInterface(WVJBWebViewClient.NATIVE_NAME);
        assertNotNull(bridge);
        // The message names the handler, wraps the param as a string under data, and carries the
        // callback id the answer will echo.
        bridge.postMessage("{\"handlerName\":\"" + handler + "\",\"data\":{\"param\":\"" + param + "\"},\"callbackId\":\"" + callbackId + "\"}");
    }
}

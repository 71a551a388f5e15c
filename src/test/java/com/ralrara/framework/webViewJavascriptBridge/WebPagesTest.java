/*
 * Opens the web screens the way their callers start them: the agreement link in About, an intent
 * with extras as the activities tab builds it, and NewsItemRouter for a subject item. Each test
 * checks the URL the WebView was told to load, and uses fetch to check that the test backend
 * serves a page with the expected content for it. The WebView callbacks (onReceivedError,
 * onProgressChanged, onReceivedTitle) are called by hand, to check the retry view, the title bar
 * and back navigation. fetch and click are static and package-visible.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.mine.setting.AboutActivity;
import com.ralrara.framework.model.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.util.NewsItemRouter;

/** Opening the web screens the way their callers do, against the stand-in's pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The page the stand-in serves for an app URL (its host as the first path segment). */
    static String fetch(String url) throws Exception {
        URL standIn = new URL(TestBackend.start().getBaseUrl() + url.replaceFirst("^https?://", ""));
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = standIn.openStream()) {
            // Decoded as UTF-8 so the Chinese page titles compare correctly.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A tap, then the main thread runs (ButterKnife takes one tap per frame). */
    static void click(View v) {
        // performClick returns false when the view has no click listener, so the test fails right
        // here in that case.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void agreementFromAboutLoadsThePageGoesBackWithinItAndRetriesWithoutNetwork() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // About only starts the next screen; the NormalWebActivity is built from the captured
        // intent.
        about.findViewById(R.id.tv_agreement_user).performClick();
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        String url = ApiUrls.getShenxueUrl() + ApiEndpoints.agreementPage;
        // getLastLoadedUrl shows what loadUrl was called with. The page itself is checked
        // separately through fetch.
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(fetch(url).contains("<title>用户服务协议</title>"));

        // No network: the retry view replaces the page; a tap loads it again.
        web.bridgeClient.onReceivedError(web.webView, -2, "net::ERR", url);
        assertEquals(View.VISIBLE, web.noNetworkLayout.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        web.noNetworkText.performClick();
        // The tap reloads the very same URL and shows the WebView again.
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        // The retry view is expected gone only once progress is reported, 60 here.
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 60);
        assertEquals(View.GONE, web.noNetworkLayout.getVisibility());

        // Back goes back within the page while it can, then leaves for the home screen.
        shadowOf(web.webView).setCanGoBack(true);
        click(web.findViewById(R.id.iv_back));
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(web.webView).setCanGoBack(false);
        click(web.findViewById(R.id.iv_back));
        assertTrue(web.isFinishing());
        // Leaving starts MainActivity rather than only finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activityPageShowsThePageTitleAndClosesWithBack() throws Exception {
        // As the activities tab opens an activity item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalWebActivity.class);
        // The activity id, 301 here, is appended directly to the detail page path.
        intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.activityDetailPage + 301);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isShare", true);
        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get();
        // Lets any load posted during setup run before the loaded URL is read.
        ShadowLooper.idleMainLooper();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("mUrl"), url);
        assertTrue(fetch(url).contains("<title>春季读书节开幕，百场活动等你来</title>"));

        // The title bar follows onReceivedTitle, so the test calls it with the page's own title.
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "春季读书节开幕，百场活动等你来");
        TextView title = web.findViewById(R.id.tv_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("春季读书节开幕，百场活动等你来", title.getText().toString());
        // iv_left finishes this screen.
        click(web.findViewById(R.id.iv_left));
        assertTrue(web.isFinishing());
    }

    @Test
    public void specialItemOpensItsSubjectPageReadyToShare() throws Exception {
        NewsDetail item = new NewsDetail();
        item.id = 1004;
        item.newsFlag = 1;
        item.categoryId = 1;
        item.title = "专题：2025高考志愿填报指南";
        item.ext = new NewsDetail.EXT();
        item.ext.subjectId = "601";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsItemRouter.openNewsItem(list, item, 0);
        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        // The subject page address is built from ext.subjectId "601" and carries subChannelId=1.
        assertEquals(ApiUrls.getShenxueUrl() + "special.html?subjectId=601&subChannelId=1", url);
        assertTrue(fetch(url).contains("政策解读、院校介绍、专家答疑"));
        // The right button, which ShareTest clicks to open the share panel, is visible on this
        // screen.
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_right).getVisibility());
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "2025高考志愿填报指南");
        assertEquals("2025高考志愿填报指南", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }
}

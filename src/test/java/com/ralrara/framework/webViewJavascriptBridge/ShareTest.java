/*
 * Checks what reaches ShareAction when a user shares from a web screen. This covers the share
 * panel popup on a subject page, the poster dialog with its QR code on an activity page, and the
 * font and night-mode controls on an article's panel. specialPage opens a subject item through
 * NewsItemRouter as a list would, and shareFromPanel opens the popup from the right-hand icon and
 * taps one row of its grid. ShareAction's last recorded share is then compared with the expected
 * platform, title, link or image, and setUp clears that record so each test sees only its own
 * shares.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.model.NewsDetail;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.TestBackend;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.PreferenceHelper;
import app.util.NewsItemRouter;

/** Sharing from a web screen's share panel, and the poster with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Title of the subject page; the SINA share text expects it directly followed by the link.
     */
    private static final String TITLE = "专题：2025高考志愿填报指南";

    @Before
    public void setUp() {
        TestBackend.start();
        ShareAction.clearLastShared();
    }

    /** The subject item's page, opened as a news list opens it. */
    private static ExternalWebActivity specialPage() {
        NewsDetail item = new NewsDetail();
        item.id = 1004;
        item.newsFlag = 1;
        item.categoryId = 1;
        item.title = TITLE;
        item.ext = new NewsDetail.EXT();
        // Subject 601 and category 1 appear in the shared link as subjectId=601&subChannelId=1.
        item.ext.subjectId = "601";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // openNewsItem only starts an activity; the intent it started is taken from the plain list
        // activity and used to build the web screen.
        NewsItemRouter.openNewsItem(list, item, 0);
        return Robolectric.buildActivity(ExternalWebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Taps the row at position in a share grid once it has been laid out. */
    private static void tap(RecyclerView grid, int position) {
        // Idles first, so the adapter's posted updates are applied before measuring.
        ShadowLooper.idleMainLooper();
        // Measures at 1080 wide and up to 1920 high, then lays out at the measured height so the
        // RecyclerView creates view holders; without this, findViewHolderForAdapterPosition
        // returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ShareAction.Shared shareFromPanel(ExternalWebActivity web, int position) {
        // Cleared so that a tap which shares nothing returns null, which the not-installed check
        // relies on.
        ShareAction.clearLastShared();
        web.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        // The panel is a PopupWindow, so it is found through the application's shadow rather than
        // the dialog list.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(panel.findViewById(R.id.social_share_recyclerview), position);
        return ShareAction.lastShared();
    }

    /** After a "refresh" message brings another subject, the page shares that subject. */
    @Test
    public void refreshedSubjectIsShared() {
        ExternalWebActivity web = specialPage();
        NewsDetail next = new NewsDetail();
        next.title = "春季开学季";
        next.categoryId = 1;
        next.ext = new NewsDetail.EXT();
        next.ext.subjectId = "602";
        // The refresh event goes out on the default EventBus, and the page must take up subject
        // 602 before the share.
        EventBus.getDefault().post(new EventMessage(next, "refresh"));
        ShareAction.Shared shared = shareFromPanel(web, 0);
        assertEquals("春季开学季", shared.title);
        // The link is rebuilt from the new item: subjectId 602, and subChannelId from categoryId
        // 1.
        assertEquals(ApiUrls.getShenxueUrl() + "special.html?subjectId=602&subChannelId=1", shared.url);
    }

    @Test
    public void itemIsSharedToEachPlatformFromThePanel() {
        ExternalWebActivity web = specialPage();
        String url = ApiUrls.getShenxueUrl() + "special.html?subjectId=601&subChannelId=1";
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        // Grid positions 0 to 3 map, in order, to the four platforms in the array, and each share
        // ends with a success toast.
        for (int i = 0; i < platforms.length; i++) {
            ShareAction.Shared shared = shareFromPanel(web, i);
            assertEquals(platforms[i], shared.platform);
            assertEquals(TITLE, shared.title);
            assertEquals(url, shared.url);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        // Weibo only when its app is installed: a plain text with the link, and the image.
        assertNull(shareFromPanel(web, 4));
        assertEquals("微博未安装", ShadowToast.getTextOfLatestToast());
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registering a package named com.sina.weibo in the shadow package manager is enough for
        // the same tap to share.
        shadowOf(web.getPackageManager()).installPackage(weibo);
        ShareAction.Shared shared = shareFromPanel(web, 4);
        assertEquals(SHARE_MEDIA.SINA, shared.platform);
        // The text is the title immediately followed by the URL, with no separator.
        assertEquals(TITLE + url, shared.text);
        assertNotNull(shared.image);
    }

    @Test
    public void posterShowsTheQrCodeOfThePageAndIsShared() throws Exception {
        ExternalWebActivity web = BridgeTest.activityPage();
        String link = "https://m.appservice.example/activity/actdetail/index.html?activityId=301";
        // With shareHaibaoOnly true, the share icon opens the poster dialog instead of the panel.
        BridgeTest.call(web, "ViewSetShare", "{param:{title:'春季读书节',describe:'百场活动',link:'" + link + "',shareType:0,shareHaibaoOnly:true}}");
        web.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Feeds the QR image's pixels to ZXing and decodes them; the text must equal the share
        // link exactly.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());

        // Position 1 of the poster's grid must share to WEIXIN, with an image attached.
        tap(poster.findViewById(R.id.share_gridview), 1);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared().platform);
        assertNotNull(ShareAction.lastShared().image);
    }

    @Test
    public void articlePanelChangesFontSizeAndNightMode() throws Exception {
        NyApplication.getInstance().initMainProcess(); // as after the privacy consent
        NewsDetail item = new NewsDetail();
        item.id = 1001;
        item.title = "全市中小学春季开学，课后服务全面升级";
        item.newsUrl = ApiUrls.getShenxueUrl() + "detail.html?newsId=1001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("mUrl", item.newsUrl).putExtra("param", HttpClient.getInstance(RuntimeEnvironment.getApplication()).getGson().toJson(item));
        // loaded makes the page ready, so the font and mode changes below are sent to it through
        // the bridge.
        NewsDetailActivity detail = BridgeTest.loaded(Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get());
        detail.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // An article's panel shows the font and day-night row.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_font_daynight).getVisibility());

        // A bigger font is stored in preferences under ViewFontMode and sent to the page as a
        // ViewFontMode call with the same value.
        BridgeTest.click(panel.findViewById(R.id.bigger_font_tv));
        assertEquals("CKFontSizeKeyBig", PreferenceHelper.getInstance().getString("ViewFontMode"));
        assertEquals("ViewFontMode", BridgeTest.sent(detail).getString("handlerName"));
        assertEquals("CKFontSizeKeyBig", BridgeTest.sent(detail).getString("data"));

        // Night mode stores isDayNight as true, sends NIGHT to the page and sets the panel
        // background to gray_202124.
        BridgeTest.click(panel.findViewById(R.id.img_night_molde));
        assertTrue(PreferenceHelper.getInstance().getBoolean("isDayNight", false));
        assertEquals("NIGHT", BridgeTest.sent(detail).getString("data"));
        assertEquals(detail.getResources().getColor(R.color.gray_202124),
                ((ColorDrawable) panel.findViewById(R.id.share_show).getBackground()).getColor());
    }
}

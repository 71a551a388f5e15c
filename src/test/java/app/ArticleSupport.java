package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.model.RegisterBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import server.StandInServer;

/**
 * Shared steps of the article, author and gallery tests: a fresh registered user, an item as the
 * feed hands it over, the screen an activity opened next.
 */
public final class ArticleSupport {
    private static int phones = 0;

    private ArticleSupport() {
    }

    /**
     * Each test's start: the stand-in, the database, and ButterKnife's tap gate open again (its
     * static flag reopens through a posted runnable that a test ending early leaves unrun).
     */
    public static void setUp() throws Exception {
        TestBackend.start();
        NyApplication.getInstance().initMainProcess();
        java.lang.reflect.Field gate = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.setBoolean(null, true);
    }

    private static HttpClient http() {
        return HttpClient.getInstance(NyApplication.getInstance());
    }

    /** Registers a new phone number through the app's own calls and keeps its token cookie. */
    public static void newUser(String prefix) throws Exception {
        StandInServer server = TestBackend.start();
        final String phone = prefix + String.format("%04d", ++phones);
        Map<String, String> sms = new HashMap<String, String>();
        sms.put("mobile", phone);
        sms.put("type", "1");
        http().postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), sms, null);
        TestBackend.waitFor(() -> server.lastSmsCode(phone) != null);
        Map<String, String> reg = new HashMap<String, String>();
        reg.put("mobile", phone);
        reg.put("validCode", server.lastSmsCode(phone));
        reg.put("passwd", "123456");
        http().postFormAs(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileRegister), RegisterBean.class, reg, null);
        TestBackend.waitFor(() -> http().hasToken());
    }

    public static void loggedOut() {
        http().clearCookies();
    }

    /** The item with this id as the stand-in serves it (the shape the feeds hand to the router). */
    public static NewsDetail item(long id) throws Exception {
        final AtomicReference<NewsDetail> out = new AtomicReference<NewsDetail>();
        http().getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), NewsDetailsBean.class,
                new ArrayList<String>(Collections.singletonList(id + "")), new HttpClient.ResultCallback<NewsDetailsBean>() {
                    @Override
                    public void onSuccess(NewsDetailsBean result) {
                        out.set(result.data);
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        throw new AssertionError("item " + id + ": " + errorMsg);
                    }
                });
        TestBackend.waitFor(() -> out.get() != null);
        return out.get();
    }

    public static String json(Object o) {
        return http().getGson().toJson(o);
    }

    /** The activity's next started screen, which must be of the given class. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return next;
    }

    /** Lays out a recycler-like view's tree so its rows exist, as on a 360x640 dp screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Opens the comment box from the screen's bottom bar ("write a comment"), types and sends. */
    public static void writeComment(Activity screen, String text) {
        screen.findViewById(com.cyzhg.shenxue.R.id.tv_comment).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) row.getChildAt(0)).setText(text);
        row.getChildAt(1).performClick();
    }

    /** In the share sheet the screen keeps in its field sharePopWindow, taps the first platform. */
    public static void shareToFirstPlatform(Activity screen) throws Exception {
        shareToFirstPlatform(screen, "sharePopWindow");
    }

    /** As above, for a screen that keeps its share sheet in the field of this name. */
    public static void shareToFirstPlatform(Activity screen, String sheetField) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(sheetField);
        f.setAccessible(true);
        View sheet = ((android.widget.PopupWindow) f.get(screen)).getContentView();
        layout(sheet);
        ViewGroup platforms = sheet.findViewById(com.cyzhg.shenxue.R.id.social_share_recyclerview);
        platforms.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** All descendants with this id, in order. */
    public static java.util.List<View> all(View root, int id) {
        java.util.List<View> out = new ArrayList<View>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, java.util.List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}

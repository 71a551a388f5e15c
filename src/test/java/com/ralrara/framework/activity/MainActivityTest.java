/*
 * Drives MainActivity under Robolectric against TestBackend: switching tabs, the repeat-tap
 * refresh events, double back to exit, the update prompt and download, and a server-forced night
 * theme. The seed object from TestBackend is shared with other tests, so each test that changes
 * its "update" or "theme" entry restores it in finally. Clicks go through tap(), which idles the
 * main looper so posted work and fragment changes finish before assertions. shows() walks the
 * visible view tree to find text, and the tests poll it through TestBackend.waitFor while pages
 * load.
 */
package com.ralrara.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrara.framework.widgit.ChoiceUpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.TestBackend;
import app.event.EventMessage;
import app.util.PreferenceHelper;

/** The main screen: its five tabs, back to exit, the update check and the theme the server forces. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The backend's seed JSON; tests edit entries in place and put back the saved value.
     */
    private final JsonObject seed = TestBackend.start().getStore().seed;
    /**
     * Message types collected while this test object is registered on the default EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Starts each test from empty preferences, so state such as a remembered update version
        // from an earlier test has no effect.
        PreferenceHelper.getInstance().clear();
        // LoadingActivity runs this on consent before it opens MainActivity.
        NyApplication.getInstance().initMainProcess();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        // Only the refresh test registers, so unregistering is conditional.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getMsgType());
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling after the click runs the tasks the click posted, such as fragment switches,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when a shown TextView in the tree reads text. */
    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there without visiting the
        // children.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachTabShowsItsFirstPageFromTheStandIn() throws Exception {
        MainActivity main = start();
        View content = main.findViewById(R.id.rl_content);
        TestBackend.waitFor(() -> shows(content, "全市中小学春季开学，课后服务全面升级"));
        // The three arrays run in parallel: tab i to tap, marker i that must become visible, and
        // text i that its page shows. The last entry returns to the first tab.
        int[] tabs = {R.id.ll_video1, R.id.ll_reader1, R.id.ll_find1, R.id.ll_mine1, R.id.ll_first1};
        int[] marks = {R.id.iv_video2, R.id.iv_reader2, R.id.iv_find2, R.id.iv_mine2, R.id.iv_first2};
        String[] texts = {"视频部", "成语故事", "最美校园评选", "我的优惠券", "全市中小学春季开学"};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            String text = texts[i];
            TestBackend.waitFor(() -> shows(content, text));
            assertEquals(View.VISIBLE, main.findViewById(marks[i]).getVisibility());
        }
        // Only the tab last chosen is shown.
        assertFalse(shows(content, "最美校园评选"));
        // An unselected tab's marker is set INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_mine2).getVisibility());
    }

    @Test
    public void tappingTheShownTabAgainAsksItToRefresh() {
        MainActivity main = start();
        tap(main, R.id.ll_video1);
        // Registering only after moving to the video tab keeps the earlier switches out of the
        // event list.
        EventBus.getDefault().register(this);
        tap(main, R.id.ll_first1); // coming back is no refresh
        tap(main, R.id.ll_first1);
        tap(main, R.id.ll_find1);
        tap(main, R.id.ll_find1);
        // Only the second tap on a tab that is already shown posts an event: one for the first tab
        // and one for the find tab.
        assertEquals(List.of("first_page_refer", "active_page_refer"), events);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start();
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // The first back press only shows the toast; the second within the app's window finishes.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Raises the stand-in's version above the app's and returns the prompt MainActivity shows. */
    private MainActivity main;

    /**
     * Writes an "update" entry with versionId 999, which is above the app's version, keeping the
     * versioForce key as the app reads it. Starts MainActivity into the main field and waits for
     * the ChoiceUpdateDialog. The caller must restore the old entry.
     */
    private Dialog offerUpdate(boolean force) throws Exception {
        seed.add("update", JsonParser.parseString("{\"versionId\": 999, \"versioForce\": " + force + ", \"versionUrl\": \""
                + TestBackend.start().getBaseUrl() + "download.appservice.example/shenxue.apk\", \"versionInfo\": \"修复了已知问题\"}"));
        main = start();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChoiceUpdateDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(shows(prompt.findViewById(R.id.content), "修复了已知问题"));
        return prompt;
    }

    @Test
    public void aNewerVersionIsOfferedAndLaterRemembered() throws Exception {
        JsonObject before = seed.getAsJsonObject("update");
        try {
            Dialog prompt = offerUpdate(false);
            prompt.findViewById(R.id.iv_cancle).performClick(); // "later"
            assertFalse(prompt.isShowing());
            // Choosing later stores the offered version, so the same version is not offered again.
            assertEquals(999, PreferenceHelper.getInstance().getInt("CancelUpdateVersion", 0));
        } finally {
            seed.add("update", before);
        }
    }

    @Test
    public void aForcedUpdateCannotBeDeclined() throws Exception {
        JsonObject before = seed.getAsJsonObject("update");
        try {
            Dialog prompt = offerUpdate(true);
            // A forced update hides the close button and ignores back, so the prompt stays shown.
            assertEquals(View.GONE, prompt.findViewById(R.id.iv_cancle).getVisibility());
            prompt.onBackPressed();
            assertTrue(prompt.isShowing());
        } finally {
            seed.add("update", before);
        }
    }

    @Test
    public void updatingNowDownloadsTheNewVersionAndInstallsIt() throws Exception {
        JsonObject before = seed.getAsJsonObject("update");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Storage permission and a mounted external store are both set so the download has
            // somewhere to write.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            offerUpdate(false).findViewById(R.id.tv_ok).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick(); // the storage rationale
            Dialog onMobileData = ShadowDialog.getLatestDialog();
            // A third dialog warns about mobile data before the download starts.
            assertTrue(shows(onMobileData.findViewById(R.id.content), "流量"));
            onMobileData.findViewById(R.id.tv_ok).performClick();
            // This app may not install packages yet: the system's setting opens first.
            TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.intent.getAction());
            // Returning RESULT_OK from the settings screen lets the app go on to start the install
            // intent.
            shadowOf(main).receiveResult(setting.intent, Activity.RESULT_OK, null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The INSTALL_PACKAGES preference holds the downloaded file's path; its size must be
            // 64 bytes.
            assertEquals(64, new File(PreferenceHelper.getInstance().getString("INSTALL_PACKAGES")).length());
        } finally {
            seed.add("update", before);
        }
    }

    @Test
    public void theServerCanForceTheNightTheme() throws Exception {
        JsonObject launch = seed.getAsJsonObject("launch");
        JsonObject before = launch.getAsJsonObject("theme");
        // Theme 2 with force set must switch the app to night mode without the user choosing it.
        launch.add("theme", JsonParser.parseString("{\"theme\": 2, \"force\": true}"));
        try {
            MainActivity main = start();
            // The isDayNight preference is written when the forced theme is applied; the theme
            // itself is checked afterwards.
            TestBackend.waitFor(() -> PreferenceHelper.getInstance().getBoolean("isDayNight", false));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // checkDayNight runs 300 ms later
            TypedValue bg = new TypedValue();
            main.getTheme().resolveAttribute(R.attr.bg_main, bg, true);
            // After the switch, the bg_main attribute must resolve to the night background color.
            assertEquals(main.getResources().getColor(R.color.gray_202124), bg.data);
            assertTrue(PreferenceHelper.getInstance().getBoolean("theme", false));
        } finally {
            launch.add("theme", before);
        }
    }
}

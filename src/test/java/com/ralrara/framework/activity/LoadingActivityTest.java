/*
 * Drives LoadingActivity, the launcher screen, through each path it can take. start() launches it
 * with ACTION_MAIN and clicks a button on the consent dialog. Agreeing shows a storage rationale
 * dialog whose buttons lead on, and the launch ad then loads from TestBackend. Each test ends by
 * checking whether the activity finished and which screen it opened next. Tests that change the
 * backend's seed or responses undo the change in a finally block, so later tests see the normal
 * launch data.
 */
package com.ralrara.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.TestBackend;
import app.util.PreferenceHelper;

import server.StandInState;

/** The splash: consent, the storage step, the launch ad from the stand-in, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Set by start() so the helpers and assertions reach the same activity instance.
     */
    private LoadingActivity loading;

    @Before
    public void setUp() {
        TestBackend.start();
        PreferenceHelper.getInstance().clear(); // the helper keeps the first test's preferences
    }

    /** ButterKnife ignores clicks until the main looper runs its re-enable task. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher screen as the system does and answers the consent dialog. */
    private Dialog start(boolean grantStorage, int consentButton) {
        // Storage is granted before the activity is built; without the grant the rationale's OK
        // leads to the refusal toast instead.
        if (grantStorage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        loading = Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The consent dialog is shown during setup, so it is the latest dialog at this point.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // consentButton is R.id.next to agree or R.id.btn_cancle to decline.
        consent.findViewById(consentButton).performClick();
        return consent;
    }

    /** Agrees, lets the system grant storage after the rationale and waits for the stand-in's ad. */
    private TextView startToAd() throws Exception {
        Dialog consent = start(true, R.id.next);
        Dialog rationale = ShadowDialog.getLatestDialog();
        // Agreeing must open a second dialog, the storage rationale, distinct from the consent
        // one.
        assertTrue(rationale != consent && rationale.isShowing());
        rationale.findViewById(R.id.tv_ok).performClick();
        TextView skip = loading.findViewById(R.id.tv_last_time);
        // The skip label turns visible only once the ad has arrived, so its visibility marks the
        // end of the ad request.
        TestBackend.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        return skip;
    }

    private String nextScreen() {
        // getNextStartedActivity consumes the intent, so each test reads the next screen only
        // once; null means nothing was started.
        Intent next = shadowOf(loading).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreeingShowsTheAdAndSkipOpensMain() throws Exception {
        TextView skip = startToAd();
        assertTrue(PreferenceHelper.getInstance().getBoolean("privacyAccepted", false));
        // The countdown label starts at 4 right after the ad appears.
        assertEquals("跳过4", skip.getText().toString());
        TextView caption = loading.findViewById(R.id.tv_launch);
        // The caption text is passed as the failure message so a mismatch shows what was actually
        // displayed.
        assertTrue(caption.getText().toString(), caption.getText().toString().startsWith("春季读书节 还有 "));

        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void decliningFinishesWithoutGoingOn() {
        // Declining on the consent dialog must finish without starting anything and without
        // recording acceptance.
        start(true, R.id.btn_cancle);
        assertTrue(loading.isFinishing());
        assertNull(nextScreen());
        assertFalse(PreferenceHelper.getInstance().getBoolean("privacyAccepted", false));
    }

    @Test
    public void closingTheStorageRationaleFinishes() {
        start(true, R.id.next);
        // iv_cancle closes the rationale; the first-request flag is already recorded even though
        // the screen then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancle).performClick();
        assertTrue(loading.isFinishing());
        assertNull(nextScreen());
        assertTrue(PreferenceHelper.getInstance().getBoolean("isFirstRequst", false));
    }

    @Test
    public void storageRefusedStillGoesOnWithAHint() throws Exception {
        // Without granted storage, OK on the rationale leads to the settings hint toast, yet the
        // flow still reaches MainActivity.
        start(false, R.id.next);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("请去设置中开启“存储”权限！", ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> loading.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void countdownEndsInMain() throws Exception {
        TextView skip = startToAd();
        // Waiting to see "跳过2" first proves the countdown ticks down before the screen finishes on
        // its own at "跳过0".
        TestBackend.waitFor(() -> "跳过2".contentEquals(skip.getText()));
        TestBackend.waitFor(() -> loading.isFinishing());
        assertEquals("跳过0", skip.getText().toString());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void withoutAnAdItGoesOnToMain() throws Exception {
        // The same seed object backs every request, so emptying its ads array makes the launch
        // answer carry no ad. The original array is put back in the finally block.
        JsonObject launch = TestBackend.start().getStore().seed.getAsJsonObject("launch");
        JsonArray ads = launch.getAsJsonArray("ads");
        launch.add("ads", new JsonArray());
        try {
            start(true, R.id.next);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            TestBackend.waitFor(() -> loading.isFinishing());
            // With no ad, the skip label never becomes visible.
            assertEquals(View.GONE, loading.findViewById(R.id.tv_last_time).getVisibility());
            assertEquals(MainActivity.class.getName(), nextScreen());
        } finally {
            launch.add("ads", ads);
        }
    }

    @Test
    public void anEmptyLaunchConfigAnswerStillGoesOnToMain() throws Exception {
        // Makes the launch-config path answer with an empty body; the finally block switches it
        // back for the other tests.
        StandInState.emptyBody(TestBackend.start(), "sys/launch/config/init/1/index.json", true);
        try {
            start(true, R.id.next);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            TestBackend.waitFor(() -> loading.isFinishing());
            assertEquals(MainActivity.class.getName(), nextScreen());
        } finally {
            StandInState.emptyBody(TestBackend.start(), "sys/launch/config/init/1/index.json", false);
        }
    }

    @Test
    public void tappingTheAdOpensItsPage() throws Exception {
        startToAd();
        // Tapping the ad image opens NormalWebActivity with the ad's page URL, built from the
        // backend base URL, and finishes the splash.
        loading.findViewById(R.id.img_loading).performClick();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestBackend.start().getBaseUrl() + "m.appservice.example/activity/actdetail/index.html?activityId=301",
                next.getStringExtra("mUrl"));
        assertTrue(next.getStringExtra("data").contains("春季读书节开幕"));
        assertTrue(loading.isFinishing());
    }
}

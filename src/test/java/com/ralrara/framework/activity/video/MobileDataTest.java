/*
 * Checks how PlayerActivity gates playback on the network state. setUp starts the backend and
 * switches to mobile data, so a new player shows mFlowTipsLayout and stays silent until its
 * continue button is tapped; that consent then holds for the next player opened. Another test
 * turns on the flow setting in SettingActivity before opening a player. The last removes the
 * active network so the retry layout appears, then restores wifi and retries. The players come
 * from PlayerActivityTest.open.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.mine.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.TestBackend;

/** The player's network gate: mobile data asks first (or the setting allows it); no network offers a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MobileDataTest {

    @Before
    public void setUp() {
        VideoTestKit.start();
        VideoTestKit.mobile();
    }

    @Test
    public void onMobileDataAsksThenContinuePlays() throws Exception {
        PlayerActivity p = PlayerActivityTest.open(2101).get();
        TestBackend.waitFor(() -> p.mFlowTipsLayout.getVisibility() == View.VISIBLE);
        assertEquals(p.getString(R.string.flow_play_text), p.mFlowTipTxttv.getText().toString());
        // Lets 2000 ms of playback time pass; the video must still not be playing while the
        // question waits for an answer.
        VideoTestKit.play(2000);
        assertFalse(p.mCommonVideoView.isPlaying());

        // Tapping continue both starts playback and hides the question.
        VideoTestKit.click(p.mFlowPlayTvBt);
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying());
        assertEquals(View.GONE, p.mFlowTipsLayout.getVisibility());

        // the consent holds for the next video
        PlayerActivity next = PlayerActivityTest.open(2102).get();
        TestBackend.waitFor(() -> next.mCommonVideoView.isPlaying());
        assertEquals(View.GONE, next.mFlowTipsLayout.getVisibility());
    }

    @Test
    public void turningA360VideoWhileAskingKeepsTheQuestion() throws Exception {
        ActivityController<PlayerActivity> c = PlayerActivityTest.open(2103);
        PlayerActivity p = c.get();
        TestBackend.waitFor(() -> p.mFlowTipsLayout.getVisibility() == View.VISIBLE);
        // Rotates to landscape through a qualifier and a configuration change while the question
        // is shown; the question must stay visible afterwards.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(View.VISIBLE, p.mFlowTipsLayout.getVisibility());
    }

    @Test
    public void theSettingLetsItPlayWithoutAsking() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clicking manage_flow turns on the setting that allows mobile playback; the settings
        // screen is then finished before any player opens.
        VideoTestKit.click(settings.findViewById(R.id.manage_flow));
        settings.finish();

        PlayerActivity p = PlayerActivityTest.open(2101).get();
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying());
        assertEquals(View.GONE, p.mFlowTipsLayout.getVisibility());
    }

    @Test
    public void withoutNetworkOffersARetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all, so the player shows the retry layout
        // instead of the mobile-data question.
        shadowOf(cm).setActiveNetworkInfo(null);
        PlayerActivity p = PlayerActivityTest.open(2101).get();
        TestBackend.waitFor(() -> p.mNoNetAndRetryLayout.getVisibility() == View.VISIBLE);
        assertFalse(p.mCommonVideoView.isPlaying());

        // Wifi is restored before retrying, so the retry plays without asking and fills in the
        // title.
        VideoTestKit.wifi();
        VideoTestKit.click(p.mRetryPlayTvBt);
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying());
        assertEquals(View.GONE, p.mNoNetAndRetryLayout.getVisibility());
        assertTrue(p.tvTitle.getText().length() > 0);
    }
}

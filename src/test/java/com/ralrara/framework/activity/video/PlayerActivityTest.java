/*
 * Drives PlayerActivity under Robolectric with intents built the way a feed row builds them,
 * against the test backend that VideoTestKit.start prepares. One test takes the flat player
 * through pause, seek, full screen, back and replay. Another plays a 360 item through the VR
 * library and its headset display mode. The third swaps the item id for one the backend cannot
 * serve and expects the retry layout. Time moves only through VideoTestKit.play, which idles the
 * main looper, so every position assertion follows the looper clock and not wall time.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.strategy.projection.MultiFishEyeProjection;
import com.ralrara.framework.activity.video.playerParams.CustomProjectionFactory;
import com.ralrara.framework.activity.video.playerParams.MediaPlayerWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.TestBackend;

/** Watching a video in PlayerActivity, opened as a feed row opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so the backend, app initialization, the mobile-data preference
        // and a Wi-Fi network are all in place before any activity is built.
        VideoTestKit.start();
    }

    /**
     * routerIntent fetches the item from the backend and passes it through NewsItemRouter, so the
     * activity gets the same extras a feed tap gives it; setup() drives it through create, start
     * and resume.
     */
    static ActivityController<PlayerActivity> open(long newsId) throws Exception {
        return Robolectric.buildActivity(PlayerActivity.class, VideoTestKit.routerIntent(newsId)).setup();
    }

    @Test
    public void playsPausesSeeksGoesFullScreenAndReplays() throws Exception {
        ActivityController<PlayerActivity> c = open(2101);
        PlayerActivity p = c.get();
        // Title and total time are read only after playback starts; the 03:12 total is 192000 ms,
        // which the seek checks below rely on.
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying());
        assertEquals("航拍：春天的城市公园", p.tvTitle.getText().toString());
        assertEquals("03:12", p.tvEndTotalTime.getText().toString());

        // a touch on the picture brings up the controls
        VideoTestKit.touch(p.mVideoRootLayout);
        // The first click pauses, so the position taken next must stay unchanged across 5000 ms of
        // looper time.
        VideoTestKit.click(p.ivPlayOrPauseBt);
        long at = p.mCommonVideoView.getCurrentPosition();
        VideoTestKit.play(5000);
        assertFalse(p.mCommonVideoView.isPlaying());
        assertEquals(at, p.mCommonVideoView.getCurrentPosition());
        VideoTestKit.click(p.ivPlayOrPauseBt);
        assertTrue(p.mCommonVideoView.isPlaying());

        // dragging the bar to its middle seeks to half the length
        p.mVideoSeekBar.setProgress(500);
        // setProgress alone does not seek, so the test calls the bar's own listener as a finger
        // lift would.
        shadowOf(p.mVideoSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(p.mVideoSeekBar);
        // Half of 192000 ms is 96000, checked within 500 ms.
        assertEquals(96000, p.mCommonVideoView.getCurrentPosition(), 500);
        VideoTestKit.play(3000); // the controls hide again
        // 96000 plus the 3000 ms just played gives 99000.
        assertEquals(99000, p.mCommonVideoView.getCurrentPosition(), 500);

        // The controls hid during the last play, and VideoTestKit.click asserts isShown, so
        // another touch must show them before the full-screen button can be clicked.
        VideoTestKit.touch(p.mVideoRootLayout);
        VideoTestKit.click(p.mFullHalfScreenBt);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        // Requesting landscape does not change the configuration here, so the test applies the
        // land qualifier and pushes a configuration change itself; only then does the root layout
        // take the full display height.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertEquals(p.getResources().getDisplayMetrics().heightPixels, p.mVideoRootLayout.getLayoutParams().height);
        // In full screen, back returns to portrait and leaves the activity open.
        p.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
        assertFalse(p.isFinishing());
        // 99 s plus 100 s passes the 192 s end, so the replay layout must show.
        VideoTestKit.play(100000);
        assertEquals(View.VISIBLE, p.mReplayLayout.getVisibility());
        VideoTestKit.click(p.mReplayLayout);
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying());
        // A replay starts again from the beginning, so the position is under 2 s.
        assertTrue(p.mCommonVideoView.getCurrentPosition() < 2000);
    }

    @Test
    public void playsThe360KindThroughItsProjection() throws Exception {
        PlayerActivity p = open(2103).get();
        // The 360 path does not use mCommonVideoView, so readiness and play state come from
        // private fields read by reflection.
        TestBackend.waitFor(() -> VideoTestKit.<Boolean>field(p, "isVrPrepared"));
        MediaPlayerWrapper w = VideoTestKit.field(p, "mMediaPlayerWrapper");
        MDVRLibrary vr = p.getVRLibrary();
        assertTrue(w.getPlayer().isPlaying());
        assertEquals(View.VISIBLE, p.mVrVideoGlView.getVisibility());
        // The projection factory must map the custom fish-eye constant to a
        // MultiFishEyeProjection.
        assertTrue(vr.getProjectionFactory().createStrategy(CustomProjectionFactory.CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL) instanceof MultiFishEyeProjection);
        assertEquals(MDVRLibrary.DISPLAY_MODE_NORMAL, vr.getDisplayMode());

        // the eye button splits the view for a headset, with distortion correction
        VideoTestKit.click(p.mSingleDoubleEyeBt);
        assertEquals(MDVRLibrary.DISPLAY_MODE_GLASS, vr.getDisplayMode());
        assertTrue(vr.isAntiDistortionEnabled());

        // A touch on the GL view shows the controls so the play button passes the isShown check.
        VideoTestKit.touch(p.mVrVideoGlView);
        VideoTestKit.click(p.ivPlayOrPauseBt);
        assertFalse(w.getPlayer().isPlaying());
        VideoTestKit.click(p.ivPlayOrPauseBt);
        assertTrue(w.getPlayer().isPlaying());
        // 200000 ms of looper time runs well past the end of this item.
        VideoTestKit.play(200000);
        assertEquals(View.VISIBLE, p.mReplayLayout.getVisibility());
    }

    @Test
    public void aVideoTheServerCannotPlayOffersARetry() throws Exception {
        android.content.Intent intent = VideoTestKit.routerIntent(2101);
        // Rewrites the id inside the JSON data extra to 999, which the backend does not serve; the
        // replace matches only the exact text with no space after the colon.
        intent.putExtra("data", intent.getStringExtra("data").replace("\"id\":2101", "\"id\":999"));
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> p.mNoNetAndRetryLayout.getVisibility() == View.VISIBLE);
        // A failed load is reported with the no-network toast and the retry layout, and playback
        // never starts.
        assertEquals(p.getString(com.cyzhg.shenxue.R.string.no_network_exception), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(p.mCommonVideoView.isPlaying());
    }
}

/*
 * Exercises the VoicePlayer singleton, which reads news aloud, from three entry points.
 * SpeechActivity reads a channel's list, and a play_voice event on EventBus starts reading through
 * the floating card of FloatingService. Direct calls cover splitting long text and finishing a
 * list. setUp starts the backend, sets the system property stub.tts.msPerChar to 20, and builds
 * MainActivity, whose intent is used for the floating service binding. Every wait goes through
 * until, which moves the main clock and gives background work real time to finish.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.server.FloatingService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.TestBackend;
import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.VoicePlayer;

/** Listening to the news read aloud: the channel playlist screen, the floating player, the player's queue. */
@RunWith(RobolectricTestRunner.class)
public class NewsListeningTest {
    private Application app;
    private MainActivity main;
    /**
     * Obtained through getInstance; tests read its list, index, current item, segments and flags
     * directly instead of through the screens.
     */
    private final VoicePlayer voice = VoicePlayer.getInstance();

    @Before
    public void setUp() {
        TestBackend.start();
        System.setProperty("stub.tts.msPerChar", "20");
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the main thread run with the clock moving until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void channelNewsReadAloudOneAfterAnother() throws Exception {
        Intent intent = new Intent(app, SpeechActivity.class).putExtra("categoryId", "1");
        SpeechActivity screen = Robolectric.buildActivity(SpeechActivity.class, intent).setup().get();
        // Waits until at least two items are loaded, reading has begun and the screen's current
        // label shows the item being read.
        until(() -> voice.newsList.size() > 1 && voice.isPlaying && voice.currentNews != null
                && voice.currentNews.title.equals(screen.tvCurrent.getText().toString()));
        assertEquals(voice.newsList.get(0).title, screen.tvCurrent.getText().toString());
        assertEquals(voice.newsList.size(), screen.lvContent.getAdapter().getCount());
        // No loaded item may have newsType 4, 6, 7, 8 or 10.
        for (NewsDetail n : voice.newsList) {
            assertFalse(Arrays.asList(4, 6, 7, 8, 10).contains(n.newsType));
        }

        // When one item has been read, the next one is.
        until(() -> voice.newsIndex == 1 && voice.newsList.get(1).title.equals(screen.tvCurrent.getText().toString()));

        // Pausing keeps the index at 1 and swaps the pause icon for the play icon. The 2000 ms
        // idle would let reading move on if the pause had no effect.
        screen.findViewById(R.id.iv_pause).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(voice.isPlaying);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_play).getVisibility());
        assertEquals(1, voice.newsIndex);
        // Resuming takes effect at once, without idling, and brings back the pause icon.
        screen.findViewById(R.id.iv_play).performClick();
        assertTrue(voice.isPlaying);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pause).getVisibility());
    }

    /** A channel's first page as a feed shows it, to listen from. */
    private List<NewsDetail> feed() throws Exception {
        // Collects either the parsed RecommendBean or the failure message. If the request failed,
        // the cast below throws ClassCastException and the test fails.
        List<Object> got = new ArrayList<>();
        HttpClient.getInstance(app).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsListV1), RecommendBean.class,
                Arrays.asList("1", "1", "1", "index.json"), new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        got.add(result);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        got.add(msg);
                    }
                });
        TestBackend.waitFor(() -> !got.isEmpty());
        // The first page's items, from data.arr.
        return ((RecommendBean) got.get(0)).data.arr;
    }

    @Test
    public void floatingPlayerStartedByListenAndControlled() throws Exception {
        // Overlay permission is granted so that the floating card can be added to the window
        // manager.
        ShadowSettings.setCanDrawOverlays(true);
        FloatingService service = Robolectric.setupService(FloatingService.class);
        // Binding creates the service; here it exists already, so the activity must still bind to it.
        MainActivity.floatingBound = false;
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(main, FloatingService.class),
                new ComponentName(app, FloatingService.class), service.binder);
        // filterPlayableNews selects the items the floating player reads; the test requires at
        // least three of them.
        List<NewsDetail> items = service.filterPlayableNews(feed());
        assertTrue(items.size() >= 3);

        // "Listen" on a feed item: its list and position.
        EventBus.getDefault().post(new EventMessage(new VoicePlayBean(0, feed()), "play_voice"));
        until(() -> voice.currentNews != null && voice.isPlaying);
        View card = null;
        // The card is the view held by the shadow window manager that contains cv_float_window; if
        // several match, the last one wins.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.cv_float_window) != null) card = v;
        }
        assertEquals(items.get(0).title, text(card, R.id.tv_title));
        assertEquals(items.get(0).id, voice.currentNews.id);
        // At the first item the previous button is disabled.
        assertFalse(card.findViewById(R.id.iv_previous).isEnabled());

        // The play button toggles: the first click pauses and the second resumes, each taking
        // effect synchronously.
        card.findViewById(R.id.iv_play).performClick();
        assertFalse(voice.isPlaying);
        card.findViewById(R.id.iv_play).performClick();
        assertTrue(voice.isPlaying);

        card.findViewById(R.id.iv_next).performClick();
        until(() -> voice.currentNews.id == items.get(1).id);
        assertEquals(items.get(1).title, text(card, R.id.tv_title));
        card.findViewById(R.id.iv_previous).performClick();
        until(() -> voice.currentNews.id == items.get(0).id);
        assertEquals(items.get(0).title, text(card, R.id.tv_title));

        // Closing the card stops FloatingService; the stop is read only after the looper has run
        // the work the click posted.
        card.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void longTextIsReadInPartsAndTheListEndsPaused() throws Exception {
        StringBuilder text = new StringBuilder();
        // 650 letters cycling from a to z. Cutting them into 300-character segments gives 300, 300
        // and the 50 left over, and joining the segments must give back the exact text, so nothing
        // is lost or repeated at the cuts.
        for (int i = 0; i < 650; i++) text.append((char) ('a' + i % 26));
        voice.speakText(text.toString());
        assertEquals(Arrays.asList(300, 300, 50), Arrays.asList(voice.segments.get(0).length(),
                voice.segments.get(1).length(), voice.segments.get(2).length()));
        assertEquals(text.toString(), String.join("", voice.segments));
        // Stops the text reading so that it does not overlap the list that follows.
        voice.stop();

        // Past the last item the player pauses; resume then starts again from the first.
        NewsDetail only = feed().get(0);
        // A list of one item: when it ends, the player pauses with isFinished set and the index
        // back at 0.
        voice.playNewsList(Arrays.asList(only));
        until(() -> voice.isFinished);
        assertEquals(0, voice.newsIndex);
        voice.resume();
        // After finishing, resume restarts the very same NewsDetail instance, the synthesizer
        // speaks again and isFinished is cleared.
        until(() -> voice.currentNews == only && voice.synthesizer.isSpeaking());
        assertFalse(voice.isFinished);
    }
}

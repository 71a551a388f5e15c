/*
 * Exercises the audio tab under Robolectric: the section list, an audio book's screen with its web
 * introduction and episode list, and the full player bound to PlaybackService. setUp gives every
 * media source a fixed duration and preparation time and creates one PlaybackService whose binder
 * answers every bind for that intent, so all screens in a test share the one service the
 * assertions read. openSection finds a list or grid section in the tab and returns the intent its
 * tap starts; openBook builds the book screen from it and waits for its episodes. Playback time
 * passes only when idle advances the main looper clock, which is how preparation, pausing and an
 * episode's end are reached.
 */
package com.ralrara.framework.activity.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.google.gson.JsonObject;
import com.ralrara.framework.model.SectionModel;
import com.ralrara.framework.model.Song;
import com.ralrara.framework.musicplayer.PlaybackService;
import com.ralrara.framework.webViewJavascriptBridge.WVJBWebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.TestBackend;
import app.util.PreferenceHelper;
import server.StandInState;

/** The audio tab: sections, an audio book's introduction and episodes, the full player. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabTest {
    private Application app;
    /**
     * The single service every bound screen shares; tests read playback state from it directly.
     */
    private PlaybackService service;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Every episode plays 30 s after 100 ms of preparation; the screens bind one running service.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 100));
        // setupService runs onCreate, so the service exists before its binder is handed out below.
        service = Robolectric.setupService(PlaybackService.class);
        // a device binds only a service its manifest declares
        app.getPackageManager().getServiceInfo(new ComponentName(app, PlaybackService.class), 0);
        // Any bindService with this intent gets service's binder, so the activities drive the same
        // instance as the field.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlaybackService.class),
                new ComponentName(app, PlaybackService.class), service.onBind(null));
    }

    /** The audio tab as MainActivity shows it; returns the intent its tap on a section starts. */
    private Intent openSection(boolean serial) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReadersectionFragment tab = new ReadersectionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // More than four sections means the list has loaded; if no section has the wanted type,
        // the loop below ends with an IndexOutOfBoundsException from get.
        TestBackend.waitFor(() -> tab.sections.size() > 4);
        // serial=true looks for a list-style media section, false for a grid one.
        int type = serial ? SectionModel.ITEM_MEDIA_LIST : SectionModel.ITEM_MEDIA_GRID;
        int at = 0;
        while (tab.sections.get(at).getItemType() != type) at++;
        // row lays the list out first so the view holder at this position exists to be clicked.
        row(tab.rcv, at).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AudioReadingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The book screen receives the section id as the int extra id.
        assertEquals(tab.sections.get(at).getSectionId(), next.getIntExtra("id", -1));
        return next;
    }

    /**
     * Measures 720 px wide and up to 20000 px tall so rows far down still bind; a position outside
     * the bound rows gives a null holder and the itemView access throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private AudioReadingDetailActivity openBook(Intent intent) throws Exception {
        AudioReadingDetailActivity book = Robolectric.buildActivity(AudioReadingDetailActivity.class, intent).setup().get();
        // Returns once the episode list fragment holds at least one song.
        TestBackend.waitFor(() -> book.mediaListFragment.songs.size() > 0);
        return book;
    }

    @Test
    public void browseSectionsAndOpenABook() throws Exception {
        Intent intent = openSection(false);
        AudioReadingDetailActivity book = openBook(intent);
        // The header shows the title extra passed by the section tap.
        assertEquals(intent.getStringExtra("title"), book.headTitle.getText().toString());
        // find searches the first fragment's views for the introduction WebView.
        WebView intro = find(book.getSupportFragmentManager().getFragments().get(0).getView(), WebView.class);
        // The loaded URL ends with the section id, for example id 12 gives
        // audio_detail.html?id=12.
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("audio_detail.html?id=" + intent.getIntExtra("id", 0)));
        // The page reports it is ready, as its script does: the introduction shows.
        ((WVJBWebViewClient.NativeReceiver) shadowOf(intro).getJavascriptInterface(WVJBWebViewClient.NATIVE_NAME))
                .postMessage("{\"handlerName\":\"ViewOnReady\",\"data\":{}}");
        // The message is handled through the main looper; idling lets it show the ll_web_contral
        // panel.
        ShadowLooper.idleMainLooper();
        View introPage = book.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, introPage.findViewById(R.id.ll_web_contral).getVisibility());
        // Every loaded song carries this section's id.
        for (Song song : book.mediaListFragment.songs) {
            assertEquals(intent.getIntExtra("id", 0), song.getVoiceSectionId());
        }
        TextView firstTitle = row(book.mediaListFragment.rcv, 0).findViewById(R.id.tv_title);
        assertEquals(book.mediaListFragment.songs.get(0).getVoiceName(), firstTitle.getText().toString());
    }

    @Test
    public void playEpisodeInFullPlayer() throws Exception {
        Intent intent = openSection(true);
        AudioReadingDetailActivity book = openBook(intent);
        ArrayList<Song> songs = book.mediaListFragment.songs;
        // The serial book has exactly two episodes, so index 1 is the last.
        assertEquals(2, songs.size());
        row(book.mediaListFragment.rcv, 1).performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));

        Activity player = Robolectric.buildActivity(MusicPlayerActivity.class, next).setup().get();
        // 300 ms covers the 100 ms preparation set in setUp, so playback has begun.
        idle(300);
        assertTrue(service.isPlaying());
        assertEquals(songs.get(1).getVoiceName(), text(player, R.id.tv_song_name));
        // The book's screen hears it: the episode's book is marked as played.
        assertEquals("暂停听书", book.tvPlay.getText().toString());
        // The book id is recorded as played in PreferenceHelper.
        assertTrue(PreferenceHelper.getInstance().isAudioPlayed(intent.getIntExtra("id", 0)));

        // The toggle pauses; 100 ms lets the change reach the book screen's label before the
        // check.
        player.findViewById(R.id.iv_play_toggle).performClick();
        idle(100);
        assertTrue(!service.isPlaying());
        assertEquals("继续听书", book.tvPlay.getText().toString());
        player.findViewById(R.id.iv_play_toggle).performClick();
        idle(100);
        assertTrue(service.isPlaying());

        // The list loops: next from the last episode is the first, previous goes back.
        player.findViewById(R.id.iv_play_next).performClick();
        idle(300);
        assertEquals(songs.get(0).getVoiceName(), text(player, R.id.tv_song_name));
        assertTrue(service.isPlaying());
        player.findViewById(R.id.iv_play_last).performClick();
        idle(300);
        assertEquals(songs.get(1).getVoiceName(), text(player, R.id.tv_song_name));

        // Tapping the mode label changes the play mode; the service's mode and its playlist's mode
        // must agree afterwards.
        String mode = text(player, R.id.tv_play_mode);
        player.findViewById(R.id.tv_play_mode).performClick();
        assertNotEquals(mode, text(player, R.id.tv_play_mode));
        assertEquals(service.getPlayMode(), service.getPlayList().getPlayMode());

        // A later visit to the book offers to go on listening.
        AudioReadingDetailActivity again = Robolectric.buildActivity(AudioReadingDetailActivity.class, intent).setup().get();
        assertEquals("继续听书", again.tvPlay.getText().toString());
    }

    @Test
    public void episodeEndMovesToTheNextInListOrder() throws Exception {
        AudioReadingDetailActivity book = openBook(openSection(true));
        ArrayList<Song> songs = book.mediaListFragment.songs;
        // The book screen's play button starts from the first episode.
        book.findViewById(R.id.btn_play).performClick();
        idle(300);
        assertEquals(songs.get(0).getVoiceInfo().getUrl(), service.getPlayingSong().getVoiceInfo().getUrl());
        // 30500 ms passes the 30000 ms duration from setUp, so the first episode completes and the
        // service moves to the second.
        idle(30500);
        assertEquals(songs.get(1).getVoiceInfo().getUrl(), service.getPlayingSong().getVoiceInfo().getUrl());
        assertTrue(service.isPlaying());
    }

    @Test
    public void pauseLeavesNoEpisodeMarkedPlaying() throws Exception {
        AudioReadingDetailActivity book = openBook(openSection(true));
        book.findViewById(R.id.btn_play).performClick();
        idle(300);
        // A second tap on the same button pauses.
        book.findViewById(R.id.btn_play).performClick();
        idle(100);
        assertTrue(!service.isPlaying());
        // State 0 on every song means no row keeps a playing mark after the pause.
        for (Song song : book.mediaListFragment.songs) {
            assertEquals(0, song.getState());
        }
    }

    @Test
    public void thePlayButtonStillPlaysAfterTheScreenIsRecreated() throws Exception {
        ActivityController<AudioReadingDetailActivity> c = Robolectric.buildActivity(AudioReadingDetailActivity.class, openSection(true)).setup();
        // recreate destroys and rebuilds the activity; c.get() then returns the new instance,
        // whose button must still reach the service.
        c.recreate();
        AudioReadingDetailActivity book = c.get();
        TestBackend.waitFor(() -> book.mediaListFragment.songs.size() > 0);
        book.findViewById(R.id.btn_play).performClick();
        idle(300);
        assertTrue(service.isPlaying());
    }

    @Test
    public void thePlayButtonPlaysABookOfOneEpisode() throws Exception {
        // The list is the one the backend serves, so removing from it changes what the book loads;
        // finally puts the episode back for other tests.
        List<JsonObject> episodes = StandInState.episodes(TestBackend.start());
        JsonObject second = episodes.remove(episodes.size() - 1); // the serial book's 第二回
        try {
            AudioReadingDetailActivity book = openBook(openSection(true));
            // With one episode left, the book must still start playback from its button.
            assertEquals(1, book.mediaListFragment.songs.size());
            book.findViewById(R.id.btn_play).performClick();
            idle(300);
            assertTrue(service.isPlaying());
        } finally {
            episodes.add(second);
        }
    }

    /**
     * Advances the main looper clock by ms and runs whatever falls due, which is how playback time
     * passes.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the type, root included, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

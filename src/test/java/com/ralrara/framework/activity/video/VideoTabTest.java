/*
 * Opens MainActivity, switches to the video tab through its bottom button, and waits until the
 * first channel page has rows. The tests read the tab's pager and each VideoListFragment's fields
 * directly, and lay the RecyclerView out so rows are bound. One test checks channel titles and
 * list contents. The other checks that a single shared videoView moves from row to row, that a
 * play is counted on the backend, and that tapping a card starts PlayerActivity.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.dueeeke.videoplayer.player.VideoView;
import com.ralrara.framework.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.TestBackend;

/** The video tab: channels, a channel's list, one inline player at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTabTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        VideoTestKit.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_video1).performClick();
        // The list loads asynchronously, so setup polls until page 0 exists and its adapter has
        // items.
        TestBackend.waitFor(() -> page(0) != null && page(0).rcv.getAdapter().getItemCount() > 0);
    }

    /**
     * Returns null until the tab, pager, adapter, enough pages and the fragment's RecyclerView all
     * exist, so waitFor can poll it without a NullPointerException.
     */
    private VideoListFragment page(int i) {
        VideoFragment tab = main.getVideoFragment();
        if (tab == null || tab.vpContent == null || tab.vpContent.getAdapter() == null || tab.vpContent.getAdapter().getCount() <= i) return null;
        VideoListFragment f = (VideoListFragment) ((androidx.fragment.app.FragmentPagerAdapter) tab.vpContent.getAdapter()).getItem(i);
        return f.rcv == null ? null : f;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, so the list
     * is laid out first; a row still off screen would throw here.
     */
    private static View row(RecyclerView rv, int position) {
        VideoTestKit.layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void browsesChannelsAndTheirLists() throws Exception {
        VideoFragment tab = main.getVideoFragment();
        // Two channels are expected, the first titled as asserted next.
        assertEquals(2, tab.vpContent.getAdapter().getCount());
        assertEquals("精选", tab.vpContent.getAdapter().getPageTitle(0));
        VideoListFragment picks = page(0);
        // the channel's videos (types 4 and 7), titles on their cards
        assertEquals(3, picks.newsList.size());
        assertEquals("航拍：春天的城市公园", ((TextView) row(picks.rcv, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("03:12", ((TextView) row(picks.rcv, 0).findViewById(R.id.tv_length)).getText().toString());

        // the second channel lists its sub-channels, each a title row and its items
        tab.vpContent.setCurrentItem(1);
        TestBackend.waitFor(() -> page(1) != null && page(1).newsList.size() > 0);
        VideoListFragment courses = page(1);
        // The list is flat: a sub-channel title row, then that sub-channel's items, then the next
        // title row.
        assertEquals("数学", courses.newsList.get(0).title);
        assertEquals("一元二次方程的解法", courses.newsList.get(1).title);
        assertEquals("语文", courses.newsList.get(2).title);
    }

    @Test
    public void playsOneVideoInlineAtATime() throws Exception {
        VideoListFragment picks = page(0);
        // The count is read first so the check is relative to whatever earlier plays left on the
        // backend.
        int playsBefore = VideoTestKit.playNum(2101);
        VideoTestKit.click(row(picks.rcv, 0).findViewById(R.id.start_play));
        TestBackend.waitFor(() -> picks.videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Inline playback moves the shared videoView into the row's player_container as its first
        // child.
        assertSame(picks.videoView, ((android.view.ViewGroup) row(picks.rcv, 0).findViewById(R.id.player_container)).getChildAt(0));
        // the watch request counts one play at the stand-in
        assertEquals(playsBefore + 1, VideoTestKit.playNum(2101));

        VideoTestKit.click(row(picks.rcv, 1).findViewById(R.id.start_play));
        // Waiting on playingPosition as well, since the play state alone could still describe the
        // first row's player.
        TestBackend.waitFor(() -> picks.playingPosition == 1 && picks.videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Starting row 1 takes the player out of row 0 and shows row 0's info layout again.
        assertNotSame(picks.videoView, ((android.view.ViewGroup) row(picks.rcv, 0).findViewById(R.id.player_container)).getChildAt(0));
        assertEquals(View.VISIBLE, row(picks.rcv, 0).findViewById(R.id.video_info_layout).getVisibility());
        assertSame(picks.videoView, ((android.view.ViewGroup) row(picks.rcv, 1).findViewById(R.id.player_container)).getChildAt(0));

        // the card opens the player, carrying where the inline one is
        VideoTestKit.click(row(picks.rcv, 1).findViewById(R.id.player_container));
        // The click starts PlayerActivity, and the data extra names item 2102, the item of the
        // second row.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("data").contains("2102"));
    }
}

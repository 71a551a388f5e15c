/*
 * Tests the news tab and channel feeds against the test backend on a 360x640 dp, xhdpi screen.
 * newsTab waits until the tab's pager has channels. feed() looks through the activity's fragments,
 * plus the news tab's child fragments when the activity is MainActivity, for the HomeFragment with
 * the given category name that has a view and is not loading. Tests outside the main tab add
 * articles for a new category id to the backend and open LearningTabActivity with a JSON channel
 * list in its data extra. A backend path is made to fail with StandInState.offline and switched
 * back in finally, so a failed assertion cannot leave it failing. freshState runs before and after
 * each test to drop static state the screens keep.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.video.LearningTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.TestBackend;
import app.util.PreferenceHelper;
import server.StandInServer;
import server.StandInState;

/** The news tab: channels, a channel's feed with its banner, refresh, paging, empty and no-network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTabTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        freshState();
    }

    @After
    public void tearDown() throws Exception {
        NewsTabTest.freshState();
    }

    /**
     * PreferenceHelper keeps the preferences of the first test's application for the whole JVM:
     * dropped here so a test starts from its own empty preferences (and leaves none behind).
     */
    public static void freshState() throws Exception {
        Field instance = PreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The preloaded news list is static too, so a feed would otherwise start from another
        // test's items.
        PreloadedNews.newsList = null;
    }

    public static FirstNewFragment newsTab(MainActivity main) throws Exception {
        FirstNewFragment tab = main.getFirstFragment();
        // Channels arrive after setup, so the tab is returned only once its pager adapter has at
        // least one.
        TestBackend.waitFor(() -> tab.viewPager.getAdapter().getCount() > 0);
        return tab;
    }

    /**
     * The feed page of the channel with this name, once its first page is in: the activity's own
     * pages, or the news tab's (in that tab's child fragment manager).
     */
    static HomeFragment feed(FragmentActivity activity, String name) throws Exception {
        // A one-slot array, because the lambda cannot assign to a local variable.
        HomeFragment[] found = new HomeFragment[1];
        TestBackend.waitFor(() -> {
            // A copy is made because the child fragments are added to it, which must not touch the
            // manager's own list.
            List<Fragment> pages = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
            if (activity instanceof MainActivity) {
                pages.addAll(((MainActivity) activity).getFirstFragment().getChildFragmentManager().getFragments());
            }
            for (Fragment f : pages) {
                if (f instanceof HomeFragment && name.equals(((HomeFragment) f).getCategoryName())
                        && f.getView() != null && !((HomeFragment) f).loading) {
                    found[0] = (HomeFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void channelsAndFeedWithBannerRefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstNewFragment tab = newsTab(main);
        // Five channels come back, with the second titled as asserted.
        assertEquals(5, tab.viewPager.getAdapter().getCount());
        assertEquals("要闻", tab.viewPager.getAdapter().getPageTitle(1));
        HomeFragment home = feed(main, "推荐");
        assertEquals(8, home.newsList.size());
        // Row 0 of the feed is the banner, and its loop text shows the first banner article's
        // title.
        TextView banner = home.rcv.getChildAt(0).findViewById(R.id.loop_text);
        assertNotNull(banner);
        assertEquals("全市中小学春季开学，课后服务全面升级", banner.getText().toString());

        // Pull to refresh asks again and shows the same first page.
        assertTrue(home.refreshLayout.autoRefresh());
        assertTrue(home.loading);
        TestBackend.waitFor(() -> !home.loading);
        assertEquals(8, home.newsList.size());
        assertEquals(1001, home.newsList.get(0).id);
    }

    /** Scrolls the feed to its end, where the footer asks for the next page. */
    private static void scrollToEnd(HomeFragment f) throws Exception {
        // 100000 px is far past the end of any list here, so one scroll reaches the footer that
        // asks for the next page.
        f.rcv.scrollBy(0, 100000);
        TestBackend.waitFor(() -> !f.loading);
    }

    @Test
    public void nextPageOnScrollEndOfListAndEmptyChannel() throws Exception {
        // Twelve articles for category 990, with ids counted up from 990001, so the last is
        // 990012.
        StandInState.addArticles(server, 990, 990001, 12);
        // Two channels: 990 with its twelve articles, and 991 with none.
        Intent intent = new Intent().putExtra("title_name", "测试")
                .putExtra("data", "{\"data\":{\"arr\":[{\"categoryId\":990,\"categoryName\":\"十二条\"},"
                        + "{\"categoryId\":991,\"categoryName\":\"空频道\"}]}}");
        LearningTabActivity tabs = Robolectric.buildActivity(LearningTabActivity.class, intent).setup().get();
        HomeFragment full = feed(tabs, "十二条");
        // A page holds ten, so the first load shows ten and the scroll brings the remaining two.
        // The footer does not yet say there is no more.
        assertEquals(10, full.newsList.size());
        scrollToEnd(full);
        assertEquals(12, full.newsList.size());
        TextView footer = (TextView) full.refreshLayout.getChildAt(1);
        assertNotEquals("没有更多数据了", footer.getText().toString());
        // A second scroll gets an empty page: still twelve, and the footer now says nothing more
        // is left.
        scrollToEnd(full);
        assertEquals(12, full.newsList.size());
        assertEquals("没有更多数据了", footer.getText().toString());

        HomeFragment empty = feed(tabs, "空频道");
        assertEquals(0, empty.newsList.size());
        // The empty channel shows its empty view; the full one keeps it hidden.
        assertEquals(View.VISIBLE, empty.viewEmpty.getVisibility());
        assertEquals(View.GONE, full.viewEmpty.getVisibility());
    }

    @Test
    public void failedRefreshKeepsThePageForTheNextLoad() throws Exception {
        StandInState.addArticles(server, 990, 990001, 12);
        Intent intent = new Intent().putExtra("title_name", "测试")
                .putExtra("data", "{\"data\":{\"arr\":[{\"categoryId\":990,\"categoryName\":\"十二条\"}]}}");
        LearningTabActivity tabs = Robolectric.buildActivity(LearningTabActivity.class, intent).setup().get();
        HomeFragment feed = feed(tabs, "十二条");
        // The list path fails only for this refresh, so the refresh ends with an error.
        StandInState.offline(server, "news/news/v1/lst", true);
        try {
            assertTrue(feed.refreshLayout.autoRefresh());
            TestBackend.waitFor(() -> !feed.loading);
        } finally {
            StandInState.offline(server, "news/news/v1/lst", false);
        }
        // The next load asks for page 2, not page 1 again.
        scrollToEnd(feed);
        // The ten items from the first load stay in place, so page 2 brings the total to 12, with
        // 990012 as the twelfth item.
        assertEquals(12, feed.newsList.size());
        assertEquals(990012L, feed.newsList.get(11).id);
    }

    @Test
    public void savedFeedShowsWhileOffline() throws Exception {
        StandInState.addArticles(server, 994, 994001, 3);
        Intent intent = new Intent().putExtra("title_name", "测试")
                .putExtra("data", "{\"data\":{\"arr\":[{\"categoryId\":994,\"categoryName\":\"存档\"}]}}");
        // A first open with the network up loads the channel's three items.
        feed(Robolectric.buildActivity(LearningTabActivity.class, intent).setup().get(), "存档");
        StandInState.offline(server, "news/news/v1/lst", true);
        try {
            // A second screen opened while the list path fails still shows those three rows.
            HomeFragment saved = feed(Robolectric.buildActivity(LearningTabActivity.class, intent).setup().get(), "存档");
            assertEquals(3, saved.rcv.getAdapter().getItemCount());
        } finally {
            StandInState.offline(server, "news/news/v1/lst", false);
        }
    }

    @Test
    public void emptyCategoryAnswerEndsTheRefresh() throws Exception {
        // Category 993 has no articles added, so its list answer is empty.
        Intent intent = new Intent().putExtra("title_name", "测试")
                .putExtra("data", "{\"data\":{\"arr\":[{\"categoryId\":993,\"categoryName\":\"空分类\",\"showCategory\":1}]}}");
        LearningTabActivity tabs = Robolectric.buildActivity(LearningTabActivity.class, intent).setup().get();
        HomeFragment feed = feed(tabs, "空分类");
        assertTrue(feed.refreshLayout.autoRefresh());
        TestBackend.waitFor(() -> !feed.loading);
        // Runs the refresh layout's posted work so the finished state is in place before the
        // second pull.
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh has ended, so the user can pull again.
        assertTrue(feed.refreshLayout.autoRefresh());
    }

    @Test
    public void bannerArticleWithoutPictures() throws Exception {
        StandInState.addArticles(server, 992, 992001, 2);
        // The banner entry for article 992001 has no pictures, and its row must still show the
        // article's title.
        StandInState.bannerWithoutPictures(server, 992001);
        Intent intent = new Intent().putExtra("title_name", "测试")
                .putExtra("data", "{\"data\":{\"arr\":[{\"categoryId\":992,\"categoryName\":\"横幅\"}]}}");
        LearningTabActivity tabs = Robolectric.buildActivity(LearningTabActivity.class, intent).setup().get();
        HomeFragment feed = feed(tabs, "横幅");
        TextView banner = feed.rcv.getChildAt(0).findViewById(R.id.loop_text);
        assertEquals("条目1", banner.getText().toString());
    }

    @Test
    public void noNetworkPanelThenRetry() throws Exception {
        // The channel request fails while the first MainActivity starts.
        StandInState.offline(server, "news/category/single/v1", true);
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            FirstNewFragment tab = main.getFirstFragment();
            TestBackend.waitFor(() -> tab.llNoNetwork.getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.no_network_exception), ShadowToast.getTextOfLatestToast());
            // The panel and the no-network toast appear, and the pager stays empty.
            assertEquals(0, tab.viewPager.getAdapter().getCount());
        } finally {
            StandInState.offline(server, "news/category/single/v1", false);
        }
        FirstNewFragment tab = main.getFirstFragment();
        // The retry text reloads the channels; once they are in, the panel hides and all five
        // show.
        tab.tvNoNetwork.performClick();
        newsTab(main);
        assertEquals(View.GONE, tab.llNoNetwork.getVisibility());
        assertEquals(5, tab.viewPager.getAdapter().getCount());

        // Offline again: the next start shows the channels it kept, without the panel.
        StandInState.offline(server, "news/category/single/v1", true);
        // Old toasts are cleared so showedToast below can only match a toast from this start. main
        // is used only to look up the text.
        ShadowToast.reset();
        try {
            // The channels kept from the earlier load show at once, even with the request failing.
            FirstNewFragment kept = Robolectric.buildActivity(MainActivity.class).setup().get().getFirstFragment();
            assertEquals(5, kept.viewPager.getAdapter().getCount());
            TestBackend.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.no_network_exception)));
            assertEquals(View.GONE, kept.llNoNetwork.getVisibility());
        } finally {
            StandInState.offline(server, "news/category/single/v1", false);
        }
    }

    @Test
    public void editChannelsIsKept() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstNewFragment tab = newsTab(main);
        // The mask layer opens the channel panel as a popup window.
        tab.mMaskLayerView.performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        View content = panel.getContentView();
        content.findViewById(R.id.tv_channel_edit).performClick();
        RecyclerView mine = content.findViewById(R.id.rv_my_channels);
        // The popup content is never attached to a window, so it is laid out by hand for the list
        // to create its rows.
        layout(content);
        mine.findViewHolderForAdapterPosition(0).itemView.performClick(); // 推荐 is fixed: stays
        mine.findViewHolderForAdapterPosition(1).itemView.performClick(); // 要闻 goes to "more"
        // One of the five channels moved out, leaving four.
        assertEquals(4, mine.getAdapter().getItemCount());
        content.findViewById(R.id.iv_channel_close).performClick();
        // Closing the panel applies the choice after the main looper runs: four pages, and the
        // second is now the next channel.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, tab.viewPager.getAdapter().getCount());
        assertEquals("教育", tab.viewPager.getAdapter().getPageTitle(1));

        // The next start shows the same choice.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstNewFragment next = newsTab(again);
        assertEquals(4, next.viewPager.getAdapter().getCount());
        assertEquals("教育", next.viewPager.getAdapter().getPageTitle(1));
        // Search from the second tab searches in its channel.
        next.viewPager.setCurrentItem(1);
        next.ivSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take taps again
        // The search started from the second page carries that channel's category, 3, as
        // searchCategory.
        assertEquals(3, shadowOf(again).getNextStartedActivity().getIntExtra("searchCategory", 0));
    }

    /**
     * 720x1280 px is 360x640 dp at xhdpi's factor of 2, the screen set in the class's config.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }
}

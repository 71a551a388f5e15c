/*
 * Drives the author screens under Robolectric: an author's detail page, the fragment of author
 * lists, the subscriptions screen and the newest-article list. Most tests sign in a user of their
 * own, build a screen, then poll with TestBackend.waitFor until the asynchronous answers reach the
 * views. open builds the detail page with the extras an author list row sends, and texts reads
 * only the visible TextViews of one id after a forced layout. Follow state is checked through the
 * button text, and it carries across screens: a freshly opened page for author 701 must already
 * show 已订阅.
 */
package com.ralrara.framework.activity.pgcTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.HeaderAndFooterAdapter;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ArticleSupport;
import app.TestBackend;
import server.StandInState;

/** Authors: an author's page, the author lists with follow, my subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PgcAuthorTest {

    @Before
    public void setUp() throws Exception {
        // The tests rely on ArticleSupport's prepared data, such as item(3001) and item(4001),
        // before any screen is built.
        ArticleSupport.setUp();
    }

    /** Opened as the author list's row opens it. */
    private static PgcAuthorDetailActivity open(long id, boolean attention) {
        // Extras match an author list row: pgcId as a long, an empty nickname, and the follow
        // flag.
        Intent intent = new Intent(NyApplication.getInstance(), PgcAuthorDetailActivity.class);
        intent.putExtra("pgcId", id);
        intent.putExtra("pgcNickName", "");
        intent.putExtra("attention", attention);
        // setup() takes the activity through create, start and resume and makes it visible, which
        // the clicks and isShown checks need.
        return Robolectric.buildActivity(PgcAuthorDetailActivity.class, intent).setup().get();
    }

    /**
     * Lays out the whole window first so newly bound rows exist and isShown reflects the current
     * state, then returns the shown texts in view-tree order.
     */
    private static List<String> texts(View root, int id) {
        ArticleSupport.layout(root.getRootView());
        List<String> out = new ArrayList<String>();
        for (View v : ArticleSupport.all(root, id)) if (v.isShown()) out.add(((TextView) v).getText().toString());
        return out;
    }

    @Test
    public void authorPageFollowUnfollowAndShare() throws Exception {
        // Distinct ids across the tests (1395, 1396, 1397) give each test its own user.
        ArticleSupport.newUser("1395");
        PgcAuthorDetailActivity page = open(701, false);
        TextView name = page.findViewById(R.id.pgc_author_description);
        TextView follow = page.findViewById(R.id.subscribe_pgc);
        // The name can only come from the page's own request, because the intent carried an empty
        // nickname.
        TestBackend.waitFor(() -> "教育观察".contentEquals(name.getText()));
        View root = page.getWindow().getDecorView();
        // Waits for at least two article rows before checking that article 3001 is among them.
        TestBackend.waitFor(() -> texts(root, R.id.tv_item_title).size() >= 2);
        assertTrue(texts(root, R.id.tv_item_title).contains(ArticleSupport.item(3001).title));
        // Tapping the description makes the full text visible; idling the main looper runs the
        // posted change before the check.
        page.findViewById(R.id.description_text_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root, R.id.author_descript_tv).contains("关注每一个孩子的成长。"));

        // The label turns to 已订阅 only after the follow request answers, hence the wait.
        follow.performClick();
        TestBackend.waitFor(() -> "已订阅".contentEquals(follow.getText()));
        // A second page opened with attention=false still ends at 已订阅, so the page takes follow
        // state from its loaded data, not only from the extra.
        PgcAuthorDetailActivity again = open(701, false);
        TextView followAgain = again.findViewById(R.id.subscribe_pgc);
        TestBackend.waitFor(() -> "已订阅".contentEquals(followAgain.getText()));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the one-second tap gate
        // Tapping the followed button unfollows, returning the label to 订阅.
        followAgain.performClick();
        TestBackend.waitFor(() -> "订阅".contentEquals(followAgain.getText()));

        // Clearing first means the assertions below can only see this page's share.
        ShareAction.clearLastShared();
        again.findViewById(R.id.share_layout).performClick();
        ArticleSupport.shareToFirstPlatform(again);
        assertNotNull(ShareAction.lastShared());
        // The shared link identifies the author as pgcId=701.
        assertTrue(ShareAction.lastShared().url.contains("pgcId=701"));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared().platform); // the first platform, 微信
    }

    @Test
    public void authorListsFollowAndMySubscriptions() throws Exception {
        ArticleSupport.newUser("1396");
        // A bare FragmentActivity hosts the fragment; commitNow attaches it synchronously, so
        // getView is non-null on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DuChuangPgcFragment lists = new DuChuangPgcFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        View root = lists.getView();
        // newest: every author's articles; followed: none yet; authors: each with a follow button
        TestBackend.waitFor(() -> texts(root, R.id.pgc_author).size() == 3);
        List<View> buttons = ArticleSupport.all(root, R.id.subscribe_pgc);
        // With a new user nothing is followed yet; index 2 is the third subscribe_pgc view in
        // view-tree order.
        assertEquals("订阅", ((TextView) buttons.get(2)).getText().toString());
        ArticleSupport.all(root, R.id.subscribe_pgc_layout).get(2).performClick(); // the button's area takes the tap
        TestBackend.waitFor(() -> "已订阅".contentEquals(((TextView) ArticleSupport.all(root, R.id.subscribe_pgc).get(2)).getText()));

        // Reloading the followed list must now bring in article 4001's title.
        lists.refreshDynamic();
        String followedArticle = ArticleSupport.item(4001).title;
        TestBackend.waitFor(() -> texts(root, R.id.tv_item_title).contains(followedArticle));

        // The subscriptions screen must list exactly one author, 科技小站, the one followed above.
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        View mineRoot = mine.getWindow().getDecorView();
        TestBackend.waitFor(() -> texts(mineRoot, R.id.pgc_author).contains("科技小站"));
        assertEquals(1, texts(mineRoot, R.id.pgc_author).size());
        ArticleSupport.all(mineRoot, R.id.item_pgc_layout).get(0).performClick();
        // The row opens author 703 with attention=true, as every author on this screen is
        // followed.
        Intent author = ArticleSupport.next(mine, PgcAuthorDetailActivity.class);
        assertEquals(703L, author.getLongExtra("pgcId", 0));
        assertTrue(author.getBooleanExtra("attention", false));

        Thread.sleep(1100); // past the rows' one-second tap gate (wall-clock time)
        ArticleSupport.all(mineRoot, R.id.subscribe_pgc_layout).get(0).performClick(); // unfollow from the list
        // Unfollowing from this screen removes the row, leaving no visible author names.
        TestBackend.waitFor(() -> texts(mineRoot, R.id.pgc_author).isEmpty());
    }

    @Test
    public void secondFollowTapWhileTheFirstIsPendingFollowsTheFirstRow() throws Exception {
        ArticleSupport.newUser("1397");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PgcSubscribeListFragment authors = PgcSubscribeListFragment.newInstance("SubscribePgcFragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, authors).commitNow();
        View root = authors.getView();
        TestBackend.waitFor(() -> texts(root, R.id.pgc_author).size() == 3);
        // Taps follow on row 0; its answer cannot be handled while the test thread sleeps.
        ArticleSupport.all(root, R.id.subscribe_pgc_layout).get(0).performClick();
        Thread.sleep(1100); // past the rows' one-second tap gate; the first answer waits on the main looper
        // The second tap, on row 1, comes while row 0's follow is still pending.
        ArticleSupport.all(root, R.id.subscribe_pgc_layout).get(1).performClick();
        // Row 0 ends up 已订阅 and row 1 stays 订阅: the answer goes to the row that sent it, not the
        // row tapped last.
        TestBackend.waitFor(() -> "已订阅".contentEquals(((TextView) ArticleSupport.all(root, R.id.subscribe_pgc).get(0)).getText()));
        assertEquals("订阅", ((TextView) ArticleSupport.all(root, R.id.subscribe_pgc).get(1)).getText().toString());
        Thread.sleep(1100);
        // Row 0 then opens author 701 with attention=true, so the follow reached the row's data as
        // well as its label.
        ArticleSupport.all(root, R.id.item_pgc_layout).get(0).performClick();
        Intent first = ArticleSupport.next(host, PgcAuthorDetailActivity.class);
        assertEquals(701L, first.getLongExtra("pgcId", 0));
        assertTrue(first.getBooleanExtra("attention", false));
    }

    @Test
    public void pullToRefreshWhileTheNextPageLoadsShowsTheNewArticle() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PgcArticleListFragment newest = PgcArticleListFragment.newInstance("NewestPgcFragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, newest).commitNow();
        PullToLoadRecyclerView list = newest.getView().findViewById(R.id.rcv);
        // getInnerAdapter unwraps the header and footer adapter, so counts are of articles alone.
        RecyclerView.Adapter<?> articles = ((HeaderAndFooterAdapter) list.getAdapter()).getInnerAdapter();
        TestBackend.waitFor(() -> articles.getItemCount() > 0);
        // shown is the count before article 4999 exists; the refresh must end at exactly one more.
        int shown = articles.getItemCount();
        // Turns on article 4999 of author 701; the finally block turns it off so other tests see
        // the usual list.
        StandInState.authorArticle(TestBackend.start(), 4999, 701, true);
        try {
            // Layout first so the list has rows when the scroll below is handled.
            ArticleSupport.layout(list.getRootView());
            list.onScrolled(0, 1); // the next page is asked for
            list.refreshData(); // and the list pulled down before it answers
            TestBackend.waitFor(() -> articles.getItemCount() == shown + 1);
        } finally {
            StandInState.authorArticle(TestBackend.start(), 4999, 701, false);
        }
    }
}

/*
 * Checks the Mine screen's favourites and history tabs and the my-comments screen under
 * Robolectric. Each test first seeds data with favourite(), which stores a Collection row and a
 * Browse row for every id through the app's own helpers. It then opens NewsManagerActivity with
 * open() and reads the visible row titles with titles(). ArticleSupport.setUp must run before any
 * of this. tearDown empties both tables so that counts and newest-first order never pick up rows
 * left by an earlier test.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.CommentActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.model.NewsDetail;

import org.junit.After;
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
import app.database.DatabaseManager;
import app.util.BrowseRecorder;
import app.util.CollectionHelper;

/** Favourites, history and my comments in Mine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        ArticleSupport.setUp();
    }

    @After
    public void tearDown() {
        // Both tables are cleared because favourite() writes to both, and the size assertions
        // assume each test starts with no stored rows.
        DatabaseManager.getInstance().getDaoSession().getBrowseDao().deleteAll();
        DatabaseManager.getInstance().getDaoSession().getCollectionDao().deleteAll();
    }

    /** Stores items as the article and video screens do, one second apart, oldest first. */
    private static void favourite(String kind, long... ids) throws Exception {
        for (long id : ids) {
            NewsDetail item = ArticleSupport.item(id);
            Collection c = new Collection();
            // bindCollectionData fills c from the item and its JSON, and is handed a new,
            // unattached TextView; the kind is set afterwards on the bound row.
            CollectionHelper.bindCollectionData(NyApplication.getInstance(), c, item, ArticleSupport.json(item), new TextView(NyApplication.getInstance()));
            // A null kind marks a plain article and "video" a video, so the favourites page
            // asserts three rows even though four items are stored.
            c.setVideoOrVr(kind);
            // The tables start empty for every test, so this toggle stores the item; the test
            // later counts these stored rows with queryCollectionsByType.
            CollectionHelper.toggleCollection(NyApplication.getInstance(), c, item.categoryId);
            Browse b = new Browse();
            b.setId(id);
            b.setData(ArticleSupport.json(item));
            b.setVideoOrVr(kind);
            BrowseRecorder.recordBrowse(NyApplication.getInstance(), b);
            // The looper advances one second between items so their stored times differ: for ids
            // 1001, 1002, 2001 the item 2001 is newest and is expected at the top.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** Opened as Mine's "my favourites" row opens it. */
    private static NewsManagerActivity open() {
        Intent intent = new Intent(NyApplication.getInstance(), NewsManagerActivity.class);
        // Type 2 is the value Mine's favourites row uses, and the same value the later database
        // query counts by.
        intent.putExtra("type", 2);
        NewsManagerActivity screen = Robolectric.buildActivity(NewsManagerActivity.class, intent).setup().get();
        // A forced layout lets isShown and the list children reflect what is actually on screen
        // before any lookup.
        ArticleSupport.layout(screen.getWindow().getDecorView());
        return screen;
    }

    private static List<String> titles(View page) {
        ArticleSupport.layout(page.getRootView());
        List<String> out = new ArrayList<String>();
        for (View v : ArticleSupport.all(page, R.id.tv_title)) {
            // A row counts only if it is attached, shown, non-empty and not the empty-list
            // placeholder text, which uses the same title id.
            if (v.getParent() != null && v.isShown() && ((TextView) v).getText().length() > 0 && !"暂无收藏".contentEquals(((TextView) v).getText())) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void favouritesOfTheKindNewestFirstDeleteSeveralOpenOne() throws Exception {
        favourite(null, 1001, 1002, 2001);
        favourite("video", 2101);
        NewsManagerActivity screen = open();
        View page = screen.collectFragment.getView();
        List<String> shown = titles(page);
        // The count is three, not four, because the "video" item 2101 is a different kind from the
        // null-kind articles.
        assertEquals(3, shown.size());
        assertEquals(ArticleSupport.item(2001).title, shown.get(0));
        assertEquals(ArticleSupport.item(1001).title, shown.get(2));

        screen.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper(); // the next tap is taken once the main thread has run
        assertEquals("取消", ((TextView) screen.findViewById(R.id.tv_edit)).getText().toString());
        ArticleSupport.layout(page.getRootView());
        // The marks follow display order, so taps 0 and 1 select 2001 and 1002, and only 1001 is
        // left to open at the end.
        List<View> marks = ArticleSupport.all(page, R.id.iv_select);
        marks.get(0).performClick();
        marks.get(1).performClick();
        page.findViewById(R.id.tv_cancel_collect).performClick();
        ShadowLooper.idleMainLooper();
        // One stored favourite remains out of the three, which shows that the deletion reached the
        // database and not only the list.
        assertEquals(1, DatabaseManager.getInstance().queryCollectionsByType(2).size());
        assertEquals(1, titles(page).size());
        assertEquals("编辑", ((TextView) screen.findViewById(R.id.tv_edit)).getText().toString());
        // After the delete the screen leaves edit mode: the button label reverts and the operation
        // bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_opr).getVisibility());

        ((View) ArticleSupport.all(page, R.id.cl_parent).get(0).getParent()).performClick();
        Intent again = ArticleSupport.next(screen, NewsDetailActivity.class);
        // The detail screen receives the item as JSON in "param", so the id test is a substring
        // check on that JSON.
        assertTrue(again.getStringExtra("param").contains("\"id\":1001"));
    }

    @Test
    public void historyOfTheKindNewestFirstOpenOne() throws Exception {
        favourite(null, 3001, 3002);
        NewsManagerActivity screen = open();
        View page = screen.browseFragment.getView();
        List<String> shown = titles(page);
        // History is newest first as well: 3002 was recorded one second after 3001.
        assertEquals(ArticleSupport.item(3002).title, shown.get(0));
        assertEquals(2, shown.size());

        ((View) ArticleSupport.all(page, R.id.cl_parent).get(1).getParent()).performClick();
        // Row 1 is the older entry, 3001.
        Intent again = ArticleSupport.next(screen, NewsDetailActivity.class);
        assertTrue(again.getStringExtra("param").contains("\"id\":3001"));
    }

    @Test
    public void myCommentsListedAndOpenTheItem() throws Exception {
        // A user must be logged in before the comment can be posted and later listed as theirs.
        ArticleSupport.newUser("1394");
        Intent data = new Intent(NyApplication.getInstance(), CommentActivity.class);
        data.putExtra("data", ArticleSupport.json(ArticleSupport.item(4001)));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, data).setup().get();
        ArticleSupport.writeComment(comments, "编程作品很有创意");
        // The wait ends on the success toast, so the comment is stored on the backend before
        // MyCommentActivity loads its list.
        TestBackend.waitFor(() -> "评论成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        // The list fills asynchronously, so each poll lays out again before it looks for a content
        // row.
        TestBackend.waitFor(() -> {
            ArticleSupport.layout(root);
            return !ArticleSupport.all(root, R.id.tv_content).isEmpty();
        });
        TextView first = (TextView) ArticleSupport.all(root, R.id.tv_content).get(0);
        assertEquals("编程作品很有创意", first.getText().toString());

        ArticleSupport.all(root, R.id.rl_news_title).get(0).performClick();
        // The item screen starts only after an asynchronous step, so the test polls for a started
        // activity before it reads it.
        TestBackend.waitFor(() -> org.robolectric.Shadows.shadowOf(mine).peekNextStartedActivity() != null);
        Intent item = ArticleSupport.next(mine, NewsDetailActivity.class);
        assertTrue(item.getStringExtra("param").contains("\"id\":4001"));
    }
}

/*
 * Checks favourites and browse history as the screens store them through CollectionHelper and
 * BrowseRecorder, then read and delete them through the DatabaseManager singleton. Rows with a
 * null kind are listed under type 2 and "video" rows under type 1. Because the manager lives for
 * the whole process, tearDown empties both DAO tables after every test.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.BrowseRecorder;
import app.util.CollectionHelper;

/**
 * Favourites and history as the screens store, list and delete them.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private NyApplication app;

    @Before
    public void setUp() {
        app = NyApplication.getInstance();
        // Runs before any DatabaseManager call in each test.
        app.initMainProcess();
    }

    @After
    public void tearDown() {
        // the manager is a process-wide singleton: empty its tables for the next test
        DatabaseManager.getInstance().getDaoSession().getBrowseDao().deleteAll();
        DatabaseManager.getInstance().getDaoSession().getCollectionDao().deleteAll();
    }

    /**
     * Builds a favourite whose data is JSON holding its id, for example {"id":11} for id 11.
     */
    private static Collection collection(long id, String kind) {
        Collection c = new Collection();
        c.setId(id);
        c.setData("{\"id\":" + id + "}");
        c.setVideoOrVr(kind);
        return c;
    }

    /**
     * Builds a history row in the same form as collection().
     */
    private static Browse browse(long id, String kind) {
        Browse b = new Browse();
        b.setId(id);
        b.setData("{\"id\":" + id + "}");
        b.setVideoOrVr(kind);
        return b;
    }

    @Test
    public void favouritesAreListedByKindNewestFirstAndToggledOff() throws Exception {
        CollectionHelper.toggleCollection(app, collection(11, null), 1);
        CollectionHelper.toggleCollection(app, collection(12, "video"), 1);
        // Gives 13 a later time than 11, so the newest-first order is decided.
        Thread.sleep(5);
        CollectionHelper.toggleCollection(app, collection(13, null), 1);

        List<Collection> news = DatabaseManager.getInstance().queryCollectionsByType(2);
        assertEquals(2, news.size());
        // Within type 2, 13 comes before 11, and 12 ("video") appears only under type 1.
        assertEquals(13L, (long) news.get(0).getId());
        assertEquals(11L, (long) news.get(1).getId());
        List<Collection> videos = DatabaseManager.getInstance().queryCollectionsByType(1);
        assertEquals(1, videos.size());
        assertEquals(12L, (long) videos.get(0).getId());

        // a second tap on the star removes the favourite
        CollectionHelper.toggleCollection(app, collection(13, null), 1);
        // Toggling 13 again removes it and leaves 11 and 12, two in all.
        assertEquals(1, DatabaseManager.getInstance().queryCollectionsByType(2).size());
        assertEquals(2, DatabaseManager.getInstance().queryCollections().size());
    }

    @Test
    public void favouriteWithoutIdIsNotStored() {
        // A favourite with id 0 is dropped and nothing is stored.
        CollectionHelper.toggleCollection(app, collection(0, null), 1);
        assertEquals(0, DatabaseManager.getInstance().queryCollections().size());
    }

    @Test
    public void historyKeepsOneRowPerItemAndDeletesSelected() throws Exception {
        BrowseRecorder.recordBrowse(app, browse(21, "video"));
        BrowseRecorder.recordBrowse(app, browse(22, null));
        // Recording 21 a second time leaves one row for it, not two.
        BrowseRecorder.recordBrowse(app, browse(21, "video"));

        List<Browse> videos = DatabaseManager.getInstance().queryBrowseHistory(1);
        assertEquals(1, videos.size());
        assertEquals(1, DatabaseManager.getInstance().queryBrowseHistory(2).size());

        DatabaseManager.getInstance().deleteBrowse(21);
        assertTrue(DatabaseManager.getInstance().queryBrowseHistory(1).isEmpty());
    }

    @Test
    public void historyOlderThanSevenDaysExpires() throws Exception {
        Browse old = browse(31, null);
        old.setPublishTime(System.currentTimeMillis() - 8 * DAY);
        // Inserted straight through the DAO, so its publishTime stays eight days back.
        DatabaseManager.getInstance().getDaoSession().getBrowseDao().insert(old);
        BrowseRecorder.recordBrowse(app, browse(32, null));

        // The expired row is already hidden from the list before anything deletes it.
        List<Browse> shown = DatabaseManager.getInstance().queryBrowseHistory(2);
        assertEquals(1, shown.size());
        assertEquals(32L, (long) shown.get(0).getId());

        DatabaseManager.getInstance().deleteExpiredBrowse();
        // Clears greenDAO's identity cache, so loadAll reads the table rather than cached
        // entities.
        DatabaseManager.getInstance().getDaoSession().clear();
        assertEquals(1, DatabaseManager.getInstance().getDaoSession().getBrowseDao().loadAll().size());
    }
}

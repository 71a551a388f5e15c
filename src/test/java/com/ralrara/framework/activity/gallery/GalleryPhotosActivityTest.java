/*
 * Robolectric tests for the picture album opened from a feed item and for the plain picture screen
 * opened by an intent that carries picture JSON. Each album test uses a bare activity as the feed,
 * routes news item 1003 through NewsItemRouter, and builds the album from the intent the router
 * started. It then polls the visible caption before it clicks anything, so the backend's answer
 * has arrived. The tearDown step empties the browse and collection tables, so one test's history
 * and favourite rows do not reach the next.
 */
package com.ralrara.framework.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.CommentActivity;
import com.umeng.socialize.ShareAction;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import app.ArticleSupport;
import app.TestBackend;
import app.database.DatabaseManager;
import app.util.NewsItemRouter;

/** A news photo album from the feed, and pictures opened from a web page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryPhotosActivityTest {

    @Before
    public void setUp() throws Exception {
        ArticleSupport.setUp();
        // Storage read and write are granted before each test; the long-press test writes a
        // picture under external storage.
        shadowOf(NyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The first test checks the newest browse entry and a stored favourite, so both tables are
        // cleared after every test.
        DatabaseManager.getInstance().getDaoSession().getBrowseDao().deleteAll();
        DatabaseManager.getInstance().getDaoSession().getCollectionDao().deleteAll();
    }

    /**
     * The pager can hold several pages, each with its own tv_desc. This returns the text of the
     * first one that is shown, after a layout pass. It returns "" when none is shown yet, so a
     * waitFor on it keeps polling.
     */
    private static String caption(View root) {
        ArticleSupport.layout(root);
        for (View v : ArticleSupport.all(root, R.id.tv_desc)) if (v.isShown()) return ((TextView) v).getText().toString();
        return "";
    }

    @Test
    public void albumPicturesCaptionsFavouriteCommentsShare() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // Item 1003 is opened at position 0; ArticleSupport.next then fetches the intent the feed
        // started for the album.
        NewsItemRouter.openNewsItem(feed, ArticleSupport.item(1003), 0);
        GalleryPhotosActivity album = Robolectric.buildActivity(GalleryPhotosActivity.class,
                ArticleSupport.next(feed, GalleryPhotosActivity.class)).setup().get();
        View root = album.getWindow().getDecorView();
        // The caption appears only after the album's data has loaded, so the checks below run on a
        // filled screen.
        TestBackend.waitFor(() -> caption(root).contains("教学楼前的玉兰花开了。"));
        // Opening the item records it in the browse history; the first entry of
        // queryBrowseHistory(2) must carry id 1003.
        assertEquals(1003L, (long) DatabaseManager.getInstance().queryBrowseHistory(2).get(0).getId());

        album.findViewById(R.id.img_collection).performClick();
        // Work that the click posts to the main looper runs here, before the database is read.
        ShadowLooper.idleMainLooper();
        Collection stored = new Collection();
        // isCollectionStored is asked with a Collection whose only field set is the id, 1003.
        stored.setId(1003L);
        assertTrue(DatabaseManager.getInstance().isCollectionStored(stored));

        album.findViewById(R.id.img_comment_list).performClick();
        ShadowLooper.idleMainLooper();
        // The comment button starts CommentActivity; its "data" extra is JSON that must carry the
        // item's id.
        assertTrue(ArticleSupport.next(album, CommentActivity.class).getStringExtra("data").contains("\"id\":1003"));

        // Clearing first means a non-null lastShared below can only come from this click.
        ShareAction.clearLastShared();
        album.findViewById(R.id.img_share).performClick();
        ShadowLooper.idleMainLooper();
        ArticleSupport.shareToFirstPlatform(album);
        assertNotNull(ShareAction.lastShared());
        // The shared link points at the atlas page for the same id, 1003.
        assertTrue(ShareAction.lastShared().url.contains("atlas.html?id=1003"));
    }

    @Test
    public void longPressSavesThePictureToTheAlbum() throws Exception {
        // External storage is reported as mounted, so the save is able to reach the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        NewsItemRouter.openNewsItem(feed, ArticleSupport.item(1003), 0);
        GalleryPhotosActivity album = Robolectric.buildActivity(GalleryPhotosActivity.class,
                ArticleSupport.next(feed, GalleryPhotosActivity.class)).setup().get();
        View root = album.getWindow().getDecorView();
        TestBackend.waitFor(() -> caption(root).contains("教学楼前的玉兰花开了。"));

        // A long press on the first photo_view opens a popup, and its btn_ok confirms the save.
        ArticleSupport.all(root, R.id.photo_view).get(0).performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf(NyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        TestBackend.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The picture is expected in the "image" folder under external storage. There must be
        // exactly one file, its name starting with "pic" and its size above zero bytes.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "image").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("pic") && saved[0].length() > 0);
        assertTrue(saved[0].getName().endsWith(".png")); // a picture type the album knows
    }

    @Test
    public void picturesFromAWebPage() throws Exception {
        // The picture is served by the test backend, so its URL is built on the backend's base
        // URL.
        String image = TestBackend.start().getBaseUrl() + "img.appservice.example/n2001.png";
        Intent intent = new Intent(NyApplication.getInstance(), GalleryActivity.class);
        // The imageDatas extra lists one atlas entry, a picture URL with its description, and
        // starts at index 0.
        intent.putExtra("imageDatas", "{\"atlas\":[{\"imgUrl\":\"" + image + "\",\"imgDes\":\"地铁三号线\"}],\"index\":0}");
        intent.putExtra("type", false);
        GalleryActivity pictures = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        View root = pictures.getWindow().getDecorView();
        TestBackend.waitFor(() -> "1/1".equals(caption(root))); // the pager's counter over the one picture
    }
}

/*
 * Feeds push-SDK broadcasts straight into MyReceiver.onReceive and checks what follows. It covers
 * which screen each push type starts, and how a notification opened with no screen running goes
 * through MainActivity first. It also checks that a message arriving in the app is stored unread,
 * shown in a dialog and marked read on tap, and that nothing is shown while the screen is locked.
 * Started activities are read from the application's shadow one at a time, so tests that first
 * build MainActivity drop one entry before reading the push's screen.
 */
package com.ralrara.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.cyzhg.shenxue.receiver.MyReceiver;
import com.ralrara.database.ReceiverBean;
import com.ralrara.database.ReceiverBeanDao;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.mine.PushActivity;
import com.ralrara.framework.activity.reader.AudioReadingDetailActivity;
import com.ralrara.framework.activity.video.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.TestBackend;
import app.database.DatabaseManager;
import app.util.PreferenceHelper;

/** Pushed messages: stored and shown in the app, and each kind opens its own screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Preferences are cleared and the main process set up again so no stored state from an
        // earlier test reaches this one.
        TestBackend.start();
        PreferenceHelper.getInstance().clear();
        NyApplication.getInstance().initMainProcess();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }

    /** The push SDK's broadcast for one message. */
    private void push(String action, String title, String type, String source, String newsId, String url) {
        // Every extra is set, even when empty, and the message text is the title with a full stop
        // added.
        Intent intent = new Intent(action);
        intent.putExtra(MyReceiver.KEY_TITLE, title);
        intent.putExtra(MyReceiver.KEY_MESSAGE, title + "。");
        intent.putExtra(MyReceiver.KEY_PUSH_TYPE, type);
        intent.putExtra(MyReceiver.KEY_PUSH_SOURCE, source);
        intent.putExtra(MyReceiver.KEY_NEWS_ID, newsId);
        intent.putExtra(MyReceiver.KEY_URL, url);
        new MyReceiver().onReceive(app, intent);
        // Runs whatever the receiver posted to the main thread before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void opened(String type, String source, String newsId, String url) {
        // The title is a fixed prefix plus the type, so each opened notification gets its own
        // title.
        push(MyReceiver.ACTION_NOTIFICATION_OPENED, "推送" + type, type, source, newsId, url);
    }

    private Intent next() {
        // Robolectric removes the intent it returns, so each call consumes one recorded start,
        // oldest first, or gives null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openingANotificationWhileClosedStartsMainThenTheVideo() {
        // Video push (type 3) for item 2101, opened while no screen runs: the receiver starts
        // MainActivity in a new task and marks where the start came from.
        opened("3", "1", "2101", "");
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("pushReceiver", main.getStringExtra("fromWhere"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // MainActivity built with that intent forwards to the player, which gets the item as JSON
        // carrying id 2101.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent video = next();
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("data").contains("\"id\":2101"));
    }

    @Test
    public void eachKindOfPushOpensItsScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops any start MainActivity recorded during setup, so the next read is the push's
        // screen.
        next();
        opened("4", "1", "11", "");
        Intent audio = next();
        assertEquals(AudioReadingDetailActivity.class.getName(), audio.getComponent().getClassName());
        // The news id travels as the string "11" and arrives at the audio screen as the int extra
        // id.
        assertEquals(11, audio.getIntExtra("id", 0));
        opened("5", "1", "1003", "");
        assertEquals(GalleryPhotosActivity.class.getName(), next().getComponent().getClassName());
        opened("2", "1", "1001", "http://example.org/n/1001.html");
        Intent news = next();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        // A news push (type 2) passes its URL on unchanged as mUrl.
        assertEquals("http://example.org/n/1001.html", news.getStringExtra("mUrl"));
        opened("2", "12", "", ""); // a notice
        assertEquals(PushActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void editAfterTheMessageCentreIsRecreatedReachesTheShownPage() {
        ActivityController<PushActivity> c = Robolectric.buildActivity(PushActivity.class).setup();
        // The edit button is tapped on the recreated instance, so the label check shows the
        // rebuilt views still answer taps.
        c.recreate();
        PushActivity centre = c.get();
        centre.findViewById(R.id.tv_operate).performClick();
        assertEquals("取消", ((TextView) centre.findViewById(R.id.tv_operate)).getText().toString());
    }

    @Test
    public void aMessageArrivingInTheAppIsStoredShownAndOpensOnTap() {
        Robolectric.buildActivity(MainActivity.class).setup();
        next();
        // The nanoTime suffix makes the title unique, so the unique() query finds only this test's
        // row in a database shared across tests.
        String title = "新学期课表已发布" + System.nanoTime();
        push(MyReceiver.ACTION_MESSAGE_RECEIVED, title, "1", "1", "", "");
        ReceiverBeanDao dao = DatabaseManager.getInstance().getDaoSession().getReceiverBeanDao();
        ReceiverBean stored = dao.queryBuilder().where(ReceiverBeanDao.Properties.Title.eq(title)).unique();
        assertFalse(stored.getHas_read());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the dialog body both dismisses it and opens the message centre.
        dialog.findViewById(R.id.ll_dialog).performClick();
        assertFalse(dialog.isShowing());
        // A text message has nothing to open by itself: the message centre shows it, now read.
        assertEquals(PushActivity.class.getName(), next().getComponent().getClassName());
        // The DAO caches the entities it loaded, so the object in stored would still say unread.
        // detachAll drops that cache and makes the next query read has_read from the database.
        dao.detachAll();
        assertTrue(dao.queryBuilder().where(ReceiverBeanDao.Properties.Title.eq(title)).unique().getHas_read());
    }

    @Test
    public void aMessageArrivingWhileTheScreenIsLockedIsNotShownInTheApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        next();
        // Screen-off, then a close-system-dialogs broadcast with reason lock, put the app in its
        // locked state. The looper idle delivers both before the push arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "lock"));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            push(MyReceiver.ACTION_MESSAGE_RECEIVED, "锁屏时的通知", "1", "1", "", "");
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Screen-on in finally, so the locked state does not carry into later tests even when
            // the assertion fails.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Drives CoursePlayerActivity under Robolectric: playing a course lesson, switching lessons from
 * the course list, sharing, the recommended list, opening before any detail has come, and the
 * rotation sensor listener. build fetches a lesson's detail JSON through VideoTestKit, parses it
 * with the app's Gson to fill the intent extras as the history list does, and returns a controller
 * that has not yet run setup, so a test can add sensors first. Tests then wait with
 * TestBackend.waitFor on the video view, the title and the fragment lists, since loading is
 * asynchronous.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.NewsDetail;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import app.ArticleSupport;
import app.TestBackend;
import app.network.HttpClient;
import server.StandInState;

/** Studying a course: its description, its lessons (a tap plays one) and recommended lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoursePlayerTest {

    @Before
    public void setUp() {
        VideoTestKit.start();
    }

    /** As the history list opens a course lesson. */
    static CoursePlayerActivity open(long lessonId) throws Exception {
        return build(lessonId).setup().get();
    }

    static ActivityController<CoursePlayerActivity> build(long lessonId) throws Exception {
        // The detail's data object is passed on as JSON text and parsed here only to read the id,
        // course and category the other extras need.
        String json = VideoTestKit.get("news/news/news/" + lessonId).get("data").toString();
        NewsDetail news = HttpClient.getInstance(RuntimeEnvironment.getApplication()).getGson().fromJson(json, NewsDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        intent.putExtra("data", json);
        intent.putExtra("newsId", String.valueOf(news.id));
        intent.putExtra("courseId", news.courseId);
        intent.putExtra("subChannelID", news.categoryIdStr);
        intent.putExtra("nativeItem", false);
        return Robolectric.buildActivity(CoursePlayerActivity.class, intent);
    }

    @Test
    public void studiesACourse() throws Exception {
        // Lesson 5101 is the first lesson of its course; playback must start without a tap.
        CoursePlayerActivity c = open(5101);
        TestBackend.waitFor(() -> c.mCommonVideoView.isPlaying());
        assertEquals("名师课堂：初中几何入门第一讲", c.tvTitle.getText().toString());
        assertEquals("从三角形说起。", c.descFragment.tvDesc.getText().toString());

        RecyclerView lessons = c.courseListFragment.rcv;
        // The course has two lessons; position 1 is the second.
        TestBackend.waitFor(() -> lessons.getAdapter().getItemCount() == 2);
        VideoTestKit.layout(lessons);
        VideoTestKit.click(lessons.findViewHolderForAdapterPosition(1).itemView);
        TestBackend.waitFor(() -> c.mCommonVideoView.isPlaying() && c.tvTitle.getText().toString().equals("名师课堂：初中几何入门第二讲"));
        assertEquals("全等三角形的判定。", c.descFragment.tvDesc.getText().toString());
        assertEquals(1, c.llContent.getChildCount()); // its one tag, not the first lesson's as well
        ShareAction.clearLastShared();
        VideoTestKit.click(c.imgShare);
        // The popup's tag tells shareToFirstPlatform which panel to pick the first platform from.
        ArticleSupport.shareToFirstPlatform(c, "sharePopup");
        TestBackend.waitFor(() -> ShareAction.lastShared() != null);
        assertTrue(ShareAction.lastShared().url, ShareAction.lastShared().url.contains("&id=5102&")); // the lesson shown

        // recommended: lessons of the other courses
        RecyclerView recommended = c.recommendFragment.rcv;
        TestBackend.waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        // Exactly two recommended lessons, the first titled 一元二次方程的解法.
        assertEquals(2, recommended.getAdapter().getItemCount());
        VideoTestKit.layout(recommended);
        TextView first = recommended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("一元二次方程的解法", first.getText().toString());
        // Tapping a recommended lesson finishes this screen rather than switching lessons in
        // place.
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void commentListBeforeTheDetailArrives() throws Exception {
        // opened by id, as a page opens a course; the detail has not come (here: its request failed)
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class)
                .putExtra("newsId", "5101").putExtra("courseId", "51").putExtra("subChannelID", "51");
        // Marks the detail path offline so its request fails; finally restores it for other tests.
        StandInState.offline(TestBackend.start(), "news/news/news", true);
        try {
            CoursePlayerActivity early = Robolectric.buildActivity(CoursePlayerActivity.class, byId).setup().get();
            TestBackend.waitFor(() -> early.mNoNetAndRetryLayout.getVisibility() == View.VISIBLE);
            early.findViewById(R.id.img_comment_list).performClick();
            // Without a detail, the comment list is refused with the comment_not_open toast.
            assertEquals(early.getString(R.string.comment_not_open), ShadowToast.getTextOfLatestToast());
        } finally {
            StandInState.offline(TestBackend.start(), "news/news/news", false);
        }
    }

    @Test
    public void theRotationListenerStopsWithTheScreenAfterALessonSwitch() throws Exception {
        ActivityController<CoursePlayerActivity> controller = build(5101);
        // Adding the accelerometer before setup means it is present whenever the screen asks this
        // manager for sensors.
        ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CoursePlayerActivity c = controller.setup().get();
        TestBackend.waitFor(() -> c.mCommonVideoView.isPlaying());
        // +land adds landscape to the current qualifiers for the configuration change.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(); // listens until the device is held as the screen is turned
        // Exactly one listener is registered after the turn.
        assertEquals(1, sensors.getListeners().size());

        RecyclerView lessons = c.courseListFragment.rcv;
        TestBackend.waitFor(() -> lessons.getAdapter().getItemCount() == 2);
        VideoTestKit.layout(lessons);
        VideoTestKit.click(lessons.findViewHolderForAdapterPosition(1).itemView);
        TestBackend.waitFor(() -> c.mCommonVideoView.isPlaying() && c.tvTitle.getText().toString().equals("名师课堂：初中几何入门第二讲"));
        // After the lesson switch, pausing, stopping and destroying the screen must leave no
        // listener registered.
        controller.pause().stop().destroy();
        assertTrue(sensors.getListeners().isEmpty());
    }
}

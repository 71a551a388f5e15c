/*
 * Opens CoursePlayerActivity the way the history list does and walks through a course. The first
 * lesson plays with its title and description, and tapping the second lesson in the course list
 * switches both the video and the description. Tapping a recommended lesson finishes this screen.
 * VideoTestKit.start must run before open, because open reads the lesson JSON from the backend.
 * Every step waits on player or view state rather than on a fixed time.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.TestBackend;
import app.network.HttpClient;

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
        // The lesson is fetched once and passed both raw, as the extra "data", and parsed with the
        // app's own Gson, so the id extras agree with what the screen decodes.
        String json = VideoTestKit.get("news/news/news/" + lessonId).get("data").toString();
        NewsDetail news = HttpClient.getInstance(RuntimeEnvironment.getApplication()).getGson().fromJson(json, NewsDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        intent.putExtra("data", json);
        intent.putExtra("newsId", String.valueOf(news.id));
        intent.putExtra("courseId", news.courseId);
        intent.putExtra("subChannelID", news.categoryIdStr);
        intent.putExtra("nativeItem", false);
        return Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
    }

    @Test
    public void studiesACourse() throws Exception {
        CoursePlayerActivity c = open(5101);
        TestBackend.waitFor(() -> c.mCommonVideoView.isPlaying());
        assertEquals("名师课堂：初中几何入门第一讲", c.tvTitle.getText().toString());
        assertEquals("从三角形说起。", c.descFragment.tvDesc.getText().toString());

        RecyclerView lessons = c.courseListFragment.rcv;
        // The course has exactly two lessons; the second is the one tapped.
        TestBackend.waitFor(() -> lessons.getAdapter().getItemCount() == 2);
        VideoTestKit.layout(lessons);
        // Lays the list out so a holder exists for position 1 before the click.
        VideoTestKit.click(lessons.findViewHolderForAdapterPosition(1).itemView);
        // Switching succeeds only when the video is playing again and the title shows the second
        // lesson.
        TestBackend.waitFor(() -> c.mCommonVideoView.isPlaying() && c.tvTitle.getText().toString().equals("名师课堂：初中几何入门第二讲"));
        assertEquals("全等三角形的判定。", c.descFragment.tvDesc.getText().toString());

        // recommended: lessons of the other courses
        RecyclerView recommended = c.recommendFragment.rcv;
        TestBackend.waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        // Recommendations hold exactly two lessons, taken from the other courses.
        assertEquals(2, recommended.getAdapter().getItemCount());
        VideoTestKit.layout(recommended);
        TextView first = recommended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("一元二次方程的解法", first.getText().toString());
        // A recommended lesson is not played here: the click finishes this activity.
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(c.isFinishing());
    }
}

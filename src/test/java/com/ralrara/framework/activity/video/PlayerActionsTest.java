/*
 * Drives PlayerActivity through a viewer's actions and checks each one against both the screen and
 * the server. Each test opens a video by id through PlayerActivityTest.open. It then waits with
 * TestBackend.waitFor for playback and for the related list to fill, because both arrive
 * asynchronously. Like counts are read back from the server through likes, so the shown number and
 * the stored one can be compared. Comments, kept items and shares are checked against the server's
 * comment list, the local database and ShareAction's last recorded share.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.google.gson.JsonArray;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.widgit.CommentDialog;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.ArticleSupport;
import app.TestBackend;
import app.database.DatabaseManager;

/** What a viewer does around a video: like it, follow related videos and labels, comment, keep and share it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerActionsTest {

    @Before
    public void setUp() {
        VideoTestKit.start();
    }

    /**
     * Reads a video's like count straight from the server, where the answer's data object holds it
     * under num; a missing data or num field makes this throw rather than return zero.
     */
    private static int likes(long id) throws Exception {
        return VideoTestKit.get("about/news/" + id + "/like/get").getAsJsonObject("data").get("num").getAsInt();
    }

    @Test
    public void likesAndFollowsRelatedVideosAndLabels() throws Exception {
        PlayerActivity p = PlayerActivityTest.open(2101).get();
        // Waits for playback and a non-empty related list together, so the assertions on the list
        // and the title below do not race the asynchronous loads.
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying() && p.recommendRelatedNewsRv.getAdapter().getItemCount() > 0);
        // Taken before the click, so exactly one more like is expected: with 7 before, the label
        // must read 8 and the server must report 8.
        int before = likes(2101);
        VideoTestKit.click(p.tvLikenumInt);
        // The label is compared as text, which is why before + 1 is concatenated onto an empty
        // string.
        TestBackend.waitFor(() -> p.tvLikenumInt.getText().toString().equals("" + (before + 1)));
        assertEquals(before + 1, likes(2101));

        // related: only other videos (the stand-in also offers an article and a 360 item by tag)
        RecyclerView related = p.recommendRelatedNewsRv;
        assertEquals(1, related.getAdapter().getItemCount());
        // Lays the list out first, because findViewHolderForAdapterPosition returns null for rows
        // that have not been laid out, and the click below would then throw.
        VideoTestKit.layout(related);
        VideoTestKit.click(related.findViewHolderForAdapterPosition(0).itemView);
        // The switch happens inside the same activity, so the wait is on p's own title and
        // playback changing, not on a new activity being started.
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying() && p.tvTitle.getText().toString().equals("非遗传承人教你做剪纸"));

        // a label chip of the video now shown opens that label's page
        PlayerActivity q = PlayerActivityTest.open(2101).get();
        LinearLayout chips = q.llContent;
        // The chips fill in asynchronously; two are expected, and the one at index 1 is the label
        // checked below.
        TestBackend.waitFor(() -> chips.getChildCount() == 2);
        TextView chip = chips.getChildAt(1).findViewById(R.id.tv_table_item);
        assertEquals("航天", chip.getText().toString());
        chips.getChildAt(1).performClick();
        // The label page is started through an intent, so the test waits until Robolectric has
        // recorded one and then takes it off the queue with getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
        Intent label = shadowOf(q).getNextStartedActivity();
        assertEquals(LableDetailActivity.class.getName(), label.getComponent().getClassName());
        // The default of 0 in getLongExtra makes a missing id extra fail the comparison instead of
        // throwing.
        assertEquals(802, label.getLongExtra("id", 0));
        assertEquals("航天", label.getStringExtra("labelName"));
    }

    @Test
    public void aLikeAfterSwitchingToARelatedVideoReachesTheServer() throws Exception {
        PlayerActivity p = PlayerActivityTest.open(2101).get();
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying() && p.recommendRelatedNewsRv.getAdapter().getItemCount() > 0);
        int first = likes(2101);
        VideoTestKit.click(p.tvLikenumInt);
        TestBackend.waitFor(() -> p.tvLikenumInt.getText().toString().equals("" + (first + 1)));

        VideoTestKit.layout(p.recommendRelatedNewsRv);
        VideoTestKit.click(p.recommendRelatedNewsRv.findViewHolderForAdapterPosition(0).itemView);
        // Read before the wait, so the label must show the related video's current count; the wait
        // also needs no request in flight, so the switch's loads are done before the second like.
        int next = likes(2102);
        TestBackend.waitFor(() -> p.tvLikenumInt.getText().toString().equals("" + next) && TestBackend.requestsInFlight() == 0);
        VideoTestKit.click(p.tvLikenumInt);
        // Waiting for requests to drain, not for the label, is what shows the like was sent; the
        // server must then hold next + 1 for 2102, not for the first video.
        TestBackend.waitFor(() -> TestBackend.requestsInFlight() == 0);
        assertEquals(next + 1, likes(2102));
    }

    /** The related list holds the last answer's videos only: an answer with none of them empties it. */
    @Test
    public void relatedAnswerWithoutVideosEmptiesTheList() throws Exception {
        PlayerActivity p = PlayerActivityTest.open(2101).get();
        TestBackend.waitFor(() -> p.recommendRelatedNewsRv.getAdapter().getItemCount() > 0);
        NewsListAdapter2 related = (NewsListAdapter2) p.recommendRelatedNewsRv.getAdapter();
        // Calls the adapter directly with an empty list, so only setNews replacing the old entries
        // is tested here, not a network answer.
        related.setNews(Collections.<NewsDetail>emptyList());
        assertEquals(0, related.getItemCount());
    }

    @Test
    public void commentsKeepsAndSharesAVideo() throws Exception {
        // Signs in before the video opens, so the comment and the kept item below belong to that
        // user.
        VideoTestKit.login("13912340901");
        PlayerActivity p = PlayerActivityTest.open(2102).get();
        TestBackend.waitFor(() -> p.mCommonVideoView.isPlaying());

        VideoTestKit.click(p.tvComment);
        // The comment dialog is taken as the latest dialog Robolectric recorded, so any other
        // dialog opened after the click would break this cast.
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // The dialog's editText and btnSend members are reached by these names, so renaming them
        // in CommentDialog breaks the test.
        EditText box = VideoTestKit.field(dialog, "editText");
        box.setText("剪得真好看");
        VideoTestKit.click(VideoTestKit.field(dialog, "btnSend"));
        // watching also earns points, whose toast may come first
        TestBackend.waitFor(() -> ShadowToast.showedToast(p.getString(R.string.comment_publish_success)));
        // The newest comment is expected last in the server's arr list, which is why the text is
        // read at index size - 1.
        JsonArray comments = VideoTestKit.get("cmm/cxt/news/2102/0/lst").getAsJsonObject("data").getAsJsonArray("arr");
        assertEquals("剪得真好看", comments.get(comments.size() - 1).getAsJsonObject().get("cmmContent").getAsString());

        VideoTestKit.click(p.imgCollection);
        // Only the id is set, and the test relies on that being enough for isCollectionStored to
        // find the kept video.
        com.ralrara.database.Collection kept = new com.ralrara.database.Collection();
        kept.setId(2102L);
        assertTrue(DatabaseManager.getInstance().isCollectionStored(kept));

        // Cleared first, so the non-null wait below can only be met by this share.
        ShareAction.clearLastShared();
        VideoTestKit.click(p.imgShare);
        // Picks the first platform in the share popup the click opened; popWindoew is passed as it
        // stands.
        ArticleSupport.shareToFirstPlatform(p, "popWindoew");
        TestBackend.waitFor(() -> ShareAction.lastShared() != null);
        assertEquals("非遗传承人教你做剪纸", ShareAction.lastShared().title);
        assertNotNull(ShareAction.lastShared().url);
    }
}

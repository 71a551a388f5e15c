/*
 * Opens the comment screen for a prepared item, with the item's JSON in the intent, and checks the
 * comment list, posting a comment, and two refusals. ArticleSupport sets up the backend, users and
 * items. shown lays out the whole window and collects every comment text. Comments load
 * asynchronously, so counts are taken only after the loading indicator is gone.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ArticleSupport;
import app.TestBackend;

/** An item's comments: the list, writing one, the rules that refuse one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentActivityTest {

    @Before
    public void setUp() throws Exception {
        ArticleSupport.setUp();
    }

    /** Opened as the album screen opens it: the item's JSON under "data". */
    private static CommentActivity open(NewsDetail item) {
        Intent intent = new Intent(NyApplication.getInstance(), CommentActivity.class);
        intent.putExtra("data", ArticleSupport.json(item));
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static List<String> shown(CommentActivity screen) {
        View root = screen.getWindow().getDecorView();
        // Rows exist only after measure and layout, so the window is laid out before the
        // tv_content views are gathered.
        ArticleSupport.layout(root);
        List<String> out = new ArrayList<String>();
        for (View v : ArticleSupport.all(root, R.id.tv_content)) out.add(((TextView) v).getText().toString());
        return out;
    }

    @Test
    public void readAndWriteAComment() throws Exception {
        ArticleSupport.newUser("1392");
        CommentActivity screen = open(ArticleSupport.item(1002));
        TextView count = screen.findViewById(R.id.commentNum);
        TestBackend.waitFor(() -> screen.findViewById(R.id.gif_loading).getVisibility() == View.GONE);
        int before = shown(screen).size();
        // The no-comment placeholder shows exactly when the list is empty, whatever number the
        // item starts with.
        assertEquals(before == 0 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.layout_not_comment).getVisibility());

        // The text is padded with spaces, and the checks below look for it trimmed.
        ArticleSupport.writeComment(screen, "  新馆的少儿区很不错  ");
        TestBackend.waitFor(() -> shown(screen).contains("新馆的少儿区很不错"));
        assertEquals(before + 1, shown(screen).size());
        // The counter updates separately from the list, so it is polled rather than read once.
        TestBackend.waitFor(() -> String.valueOf(before + 1).equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(screen.getString(R.string.comment_publish_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentIsRefusedAndTheBoxStays() throws Exception {
        ArticleSupport.newUser("1393");
        CommentActivity screen = open(ArticleSupport.item(1002));
        // Blank text is refused with a toast, and the input dialog stays open.
        ArticleSupport.writeComment(screen, "   ");
        assertEquals(screen.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anItemClosedToCommentsSaysSo() throws Exception {
        // Item 1004 is expected to have comments closed. The refusal comes when the comment box is
        // tapped.
        CommentActivity screen = open(ArticleSupport.item(1004));
        screen.findViewById(R.id.tv_comment).performClick();
        assertEquals(screen.getString(R.string.comment_not_open), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests that build a dialog on a freshly set-up activity, click a button found by its
 * view id, then check which listener ran and whether the dialog closed. The last test instead
 * reads the text placed in the one-button dialog's views.
 */
package com.ralrara.framework.widgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog: each button closes it and reaches its own listener. The one-button dialog
 * shows the content and subtitle it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    /**
     * Listener labels in call order; JUnit makes a new test instance per method, so each test
     * starts with this list empty.
     */
    private final List<String> clicks = new ArrayList<>();

    private PromptDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity, "确定退出登录？", "退出", "取消");
        dialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View btn) {
                clicks.add("ok");
            }
        });
        // The cancel listener uses the same interface type as the OK one, so only the recorded
        // label tells the two apart.
        dialog.setListenerAtCancel(new PromptDialog.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View btn) {
                clicks.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void okReachesOkListener() {
        PromptDialog dialog = show();
        dialog.findViewById(R.id.OkButton).performClick();
        // A list's toString gives "[ok]" for one call; a second call would give "[ok, ok]" and
        // fail.
        assertEquals("[ok]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReachesCancelListener() {
        PromptDialog dialog = show();
        dialog.findViewById(R.id.CancelButton).performClick();
        assertEquals("[cancel]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void successDialogShowsItsContentAndSubtitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The asserts below show the argument order: subtitle first, then activity, content and
        // button text.
        DestorySucDialog dialog = new DestorySucDialog("账号已注销", activity, "期待再次相见", "知道了");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("账号已注销", ((TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("期待再次相见", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.btn_bye)).getText().toString());
    }
}

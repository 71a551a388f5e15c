/*
 * Tests the label detail page and the my-labels screen against the backend that TestBackend
 * starts, and checks what the screens show against what the server records through
 * StandInState.followsLabel. Each test starts and ends with NewsTabTest.freshState, and cookies
 * are cleared afterwards. Login goes over the same HttpClient in two steps: an SMS send, then a
 * register call with the code the server reports for that phone. All requests answer
 * asynchronously, so every check polls with TestBackend.waitFor and never asserts right after a
 * request.
 */
package com.ralrara.framework.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.firstpage.NewsTabTest;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.setting.LabelChannelActivity;
import com.ralrara.framework.model.RegisterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import server.StandInServer;
import server.StandInState;

/** A label's news with follow and unfollow; my labels, one removed. */
@RunWith(RobolectricTestRunner.class)
public class LabelTest {
    /**
     * Kept so tests can read the SMS code it issued and ask whether a phone follows a label.
     */
    private StandInServer server;
    private HttpClient client;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        NewsTabTest.freshState();
        // Obtained through getInstance, and the later follow checks depend on the token from logIn
        // reaching the screens opened after it.
        client = HttpClient.getInstance(NyApplication.getInstance());
    }

    @After
    public void logOut() throws Exception {
        // Drops the cookies the client holds, so a later test does not inherit this test's
        // session.
        client.clearCookies();
        NewsTabTest.freshState();
    }

    /** Registers a new phone by SMS code as the register screen does, which logs it in. */
    private void logIn(String phone) throws Exception {
        // A one-slot holder that the callback fills: "ok" on success, the failure message
        // otherwise. Non-null means the request has finished.
        Object[] done = new Object[1];
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("type", "1");
        client.postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), form, callback(done));
        TestBackend.waitFor(() -> done[0] != null);
        // Reset between the two requests, or the next wait would pass at once on the SMS answer.
        done[0] = null;
        // The register call needs the code the server issued for this phone, so the SMS send must
        // finish first.
        form.put("validCode", server.lastSmsCode(phone));
        form.put("passwd", "secret1");
        client.postFormAs(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileRegister), RegisterBean.class, form, callback(done));
        TestBackend.waitFor(() -> done[0] != null);
        // A failed register also ends the wait, with the message in done[0]. This assert is what
        // catches that failure.
        assertTrue(client.hasToken());
    }

    private void follow(long labelId) throws Exception {
        Object[] done = new Object[1];
        // The label id and "follow" become path segments after the labelMy endpoint. The body is
        // read as Object and ignored.
        client.getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.labelMy), Object.class,
                new ArrayList<>(Arrays.asList(labelId + "", "follow")), callback(done));
        TestBackend.waitFor(() -> done[0] != null);
    }

    /**
     * Generic so one helper fits typed and untyped calls. It only records that a call finished, so
     * callers check state afterwards.
     */
    private static <T> HttpClient.ResultCallback<T> callback(Object[] done) {
        return new HttpClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                done[0] = "ok";
            }

            @Override
            public void onFailure(String message, int code) {
                done[0] = message;
            }
        };
    }

    /** The label page as NewsItemRouter opens it, once its news and follow state are in. */
    private LableDetailActivity openLabel() throws Exception {
        // Label 801 under this name. The tests expect the server to hold two news items for it.
        Intent intent = new Intent().putExtra("labelName", "人工智能").putExtra("id", 801L);
        LableDetailActivity page = Robolectric.buildActivity(LableDetailActivity.class, intent).setup().get();
        TextView button = page.findViewById(R.id.btn_operate);
        // Both conditions must hold: the list has rows and the button has a label. The button
        // stays blank until the follow state is known.
        TestBackend.waitFor(() -> page.rcv.getAdapter().getItemCount() > 0 && button.getText().length() > 0);
        return page;
    }

    private static String button(LableDetailActivity page) {
        return ((TextView) page.findViewById(R.id.btn_operate)).getText().toString();
    }

    @Test
    public void labelNewsFollowAndUnfollow() throws Exception {
        String phone = "13900000701";
        logIn(phone);
        LableDetailActivity page = openLabel();
        assertEquals("人工智能", ((TextView) page.findViewById(R.id.head_title)).getText().toString());
        assertEquals(2, page.rcv.getAdapter().getItemCount());
        assertEquals(page.getString(R.string.add_attention), button(page));

        page.findViewById(R.id.btn_operate).performClick();
        // The click sends the follow request. The text flips only when the answer arrives, so it
        // is polled.
        TestBackend.waitFor(() -> button(page).equals(page.getString(R.string.cancle_attention)));
        assertTrue(StandInState.followsLabel(server, phone, 801));

        // Shown again on return.
        LableDetailActivity again = openLabel();
        // A new page instance reads the follow state back from the server, not from the first
        // page.
        assertEquals(page.getString(R.string.cancle_attention), button(again));
        again.findViewById(R.id.btn_operate).performClick();
        TestBackend.waitFor(() -> button(again).equals(page.getString(R.string.add_attention)));
        assertFalse(StandInState.followsLabel(server, phone, 801));
    }

    @Test
    public void followLoggedOutAsksToLogIn() throws Exception {
        // There is no logIn in this test, so the client holds no token. The started login intent
        // is polled from MainActivity's shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LableDetailActivity page = openLabel();
        page.findViewById(R.id.btn_operate).performClick();
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The follow was refused, so the button keeps its add-attention text.
        assertEquals(page.getString(R.string.add_attention), button(page));
    }

    @Test
    public void myLabelsRemoveOne() throws Exception {
        String phone = "13900000702";
        logIn(phone);
        // Follows 802 and 803 through the API before the screen opens, so the screen loads them as
        // my labels.
        follow(802);
        follow(803);
        LabelChannelActivity labels = Robolectric.buildActivity(LabelChannelActivity.class).setup().get();
        android.view.ViewGroup mine = labels.findViewById(R.id.my_label_container);
        android.view.ViewGroup hot = labels.findViewById(R.id.hot_label_container);
        // My labels and hot labels fill separately, so the wait covers both. Mine must hold
        // exactly the two that were followed.
        TestBackend.waitFor(() -> mine.getChildCount() == 2 && hot.getChildCount() > 0);
        assertEquals(2, hot.getChildCount()); // 801 and 804: the ones not followed

        labels.findViewById(R.id.btn_operate).performClick();
        // Edit mode is on now. The view is found by id 802, so each of my label views carries its
        // label id as its view id.
        mine.findViewById(802).performClick();
        // The view leaves the container only after the unfollow answer arrives. Then 802 is gone
        // and 803 is still followed.
        TestBackend.waitFor(() -> mine.getChildCount() == 1);
        assertFalse(StandInState.followsLabel(server, phone, 802));
        assertTrue(StandInState.followsLabel(server, phone, 803));
        assertEquals(labels.getString(R.string.cancel_attention_success), ShadowToast.getTextOfLatestToast());
    }
}

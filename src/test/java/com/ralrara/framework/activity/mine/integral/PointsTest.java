package com.ralrara.framework.activity.mine.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.RegisterBean;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.HeaderAndFooterAdapter;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.Accounts;
import app.Screens;
import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.PreferenceHelper;
import server.StandInServer;
import server.StandInState;

/** Points: the balance, the daily sign-in, points for reading, the mall and my exchanges. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * The counter is static so it keeps counting across the new instance JUnit creates for each
     * test, which gives every test its own phone number.
     */
    private static int users;
    private String phone;

    /** A new user registers (and is logged in), as the sign-up screen does. */
    @Before
    public void setUp() throws Exception {
        StandInServer server = TestBackend.start();
        HttpClient client = HttpClient.getInstance(RuntimeEnvironment.getApplication());
        // The counter is incremented before it is formatted, so the first test uses the suffix
        // "0001" and the second "0002".
        phone = "1390011" + String.format("%04d", ++users);
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("type", "0");
        List<Object> got = new ArrayList<>();
        client.postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), form, callback(got));
        TestBackend.waitFor(() -> !got.isEmpty());
        // The code can be read only after the send request has been answered, which is why the
        // wait comes first.
        form.put("validCode", server.lastSmsCode(phone));
        form.put("passwd", "secret1");
        // The list is cleared so the next wait ends on the register answer and not on the earlier
        // SMS answer.
        got.clear();
        client.postFormAs(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileRegister), RegisterBean.class, form, callback(got));
        TestBackend.waitFor(() -> !got.isEmpty());
        // The cast expects a success; if registration fails the entry is a String and the cast
        // throws, which fails setup.
        PreferenceHelper.getInstance().putString("id", "" + ((RegisterBean) got.get(0)).data.id);
    }

    /**
     * One generic collector serves both postForm and postFormAs, and each outcome adds exactly one
     * entry, so a wait on a non-empty list ends on success or failure.
     */
    private static <T> HttpClient.ResultCallback<T> callback(List<Object> got) {
        return new HttpClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                got.add(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                got.add(msg);
            }
        };
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void signInOnceAndReadingEarnsOnce() throws Exception {
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        // A newly registered user starts with a balance of 0.
        TestBackend.waitFor(() -> "0".equals(text(mall.tvIntegral)));
        TextView signIn = mall.findViewById(R.id.tv_immediately);
        TestBackend.waitFor(() -> "立即签到".equals(text(signIn)));
        signIn.performClick();
        TestBackend.waitFor(() -> "已签到".equals(text(signIn)));
        assertEquals("签到成功\n恭喜您获得5个积分", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(mall.tvIntegral));
        // This second tap has no direct assertion; the balance of 7 on the next visit shows that
        // it added no points.
        signIn.performClick();

        // Reading an article earns its points once; reading it again earns nothing.
        ShadowToast.reset();
        // With a null callback, the toast is the only visible result of the reward.
        IntegralTaskHelper.requestTaskStatus(10001, "news-1", null);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已获得2个积分", ShadowToast.getTextOfLatestToast());
        // Reset again so that the final null check sees only toasts shown after this point.
        ShadowToast.reset();
        List<Object> again = new ArrayList<>();
        IntegralTaskHelper.requestTaskStatus(10001, "news-1", new IntegralTaskHelper.TaskCallback() {
            @Override
            public void onSuccess(com.ralrara.framework.model.IntegralTaskBean.Data data, int status, int score) {
                again.add(score);
            }

            @Override
            public void onError(String msg, int code) {
                again.add(msg);
            }
        });
        TestBackend.waitFor(() -> !again.isEmpty());
        // A repeat claim for the same article arrives through onError with the completed-task
        // message, not as a score of zero.
        assertEquals("当前任务已经完成，明天再来吧", again.get(0));

        // The next visit: the balance holds both, and the sign-in is done for today.
        IntegralMallActivity next = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        // The new balance is 7: 5 from signing in plus 2 from reading.
        TestBackend.waitFor(() -> "7".equals(text(next.tvIntegral)));
        TestBackend.waitFor(() -> "已签到".equals(text(next.findViewById(R.id.tv_immediately))));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallListsGoodsAndExchangesStartEmpty() throws Exception {
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        PullToLoadRecyclerView goods = mall.findViewById(R.id.rcv);
        HeaderAndFooterAdapter wrapper = (HeaderAndFooterAdapter) goods.getAdapter();
        // Items are counted on the inner adapter because the wrapper adds header and footer rows
        // around the two goods.
        TestBackend.waitFor(() -> wrapper.getInnerAdapter().getItemCount() == 2);

        MyExchangeActivity mine = Robolectric.buildActivity(MyExchangeActivity.class).setup().get();
        // A new user has no exchanges, so the empty-state view becomes visible.
        TestBackend.waitFor(() -> mine.findViewById(R.id.tv_not_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void redeemedGoodsShowInMyExchanges() throws Exception {
        // The user receives 80 points and product 2 is exchanged by a direct request, so the mall
        // UI takes no part in this test.
        StandInState.addScore(TestBackend.start(), phone, 80);
        Accounts.post("routine/mall/product/exchange", "productId", "2", "exchangeName", "李雷", "exchangeTel", phone, "exchangeAddr", "文三路");
        MyExchangeActivity mine = Robolectric.buildActivity(MyExchangeActivity.class).setup().get();
        TestBackend.waitFor(() -> Screens.findText(mine.findViewById(R.id.rcv), "图书馆借阅卡套") != null);
    }
}

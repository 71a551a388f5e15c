/*
 * Walks the account flows through their real screens: SMS-code login, registration, password
 * reset, phone binding and rebinding, logout, account deletion and first-run onboarding. Every
 * test starts the test backend and clears the HTTP client's cookies, so no session carries over
 * between tests. SMS codes are read back from the backend with lastSmsCode rather than known in
 * advance. Moves between screens are checked by taking the next started intent and building the
 * following activity from it. listen registers the test on the default EventBus so onEvent
 * collects event types into heard, and tearDown unregisters it.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.mine.PersonalSettingsActivity;
import com.ralrara.framework.activity.mine.setting.BindMobileNoActivity;
import com.ralrara.framework.activity.mine.setting.ChangeBindMobileNoActivity;
import com.ralrara.framework.activity.mine.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.Accounts;
import app.TestBackend;

import app.event.EventMessage;
import app.network.HttpClient;
import app.util.PreferenceHelper;
import server.StandInServer;

/** Login, register, password, phone binding, logout and account deletion, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Backend started in setUp. Tests ask it for the last SMS code it issued to a number.
     */
    private StandInServer server;
    /**
     * The app's shared HTTP client. Its hasToken answer is what these tests treat as being logged
     * in or out.
     */
    private HttpClient http;

    @Before
    public void setUp() {
        server = TestBackend.start();
        http = HttpClient.getInstance(RuntimeEnvironment.getApplication());
        // Dropping cookies before every test makes each one begin without an earlier test's
        // session.
        http.clearCookies();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void loginFromMineWhileLoggedOutFallsBackToSmsLogin() {
        // Nobody is logged in here, so tapping the username in the Mine tab must lead to the login
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine1));
        click(main.findViewById(R.id.tv_username));
        assertEquals(LoginActivity.class.getName(), nextStarted(main, LoginActivity.class).getComponent().getClassName());
    }

    @Test
    public void smsLoginCountsDownRefusesWrongCodeAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView next = login.findViewById(R.id.btn_login);
        type(login, R.id.et_tel, "13800138000");
        // The typed number is shown with its middle four digits masked, while the intent below
        // still carries all eleven digits.
        assertEquals("138****8000", ((EditText) login.findViewById(R.id.et_tel)).getText().toString());
        // The next button stays disabled until the agreement tick, iv_select, is set.
        assertFalse("the agreement is not ticked yet", next.isEnabled());
        click(login.findViewById(R.id.iv_select));
        assertTrue(next.isEnabled());
        click(next);
        // Sending the code goes through the backend before the code screen starts, so the start is
        // waited for rather than read at once.
        Intent codeScreen = waitForStart(login, SmsCodeInputActivity.class);
        assertEquals("13800138000", codeScreen.getStringExtra("mobile"));

        SmsCodeInputActivity sms = Robolectric.buildActivity(SmsCodeInputActivity.class, codeScreen).setup().get();
        assertEquals("138****8000", text(sms, R.id.tv_mobile));
        // Advancing the main looper by one second lets the countdown tick. Depending on timing the
        // label then starts with 60 or 59 followed by a non-digit, and the pattern accepts both.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(sms, R.id.tv_get_sms), text(sms, R.id.tv_get_sms).matches("(60|59)\\D.*"));
        TextView submit = sms.findViewById(R.id.user_tv_login);
        // Submit is disabled until a code is entered into the verify field.
        assertFalse("no code yet", submit.isEnabled());
        String code = server.lastSmsCode("13800138000");
        // Builds a code that surely differs from the real one by swapping its first character: a
        // leading 9 becomes 0 and anything else becomes 9. For example, 4821 gives 9821 and 9821
        // gives 0821.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        code(sms, wrong);
        assertTrue(submit.isEnabled());
        click(submit);
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the client without a token.
        assertFalse(http.hasToken());

        // Listening starts only now, so the recorded events belong to the successful attempt.
        List<String> events = listen();
        code(sms, code);
        click(submit);
        TestBackend.waitFor(sms::isFinishing);
        assertTrue(http.hasToken());
        // A successful login stores the profile nickname and a non-empty token in preferences.
        assertEquals("读书的小鹿", PreferenceHelper.getInstance().getString("nickName"));
        assertFalse(PreferenceHelper.getInstance().getString("token").isEmpty());
        assertTrue(events.contains("login_state"));
        // The code screen's success also finishes the login screen that started it.
        assertTrue("the login screen closes too", login.isFinishing());
    }

    @Test
    public void phoneLoginAfterTappingASocialIconStillSendsTheCode() throws Exception {
        String phone = Accounts.newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the social login icon first must not stop the phone flow from sending its code
        // afterwards.
        click(login.findViewById(R.id.img_login_weixin));
        type(login, R.id.et_tel, phone);
        click(login.findViewById(R.id.iv_select));
        click(login.findViewById(R.id.btn_login));
        assertEquals(phone, waitForStart(login, SmsCodeInputActivity.class).getStringExtra("mobile"));
    }

    @Test
    public void malformedPhoneAndUnknownNumberAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.iv_select));
        type(login, R.id.et_tel, "2380013800");
        // Ten digits keep the button disabled, so length is checked as the number is typed.
        assertFalse("10 digits", login.findViewById(R.id.btn_login).isEnabled());
        // Eleven digits enable the button, but a number starting with 2 is refused on click with
        // the malformed-number toast, and nothing is started.
        type(login, R.id.et_tel, "23800138000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The code screen is opened directly for a freshly made number the backend has never
        // registered, so any code is answered with the not-registered toast.
        SmsCodeInputActivity sms = Robolectric.buildActivity(SmsCodeInputActivity.class,
                new Intent().putExtra("mobile", Accounts.newPhone())).setup().get();
        code(sms, "1234");
        click(sms.findViewById(R.id.user_tv_login));
        TestBackend.waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerWithPhoneAndSmsCode() throws Exception {
        String phone = Accounts.newPhone();
        // The registration screen starts with an empty mobile extra, and the number is typed in
        // instead.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("mobile", "")).setup().get();
        type(reg, R.id.et_tel, phone);
        click(reg.findViewById(R.id.tv_get_sms));
        // Waits until the backend holds a code for the number and the button label shows a 6, as a
        // countdown starting at 60 would.
        TestBackend.waitFor(() -> server.lastSmsCode(phone) != null && text(reg, R.id.tv_get_sms).contains("6"));
        type(reg, R.id.et_sms, server.lastSmsCode(phone));
        click(reg.findViewById(R.id.btn_login));
        // Here the agreement is checked on submit with a toast, not by disabling the button as on
        // the login screen.
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(reg.findViewById(R.id.iv_select));
        click(reg.findViewById(R.id.btn_login));
        TestBackend.waitFor(reg::isFinishing);
        // Registration logs the user in, stores the mobile number and goes on to the main screen.
        assertNotNull(nextStarted(reg, MainActivity.class));
        assertTrue(http.hasToken());
        assertEquals(phone, PreferenceHelper.getInstance().getString("mobile"));
    }

    @Test
    public void resetPasswordNeedsLettersAndDigits() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("mType", true)).setup().get();
        type(forget, R.id.et_tel, "13800138000");
        click(forget.findViewById(R.id.tv_get_sms));
        TestBackend.waitFor(() -> server.lastSmsCode("13800138000") != null);
        type(forget, R.id.et_sms, server.lastSmsCode("13800138000"));
        // Eight letters with no digit break the letters-and-digits rule, while abcd1234 passes it.
        type(forget, R.id.et_password, "abcdefgh");
        click(forget.findViewById(R.id.btn_submit));
        assertEquals("密码需为8位以上的字母和数字组合", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_password, "abcd1234");
        click(forget.findViewById(R.id.btn_submit));
        TestBackend.waitFor(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The backend drops a code once it is used, so lastSmsCode answers null afterwards.
        assertNull("the code is used up", server.lastSmsCode("13800138000"));
    }

    @Test
    public void bindPhoneThenMoveAccountToAnotherPhone() throws Exception {
        // Binding needs a logged-in user, so a fresh account is signed in first.
        Accounts.signInNewUser();
        String phone = Accounts.newPhone();
        BindMobileNoActivity bind = Robolectric.buildActivity(BindMobileNoActivity.class).setup().get();
        type(bind, R.id.et_tel, phone);
        // Submitting without a code is refused before any request is made.
        click(bind.findViewById(R.id.btn_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.tv_get_sms));
        TestBackend.waitFor(() -> server.lastSmsCode(phone) != null);
        type(bind, R.id.et_sms, server.lastSmsCode(phone));
        click(bind.findViewById(R.id.btn_submit));
        TestBackend.waitFor(bind::isFinishing);
        assertNotNull(nextStarted(bind, PersonalSettingsActivity.class));
        assertEquals(phone, PreferenceHelper.getInstance().getString("mobile"));

        String newPhone = Accounts.newPhone();
        // Moving the binding needs a code for both the old and the new number. Each is awaited on
        // its own because each comes from a separate request.
        ChangeBindMobileNoActivity change = Robolectric.buildActivity(ChangeBindMobileNoActivity.class).setup().get();
        type(change, R.id.et_old_mobile, phone);
        click(change.findViewById(R.id.tv_get_old_sms));
        TestBackend.waitFor(() -> server.lastSmsCode(phone) != null);
        type(change, R.id.et_new_mobile, newPhone);
        click(change.findViewById(R.id.tv_get_new_sms));
        TestBackend.waitFor(() -> server.lastSmsCode(newPhone) != null);
        type(change, R.id.et_old_sms, server.lastSmsCode(phone));
        type(change, R.id.et_new_sms, server.lastSmsCode(newPhone));
        click(change.findViewById(R.id.btn_submit));
        TestBackend.waitFor(change::isFinishing);
        assertNotNull(nextStarted(change, PersonalSettingsActivity.class));
        // After the move, preferences hold the new number in place of the bound one.
        assertEquals(newPhone, PreferenceHelper.getInstance().getString("mobile"));
    }

    @Test
    public void logOutClearsTheToken() throws Exception {
        Accounts.signInNewUser();
        List<String> events = listen();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout card is shown only because a user is signed in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.card_logout).getVisibility());
        click(settings.findViewById(R.id.tv_logout));
        TestBackend.waitFor(settings::isFinishing);
        assertFalse(http.hasToken());
        assertTrue(events.contains("logout_state"));
        // After logout the stored token reads back as an empty string.
        assertEquals("", PreferenceHelper.getInstance().getString("token"));
    }

    @Test
    public void deleteAccountAfterTheAgreementPage() throws Exception {
        // signInNewUser returns the account's phone, which is used at the end to show the number
        // is no longer known.
        String phone = Accounts.signInNewUser();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The delete entry opens a dialog whose next button leads to the log-off agreement page.
        click(settings.findViewById(R.id.tv_destory_amount));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_destory_next));
        Intent page = nextStarted(settings, NormalWebActivity.class);
        assertTrue(page.getStringExtra("mUrl").endsWith("protocol/logoff.html"));

        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, page).setup().get();
        click(web.findViewById(R.id.btn_agree));
        // Agreeing without ticking the box is refused with a toast, and the page stays open.
        assertEquals("请先同意协议！", ShadowToast.getTextOfLatestToast());
        click(web.findViewById(R.id.iv_select));
        click(web.findViewById(R.id.btn_agree));
        // Agreeing finishes the page, and idling the looper lets the confirmation dialog come up.
        // Its OK sends the deletion.
        assertTrue(web.isFinishing());
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.OkButton));
        // Deletion ends the session, so the token's removal marks the request as done.
        TestBackend.waitFor(() -> !http.hasToken());
        // the account is gone: its number is unknown to login now
        SmsCodeInputActivity sms = Robolectric.buildActivity(SmsCodeInputActivity.class,
                new Intent().putExtra("mobile", phone)).setup().get();
        // Any code will do, since an unregistered number is refused before the code matters.
        code(sms, "1234");
        click(sms.findViewById(R.id.user_tv_login));
        TestBackend.waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onboardingProfileThenInterests() throws Exception {
        ImproveInfoActivity info = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
        Thread.sleep(500); // the city list is read on a worker thread
        click(info.findViewById(R.id.et_city));
        // Each picker dialog is confirmed with its default choice. The city field must then hold
        // text, and the age must end in the years suffix.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertFalse(text(info, R.id.et_city).isEmpty());
        click(info.findViewById(R.id.et_age));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(text(info, R.id.et_age), text(info, R.id.et_age).endsWith("岁"));
        // Choosing female selects it and clears male, so the two options exclude each other.
        click(info.findViewById(R.id.tv_female));
        assertTrue(info.findViewById(R.id.tv_female).isSelected());
        assertFalse(info.findViewById(R.id.tv_male).isSelected());
        click(info.findViewById(R.id.tv_commit));
        assertNotNull(nextStarted(info, MainActivity.class));

        IntersetActivity interests = Robolectric.buildActivity(IntersetActivity.class).setup().get();
        // Picking one interest is enough to enable the begin button.
        click(interests.findViewById(R.id.tv_second));
        assertTrue(interests.findViewById(R.id.tv_begin).isEnabled());
        click(interests.findViewById(R.id.tv_begin));
        assertNotNull(nextStarted(interests, MainActivity.class));
        // The default passed is true, so this passes only if finishing onboarding wrote false.
        assertFalse(PreferenceHelper.getInstance().getBoolean("firstUse", true));
    }

    // ---- helpers ----

    static void code(SmsCodeInputActivity sms, String code) {
        ((EditText) ((ViewGroup) sms.findViewById(R.id.edt_verify)).getChildAt(1)).setText(code);
    }


    /**
     * Event types received while the test is registered, in arrival order. listen hands out this
     * same list, so events arriving later still show up in it.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Called by EventBus for every EventMessage posted while the test is registered. It records
     * only the message type.
     */
    @Subscribe
    public void onEvent(EventMessage m) {
        heard.add(m.getMsgType());
    }

    /**
     * Registration happens here rather than in setUp, so tests decide when recording begins.
     * Calling it twice in one test would register the same subscriber twice.
     */
    private List<String> listen() {
        EventBus.getDefault().register(this);
        return heard;
    }

}

/*
 * Robolectric tests for the Mine tab's screens, each run against the started TestBackend. Most
 * tests sign in through Accounts, build a screen, click through it with the Screens helpers and
 * hand each child screen's result back with receiveResult. They then check toasts, views,
 * preferences, database rows or a backend answer fetched with Accounts.post. The message-centre
 * tests open the database with initMainProcess and seed ReceiverBean rows before PushActivity is
 * built. The helpers at the end lay lists out to find rows, reach popup windows by reflection,
 * write small JPEG files and search view trees.
 */
package com.ralrara.framework.activity.mine;

import static app.Screens.click;
import static app.Screens.nextStarted;
import static app.Screens.text;
import static app.Screens.type;
import static app.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.mine.setting.AboutActivity;
import com.ralrara.framework.activity.mine.setting.AddressChangeActivity;
import com.ralrara.framework.activity.mine.setting.FontSizeActivity;
import com.ralrara.framework.activity.mine.setting.NickNameChangeActivity;
import com.ralrara.framework.activity.mine.setting.SettingActivity;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.HeaderAndFooterAdapter;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.Accounts;
import app.Screens;
import app.TestBackend;
import app.database.DatabaseManager;
import app.network.HttpClient;
import app.util.PreferenceHelper;

/** The Mine tab's jobs, logged in against the backend stand-in, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Used for the permission grants, for the package name the notification settings intent must
     * carry, and for activities started from outside an activity.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Storage, phone-state and camera permissions are granted before each test, ahead of the
        // photo and voucher flows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @Test
    public void mineHeaderShowsTheUserAndOpensTheProfile() throws Exception {
        Accounts.signInNewUser();
        // The nickname is put in preferences before MainActivity is built, and the Mine header
        // must show it.
        PreferenceHelper.getInstance().putString("nickName", "小鹿同学");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine1));
        assertEquals("小鹿同学", text(main, R.id.tv_username));
        click(main.findViewById(R.id.tv_username));
        // Tapping the user name must start PersonalSettingsSimpleActivity.
        assertNotNull(nextStarted(main, PersonalSettingsSimpleActivity.class));
    }

    @Test
    public void editNicknameSexAndAddressAreStoredAndShownAgain() throws Exception {
        Accounts.signInNewUser();
        PersonalSettingsSimpleActivity profile = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
        click(profile.findViewById(R.id.rl_nickname));
        Intent edit = nextStarted(profile, NickNameChangeActivity.class);
        NickNameChangeActivity nick = Robolectric.buildActivity(NickNameChangeActivity.class, edit).setup().get();
        // An empty nickname is refused at once with a toast, without any request.
        type(nick, R.id.et_nickname, "");
        click(nick.findViewById(R.id.tv_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_nickname, "春天里");
        click(nick.findViewById(R.id.tv_save));
        // Robolectric does not carry a finished screen's result back by itself, so the nickname
        // screen's result code and intent are handed to the profile. The profile then sends the
        // change and the success toast is awaited.
        shadowOf(profile).receiveResult(edit, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        TestBackend.waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));

        click(profile.findViewById(R.id.rl_address));
        Intent where = nextStarted(profile, AddressChangeActivity.class);
        AddressChangeActivity address = Robolectric.buildActivity(AddressChangeActivity.class, where).setup().get();
        type(address, R.id.et_address, "西湖区文三路");
        click(address.findViewById(R.id.tv_save));
        shadowOf(profile).receiveResult(where, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        TestBackend.waitFor(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast()));

        click(profile.findViewById(R.id.rl_sex));
        // Choosing female in the sex dialog must update tv_sex at once.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.take_female));
        assertEquals("女", text(profile, R.id.tv_sex));

        // The backend's user/info answer proves both changes reached the server, not just the
        // screen.
        String me = Accounts.post("user/info");
        assertTrue(me, me.contains("\"nickName\":\"春天里\"") && me.contains("\"linkAddr\":\"西湖区文三路\""));
        // A freshly built profile screen must show all three saved values.
        PersonalSettingsSimpleActivity again = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
        assertEquals("春天里", text(again, R.id.tv_nickname));
        assertEquals("西湖区文三路", text(again, R.id.tv_address));
        assertEquals("女", text(again, R.id.tv_sex));
    }

    @Test
    public void myCouponsAndOneCouponsDetail() throws Exception {
        Accounts.signInNewUser();
        // Coupon 501 is drawn first for 李雷 and 502 second for 韩梅梅. The first response is kept to
        // compare its coupon code with the detail screen's.
        String first = Accounts.post("coupon/draw", "couponId", "501", "realName", "李雷");
        Accounts.post("coupon/draw", "couponId", "502", "realName", "韩梅梅");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_content);
        View row = waitForRow(list);
        assertEquals("newest first", "科技馆半价券", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // both rows fit, so the list asks for its next page at once; the rows tapped after it answers are still the shown ones
        TestBackend.waitFor(() -> findText(list, "更多活动，敬请期待"));
        // With newest first, the row after the first one is coupon 501. Its detail must therefore
        // show 李雷 and the code from the first draw response.
        click(list.getChildAt(list.indexOfChild(firstRow(list)) + 1));
        MyCouponDetailActivity detail = Robolectric.buildActivity(MyCouponDetailActivity.class,
                nextStarted(coupons, MyCouponDetailActivity.class)).setup().get();
        assertEquals("李雷", text(detail, R.id.tv_name));
        assertTrue(first, first.contains("\"couponCode\":\"" + text(detail, R.id.tv_coupon_no) + "\""));
    }

    @Test
    public void mySignUpsAndUploadAPaymentVoucher() throws Exception {
        Accounts.signInNewUser();
        // A sign-up for activity 602 is submitted straight to the backend, so the list has a row
        // to show.
        Accounts.post("signup/submit", "signupActivityId", "602", "name", "韩梅梅", "mobile", "13900000000");
        MySignUpActivity signUps = Robolectric.buildActivity(MySignUpActivity.class).setup().get();
        RecyclerView list = signUps.findViewById(R.id.rv_content);
        View payMark = waitForRow(list).findViewById(R.id.tv_pay_mark);
        assertEquals("a paid sign-up asks for its voucher", View.VISIBLE, payMark.getVisibility());
        click(payMark);
        MyPayMarkActivity voucher = Robolectric.buildActivity(MyPayMarkActivity.class,
                nextStarted(signUps, MyPayMarkActivity.class)).setup().get();
        click(voucher.findViewById(R.id.tv_go));
        // Album upload is picked from the photo popup; any permission explanation that appears is
        // accepted.
        clickInPopup(R.id.upload_album_avatar);
        Intent album = nextStarted(voucher, null);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album pick is answered with a JPEG written into the cache directory.
        shadowOf(voucher).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("voucher.jpg"))));
        // The operate button must be visible once a picture is chosen; clicking it uploads the
        // voucher.
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.btn_operate).getVisibility());
        click(voucher.findViewById(R.id.btn_operate));
        TestBackend.waitFor(() -> "上传凭证成功".equals(ShadowToast.getTextOfLatestToast()));
        String mine = Accounts.post("signup/my/signup/lst/1");
        // The sign-up list answer must now contain a voucher path.
        assertTrue(mine, mine.contains("signupactivity/voucher/"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR poster is decoded when saved to the gallery
    public void inviteCodeEnteredShownAndRecorded() throws Exception {
        Accounts.signInNewUser();
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // The screen is polled until the code input exists before any typing starts.
        TestBackend.waitFor(() -> invite.findViewById(R.id.input_invite_code) != null);
        type(invite, R.id.input_invite_code, "AB12");
        click(invite.findViewById(R.id.submit_tv));
        // The four-character code "AB12" is refused with a toast straight away; no wait is needed.
        assertEquals("请输入有效邀请码！", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.input_invite_code, "ZZZZZZ");
        click(invite.findViewById(R.id.submit_tv));
        // A well-formed code that the backend does not know gives the invalid-code toast.
        TestBackend.waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        type(invite, R.id.input_invite_code, "LU8K2Q");
        click(invite.findViewById(R.id.submit_tv));
        // A valid code must show the inviter's name in invite_from_who.
        TestBackend.waitFor(() -> text(invite, R.id.invite_from_who).contains("读书的小鹿"));

        // the inviter sees their code, saves the QR poster and finds the friend in the records
        Accounts.signIn("13800138000");
        InviteFriendsActivity mine = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // The inviter's screen is polled until it shows the code the friend used.
        TestBackend.waitFor(() -> mine.findViewById(R.id.invite_code) != null && "LU8K2Q".equals(text(mine, R.id.invite_code)));
        mine.findViewById(R.id.icon_state_iv).performLongClick();
        // The long press saves the QR poster, and the success toast is checked straight after it.
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        click(mine.findViewById(R.id.invite_records));
        InviteRecordsListActivity records = Robolectric.buildActivity(InviteRecordsListActivity.class,
                nextStarted(mine, InviteRecordsListActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_content);
        // The records list must fill from the backend with at least one row.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aboutOpensTheAgreementPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(R.id.tv_agreement_user));
        Intent page = nextStarted(about, NormalWebActivity.class);
        // The user agreement link passes its URL in the "mUrl" extra, and that URL must end with
        // the agreement page.
        assertTrue(page.getStringExtra("mUrl").endsWith("protocol/agreement.html"));
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, page).setup().get();
        // The web view is found by walking the window's view tree, and its last loaded URL is
        // checked.
        WebView view = findWebView(web.getWindow().getDecorView());
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("agreement"));
    }

    @Test
    public void clearCacheShowsZeroAndKeepsTheUser() throws Exception {
        Accounts.signInNewUser();
        PreferenceHelper.getInstance().putString("nickName", "小鹿同学");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_clear_cache));
        // The clear-cache dialog is confirmed with OkButton.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.OkButton));
        // After clearing, the cache size must read "0.00KB".
        assertEquals("0.00KB", text(settings, R.id.tv_clear_cache));
        // Clearing the cache must keep the signed-in user, so the Mine header still shows the
        // nickname preference.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine1));
        assertEquals("小鹿同学", text(main, R.id.tv_username));
    }

    @Test
    public void fontSizeChoiceIsKept() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_font_size));
        Intent choose = nextStarted(settings, FontSizeActivity.class);
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, choose).setup().get();
        click(font.findViewById(R.id.rl_big));
        // Picking the big size must finish the font screen on its own.
        assertTrue(font.isFinishing());
        shadowOf(settings).receiveResult(choose, shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());
        assertEquals("大", text(settings, R.id.tv_font_size));
        // The choice is also stored under the "ViewFontMode" preference with this value.
        assertEquals("CKFontSizeKeyNormal", PreferenceHelper.getInstance().getString("ViewFontMode"));
    }

    @Test
    public void pushSwitchOpensNotificationSettingsAndVideoSwitchToggles() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.on_off_push));
        Intent system = shadowOf(settings).getNextStartedActivity();
        // The push switch must open the system notification settings for this app's package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(app.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        click(settings.findViewById(R.id.manage_flow));
        // The video switch must turn "SwitchVideoFlow" on, read against a default of false.
        assertTrue(PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow", false));
    }

    @Test
    public void fullProfileUploadsAvatarAndSocialBindingAnswersCancelled() throws Exception {
        Accounts.signInNewUser();
        PersonalSettingsActivity profile = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        click(profile.findViewById(R.id.cb_bind_weChat));
        // Binding WeChat must answer with the cancelled toast once the looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());

        click(profile.findViewById(R.id.rl_head_portrait));
        clickInPopup(R.id.upload_album_avatar);
        Intent album = nextStarted(profile, null);
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("album.jpg"))));
        // After the album pick, a crop intent must follow.
        Intent crop = nextStarted(profile, null);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra("output");
        // A JPEG is written at the crop's output URI, so that file exists when the crop result
        // comes back.
        jpegAt(new File(out.getPath()));
        // The crop result carries an empty intent; the picture is read from the output file, and
        // its upload gives the success toast.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestBackend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String me = Accounts.post("user/info");
        // The user info must now carry a header image path.
        assertTrue(me, me.contains("header/image/"));
    }

    @Test
    public void fullProfileNicknameChangeIsShownAndStored() throws Exception {
        Accounts.signInNewUser();
        PersonalSettingsActivity profile = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        click(profile.findViewById(R.id.rl_nickname));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("春天里");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        TestBackend.waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("春天里", text(profile, R.id.tv_nickname));
        // The new nickname must be shown and also stored in the "nickName" preference.
        assertEquals("春天里", PreferenceHelper.getInstance().getString("nickName"));
    }

    @Test
    public void feedbackEmptyRefusedThenSent() throws Exception {
        Accounts.signInNewUser();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback.findViewById(R.id.btn_operate));
        // Empty feedback is refused with a toast at once.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feed_back, "希望增加夜间模式的字号");
        type(feedback, R.id.et_contact_information, "13900000000");
        click(feedback.findViewById(R.id.btn_operate));
        // A sent feedback closes the screen, and the thank-you toast is checked after that.
        TestBackend.waitFor(feedback::isFinishing);
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageCentreListsPushesAndNoticesAndOpensOne() throws Exception {
        NyApplication.getInstance().initMainProcess(); // opens the database, as the app does after consent
        DatabaseManager db = DatabaseManager.getInstance();
        // The push has source "1", a URL and a news id; the notice has source "12" and no link.
        ReceiverBean push = message("新课上线", "1", "https://www.example.com/news/1.html", "1001");
        ReceiverBean notice = message("系统公告", "12", "", "");
        db.insertOrReplaceReceiver(push);
        db.insertOrReplaceReceiver(notice);
        PushActivity centre = Robolectric.buildActivity(PushActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the list fills after 300 ms
        RecyclerView pushes = (RecyclerView) centre.findViewById(R.id.rcv);
        View row = firstRow(pushes);
        assertEquals("新课上线", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The unread push row shows its iv_read mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_read).getVisibility());
        click(row);
        // Tapping the row must mark the first row of queryOtherReceivers(1) as read.
        assertTrue(db.queryOtherReceivers(1).get(0).getHas_read());
        // The content is started from outside an activity, so the next started activity is read
        // from the application.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the push opens its content", opened);
        // tv_gongg switches the centre to notices. The notice's text, which message() makes from
        // its title, must then show.
        click(centre.findViewById(R.id.tv_gongg));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(findText(centre.getWindow().getDecorView(), "系统公告的内容"));
    }

    @Test
    public void pushListRefreshesAgainAfterARefresh() throws Exception {
        NyApplication.getInstance().initMainProcess(); // opens the database, as the app does after consent
        DatabaseManager db = DatabaseManager.getInstance();
        db.insertOrReplaceReceiver(message("新课上线", "1", "", ""));
        PushActivity centre = Robolectric.buildActivity(PushActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the list fills after 300 ms
        PullToLoadRecyclerView pushes = centre.findViewById(R.id.rcv);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterAdapter) pushes.getAdapter()).getInnerAdapter();
        // The first refresh reloads the one stored row.
        pushes.refreshData();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        db.insertOrReplaceReceiver(message("新书上架", "1", "", ""));
        // A second refresh, after a new row is stored, must reload again and show both rows.
        pushes.refreshData();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(2, rows.getItemCount());
    }

    @Test
    public void pushListShowsTheNextPageAndLosesADeletedRow() throws Exception {
        NyApplication.getInstance().initMainProcess(); // opens the database, as the app does after consent
        // Twelve messages are stored, two more than the first page holds.
        for (int i = 1; i <= 12; i++) {
            DatabaseManager.getInstance().insertOrReplaceReceiver(message("通知" + i, "1", "", ""));
        }
        PushActivity centre = Robolectric.buildActivity(PushActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the list fills after 300 ms
        PullToLoadRecyclerView pushes = centre.findViewById(R.id.rcv);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterAdapter) pushes.getAdapter()).getInnerAdapter();
        // The first page holds 10 rows.
        assertEquals(10, rows.getItemCount());
        // A 10000-pixel-tall layout keeps all ten rows and the load footer on screen, so the
        // scroll below can reach the footer.
        pushes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        pushes.layout(0, 0, 720, 10000);
        pushes.onScrolled(0, 1); // the load footer shows: the next page
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The next page adds the last 2 rows, making 12.
        assertEquals(12, rows.getItemCount());

        // tv_operate turns on edit mode, which shows each row's delete button.
        click(centre.findViewById(R.id.tv_operate));
        click(firstRow(pushes).findViewById(R.id.iv_del_item));
        // Deleting the first row leaves 11 rows in the list.
        assertEquals(11, rows.getItemCount());
        assertEquals(1, DatabaseManager.getInstance().queryOtherReceivers(2).size());
    }

    @Test
    public void aRowReusedForAnArticleMessageLosesTheVideoBadge() throws Exception {
        NyApplication.getInstance().initMainProcess();
        ReceiverBean video = message("视频上线", "1", "", "2101");
        // The video message gets push type "3" and the article message push type "2".
        video.setPush_type("3");
        ReceiverBean article = message("文章上线", "1", "", "1001");
        article.setPush_type("2");
        // The article is stamped 1000 ms earlier. The video is then the first row and the article
        // is at position 1, as the bind below expects.
        article.setPush_time(video.getPush_time() - 1000);
        DatabaseManager.getInstance().insertOrReplaceReceiver(video);
        DatabaseManager.getInstance().insertOrReplaceReceiver(article);
        PushActivity centre = Robolectric.buildActivity(PushActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        PullToLoadRecyclerView pushes = centre.findViewById(R.id.rcv);
        RecyclerView.ViewHolder row = pushes.getChildViewHolder(firstRow(pushes));
        ImageView badge = row.itemView.findViewById(R.id.iv_log);
        // The video row shows a badge drawable.
        assertNotNull(badge.getDrawable());
        RecyclerView.Adapter rows = ((HeaderAndFooterAdapter) pushes.getAdapter()).getInnerAdapter();
        rows.bindViewHolder(row, 1); // the row scrolled off and now shows the article message
        assertEquals("文章上线", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        // Binding the same holder to the article must clear the badge left over from the video
        // row.
        assertNull(badge.getDrawable());
    }

    @Test
    public void convenienceServicesLoadTheirPage() {
        ConvenienceServicesActivity services = Robolectric.buildActivity(ConvenienceServicesActivity.class).setup().get();
        // The title must read 便民服务.
        assertEquals("便民服务", text(services, R.id.tv_title));
        WebView view = findWebView(services.getWindow().getDecorView());
        // The page's web view must have loaded a URL ending in service.html.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("service.html"));
    }

    // ---- helpers ----

    private static ReceiverBean message(String title, String source, String url, String newsId) {
        // Every field is set, the message text is the title plus "的内容", the push type is "1" and
        // the time is now. Callers change the type or time where the order of rows matters.
        ReceiverBean bean = new ReceiverBean();
        bean.setTitle(title);
        bean.setMessage(title + "的内容");
        bean.setPush_source(source);
        bean.setPush_type("1");
        bean.setPush_time(System.currentTimeMillis());
        bean.setUrl(url);
        bean.setNews_id(newsId);
        return bean;
    }

    /** Lays the list out and answers its first data row (after any header). */
    private static View firstRow(RecyclerView list) {
        // The list is measured and laid out at 720×1280 so it creates its child views. The first
        // child that holds a tv_title is then returned, which skips any header. When no such child
        // exists an AssertionError is thrown, and waitForRow relies on that.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.tv_title) != null) {
                return child;
            }
        }
        throw new AssertionError("no rows");
    }

    private static View waitForRow(RecyclerView list) throws Exception {
        // The list is polled until firstRow succeeds; its AssertionError counts as "not yet". The
        // row is then laid out once more and returned.
        TestBackend.waitFor(() -> {
            try {
                return firstRow(list) != null;
            } catch (AssertionError none) {
                return false;
            }
        });
        return firstRow(list);
    }

    /** Clicks an item of the photo popup, and the permission explanation's button when it asks. */
    private static void clickInPopup(int id) throws Exception {
        // WindowManagerGlobal is reached by reflection to list every window root, popup windows
        // included, not only dialogs. When several roots hold the id, the last one found wins.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        View item = null;
        for (String name : (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows)) {
            View root = (View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, name);
            item = root.findViewById(id) != null ? root.findViewById(id) : item;
        }
        click(item);
        // When clicking the item raises a showing dialog with a tv_ok button, that button is
        // clicked to answer it.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        }
    }

    private static File jpeg(String name) throws Exception {
        // The file is written in the app's cache directory, and its File is returned for
        // Uri.fromFile.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        jpegAt(file);
        return file;
    }

    private static void jpegAt(File file) throws Exception {
        // The parent folders are created first, since a crop output path may point into a folder
        // that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 ARGB bitmap is compressed as a JPEG at quality 90. The stream is
            // closed by try-with-resources.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null when there
     * is none.
     */
    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean findText(View root, String text) {
        // Returns true when Screens.findText finds a view under root showing the text.
        return Screens.findText(root, text) != null;
    }
}

/*
 * Drives the payment-voucher screen against the test backend. The first test registers a user,
 * submits a sign-up, reads it back from the user's sign-up list and opens the screen with it. It
 * then goes through the upload button, the album choice and a confirm dialog to the image-pick
 * request, and answers it with a small JPEG written to the cache. Along the way it checks that
 * deleting the pick disables submit and that a new pick enables it again. After submitting, it
 * reads the sign-up once more and compares the stored voucher bytes with the file. The second test
 * opens the screen with no sign-up and checks that submit leaves it open.
 */
package app.basemap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.mine.PaymentVoucherActivity;
import com.ralrara.framework.model.SignupInfoListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import server.StandInServer;

/**
 * The payment voucher of a paid sign-up: pick an image, submit; it goes to object storage and
 * its address to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentVoucherTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pickedVoucherIsUploadedAndSubmitted() throws Exception {
        MapTestUser.register(server, "13700000301");
        HashMap<String, String> form = new HashMap<>();
        form.put("signupActivityId", "602");
        form.put("name", "张三");
        form.put("mobile", "13700000301");
        // One-slot holder that the callbacks from MapTestUser.into fill. Each wait polls it for
        // non-null, so it is set back to null before every reuse.
        Object[] out = new Object[1];
        HttpClient client = HttpClient.getInstance(app);
        client.postForm(ApiUrls.getEducationActivityUrl("/signup/submit"), form, MapTestUser.into(out));
        TestBackend.waitFor(() -> out[0] != null);
        out[0] = null;
        // Page 1 of the user's own sign-ups. Element 0 is taken as the one just submitted, which
        // holds because the phone was registered fresh for this test.
        client.getWithParamsAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.mySignupList) + "/1",
                SignupInfoListBean.class, new HashMap<>(), MapTestUser.into(out));
        TestBackend.waitFor(() -> out[0] != null);
        SignupInfoListBean.Data.SignupInfo info = ((SignupInfoListBean) out[0]).data.arr.get(0);

        // The sign-up read back goes in as the data extra; the second test covers the screen
        // without it.
        PaymentVoucherActivity a = Robolectric.buildActivity(PaymentVoucherActivity.class,
                new Intent(app, PaymentVoucherActivity.class).putExtra("data", info)).setup().get();
        TextView submit = a.findViewById(R.id.submit_tv);
        assertEquals("立即提交", submit.getText().toString());

        // Granted before the album tap so the flow reaches the pick request and not a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.upload_btn).performClick();
        // The upload button shows a popup window, and its album entry shows a dialog whose confirm
        // button leads on to the picker.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.upload_album_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The pick request may be started after the click returns, so the test waits for it rather
        // than reading it at once.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40x30 JPEG at quality 90 in the app's cache dir. Its exact bytes are compared with the
        // stored object at the end.
        File jpg = new File(app.getCacheDir(), "voucher.jpg");
        try (FileOutputStream o = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Hands the file's Uri back as the picker's result; submit turns enabled as soon as a
        // picture is held.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        assertTrue(submit.isEnabled());
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.delete_btn).performClick(); // a deleted pick is not submitted
        assertFalse(submit.isEnabled());
        // Picking the same file again after the delete restores the enabled state.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        assertTrue(submit.isEnabled());
        ShadowLooper.idleMainLooper(); // the views' click debouncing lets one click through per frame
        submit.performClick();
        // Upload and submission finish off the click's call stack, and the screen finishes only
        // once both succeed.
        TestBackend.waitFor(a::isFinishing);
        assertEquals("上传凭证成功", ShadowToast.getTextOfLatestToast());

        // the image is in the object storage, and its address with the sign-up
        out[0] = null;
        client.getWithParamsAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.mySignupList) + "/1",
                SignupInfoListBean.class, new HashMap<>(), MapTestUser.into(out));
        TestBackend.waitFor(() -> out[0] != null);
        String voucher = ((SignupInfoListBean) out[0]).data.arr.get(0).payVoucher;
        // The voucher address is the image base URL, a slash, then the object key. For example,
        // with base B the address is B/signupactivity/voucher/..., and cutting prefix.length()
        // characters leaves the key the server stored the bytes under.
        String prefix = ApiUrls.getImageUrl() + "/";
        assertTrue(voucher, voucher.startsWith(prefix + "signupactivity/voucher/"));
        assertArrayEquals(Files.readAllBytes(jpg.toPath()), server.storedObject(voucher.substring(prefix.length())));
    }

    @Test
    public void openedWithoutASignUpSubmitDoesNothing() {
        // Built with no intent, so no sign-up is held when submit is tapped.
        PaymentVoucherActivity a = Robolectric.buildActivity(PaymentVoucherActivity.class).setup().get();
        a.findViewById(R.id.submit_tv).performClick();
        assertFalse(a.isFinishing());
    }
}

/*
 * Test helpers that create and sign in users at the StandInServer through the app's HttpClient,
 * then store id, mobile and nickName in PreferenceHelper the way a real login does. Every request
 * goes through post, which blocks the test thread in TestBackend.waitFor until the callback has
 * set an answer. Sign-in needs the SMS step first so that the server holds a code for the phone.
 */
package app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.PreferenceHelper;

/** Test accounts at the backend stand-in: a new phone number each time, and a signed-in user. */
public final class Accounts {
    /**
     * Seeds the counter from the clock so that separate JVMs rarely share numbers. For example,
     * (nanoTime/1000) % 900000 = 12345 gives 13900000000 + 1234500 = 13901234500. The largest
     * offset, 89999900, still leaves 11 digits, and seeds are 100 numbers apart.
     */
    private static long next = 13900000000L + (System.nanoTime() / 1000) % 900000 * 100;

    private Accounts() {
    }

    /** A phone number no test has used in this JVM. */
    public static synchronized String newPhone() {
        return String.valueOf(next++);
    }

    /** Registers a new user at the stand-in (which also signs them in: token cookie) and keeps them as the app does. */
    public static String signInNewUser() throws Exception {
        HttpClient http = HttpClient.getInstance(RuntimeEnvironment.getApplication());
        http.clearCookies();
        String phone = newPhone();
        signIn(phone, ApiEndpoints.mobileRegister);
        return phone;
    }

    /** Signs an existing user in by SMS code (e.g. the seeded 13800138000). */
    public static String signIn(String phone) throws Exception {
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
        return signIn(phone, ApiEndpoints.mobileLogin);
    }

    private static String signIn(String phone, String endpoint) throws Exception {
        post(ApiEndpoints.smsSend, "mobile", phone, "type", "1");
        String body = post(endpoint, "mobile", phone, "validCode", TestBackend.start().lastSmsCode(phone), "passwd", "x");
        // If the body has no id or nickName, replaceAll finds no match and the whole body is
        // stored instead.
        PreferenceHelper.getInstance().putString("id", body.replaceAll("(?s).*\"id\":(\\d+).*", "$1"));
        PreferenceHelper.getInstance().putString("mobile", phone);
        PreferenceHelper.getInstance().putString("nickName", body.replaceAll("(?s).*\"nickName\":\"([^\"]*)\".*", "$1"));
        return body;
    }

    /** Posts a form to an endpoint of the stand-in as the signed-in user; answers the body. */
    public static String post(String path, String... kv) throws Exception {
        HttpClient http = HttpClient.getInstance(RuntimeEnvironment.getApplication());
        Map<String, String> params = new HashMap<>();
        // kv holds key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        AtomicReference<String> answer = new AtomicReference<>();
        // A failure also sets an answer, "failed " plus the code, so waitFor ends and the caller
        // gets that string instead of a timeout.
        http.postForm(ApiUrls.getEducationApiUrl(path), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onFailure(String error, int code) {
                answer.set("failed " + code);
            }
        });
        TestBackend.waitFor(() -> answer.get() != null);
        return answer.get();
    }
}

/*
 * Registers a new user through the HttpClient singleton: first an SMS request, then a mobile
 * registration with the code the StandInServer recorded, which leaves the client holding a token.
 * into() adapts a one-slot array to HttpClient.ResultCallback, so callers can wait with
 * TestBackend.waitFor and then read either the answer or a failure string from the same slot.
 */
package app.basemap;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import com.ralrara.framework.activity.NyApplication;
import server.StandInServer;

/** A new user registered (and so logged in) through the stand-in, and a callback that keeps the answer. */
final class MapTestUser {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private MapTestUser() {
    }

    static void register(StandInServer server, String phone) throws Exception {
        HttpClient client = HttpClient.getInstance(NyApplication.getInstance());
        // Clears any earlier session first, so the token checked at the end comes from this
        // registration.
        client.clearCookies();
        // A one-element array, because the callback and the wait lambdas can only capture
        // effectively final locals.
        Object[] out = new Object[1];
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("type", "1");
        client.postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), form, into(out));
        TestBackend.waitFor(() -> out[0] != null);
        // Reset so the second wait does not end at once on the first answer.
        out[0] = null;
        // The form is reused, so mobile and type stay as sent with the SMS request.
        form.put("validCode", server.lastSmsCode(phone));
        form.put("passwd", "abc12345");
        client.postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileRegister), form, into(out));
        TestBackend.waitFor(() -> out[0] != null);
        // The message is the registration answer, so a failure shows what came back.
        assertTrue(String.valueOf(out[0]), client.hasToken());
    }

    /**
     * Both paths fill out[0], a failure with "failed: message/code", so a wait always ends.
     * Callers then cast the slot to the type they expect.
     */
    static <T> HttpClient.ResultCallback<T> into(Object[] out) {
        return new HttpClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out[0] = data;
            }

            @Override
            public void onFailure(String message, int code) {
                out[0] = "failed: " + message + "/" + code;
            }
        };
    }
}

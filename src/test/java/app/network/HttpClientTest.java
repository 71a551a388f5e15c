/*
 * Runs HttpClient against the StandInServer: fetching and parsing a path request, sending an SMS
 * code and logging in with it, and the failure paths for an error status, an unparsable body and a
 * failed download. One shared callback writes the answer to result or a "message/code" string to
 * failure, and await() polls until one of them is set. Both are reset in setUp, so each test
 * starts unanswered.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.TestBackend;
import app.common.ApiEndpoints;
import server.StandInServer;

/**
 * The network layer against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private StandInServer server;
    private HttpClient client;
    /**
     * Set by onSuccess. Cleared by hand between two requests in one test.
     */
    private Object result;
    /**
     * Set by onFailure as "message/code".
     */
    private String failure;

    @Before
    public void setUp() {
        server = TestBackend.start();
        client = HttpClient.getInstance(NyApplication.getInstance());
        result = null;
        failure = null;
    }

    private <T> HttpClient.ResultCallback<T> callback() {
        return new HttpClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result = data;
            }

            @Override
            public void onFailure(String message, int code) {
                failure = message + "/" + code;
            }
        };
    }

    private void await() throws Exception {
        // Ends on success or failure alike, so a test asserts which one it got.
        TestBackend.waitFor(() -> result != null || failure != null);
    }

    @Test
    public void channelListIsFetchedAndParsed() throws Exception {
        // The segments "0" and "index.json" are added to the URL as path parts.
        client.getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsCategorySingle), News.class,
                new ArrayList<>(Arrays.asList("0", "index.json")), callback());
        await();
        News news = (News) result;
        assertEquals(0, news.code);
        assertFalse(news.data.arr.isEmpty());
        assertFalse(news.data.arr.get(0).categoryName.isEmpty());
    }

    @Test
    public void smsCodeSentByFormLogsTheUserIn() throws Exception {
        String phone = "13800138000";
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("type", "1");
        client.postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), form, callback());
        await();
        String code = server.lastSmsCode(phone);
        // The code the server recorded for this number is four characters long.
        assertEquals(4, code.length());

        result = null;
        HashMap<String, String> login = new HashMap<>();
        login.put("mobile", phone);
        login.put("validCode", code);
        // The login carries the SMS code with an empty password.
        login.put("passwd", "");
        login.put("type", "1");
        client.getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileLogin), LoginBean.class, login, callback());
        await();
        assertEquals(0, ((LoginBean) result).code);
        // A successful login leaves the client holding a token.
        assertTrue(client.hasToken());
    }

    @Test
    public void errorAnswerReachesOnFailure() throws Exception {
        client.getWithPathAs(ApiUrls.getEducationApiUrl("no/such/endpoint"), News.class,
                new ArrayList<String>(), callback());
        await();
        // An unknown path fails with message 404 and code 10000.
        assertEquals("404/10000", failure);
    }

    @Test
    public void answerThatDoesNotParseReachesOnFailure() throws Exception {
        // The agreement page answers with status 200 but does not parse as News, so onFailure
        // receives "200/10000".
        client.postFormAsDefault(ApiUrls.getShenxueUrl() + ApiEndpoints.agreementPage, News.class,
                new HashMap<String, String>(), callback());
        await();
        assertEquals("200/10000", failure);
    }

    @Test
    public void downloadAnsweredWithAnErrorKeepsNoFile() throws Exception {
        File dir = NyApplication.getInstance().getCacheDir();
        client.downloadFile(ApiUrls.getEducationApiUrl("no/such/endpoint"), "page.zip", dir,
                new HttpClient.ProgressCallback<File>() {
                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        result = file;
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        failure = message + "/" + code;
                    }
                });
        await();
        assertEquals("404/10000", failure);
        // After the 404 nothing named page.zip is left in the cache directory.
        assertFalse(new File(dir, "page.zip").exists());
    }
}

/*
 * Sends one visit record as a GET with query parameters to ApiEndpoints.logGifUrl, used as given
 * rather than built through ApiUrls. The call returns at once: the response is ignored, and only a
 * failure leaves a log line.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import app.common.ApiEndpoints;
import app.network.HttpClient;

import com.ralrara.framework.activity.NyApplication;

/**
 * Reports one visit of an item (its id and type) to the log endpoint. The report is fire and forget:
 * a failure is only logged.
 */
public class NewsStatHelper {

    private NewsStatHelper() {
    }

    public static void recordNewsView(long newsId, int newsType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsId", String.valueOf(newsId));
        params.put("newsType", String.valueOf(newsType));
        // Client time in epoch milliseconds, taken when the call is made.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpClient.getInstance(NyApplication.getInstance()).getWithParams(ApiEndpoints.logGifUrl, params,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("newsStat", "visit report failed: " + errorMsg);
                    }
                });
    }
}

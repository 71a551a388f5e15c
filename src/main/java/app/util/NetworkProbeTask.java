/*
 * Checks internet reachability on a background thread and reports one of three result codes to a
 * callback on the main thread. It first asks ConnectivityManager for a connected active network,
 * then requests a generate_204 URL with redirects off: a 204 means a working connection, a 200
 * means some other server answered in its place, and anything else counts as no network.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import app.network.HttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkProbeTask extends AsyncTask<Integer, Integer, Integer> {

    public static final int RESULT_OK = 0;

    public static final int RESULT_NO_NETWORK = 1;

    /**
     * A 200 reply where a 204 was expected, meaning the request was answered by a page other than
     * the probe target.
     */
    public static final int RESULT_PORTAL = 2;

    private Context context;

    private ConnectionCallback callback;

    public NetworkProbeTask(Context context, ConnectionCallback callBack) {
        super();
        this.callback = callBack;
        this.context = context;
    }

    private int probeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Without a connected active network, no HTTP request is made.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            HttpURLConnection urlConnection = null;
            try {
                // With the backend stand-in set (HttpClient.BACKEND_URL), the probe goes there with
                // the original host as the first segment.
                String backend = HttpClient.BACKEND_URL;
                urlConnection = (HttpURLConnection) new URL(backend != null ? backend + "connect.rom.miui.com/generate_204" : "http://connect.rom.miui.com/generate_204")
                        .openConnection();
                // A redirect such as 302 is not followed, so it ends up as RESULT_NO_NETWORK
                // instead of reaching a 200 page.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(3000);
                urlConnection.setUseCaches(false);
                // HttpURLConnection throws an IOException here for 4xx and 5xx replies, so those
                // go to the catch.
                urlConnection.getInputStream();
                if (urlConnection.getResponseCode() == 204) {
                    return RESULT_OK;
                } else if (urlConnection.getResponseCode() == 200) {
                    return RESULT_PORTAL;
                } else {
                    return RESULT_NO_NETWORK;
                }
            } catch (IOException e) {
                return RESULT_NO_NETWORK;
            } finally {
                if (urlConnection != null) {
                    // Runs on every return path, including after a timeout.
                    urlConnection.disconnect();
                }
            }
        } else {
            return RESULT_NO_NETWORK;
        }
    }

    public interface ConnectionCallback {
        void onResult(int state);
    }

    public static void start(Context context, ConnectionCallback callBack) {
        NetworkProbeTask task = new NetworkProbeTask(context, callBack);
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once.
        task.execute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return probeNetwork(context);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // A null callback is allowed; the result is then dropped.
        if (null != callback) {
            callback.onResult(integer);
        }
    }
}

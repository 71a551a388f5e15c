/*
 * Static helpers shared by the video tests. start prepares the environment: backend, main-process
 * init, a reset preference and a Wi-Fi network set through the ConnectivityManager shadow. It must
 * run before any activity is built. The other helpers tap, touch and lay out views, then idle the
 * main looper so posted work runs. They also read backend JSON over a plain HttpURLConnection,
 * build the intent NewsItemRouter starts, and advance the looper clock. Others read private fields
 * by reflection and register a user through the app's HttpClient.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralrara.framework.activity.NyApplication;
import com.google.gson.JsonParser;

import com.ralrara.framework.model.NewsDetail;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.NewsItemRouter;
import app.util.PreferenceHelper;

/** Shared steps of the video tests: the network kind, laying out a list, reading the stand-in. */
final class VideoTestKit {

    private VideoTestKit() {
    }

    /** The backend stand-in, the app as after the privacy consent (database, images), on Wi-Fi. */
    static void start() {
        TestBackend.start();
        // Initializes the app's main process before any screen is created.
        NyApplication.getInstance().initMainProcess();
        // PreferenceHelper keeps the first test's preferences for the whole JVM: no consent to mobile data yet
        PreferenceHelper.getInstance().putBoolean("SwitchVideoFlow", false);
        // Wi-Fi is made the active network.
        wifi();
    }

    /** A tap, then the main thread runs (the bound click listeners let one tap through per frame). */
    static void click(View v) {
        // performClick fires a listener even on a hidden view, so this assertion is what catches
        // controls that are not showing.
        assertTrue("not shown: " + v, v.isShown());
        v.performClick();
        // Runs whatever the click posted to the main thread before the caller checks results.
        ShadowLooper.idleMainLooper();
    }

    /** A tap left of a view's middle (off the play button): the finger's lift reaches only a view that took the touch down. */
    static void touch(View v) {
        float x = v.getWidth() / 4f, y = v.getHeight() / 2f;
        // Event times 0 and 50 ms share down time 0, so the pair reads as one short tap.
        if (v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    static void wifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    static void mobile() {
        network(ConnectivityManager.TYPE_MOBILE);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected, available network of the given type with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Measures and lays out a view at the screen's size so a list binds its rows. */
    static void layout(View v) {
        int w = v.getResources().getDisplayMetrics().widthPixels;
        int h = v.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs at the display size force the view to that size whatever its layout params
        // say.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** GETs a path from the stand-in (any first segment stands for the host) and parses the JSON answer. */
    static JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start().getBaseUrl() + "test/" + path).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The intent NewsItemRouter starts for a news item, as a feed row opens it. */
    static Intent routerIntent(long newsId) throws Exception {
        // A bare Activity hosts the router call so the intent it starts can be read from its
        // shadow.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the response's data member is parsed, with the app's own Gson, into a NewsDetail.
        NewsDetail item = HttpClient.getInstance(feed).getGson().fromJson(get("news/news/news/" + newsId).get("data"), NewsDetail.class);
        NewsItemRouter.openNewsItem(feed, item, 0);
        // Returns null if the router started nothing.
        return shadowOf(feed).getNextStartedActivity();
    }

    /** Runs the main looper for ms of its clock (the players move with it). */
    static void play(long ms) {
        // Advances the looper clock by ms and runs every task due in that span.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A private field of a screen, read as the user would see its effect. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass ends in an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user with the stand-in through the app's client, so its cookie jar holds the token. */
    static void login(String phone) throws Exception {
        HttpClient http = HttpClient.getInstance(RuntimeEnvironment.getApplication());
        java.util.Map<String, String> form = new java.util.HashMap<>();
        form.put("mobile", phone);
        form.put("type", "1");
        // A one-element array lets the anonymous callback set a flag the waiting lambda can read.
        boolean[] done = {false};
        HttpClient.ResultCallback<String> step = new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String r) {
                done[0] = true;
            }

            @Override
            public void onFailure(String msg, int code) {
                throw new AssertionError(msg);
            }
        };
        // Asks for an SMS code, waits, then clears the flag so the second wait covers only
        // registration.
        http.postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), (java.util.Map) form, step);
        TestBackend.waitFor(() -> done[0]);
        done[0] = false;
        // The code comes from the backend's record for this phone.
        form.put("validCode", TestBackend.start().lastSmsCode(phone));
        form.put("passwd", "secret12");
        http.postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileRegister), (java.util.Map) form, step);
        // Waits for both the callback and the client's token, since the token is what later calls
        // depend on.
        TestBackend.waitFor(() -> done[0] && http.hasToken());
    }

    static int playNum(long newsId) throws Exception {
        // The play count sits at data.ext.playNum in the item's JSON.
        return get("news/news/news/" + newsId).getAsJsonObject("data").getAsJsonObject("ext").get("playNum").getAsInt();
    }
}

/*
 * Holds the one StandInServer for the JVM and the polling helpers the tests share. start must run
 * before the app's network layer first loads, because the base URL reaches it only through the
 * shenxue.backend system property.
 */
package app;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.robolectric.util.ReflectionHelpers;

import app.network.HttpClient;

import server.StandInServer;

/**
 * Starts the backend stand-in once per test JVM and points the app's network layer at it.
 */
public final class TestBackend {
    private static StandInServer server;

    private TestBackend() {
    }

    /**
     * Synchronized and idempotent: the first call starts the server and sets the property, and
     * later calls return the same server.
     */
    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("shenxue.backend", server.getBaseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: answers come back on OkHttp's threads and
     * are posted to the main thread.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each wait, so an already true condition returns at once;
        // after 10 s of real time the assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The app's network client if one was made (in this test or an earlier one), else null. */
    public static HttpClient existingClient() {
        // Reads the static instance field by reflection, so asking never constructs a client.
        return ReflectionHelpers.getStaticField(HttpClient.class, "instance");
    }

    /** Requests of the app's network client still waiting for their answer. */
    public static int requestsInFlight() {
        HttpClient client = existingClient();
        if (client == null) {
            return 0;
        }
        OkHttpClient http = ReflectionHelpers.getField(client, "okHttpClient");
        // Counts the calls the OkHttp dispatcher is running at this moment.
        return http.dispatcher().runningCallsCount();
    }
}

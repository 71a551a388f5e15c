/*
 * Replaces the app's Application under Robolectric and wraps its lifecycle. onCreate first starts
 * the test server, then resets static fields by reflection so the app's own start builds them
 * afresh, and only then calls the app's onCreate. onTerminate waits for pending calls before the
 * app tears down.
 */
package app;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowLooper;

import com.ralrara.framework.activity.NyApplication;

/**
 * The application Robolectric starts for each test (robolectric.properties): the app's own, after
 * the backend stand-in is running and the process-wide state a real process would start without
 * has been reset — singletons bound to an earlier test's application, the event bus and its
 * subscribers, the main screen's flags, the login cookie and ButterKnife's click gate.
 */
public class TestApp extends NyApplication {

    @Override
    public void onCreate() {
        // before anything loads the network layer, which reads the backend setting once
        TestBackend.start();
        // The resets must come before super.onCreate, which would otherwise reuse objects tied to
        // the previous test's Application.
        reset("app.util.PreferenceHelper", "instance", null);
        reset("app.util.SharedPrefsHelper", "instance", null);
        reset("app.database.DatabaseManager", "instance", null);
        reset("app.util.VoicePlayer", "instance", null);
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        reset("com.ralrara.framework.activity.MainActivity", "isRunning", false);
        reset("com.ralrara.framework.activity.MainActivity", "currentPosition", 0);
        reset("com.ralrara.framework.activity.MainActivity", "floatingBound", false);
        super.onCreate();
        // Cookies survive in a client made by an earlier test, so clearing them makes each test
        // start logged out.
        if (TestBackend.existingClient() != null) {
            TestBackend.existingClient().clearCookies();
        }
    }

    /**
     * Robolectric ends each test here, while this application still stands: the test's requests
     * still on their way are answered and their callbacks (toasts, list updates of its screens) run
     * now, not when the next test's environment idles the main looper before it has an application.
     */
    @Override
    public void onTerminate() {
        finishAnswers();
        super.onTerminate();
    }

    private static void finishAnswers() {
        // Waits at most 5 s of real time for running calls, then idles the main looper once to run
        // the callbacks they posted; calls still running after that are left.
        long end = System.currentTimeMillis() + 5000;
        while (TestBackend.requestsInFlight() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets static fields only (null receiver); a missing class or field fails the whole
     * application start with IllegalStateException.
     */
    private static void reset(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

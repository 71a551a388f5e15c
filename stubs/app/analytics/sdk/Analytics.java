/*
 * Stand-in for the OpenInstall install-attribution SDK, which the app calls under this project
 * name (app.analytics.sdk.Analytics). The SDK cannot be had here; written for this project with
 * only the members the app calls. Nothing is attributed: the listeners receive an AppData with an
 * empty channel and empty custom data, and reports are dropped.
 */
package app.analytics.sdk;

import android.content.Intent;

import com.fm.openinstall.model.AppData;

import app.analytics.sdk.callback.InstallListener;
import app.analytics.sdk.callback.WakeUpListener;

public class Analytics {

    private Analytics() {
    }

    /**
     * Reads the wake-up data an install link put on the launching intent. Returns true when the
     * intent was such a wake-up; this stand-in knows none, so the listener gets empty data and
     * false is returned.
     */
    public static boolean handleWakeUp(Intent intent, WakeUpListener listener) {
        if (intent != null && listener != null) {
            listener.onWakeUp(new AppData());
        }
        return false;
    }

    /** Asks for the data bound to this install; here always empty. */
    public static void getInstallData(InstallListener listener) {
        if (listener != null) {
            listener.onInstall(new AppData());
        }
    }

    /** Reports a registration (login) for attribution statistics; here nothing is sent. */
    public static void onLogin() {
    }
}

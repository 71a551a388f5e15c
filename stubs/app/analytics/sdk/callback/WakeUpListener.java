/*
 * Stand-in for the OpenInstall SDK's wake-up callback (see app.analytics.sdk.Analytics).
 */
package app.analytics.sdk.callback;

import com.fm.openinstall.model.AppData;

public interface WakeUpListener {
    void onWakeUp(AppData appData);
}

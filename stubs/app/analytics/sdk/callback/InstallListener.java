/*
 * Stand-in for the OpenInstall SDK's install-data callback (see app.analytics.sdk.Analytics).
 */
package app.analytics.sdk.callback;

import com.fm.openinstall.model.AppData;

public interface InstallListener {
    void onInstall(AppData appData);
}

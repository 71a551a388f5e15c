/*
 * Reads and opens the app's notification permission for a settings switch: isNotificationEnabled
 * asks NotificationManagerCompat for the current state, and openNotificationSettings starts the
 * system page where the user changes it. Neither method holds state, so the state can be read
 * again at any time, for example after the user returns from the system page.
 */
package app.common.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The push switch of the settings screen: whether the app may show notifications, and the system
 * page where the user turns that on or off.
 */
public class NotificationUtils {

    private NotificationUtils() {
    }

    /** True when notifications of this app are enabled in the system settings. */
    public static boolean isNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /** Opens the system's notification settings of this app (its app details page on old systems). */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // From Android O (API 26) there is a per-app notification page that takes the package as
        // an extra. Older versions only have the general app details page, which is addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // The settings page is launched in a new task rather than on top of this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the action, startActivity throws. The exception is caught and
        // only printed, so the screen stays as it is.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

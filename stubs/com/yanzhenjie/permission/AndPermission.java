/*
 * Stand-in for AndPermission (com.yanzhenjie.permission.AndPermission), written for this project
 * from the way the app calls it; it holds only the members the app calls:
 *   AndPermission.with(Context).runtime().permission(String...).onGranted(..).onDenied(..).start();
 *   AndPermission.with(Context).runtime().setting().onComeback(Setting.Action).start();
 *   AndPermission.hasAlwaysDeniedPermission(Context, List<String>).
 * The served 2.0.2 has no Setting/onComeback, and 2.0.0-rc12 is built on the support library.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

public final class AndPermission {

    private AndPermission() {
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    /**
     * True when one of these permissions is not granted and the system would no longer ask for
     * it: the context is an Activity that is told not to show a rationale for it. Other contexts
     * cannot know this and get false.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : deniedPermissions) {
            boolean granted = context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
            if (!granted && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}

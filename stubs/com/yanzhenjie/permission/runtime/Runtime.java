/*
 * Stand-in for AndPermission (com.yanzhenjie.permission), written for this project; it holds only
 * the members the app calls. See AndPermission.
 */
package com.yanzhenjie.permission.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yanzhenjie.permission.Setting;

/** Runtime permissions: a permission request, or the settings page. */
public class Runtime {

    private final Context context;

    public Runtime(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, permissions);
    }

    public Setting setting() {
        return new SettingPage(context);
    }

    /**
     * Opens the system page of this app (application details). When the context is an Activity,
     * the comeback action runs once that activity is resumed again.
     */
    private static final class SettingPage implements Setting, Application.ActivityLifecycleCallbacks {
        private final Context context;
        private Setting.Action comeback;
        private boolean left;

        SettingPage(Context context) {
            this.context = context;
        }

        @Override
        public Setting onComeback(Setting.Action action) {
            comeback = action;
            return this;
        }

        @Override
        public void start() {
            // Always opens the generic application details page, whereas the library first tries a
            // maker-specific permission page on some devices and falls back to this one.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", context.getPackageName(), null));
            // For a non-Activity context no lifecycle callbacks are registered, so the comeback
            // action never runs in this stub; the library reports the return through its own
            // bridge activity for any context.
            if (context instanceof Activity) {
                if (comeback != null) {
                    ((Activity) context).getApplication().registerActivityLifecycleCallbacks(this);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == context) {
                left = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == context && left) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                comeback.onAction();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == context) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}

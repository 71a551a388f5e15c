/*
 * Stand-in for AndPermission (com.yanzhenjie.permission), written for this project; it holds only
 * the members the app calls. See AndPermission.
 */
package com.yanzhenjie.permission.runtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the permissions against the context and reports, on the main thread after start()
 * returns: onGranted with all of them when every one is granted, else onDenied with those that
 * are not. (This stand-in shows no system dialog; grant permissions beforehand, e.g. through
 * Robolectric's shadow application, to take the granted path.)
 */
public class PermissionRequest {

    private final Context context;
    private final List<String> permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String... permissions) {
        this.context = context;
        this.permissions = new ArrayList<String>(Arrays.asList(permissions));
    }

    public PermissionRequest permission(String... more) {
        permissions.addAll(Arrays.asList(more));
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> action) {
        granted = action;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> action) {
        denied = action;
        return this;
    }

    public void start() {
        final List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (missing.isEmpty()) {
                    if (granted != null) {
                        granted.onAction(new ArrayList<String>(permissions));
                    }
                } else if (denied != null) {
                    denied.onAction(missing);
                }
            }
        });
    }

    static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}

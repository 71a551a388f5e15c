/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), written for this
 * project; it holds only the members the app calls: the constructor and request(String...). No
 * registry serves the library (RxJava 2, which it returns, is served).
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        this.activity = activity;
    }

    /**
     * Emits once: true when every permission is granted to the app, else false. This stand-in
     * shows no system dialog; grant permissions beforehand (e.g. through Robolectric's shadow
     * application) to take the granted path.
     */
    public Observable<Boolean> request(String... permissions) {
        // With no permissions the loop is skipped and true is emitted, whereas RxPermissions
        // itself throws IllegalArgumentException when asked for none.
        for (String permission : permissions) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}

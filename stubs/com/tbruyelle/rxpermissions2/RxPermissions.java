/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), written for this
 * project; it holds only the member the app calls: the constructor (the app keeps the object in a
 * field and never uses it). No registry serves the library.
 */
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        this.activity = activity;
    }
}

/*
 * Stand-in for AndPermission (com.yanzhenjie.permission), written for this project; it holds only
 * the members the app calls. See AndPermission.
 */
package com.yanzhenjie.permission;

import android.content.Context;

import com.yanzhenjie.permission.runtime.Runtime;

/** What AndPermission.with(context) returns. */
public class Options {

    private final Context context;

    Options(Context context) {
        this.context = context;
    }

    public Runtime runtime() {
        return new Runtime(context);
    }
}

/*
 * Stand-in for AndPermission (com.yanzhenjie.permission), written for this project; it holds only
 * the members the app calls. See AndPermission.
 */
package com.yanzhenjie.permission;

/** Opens the app's system settings page; onComeback's action runs when the user is back. */
public interface Setting {

    Setting onComeback(Action action);

    void start();

    interface Action {
        void onAction();
    }
}

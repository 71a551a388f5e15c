/*
 * Stand-in for AndPermission (com.yanzhenjie.permission), written for this project; it holds only
 * the members the app calls. See AndPermission.
 */
package com.yanzhenjie.permission;

/** Callback with the permissions a request granted or denied. */
public interface Action<T> {
    void onAction(T data);
}

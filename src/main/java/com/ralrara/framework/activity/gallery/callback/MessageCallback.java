/*
 * Single-method callback contract that receives an android.os.Message for handling.
 */
package com.ralrara.framework.activity.gallery.callback;

import android.os.Message;

public interface MessageCallback {
    void handleMessage(Message msg) ;
}

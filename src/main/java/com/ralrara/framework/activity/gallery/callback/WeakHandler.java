/*
 * Messages sent from any thread are handled on the main thread, and the callback's handleMessage
 * runs there.
 */
package com.ralrara.framework.activity.gallery.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that forwards each message to a MessageCallback held weakly, so a pending
 * message does not keep a closed screen alive; once the callback is gone, messages are dropped.
 */
public class WeakHandler<T extends MessageCallback> extends Handler {

    private final WeakReference<T> target;

    public WeakHandler(T callback) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<T>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local so the callback cannot be collected between the null check and
        // the call.
        T callback = target.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}

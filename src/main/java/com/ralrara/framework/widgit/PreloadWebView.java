package com.ralrara.framework.widgit;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;

/**
 * A small pool of WebViews: creating the first WebView of a process is slow, so one is kept ready.
 * getWebView hands out the ready one (switched to the asking activity's context) or a new one,
 * and prepares the next after the current work on the main thread. Each WebView is handed out
 * once; the screen that takes it destroys it.
 */
public class PreloadWebView {
    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static PreloadWebView instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one idle WebView, held until getWebView takes it.
     */
    private ProgressWebView ready;

    private PreloadWebView() {
    }

    public static synchronized PreloadWebView getInstance() {
        if (instance == null) {
            instance = new PreloadWebView();
        }
        return instance;
    }

    /** Prepares a WebView ahead of the next web screen (on the main thread). */
    public void preload(Context context) {
        if (ready == null) {
            // Built on the application context so the idle WebView holds no activity; the wrapper
            // lets getWebView swap an activity in later.
            ready = new ProgressWebView(new MutableContextWrapper(context.getApplicationContext()));
        }
    }

    public ProgressWebView getWebView(Activity activity) {
        ProgressWebView webView = ready;
        // Cleared before the checks so the same WebView is never handed out twice, whether it is
        // reused or dropped.
        ready = null;
        // Only a WebView of this application process's context is reused.
        if (webView != null && webView.getParent() == null
                && ((MutableContextWrapper) webView.getContext()).getBaseContext() == activity.getApplicationContext()) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(activity);
        } else {
            // A fresh WebView built directly on the activity is used when nothing was ready, the
            // ready one already has a parent, or its base is a different context.
            webView = new ProgressWebView(new MutableContextWrapper(activity));
        }
        final Context app = activity.getApplicationContext();
        // Posting defers the next build until after the current main-thread work, so the asking
        // screen is set up first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                preload(app);
            }
        });
        return webView;
    }
}

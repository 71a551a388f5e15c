/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), a share/sign-in service that
 * cannot be had here. Written for this project with only the members the app calls.
 *
 * No platform client (WeChat, QQ, Weibo) can be reached here, so every authorisation request is
 * answered as cancelled by the user: onStart, then onCancel, delivered on the main looper.
 * Removing a local authorisation needs no platform client and completes (with no user data).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Results from platform clients: none can come back here, so there is nothing to route. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Asks the platform for the user's profile; with no platform client the user never confirms. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // The activity argument is never read here, whereas the real SDK uses it to open the
        // platform's own authorisation screen.
        if (listener == null) return;
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
            }
        });
    }

    /** Drops the local authorisation for the platform; reports completion without user data. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
            }
        });
    }
}

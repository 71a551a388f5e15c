/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), a share/sign-in service that
 * cannot be had here. Written for this project with only the members the app calls.
 *
 * share() hands the content to the chosen platform: the listener gets onStart at once and
 * onResult(platform) on the main looper (onError when no platform was set). The last share is
 * kept in a static record, ShareAction.lastShared(), for tests.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** What one share carried. */
    public static final class Shared {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String url;
        public final String description;
        public final String text;
        public final UMImage image;

        Shared(SHARE_MEDIA platform, String title, String url, String description, String text, UMImage image) {
            this.platform = platform;
            this.title = title;
            this.url = url;
            this.description = description;
            this.text = text;
            this.image = image;
        }

        @Override
        public String toString() {
            return "Shared{platform=" + platform + ", title=" + title + ", url=" + url
                    + ", description=" + description + ", text=" + text + ", image=" + image + "}";
        }
    }

    private static volatile Shared last;

    /** The most recent share started with share(), or null. */
    public static Shared lastShared() {
        return last;
    }

    /** Forgets the recorded share (for tests). */
    public static void clearLastShared() {
        last = null;
    }

    /**
     * Stored but never read: share() opens no platform client, whereas the real ShareAction uses
     * this activity to launch the chosen app.
     */
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        UMImage picture = image;
        if (picture == null && web != null) {
            picture = web.getThumbImage();
        }
        last = new Shared(target,
                web != null ? web.getTitle() : null,
                web != null ? web.toUrl() : null,
                web != null ? web.getDescription() : null,
                text, picture);
        if (listener == null) return;
        listener.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    listener.onError(null, new IllegalStateException("no share platform set"));
                } else {
                    // Success is reported for any platform that was set, whereas the real SDK
                    // calls onResult only once the platform client confirms the share, and onError
                    // or onCancel otherwise.
                    listener.onResult(target);
                }
            }
        });
    }
}

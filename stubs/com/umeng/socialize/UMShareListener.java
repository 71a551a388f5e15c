/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), a share/sign-in service that
 * cannot be had here. Written for this project with only the members the app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of one share started with ShareAction.share(). */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

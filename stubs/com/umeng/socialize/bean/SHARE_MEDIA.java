/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), a share/sign-in service that
 * cannot be had here. Written for this project with only the members the app calls.
 */
package com.umeng.socialize.bean;

/** The share targets the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}

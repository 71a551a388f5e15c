/*
 * Holds the string tag constants "list", "seamless" and "pip" for shared use.
 */
package com.ralrara.framework.activity.video.playerParams;

public final class Tag {

    public static final String LIST = "list";
    public static final String SEAMLESS = "seamless";
    public static final String PIP = "pip";

}

/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), a native media player that cannot be had
 * here. Written for this project with only the members the app and its player wrappers call; it
 * decodes nothing.
 */
package tv.danmaku.ijk.media.player;

/** Loads the native libraries; the stand-in has none to load. */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}

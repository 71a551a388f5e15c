/*
 * Callback that returns an untyped Object, which receivers must cast themselves.
 */
package app.callback;

public interface ObjectCallback {
    void onResult(Object object);
}

/*
 * Callback that returns an untyped Object together with a message string.
 */
package app.callback;

public interface ObjectStringCallback {
    void onResult(Object object,String msg);
}

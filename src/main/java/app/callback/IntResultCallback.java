/*
 * Single-method callback that delivers an int status to the code that started the work.
 */
package app.callback;

public interface IntResultCallback {
    void onResult(int status);
}

/*
 * Callback reporting completion, plus state changes that carry a Boolean which may be null.
 */
package app.callback;

public interface CompletionCallback {
    void onComplete();
    void onStateChanged(Boolean isAll);
}

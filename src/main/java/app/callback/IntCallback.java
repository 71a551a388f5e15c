/*
 * Single-method callback that hands one int result back to a caller.
 */
package app.callback;

public interface IntCallback {
    public void onResult(int pos);
}

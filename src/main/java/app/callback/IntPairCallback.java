/*
 * Callback with two int-taking methods, so a caller can report either choice.
 */
package app.callback;

/*
 * 整形回调2个方法
 */
public interface IntPairCallback {

    void onFirst(int select);

    void onSecond(int select);
}

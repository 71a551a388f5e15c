/*
 * Single-method callback that delivers one String result to its caller.
 */
package app.callback;

/*
 *字符串回调接口
 */
public interface StringCallback {

    void onResult(String string);
}

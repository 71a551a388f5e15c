/*
 * Callback with two String-taking methods for reporting one of two outcomes.
 */
package app.callback;

/*
 * StringType回调2个方法
 */
public interface StringPairCallback {

    void onFirst(String proportion);

    void onSecond(String proportion);

}

/*
 * Ends the user's session: logout clears cookies, the token and the saved nickname and address,
 * then posts a "to_login" event on the default EventBus, while redirectToLogin posts only that
 * event with an Intent attached.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.cyzhg.shenxue.R;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import app.network.HttpClient;

public class LoginHelper {

    public static void logout(Context mContext){
        try {
            // The toast appears only when a token was still held, before the cookies are cleared.
            if (HttpClient.getInstance(mContext).hasToken()) {
                ToastUtils.showToast(R.string.login_Invalid);
            }
            HttpClient.getInstance(mContext).clearCookies();
            PreferenceHelper.getInstance().putString("nickName", "");
            PreferenceHelper.getInstance().putString("address", "");
            PreferenceHelper.getInstance().setToken("");
            EventBus.getDefault().post(new EventMessage("", "to_login"));
        } catch (Exception e) {
            // Any exception stops the remaining steps, so the event may not be posted.
            e.printStackTrace();
        }
    }
    /**
     * 重定向到登录窗口
     */
    public static void redirectToLogin(Context context, Intent finishHistoryPage) {

        // The Intent travels in the event for whichever subscriber handles "to_login".
        EventBus.getDefault().post(new EventMessage(finishHistoryPage, "to_login"));
    }
}

/*
 * Wraps the activity that shows the login. configAuthUi does nothing, and login starts
 * LoginActivity from that activity unless it is null or finishing. Building it several times is
 * harmless, because it keeps no state beyond the activity.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.ralrara.framework.activity.loginOrRegister.LoginActivity;

/**
 * The login that MainActivity runs on the "to_login" event. MainActivity builds one at start and
 * again after each logout (configAuthUi), and calls login() when a screen needs a signed-in user.
 *
 * One-key (carrier number) sign-in is not available to this build: no carrier number-auth SDK is in
 * it and the code calls none, so login() takes the fallback every time and opens the SMS login
 * screen, LoginActivity.
 */
public class OneKeyLogin {

    private final Activity activity;

    public OneKeyLogin(Activity activity) {
        this.activity = activity;
    }

    /** Prepares the login page. With no carrier sign-in there is nothing to style: the SMS screen is the page. */
    public void configAuthUi() {
    }

    /** Opens the SMS login screen (the fallback of one-key login). */
    public void login() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A plain explicit intent without flags, so LoginActivity opens on top of the caller's
        // task.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}

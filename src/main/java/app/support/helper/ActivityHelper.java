/*
 * Holds one Activity reference, fixed at construction, and hands it back through getActivity; it
 * does nothing else.
 */
package app.support.helper;

import android.app.Activity;

/**
 * A helper a screen (PersonalSettingsActivity) creates for itself; it holds the screen it serves.
 * The screens only create and keep it.
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}

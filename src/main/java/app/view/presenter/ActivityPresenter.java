/*
 * Keeps the activity it was built with and returns it from getActivity; it does nothing else with
 * it.
 */
package app.view.presenter;

import android.app.Activity;

/**
 * The presenter a screen (MyPayMarkActivity) creates for itself; it holds the screen it serves.
 * The screens only create and keep it.
 */
public class ActivityPresenter {

    private final Activity activity;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}

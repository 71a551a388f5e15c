/*
 * Detaches a view from whatever parent holds it; Android refuses to add a view that still has a
 * parent, so this step must come before re-adding the view elsewhere.
 */
package com.ralrara.framework.activity.video.playerParams;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers for moving the one shared list player between rows.
 */
public final class Utils {

    private Utils() {
    }

    /** Takes the view out of its parent, if it has one, so it can be added elsewhere. */
    public static void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        // Only a ViewGroup parent can remove a child, so any other kind of ViewParent is left as
        // it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}

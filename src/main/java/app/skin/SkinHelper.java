/*
 * Walks a view tree depth-first, parent before children, and hands the new theme to every view
 * that implements ViewThemeTarget so that it re-reads its attributes. It keeps no state, and the
 * caller passes in a theme it has already applied to the activity.
 */
package app.skin;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.ui.theme.ViewThemeTarget;

/**
 * Day/night switch of a shown view tree: after the activity has set its new theme, every view in
 * the tree that is a {@link ViewThemeTarget} (the colorUI widgets) re-resolves its themed
 * attributes from that theme. Views that are not targets keep what they have.
 */
public class SkinHelper {

    public static void applyTheme(View root, Resources.Theme theme) {
        // A null root or theme stops the walk with nothing changed; a null child is skipped the
        // same way.
        if (root == null || theme == null) {
            return;
        }
        if (root instanceof ViewThemeTarget) {
            ((ViewThemeTarget) root).setTheme(theme);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(group.getChildAt(i), theme);
            }
        }
    }
}

/*
 * Static user actions for Robolectric tests. Each action idles the main looper afterwards, so
 * effects posted by a click or by typing have run before the next assertion. Started intents are
 * read by draining the shadow activity's queue, which consumes them.
 */
package app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** What a user does on a screen in these tests: click, type, read, and which screen came next. */
public final class Screens {
    private Screens() {
    }

    /**
     * The assert fails with "nothing to click" when a lookup returned null, rather than with a
     * NullPointerException.
     */
    public static void click(View v) {
        assertNotNull("nothing to click", v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, returning the first TextView (buttons included) whose whole text equals the
     * given one; contentEquals compares styled text by characters. Answers null if none matches.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity started of the given class, others passed over (null class: the next one). */
    public static Intent nextStarted(Activity a, Class<?> screen) {
        Intent i;
        // Every intent taken from the queue is gone, including the non-matching ones passed over,
        // and an intent without a component never matches a given class.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (screen == null || i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    public static Intent waitForStart(Activity a, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        // The one-element array carries the result out of the lambda; after TestBackend.waitFor's
        // 10 s limit the test fails instead of answering null.
        TestBackend.waitFor(() -> (found[0] = nextStarted(a, screen)) != null);
        return found[0];
    }
}

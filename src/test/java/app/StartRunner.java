/*
 * A single Robolectric test that walks the first start from LoadingActivity into MainActivity and
 * its tabs, saving a PNG after each step. Time moves through idle, which advances the looper clock
 * and real time together, so posted timers and OkHttp threads both make progress. waitFor polls a
 * condition through idle for up to WAIT_MS and returns false instead of failing. shoot renders the
 * decor view, with an optional dialog on top, into a bitmap; it gets real pixels only because of
 * the NATIVE graphics mode.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start, as a new user meets it: with the backend stand-in running, boots the app from
 * LoadingActivity, accepts the consent dialog and the storage permission, sees the launch ad,
 * reaches MainActivity and opens each of the five tabs. Writes a PNG of each screen it shows to
 * target/screens/. Run: mvn -Dtest=StartRunner test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    /**
     * Upper bound for waitFor, in real milliseconds (15 s).
     */
    private static final long WAIT_MS = 15000;
    /**
     * Resolved against the working directory, so running from the module root puts the files under
     * its target folder.
     */
    private final File screens = new File(System.getProperty("user.dir"), "target/screens");

    @Test
    public void start() throws Exception {
        TestBackend.start();
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The user grants storage when the system asks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Splash: the consent dialog comes first.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Gives the splash time to show its consent dialog before the latest dialog is taken.
        idle(300);
        Dialog consent = ShadowDialog.getLatestDialog();
        shoot(loading, consent, "01-consent");
        click(consent.findViewById(R.id.next));

        // The storage rationale, then the launch ad with its skip countdown.
        Dialog permission = ShadowDialog.getLatestDialog();
        // With no rationale, the latest dialog is still the consent dialog, or one that is no
        // longer showing; either way this step is skipped.
        if (permission != consent && permission.isShowing()) {
            shoot(loading, permission, "02-permission");
            click(permission.findViewById(R.id.tv_ok));
        }
        View skip = loading.findViewById(R.id.tv_last_time);
        // The splash may finish without showing the ad, so leaving also ends the wait; on a 15 s
        // timeout the result is false and the screen is shot as it is.
        boolean adShown = waitFor(() -> skip.getVisibility() == View.VISIBLE || loading.isFinishing());
        if (adShown && !loading.isFinishing()) {
            idle(1500); // the ad image comes in and the countdown ticks
            shoot(loading, null, "03-splash");
            System.out.println("StartRunner: splash skip label reads " + ((android.widget.TextView) skip).getText());
        } else {
            shoot(loading, null, "03-splash");
        }

        // Leaves for MainActivity when the countdown ends.
        waitFor(() -> loading.isFinishing());
        // Robolectric does not launch the next activity itself, so MainActivity is built by hand
        // from the captured intent.
        Intent next = shadowOf(loading).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash did not open MainActivity: " + next);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(3000);
        shoot(main, null, "04-main");
        // An update prompt shows when the stand-in offers a version newer than the app's.
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Only a dialog other than the two splash ones, and still showing, is taken as the update
        // prompt.
        if (prompt != null && prompt != consent && prompt != permission && prompt.isShowing()) {
            shoot(main, prompt, "04-main-update");
            prompt.dismiss();
            idle(100);
        }

        // Tab ids and file names pair by index, so the two arrays must keep the same length and
        // order.
        int[] tabs = {R.id.ll_video1, R.id.ll_reader1, R.id.ll_find1, R.id.ll_mine1, R.id.ll_first1};
        String[] names = {"05-tab-video", "06-tab-reader", "07-tab-active", "08-tab-mine", "09-tab-first"};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            idle(3000);
            shoot(main, null, names[i]);
        }
        System.out.println("StartRunner: screens written to " + screens);
    }

    /** Clicks like a tap, then lets the main thread run. */
    private static void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to click");
        }
        view.performClick();
        idle(100);
    }

    /** Runs the main looper for about ms of real time, its clock kept in step. */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // For example, idle(100) runs about five rounds of 20 ms looper time plus a 20 ms
            // sleep; the do-while runs at least one round, even for 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so idle keeps looping until its
            // deadline.
            Thread.currentThread().interrupt();
        }
    }

    /** Draws the activity's window and, when given, a dialog over it on a dim layer. */
    private void shoot(Activity activity, Dialog dialog, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        // A decor view that was never laid out has zero size. It is then measured exactly to the
        // display, 720 by 1280 px for w360dp-h640dp at xhdpi.
        if (width == 0 || height == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
            layout(root, width, height, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null) {
            // Semi-transparent black over the whole bitmap draws the dim behind the dialog.
            canvas.drawColor(0x99000000);
            View content = dialog.getWindow().getDecorView();
            if (content.getWidth() == 0 || content.getHeight() == 0) {
                // The dialog may take at most 90% of the screen each way, here 648 by 1152 px. A
                // 600 by 400 dialog is then drawn from (60, 440).
                layout(content, width * 9 / 10, height * 9 / 10, false);
            }
            canvas.save();
            canvas.translate((width - content.getWidth()) / 2f, (height - content.getHeight()) / 2f);
            content.draw(canvas);
            canvas.restore();
        }
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartRunner: wrote " + file);
    }

    private static void layout(View view, int width, int height, boolean exact) {
        // EXACTLY forces the size; AT_MOST lets the view choose up to it, and layout then uses
        // whatever size the view measured.
        int mode = exact ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}

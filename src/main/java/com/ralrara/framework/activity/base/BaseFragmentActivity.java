/*
 * Gives subclassing activities shared setup: on creation it sets the status bar colour, registers
 * a broadcast receiver for screen and system-dialog events, picks the day or night theme from the
 * "isDayNight" preference, and registers itself with NyApplication. onDestroy undoes the receiver
 * and application registration. The receiver and onResume share static flags in JumpNotifyCache:
 * home or recent-apps presses set homePressed and each resume clears it, while screen broadcasts
 * track screenOff. changeDayNight re-reads the preference and cross-fades a snapshot of the window
 * into the newly themed views. getResources is overridden so every lookup uses a default
 * configuration.
 */
package com.ralrara.framework.activity.base;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.network.DeviceUtils;
import app.skin.SkinHelper;
import app.util.PreferenceHelper;

import com.cyzhg.shenxue.R;
import com.cyzhg.shenxue.receiver.JumpNotifyCache;
import com.ralrara.framework.activity.NyApplication;

public class BaseFragmentActivity extends AppCompatActivity {

	/**
	 * Created in onCreate and unregistered in onDestroy; the same instance must reach both calls,
	 * so it is kept as a field.
	 */
	private  ScreenReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//初始化沉浸式状体
    	DeviceUtils.setStatusBarColor(this, R.color.black);
        super.onCreate(savedInstanceState);


        receiver = new ScreenReceiver();
        // Listens for system-dialog closes (which carry the home and recent-apps reasons) plus
        // screen on, screen off and unlock; each delivery only writes JumpNotifyCache flags.
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, filter);

        // A stored true selects the night theme; a missing preference defaults to false and so to
        // the day theme.
        if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
			setTheme(R.style.AppThemeNight);// 设置夜间模式
		} else {
			setTheme(R.style.AppThemeDay);// 设置日间模式
		}
		// Paired with unRegisterActivity in onDestroy.
		NyApplication.getInstance().registerActivity(this);
    }


    /**
     * Registered without a handler, so broadcasts arrive on the main thread while this activity is
     * registered; it writes the static JumpNotifyCache flags and reads nothing back.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Extra key and the two reason values sent with ACTION_CLOSE_SYSTEM_DIALOGS; both
         * "homekey" and "recentapps" set the same flag.
         */
        private final String reasonKey = "reason";
        private final String homeKey = "homekey";
        private final String recentAppsKey = "recentapps";

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            // A null reason returns before the screen-state chain below. Any other
            // CLOSE_SYSTEM_DIALOGS intent leaves screenOff as it is.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = arg1.getStringExtra(reasonKey);
                if (reason == null)
                    return;
                if (reason.equals(homeKey)) {
                    JumpNotifyCache.homePressed = true;

                }
                // A reason other than these two leaves homePressed unchanged.
                if (reason.equals(recentAppsKey)) {
                    JumpNotifyCache.homePressed = true;

                }
            }


            // Only SCREEN_OFF sets screenOff. SCREEN_ON and USER_PRESENT clear it.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                JumpNotifyCache.screenOff = false;
                }
            else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                JumpNotifyCache.screenOff = true;

            }
            else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                JumpNotifyCache.screenOff = false;
            }

        }
    }
	/**
	 * Re-applies the day or night theme after the preference changes, unless
	 * NyApplication.isGuoqing is set, in which case it returns at once. On API 14 and above it
	 * snapshots the decor view into a bitmap, lays that image over the window as a full-size child
	 * view, restyles the real views beneath it through SkinHelper when the fade starts, and fades
	 * the image out, so the switch appears as a cross-fade.
	 */
	public void changeDayNight() {
		if (NyApplication.isGuoqing)
			return ;
        if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            setTheme(R.style.AppThemeNight);
        } else {
            setTheme(R.style.AppThemeDay);
        }
        final View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 14) {
            // The drawing cache is enabled only for the snapshot and turned off right after the
            // bitmap is taken.
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            final Bitmap b = Bitmap
                    .createBitmap(decorView.getDrawingCache());
            decorView.setDrawingCacheEnabled(false);

            // The overlay has to be added as a child, so this path needs the decor view to be a
            // ViewGroup and a non-null snapshot.
            if (b != null && decorView instanceof ViewGroup) {
                final View view = new View(getApplicationContext());
                view.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), b));

                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) decorView).addView(view, layoutParam);
                // Alpha falls from 1 to 0 over 400 ms; the opaque overlay hides the restyle done
                // in onAnimationStart until it fades.
                view.animate().alpha(0f).setDuration(400)
                        .setListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                SkinHelper.applyTheme(decorView, getTheme());
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                if (b.isRecycled())
                                    b.recycle();
                            }

                            // Takes the now transparent overlay back out of the decor view,
                            // leaving only the restyled views.
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ((ViewGroup) decorView)
                                        .removeView(view);
                                if (b.isRecycled())
                                    b.recycle();
                            }

                            @Override
                            public void onAnimationCancel(
                                    Animator animation) {
                                if (b.isRecycled())
                                    b.recycle();
                            }
                        }).start();
            }
        } else {
            // Below API 14 the views are restyled at once with no fade.
            SkinHelper.applyTheme(decorView, getTheme());
        }
    }
    /**
     * Each call resets the shared Resources to a default Configuration before returning it, so
     * settings such as the user's font scale are replaced by default values for every lookup
     * through this activity.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();// 设置默认
        resources.updateConfiguration(configuration,
                resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A home or recent-apps press recorded by the receiver lasts only until the next resume of
        // an activity of this type.
        JumpNotifyCache.homePressed = false;

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    protected void onDestroy() {
        // An exception from any call in this block is caught and printed, and the calls after it
        // are skipped.
        try {
            unregisterReceiver(receiver);
            super.onDestroy();
       NyApplication.getInstance().unRegisterActivity(this);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
}

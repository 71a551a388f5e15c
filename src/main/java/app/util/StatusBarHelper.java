/*
 * Colours the status bar of an Activity according to API level and picks light or dark icons.
 * getStatusBarHeight reads the framework status_bar_height dimension, and setStatusBarColor uses
 * it on KitKat to spot a placeholder view. setTransparentStatusBar is the transparent case with
 * dark icons.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // -1 means the framework dimension was not found, since getIdentifier returns 0 in that
        // case.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏颜色，支持4.4以上版本:
     *
     * @param activity 需要设置的activity
     * @param color 状态栏颜色值
     * @param barImageWhite 状态栏图标是否为白色
     */
    public static void setStatusBarColor(Context activity, int color, boolean barImageWhite) {
        // The Context must be an Activity, or this cast throws ClassCastException.
        Activity context = ((Activity) activity);
        Window window = context.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            if(color == Color.TRANSPARENT){
                // A transparent colour turns on translucency so content can draw under the bar;
                // any other colour clears the flag so that colour shows.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }else{
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

            ViewGroup mContentView = (ViewGroup) context.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                // Turning off fitsSystemWindows on the first content child stops it from being
                // padded by the status bar height.
                androidx.core.view.ViewCompat.setFitsSystemWindows(mChildView, false);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4及以上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) context.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            // A first child exactly as tall as the status bar is treated as a bar placeholder and
            // removed; any other first child stays.
            if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == getStatusBarHeight(context)) {
                mContentView.removeView(mChildView);
            }
            if (mContentView.getChildAt(0) != null) {
                androidx.core.view.ViewCompat.setFitsSystemWindows(mContentView.getChildAt(0), false);
            }
        }
        // From Android M, barImageWhite true keeps the default light icons and false adds
        // LIGHT_STATUS_BAR for dark icons; either call replaces every other system UI flag on the
        // decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6.0 设置状态栏图标颜色
            if (barImageWhite) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 设置状态栏透明
     *
     * @param activity 需要设置的activity
     */
    public static void setTransparentStatusBar(Context activity) {
        setStatusBarColor(activity, Color.TRANSPARENT, false);
    }
}

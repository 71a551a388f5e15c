/*
 * Shows short toasts through the application context, so no activity has to be at hand. The
 * resource overload resolves the string first, and showUpdateTip shows a fixed message near the
 * top of the screen.
 */
package app.util;

import android.view.Gravity;
import android.widget.Toast;

import app.network.DeviceUtils;

import com.ralrara.framework.activity.NyApplication;

/**
 * 吐司提示
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(NyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(NyApplication.getInstance().getString(resId));
    }

    /**
     * 刷新后在列表顶部下方 offsetDp 处提示内容已更新
     */
    public static void showUpdateTip(int offsetDp) {
        Toast toast = Toast.makeText(NyApplication.getInstance(), "已为您更新最新内容", Toast.LENGTH_SHORT);
        // The dp offset becomes pixels through DeviceUtils and is measured down from the top edge,
        // so offsetDp 48 sits 48 dp below the top at any density.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DeviceUtils.dpToPx(NyApplication.getInstance(), offsetDp));
        toast.show();
    }
}

package app.util;

import android.widget.Toast;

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
     * 刷新后提示更新了多少条内容
     */
    public static void showUpdateTip(int count) {
        showToast("为您更新了" + count + "条内容");
    }
}

/*
 * Stateless static helpers for screen size, time and duration text, network state, the keyboard
 * and foreground checks, and files on external storage. It also has a few view helpers for loading
 * views, share buttons, screenshots and tab strips. Each method depends only on its arguments and
 * on system services, so calls can come in any order. Most file helpers report failure through a
 * null, 0 or false result.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：屏幕、时间、网络、文件
 */
public class CommonUtils {

    /**
     * The values returned by getNetworkType; isNetworkAvailable tests only against NETWORK_NONE.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    public static int getScreenWidth(Context context) {
        // Pixels for the current configuration, so the values swap on rotation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 图片按16:9显示时的高度
     */
    public static int getImageHeight(Context context, int width) {
        // Integer arithmetic rounds down: a width of 1080 gives 9720 / 16 = 607.
        return width * 9 / 16;
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm
     */
    public static String formatTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long time, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not safe to share across
        // threads. The device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时长转为 mm:ss，超过一小时为 HH:mm:ss
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        // Minutes are taken from the remainder within the hour, so the hours are not counted
        // twice.
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        // Example: 3725000 ms is 3725 s, that is 1 h 2 min 5 s, which gives "01:02:05"; 125000 ms
        // gives "02:05".
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 超过 maxLength 个字时截断并加省略号
     */
    public static String truncate(String text, int maxLength) {
        // maxLength must not be negative. Length counts UTF-16 units: "abcdef" with 3 gives
        // "abc...".
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /**
     * 0 无网络，1 WiFi，2 移动数据，3 其他
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked; a missing service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Connected types other than Wi-Fi and mobile, such as Ethernet, fall here.
        return NETWORK_OTHER;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide from, and nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAppForeground(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process whose name equals the package decides the answer; other processes
            // of the app are not consulted.
            if (process.processName.equals(activity.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 在外部存储的 dir 目录下新建一个图片文件
     */
    public static File createImageFile(String dir) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // The method returns null when the folder is missing and cannot be made.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The name comes from the current milliseconds, so two calls in the same millisecond share
        // a name. The second then gets null from createNewFile.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        return file.createNewFile() ? file : null;
    }

    /**
     * 文件或目录的总字节数
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles is null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            // Example: 1023 gives "1023B", and 1536 gives 1.5 KB, shown as "1.50KB".
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 不带点的扩展名，没有时为空串
     */
    public static String getFileExtension(String path) {
        // path must not be null. The dot must come after the last slash, so "a/b.jpg" gives "jpg",
        // while "a.b/c" and "x." give "".
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * 删除目录及其中所有文件
     */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The children's results are ignored. The return value is only that of
                    // deleting dir itself, which fails while anything is left inside.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Hides the loading view (gif_loading) of the given screen, if it has one. */
    public static void hideLoading(Context context) {
        if (context instanceof Activity) {
            // A non-Activity context, or a screen without gif_loading, does nothing.
            View loading = ((Activity) context).findViewById(com.cyzhg.shenxue.R.id.gif_loading);
            if (loading != null) loading.setVisibility(View.GONE);
        }
    }

    /** Makes a view that was held during an action (a share button) usable again. */
    public static void restoreView(View view) {
        if (view != null) {
            view.setEnabled(true);
            view.setPressed(false);
        }
    }

    /** Draws a laid-out view into a new bitmap (white behind it), or null when it has no size. */
    public static android.graphics.Bitmap captureView(View view) {
        // The view must be laid out first; before layout its size is 0 and null is returned.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // White is painted first, so transparent parts of the view come out white rather than
        // clear.
        canvas.drawColor(android.graphics.Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Redraws a tab strip from its pager (titles, selected tab and line), e.g. after a page change. */
    public static void refreshTabIndicator(com.ralrara.framework.widgit.color_gradient.LineTabIndicator indicator) {
        if (indicator != null) {
            indicator.notifyDataSetChanged();
        }
    }
}

/*
 * Groups static Android helpers for device ids, screen metrics, app version, files and the
 * packaging channel, around a small amount of shared static state. Context-taking screen
 * conversions call updateScreenMetrics first, which refreshes the cached density and the short and
 * long side lengths. getDensity and getScreenDiagonalInches read that cache without refreshing it,
 * so they depend on an earlier update. Device ids are resolved once and then cached in
 * SharedPreferences, with a generated time-based id when no real identifier is available. Most
 * failures are printed and replaced by a default return value.
 */
package app.network;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 设备相关
 */
public class DeviceUtils {


    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        // Any failure, such as a bad color resource id, is printed and swallowed, so the status
        // bar keeps its current color.
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // Window.setStatusBarColor exists from API 21 only, so older versions do nothing.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the status bar
            // in the chosen color.
            if (sdkInt >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a generated id cached under key "imei" in its own preferences file and creates it on
     * the first call; later calls return the stored value whatever the flag is. The id is the
     * current millisecond time minus its last two digits, followed by "0000" when the flag is true
     * or "1111" when it is false. For example, 1234567890123 becomes 12345678901, then
     * 123456789010000.
     */
    private static String getOrCreateImei(Context context, boolean permisss) {
        SharedPreferences sp = context.getSharedPreferences("imei", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        String imei_id = sp.getString("imei", "");
        if (imei_id == null || "".equals(imei_id)) {
            String sendTime = String.valueOf(System.currentTimeMillis());
            String currentTime = sendTime.substring(0, sendTime.length() - 2);
            if (permisss) {
                imei_id = currentTime + "0000";
            } else {
                imei_id = currentTime + "1111";
            }
            edit.putString("imei", imei_id);
            // commit writes synchronously, so the id is persisted before it is returned.
            edit.commit();
        }
        return imei_id;
    }


    /**
     * Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. Unlike dpToPxRounded, this does not touch the shared screen cache.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) ((float) dp * context.getResources().getDisplayMetrics().density + 0.5D);
    }

    /**
     * Refreshes the shared screen cache as a side effect, then rounds with Math.round.
     */
    public static int dpToPxRounded(Context ctx, int dp) {
        updateScreenMetrics(ctx);

        return Math.round((float) dp * DeviceUtils.density);
    }

    public static String getCurrentTimeString() {

        // Local time as a 14-digit year-to-second string. A new formatter is created per call, so
        // no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new Date());
        return date;
    }


    /**
     * 获取设备imei号
     *
     * @return 非null
     */
    public static String getDeviceId(final Context act) {
        // Without READ_PHONE_STATE, the generated id with the "1111" suffix is returned and the
        // "imei_id" cache is never read or written.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return getOrCreateImei(act, false);
        }
        SharedPreferences sp = act.getSharedPreferences("imei_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        String imei_id = sp.getString("imei_id", "");
        // The first real id found is cached in the "imei_id" preferences file, which is separate
        // from the generated id's file, so later calls return it without querying the system.
        if (imei_id == null || "".equals(imei_id)) {
            String IMEI_id = null;
            // On API 26 and above, the ANDROID_ID setting is tried first; only when it is null or
            // empty does the code fall through to TelephonyManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String deviceBrand = android.os.Build.BRAND;
                String deviceModel = android.os.Build.MODEL;
                String androidId = Settings.System.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
                IMEI_id = androidId;
                if (IMEI_id != null && !"".equals(IMEI_id)) {
                    edit.putString("imei_id", IMEI_id);
                    edit.commit();
                    return IMEI_id;
                }
            }

            TelephonyManager telephonyManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null && telephonyManager.getDeviceId() != null && !"".equals(telephonyManager.getDeviceId())) {
                IMEI_id = telephonyManager.getDeviceId();
                //将设备号写入sp文件
                edit.putString("imei_id", IMEI_id);
                edit.commit();

            } else {
                // With no usable telephony id, this falls back to the generated id with the "0000"
                // suffix, which marks that the permission was granted.
                return getOrCreateImei(act, true);
            }
            return IMEI_id;
        } else {
            return imei_id;
        }

    }

    /**
     * 获取手机装域网IP
     */
    public static String getLocalIpAddress() {
        // Returns the first non-loopback address in interface enumeration order, which may be IPv4
        // or IPv6. Returns null when there is none or the enumeration throws.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getWlanMacAddress() {
        String macSerial = "";
        String str = "";
        try {
            // Reads the wlan0 address from sysfs through a shell process and keeps only the first
            // line, trimmed. Returns "" when the read fails or produces no output.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            // 赋予默认值
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Divides basePx by densityDpi/160, truncates to int, then multiplies by density and rounds.
     * For example, with densityDpi 480 and density 3, 100 becomes 33 and then 99.
     */
    public static int basePxToDensityPx(Context context, int basePx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int densitydpi = dm.densityDpi;
        int dPx = (int) (basePx / (densitydpi / 160f));
        dPx = Math.round((float) dPx * dm.density);
        return dPx;
    }

    /**
     * Shared cache written by updateScreenMetrics; density starts at 1 and both side lengths start
     * at 0 until the first update.
     */
    private static float density = 1f;

    /**
     * Returns the cached value without refreshing it.
     */
    public static float getDensity() {
        return density;
    }

    private static int shortSidePx;
    private static int longSidePx;

    public static int getScreenLongSide(Context ctx) {
        updateScreenMetrics(ctx);

        return longSidePx;
    }

    /**
     * Starts from the DisplayMetrics short and long sides, then tries to replace them by
     * reflection: getRawWidth/getRawHeight on API 14–16, or getRealSize on API 17 and above. If
     * reflection throws, the DisplayMetrics values are kept. That fallback always puts the shorter
     * side in x, while the reflected sizes follow the current orientation.
     */
    public static Point getScreenSize(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Integer screenWidth = getScreenShortSide(ctx);
        Integer screenHeight = getScreenLongSide(ctx);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 14 && sdkInt < 17) {
            try {
                Method method = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) method.invoke(display);
                method = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) method.invoke(display);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (sdkInt >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", new Class[]{Point.class}).invoke(display, new Object[]{realSize});
                screenWidth = Integer.valueOf(realSize.x);
                screenHeight = Integer.valueOf(realSize.y);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return new Point(screenWidth.intValue(), screenHeight.intValue());
    }

    public static void updateScreenMetrics(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        int dwidth = dm.widthPixels;
        int dheight = dm.heightPixels;
        // Sides are stored without regard to orientation: a 2340x1080 landscape reading stores
        // 1080 as short and 2340 as long, the same as in portrait.
        shortSidePx = dwidth < dheight ? dwidth : dheight;
        longSidePx = dheight > dwidth ? dheight : dwidth;
    }

    /**
     * in inches
     *
     * @return Inches
     */
    public static float getScreenDiagonalInches() {
        // Applies Pythagoras to the cached sides and divides by density*160 pixels per inch. For
        // example, 1080x1920 at density 3 gives about 2202.9 / 480 ≈ 4.59. The result is 0 if
        // updateScreenMetrics has never run.
        double diag = Math.sqrt(Math.pow((double) shortSidePx, 2.0D) + Math.pow((double) longSidePx, 2.0D));
        return (float) (diag / (double) (density * 160.0F));
    }

    public static int getScreenShortSide(Context ctx) {
        updateScreenMetrics(ctx);

        return shortSidePx;
    }

    /**
     * 获取 UniqueId
     */
    public static String getProcessUniqueId(Context context) {
        // Scans running processes for the one whose name equals this application's process name
        // and takes its uid; if none matches, this part becomes the text "null".
        String pid = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationInfo ai = context.getApplicationInfo();
        Iterator<ActivityManager.RunningAppProcessInfo> i = am.getRunningAppProcesses().iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo pi = i.next();
            if (pi.processName != null && pi.processName.equals(ai.processName)) {
                pid = String.valueOf(pi.uid);
                break;
            }
        }

        // The result is the 14-digit timestamp, an underscore and that uid, with any hyphens
        // removed.
        String rndPid = getCurrentTimeString() + "_" + pid;

        return rndPid.replaceAll("-", "");
    }

    /**
     * Defaults used until loadVersionInfo overwrites them with the installed package's values.
     */
    public static int versionCode = 1;
    public static String versionName = "1.0.0";


    public static int getVersionCode(Context ctx) {
        // Only a zero code triggers a fresh PackageManager read, and that result is returned
        // without being stored.
        if (versionCode == 0) {
            return loadVersionCode(ctx);
        }

        return versionCode;
    }

    public static int loadVersionCode(Context context) {

        // Returns 0 when the package cannot be found.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String loadVersionName(Context context) {

        String versionName = "1.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionName(Context ctx) {
        // Null triggers an uncached read; loadVersionInfo can leave this field null if the package
        // declares no versionName.
        if (versionName == null) {
            return loadVersionName(ctx);
        }

        return versionName;
    }


    /**
     * Concatenates each key and value through toString into a single-quoted, JSON-like string, in
     * the map's iteration order. For example, {a=1} gives {'a':'1'} and an empty map gives {}.
     */
    public static String mapToJsonString(HashMap hashMap) {
        String value = "{";
        Set<Map.Entry> set = hashMap.entrySet();
        Iterator<Map.Entry> iterator = set.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            value += "'" + entry.getKey() + "':";
            value += "'" + entry.getValue() + "',";
        }
        // 去掉末尾逗号（空map时没有逗号）
        int lastComma = value.lastIndexOf(",");
        // Every entry ends in a comma, so the last comma is always the trailing one; an empty map
        // has none, and the string stays "{" until the closing brace.
        if (lastComma >= 0) {
            value = value.substring(0, lastComma);
        }
        value += "}";

        return value;
    }

    public static void loadVersionInfo(Context context) {
        try {
            // Reads the package once and overwrites both cached fields together; on failure both
            // keep their previous values.
            PackageInfo versionInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = versionInfo.versionCode;
            versionName = versionInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also refreshes the shared screen cache. For example, 300 px at density 2 gives 150 dp.
     */
    public static int pxToDp(Context ctx, int pixels) {
        updateScreenMetrics(ctx);

        return Math.round((float) pixels / DeviceUtils.density);
    }

    /**
     * 换算px(像素)转为sp(dp)
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, and adding 0.5 rounds: 42 px at
        // scaledDensity 3.5 gives 12.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5F);
    }

    /**
     * Lines are appended without separators, so line breaks are dropped. On an I/O error, whatever
     * was read so far is returned, possibly "".
     */
    public static String readFileToString(String filePath, String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream ins = new FileInputStream(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, charset));
            String str = null;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
            ins.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean writeStringToFile(String text, String dir, String fileName) {
        // Null or empty text returns false without creating the directory or the file.
        if (!TextUtils.isEmpty(text)) {
            try {
                byte[] bytes = text.getBytes("UTF-8");
                return DeviceUtils.writeBytesToFile(bytes, dir, fileName);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Creates any missing directories, then writes the bytes, replacing previous content because
     * FileOutputStream truncates by default. Returns true only when the write and flush succeed;
     * null bytes or any I/O error give false. The stream is closed in finally on both paths.
     */
    public static boolean writeBytesToFile(byte[] bytes, String dir, String fileName) {
        if (bytes != null) {
            FileOutputStream fos = null;
            try {
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File outputFile = new File(dir, fileName);
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                fos = new FileOutputStream(outputFile);
                fos.write(bytes);
                fos.flush();
                return true;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * The distribution channel the build was packaged for: the manifest meta-data
     * "UMENG_CHANNEL", or "" when the manifest names none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                // The value is read as an Object and converted with toString, because a numeric
                // meta-data value is not stored as a String.
                Object channel = ai.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}

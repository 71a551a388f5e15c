/*
 * Keeps cached strings in their own private SharedPreferences file behind a lazily made,
 * synchronized singleton on the application context. clear wipes only this file, and apply makes
 * writes visible at once while saving them in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrara.framework.activity.NyApplication;

/**
 * 缓存（频道列表与各频道的新闻缓存），与用户配置分开存放，清除缓存只清这里
 */
public class SharedPrefsHelper {
    private static final String FILE_NAME = "shenxue_cache";
    private static SharedPrefsHelper instance;

    private final SharedPreferences preferences;

    private SharedPrefsHelper(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper(NyApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // As with SharedPreferences.Editor, a null value removes the key.
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}

/*
 * Wraps one private SharedPreferences file for user settings behind a lazily made singleton bound
 * to the application context. Generic getters and setters sit beside named keys for the token, the
 * avatar, the upload bucket info, privacy consent and played audio. Every write uses apply, so it
 * is visible to later reads at once and saved to disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.BucketInfoBean;

/**
 * 本地配置（SharedPreferences）
 */
public class PreferenceHelper {
    /**
     * Kept apart from SharedPrefsHelper's shenxue_cache file, so clearing the cache does not touch
     * these settings.
     */
    private static final String FILE_NAME = "shenxue_config";
    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads arriving first cannot make two instances. The application
     * context is used, so the singleton keeps no screen alive.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(NyApplication.getInstance());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as the empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file, including the token, the consent flag and the
        // played-audio flags.
        preferences.edit().clear().apply();
    }

    /**
     * 登录凭证，退出登录时置空
     */
    public void setToken(String token) {
        putString("token", token);
    }

    public String getAvatar() {
        return getString("headImg");
    }

    public void setAvatar(String url) {
        putString("headImg", url);
    }

    /**
     * 上传用的对象存储信息
     */
    public void saveBucketInfo(BucketInfoBean bucketInfo) {
        // Stored as JSON text; Gson writes a null bucketInfo as the string "null".
        putString("bucketInfo", new Gson().toJson(bucketInfo));
    }

    /**
     * 首次启动（未同意隐私政策）时需要弹出隐私协议
     */
    public boolean needsPrivacyConsent() {
        // The default is false, so a fresh install or a cleared file asks for consent again.
        return !getBoolean("privacyAccepted", false);
    }

    public void markPrivacyAccepted() {
        putBoolean("privacyAccepted", true);
    }

    public boolean isAudioPlayed(int audioId) {
        // One flag per audio id: id 7 uses the key "audioPlayed_7".
        return getBoolean("audioPlayed_" + audioId, false);
    }

    public void markAudioPlayed(int audioId) {
        putBoolean("audioPlayed_" + audioId, true);
    }
}

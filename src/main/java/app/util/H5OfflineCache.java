/*
 * Keeps a downloaded bundle of H5 pages in a private app directory and refreshes it when the
 * server's manifest announces a new version. The call to init stores the application context and
 * runs loadLocalConfig, which reads the last saved manifest from preferences and passes its
 * version to fetchRemoteConfig. That method requests the remote manifest and calls downloadPackage
 * when the versions differ; the download is then unpacked by unzipPackage. The manifest's
 * cacheConfig object is parsed into the static cacheConfig map from both the local and the remote
 * manifest, and the full remote manifest is saved under "ModuleConfig" only after a successful
 * unpack.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;

public class H5OfflineCache {

    /**
     * Name passed to getDir for the directory that holds the unpacked pages.
     */
    public static String dirName = "H5";//资源包目录名称
    /**
     * Replaced as a whole by each parseCacheConfig call, so it holds the keys of the most recently
     * parsed manifest.
     */
    public static Map<String, String> cacheConfig;    //缓存列表配置
    @SuppressLint("StaticFieldLeak")
    static H5OfflineCache instance;
    /**
     * Set by init; every network and directory call depends on it, so init must run first.
     */
    private Context appContext;

    // 下载指定版本资源包
    private void downloadPackage(String downloadUrl, final String config) {
        // The old bundle is deleted before the download starts, so during the download no pages
        // are on disk.
        final File dest = appContext.getDir(dirName, Context.MODE_PRIVATE);
        CommonUtils.deleteDirectory(dest);
        if (!dest.exists()) {
            dest.mkdir();
        }
        AppLog.logInfo("offline_h5","downWebCallback_____"+dest.getAbsolutePath());
        HttpClient.getInstance(appContext).downloadFile(downloadUrl, "page.zip", dest,
                new HttpClient.ProgressCallback<File>() {
            @Override
            public void onFailure(String msg, int code) {
                CommonUtils.deleteDirectory(dest);
                // Clearing the saved manifest makes the next loadLocalConfig pass an empty
                // version, which triggers a new download.
                PreferenceHelper.getInstance().putString("ModuleConfig", "");
                AppLog.logErrorWithTag("offline_h5", msg);
            }

            @Override
            public void onSuccess(File rec) {
                try {
                    // Only when unpacking finishes without throwing is the manifest saved below,
                    // so a failed unpack leaves the earlier saved value in place.
                    unzipPackage(rec, dest.getAbsolutePath(), true);
                    PreferenceHelper.getInstance().putString("ModuleConfig", config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long l, long l1) {
                if (l1 == l) {
                    return;
                }
                int state = l1 < 0 ? -1 : (l1 == 0 ? 0 : 1);
            }
        });
    }

    public static H5OfflineCache getInstance() {
        // Created lazily on the first call; later calls return the same object.
        if (instance == null) {
            instance = new H5OfflineCache();
        }
        return instance;
    }

    // 解析配置列表
    private Map<String, String> parseCacheConfig(JSONObject jsonObject) {
        // If the manifest has no cacheConfig object, jsonObject is null, keys() throws a
        // NullPointerException, the catch swallows it, and the map stays empty.
        cacheConfig = new HashMap<>();
        try {
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                // Each value is stored as a string, whatever its JSON type.
                String value = jsonObject.optString(key);
                cacheConfig.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheConfig;
    }

    // 请求最新配置
    private void fetchRemoteConfig(final String result) {
        HashMap<String, String> map = new HashMap<>();
        // The timestamp query parameter makes each request URL unique, so no cached copy of the
        // manifest is returned.
        String url = ApiUrls.getShenxueUrl()+ApiEndpoints.offlineManifest+"?version="+new Date().getTime();
        HttpClient.getInstance(appContext).getWithParams(url, map, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String version) {
                try {
                    // The parameter named version holds the whole response body, which is also
                    // what gets saved as the manifest after a successful unpack.
                    JSONObject jsonObject = new JSONObject(version);
                    String newVersion = jsonObject.optString("version");
                    String downloadUrl = jsonObject.optString("url");
                    JSONObject obj = jsonObject.optJSONObject("cacheConfig");
                    parseCacheConfig(obj);
                    if (!StringUtils.isEmpty(newVersion)) {
                        // Example: with a saved version of "3" and a remote version of "4", or
                        // with no saved version, the bundle is downloaded; with both "4", nothing
                        // happens.
                        if (StringUtils.isEmpty(result) || !result.equals(newVersion)) {
                            downloadUrl =ApiUrls.getShenxueUrl()+downloadUrl+"?"+new Date().getTime();
                            downloadPackage(downloadUrl, version);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                Log.i("H5_OFFLINE_CONFIG", msg);
            }
        });
    }

    // 解压资源包
    public static void unzipPackage(File file, String destPath, boolean isReWrite) throws IOException {
        File target = new File(destPath);
        if (isReWrite || !target.exists()) {
            target.mkdirs();
        }
        // Entries under a top folder named page are flattened, so "page/index.html" is written as
        // destPath/index.html.
        String prefix = "page/";
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(file.getAbsoluteFile()));
        ZipEntry nextEntry = zipInputStream.getNextEntry();
        byte[] bytes = new byte[1024 * 1024];
        while (nextEntry != null) {
            String name = nextEntry.getName();
            if (name.startsWith(prefix)) {
                name = name.substring(prefix.length());
            }
            if (nextEntry.isDirectory()) {
                target = new File(destPath + File.separator + name);
                // Throws an IOException, ending the unpack, when an entry's canonical path falls
                // outside destPath.
                checkInside(destPath, target, nextEntry);
                if (isReWrite || !target.exists()) {
                    target.mkdir();
                }
            } else {
                target = new File(destPath + File.separator + name);
                checkInside(destPath, target, nextEntry);
                // With isReWrite false, files that already exist are skipped, and getNextEntry
                // moves past their data.
                if (isReWrite || !target.exists()) {
                    if (!target.getParentFile().exists()) {
                        target.getParentFile().mkdirs();
                    }
                    target.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                    int len;
                    // read returns -1 at the end of the current entry, so this loop copies one
                    // entry only.
                    while ((len = zipInputStream.read(bytes)) > 0) {
                        fileOutputStream.write(bytes, 0, len);
                    }
                    fileOutputStream.close();
                }
            }
            nextEntry = zipInputStream.getNextEntry();
        }
        target.renameTo(new File(destPath));
        zipInputStream.close();
        file.delete();
    }

    private static void checkInside(String destPath, File target, ZipEntry entry) throws IOException {
        String basePath = new File(destPath).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // A target equal to the base path, or under it followed by a separator, passes; this also
        // rejects a sibling such as base path plus "2".
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside of target directory: " + entry.getName());
        }
    }

    public void init(Context applicationContext) {
        appContext = applicationContext.getApplicationContext();
        loadLocalConfig();
    }

    public void loadLocalConfig() {
        String elem = "";
        String config = PreferenceHelper.getInstance().getString("ModuleConfig","");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                elem = jsonObject.optString("version");
                parseCacheConfig(jsonObject.optJSONObject("cacheConfig"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when nothing is saved locally, in which case an empty version is passed and
        // any non-empty remote version is downloaded.
        fetchRemoteConfig(elem);
    }
}

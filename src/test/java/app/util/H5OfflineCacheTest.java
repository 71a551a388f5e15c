/*
 * Covers the offline H5 bundle end to end. H5OfflineCache.init reads a manifest from TestBackend,
 * downloads and unpacks the zip into a private app directory, and records the stored version under
 * the ModuleConfig preference. NormalWebActivity's web client then answers a page URL from that
 * directory instead of the network. The test also checks that a same-version restart leaves files
 * alone, that an older stored version is replaced, and that unzipPackage rejects a zip entry
 * resolving above its target folder.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceResponse;

import com.ralrara.framework.activity.firstpage.NormalWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.TestBackend;
import app.common.ApiEndpoints;
import app.network.ApiUrls;

/** Offline H5: the manifest, the bundle stored and unpacked, its files served in place of the network. */
@RunWith(RobolectricTestRunner.class)
public class H5OfflineCacheTest {
    private Context app;
    private File dir;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // This is the same private directory H5OfflineCache writes to, found through its own
        // dirName, so the file checks look where the cache unpacks.
        dir = app.getDir(H5OfflineCache.dirName, Context.MODE_PRIVATE);
    }

    /** Starts the check as MainActivity does and waits until the manifest has been read. */
    private void check() throws Exception {
        // The reference held before init lets the wait compare identity. The wait ends only once
        // init has put a fresh map in cacheConfig, not when an earlier test's map is still there.
        Map<String, String> before = H5OfflineCache.cacheConfig;
        H5OfflineCache.getInstance().init(app);
        TestBackend.waitFor(() -> H5OfflineCache.cacheConfig != null && H5OfflineCache.cacheConfig != before);
    }

    @Test
    public void bundleIsDownloadedOnceAndServedInPlaceOfTheNetworkPage() throws Exception {
        check();
        // The manifest is read before the bundle is stored, so this waits for ModuleConfig to be
        // written as the sign that unpacking finished.
        TestBackend.waitFor(() -> !PreferenceHelper.getInstance().getString("ModuleConfig", "").isEmpty());
        File page = new File(dir, "protocol/agreement.html");
        assertTrue(page.exists());
        assertTrue(new File(dir, "static/page.js").exists());
        // The downloaded archive is removed after unpacking; only its contents remain.
        assertFalse(new File(dir, "page.zip").exists());

        // The agreement screen's page comes from the bundle.
        String url = ApiUrls.getShenxueUrl() + ApiEndpoints.agreementPage;
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class,
                new Intent(app, NormalWebActivity.class).putExtra("mUrl", url).putExtra("data", "")).setup().get();
        // The interception is called directly with the activity's own WebView, which is what the
        // WebView would do when loading this URL.
        WebResourceResponse local = web.bridgeClient.shouldInterceptRequest(web.webView, url);
        assertEquals("text/html", local.getMimeType());
        assertTrue(new String(local.getData().readAllBytes(), StandardCharsets.UTF_8).contains("用户服务协议"));

        // Same version on the next start: the stored bundle stays as it is.
        Files.write(page.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        // The page now holds the four bytes "kept". A matching version must not trigger a new
        // download, so those bytes must survive this check.
        check();
        assertEquals("kept", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));

        // A stored older version is replaced.
        PreferenceHelper.getInstance().putString("ModuleConfig", "{\"version\":\"0\"}");
        check();
        // A length above four bytes means the "kept" text was overwritten by the real page again.
        TestBackend.waitFor(() -> page.exists() && page.length() > 4);
        TestBackend.waitFor(() -> PreferenceHelper.getInstance().getString("ModuleConfig", "").contains("\"version\":\"1\""));
    }

    @Test
    public void bundleEntryPointingOutsideTheFolderIsRefused() throws Exception {
        File zip = new File(app.getCacheDir(), "bad.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The two ".." segments climb out of "page" and then out of the target folder, so the
            // resolved path lands beside dir rather than inside it.
            out.putNextEntry(new ZipEntry("page/../../escaped.html"));
            out.write("x".getBytes(StandardCharsets.UTF_8));
        }
        try {
            H5OfflineCache.unzipPackage(zip, dir.getAbsolutePath(), true);
            // Reaching this line means unzipPackage returned normally, which fails the test; only
            // an IOException is the expected outcome.
            throw new AssertionError("unzipped");
        } catch (IOException expected) {
            // Besides the exception, no file may have been written at the escaped location in
            // dir's parent.
            assertFalse(new File(dir.getParentFile(), "escaped.html").exists());
        }
    }
}

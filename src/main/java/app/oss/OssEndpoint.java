/*
 * Picks the upload endpoint and the client settings for the object-storage SDK from the same
 * BACKEND_URL switch the network layer uses. When the switch is set, both the endpoint and the
 * Host header point at that backend. When it is null, the caller's endpoint and the SDK defaults
 * are used unchanged. of() and config() must be used together so that the endpoint and the Host
 * header agree.
 */
package app.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;

import java.net.URI;

import static app.network.HttpClient.BACKEND_URL;

/**
 * The endpoint the object-storage client (the Aliyun OSS SDK, with its own HTTP stack) uploads to.
 * It follows the same setting as the app's network layer (HttpClient.BACKEND_URL): when the system
 * property "shenxue.backend" names a local backend (the stand-in in stubs/server), uploads go there;
 * otherwise to the endpoint given.
 */
public final class OssEndpoint {

    private OssEndpoint() {
    }

    public static String of(String endpoint) {
        // BACKEND_URL wins over any endpoint passed in, including a null one.
        return BACKEND_URL != null ? BACKEND_URL : endpoint;
    }

    /**
     * The client's settings. To an IP-address endpoint (the local backend) the SDK uploads
     * path-style with the Host header taken from these settings; without one it ends each upload
     * with an exception.
     */
    public static ClientConfiguration config() {
        ClientConfiguration conf = ClientConfiguration.getDefaultConf();
        if (BACKEND_URL != null) {
            // getAuthority keeps the host and port without the scheme or path: a backend URL with
            // host h, port 8080 and a path gives h:8080.
            conf.setIpWithHeader(URI.create(BACKEND_URL).getAuthority());
        }
        return conf;
    }
}

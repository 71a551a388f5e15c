package app.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;

/**
 * The endpoint the object-storage client (the Aliyun OSS SDK, with its own HTTP stack) uploads to.
 * It follows the same setting as the app's network layer (HttpClient): when the system property
 * "shenxue.backend" names a local backend (the stand-in in stubs/server), uploads go there;
 * otherwise to the endpoint given.
 */
public final class OssEndpoint {

    private static final String BACKEND_URL = System.getProperty("shenxue.backend");

    private OssEndpoint() {
    }

    public static String of(String endpoint) {
        return BACKEND_URL != null ? BACKEND_URL : endpoint;
    }

    /**
     * The client settings for that endpoint: none (the SDK's defaults) for the real one. The SDK
     * sends to an IP endpoint, like the local backend's, only with the Host header it is given here.
     */
    public static ClientConfiguration conf() {
        if (BACKEND_URL == null) {
            return null;
        }
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(BACKEND_URL.replaceAll("^\\w+://|/.*$", ""));
        return conf;
    }
}

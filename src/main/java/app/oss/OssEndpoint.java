package app.oss;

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
}

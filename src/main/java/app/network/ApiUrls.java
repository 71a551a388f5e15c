/*
 * Builds the base URL for each backend service and picks the test or production host from the
 * shared static useTestServer flag. Each getter reads the flag when it is called, so changing the
 * flag affects every URL built afterwards, while strings built earlier keep the old host.
 */
package app.network;

/**
 * API地址
 */
public class ApiUrls {

    /**
     * This is a mutable global that defaults to false (production); set it before any request URL
     * is built.
     */
    public static boolean useTestServer = false;  //使用测试服务器

    /**
     * 获取活动接口地址
     */
    public static String getActivityUrl() {
        if (useTestServer) {
            return "https://test-m.appservice.example/activity/";
        } else {
            return "https://m.appservice.example/activity/";
        }
    }

    /**
     * shenxue 地址
     */
    public static String getShenxueUrl() {
        if (useTestServer) {
            return "http://test-m.appservice.example/shenxue/";
        } else {
            return "https://m.appservice.example/shenxue/";
        }
    }

    /**
     * 教育搜索接口
     *
     * @param path 接口路径
     */
    public static String getEducationSearchUrl(String path) {
        if (useTestServer) {
            // The path is appended verbatim with no encoding, right after the service segment's
            // trailing slash.
            return "https://test-api.appservice.example/education-search/" + path;
        } else {
            return "https://search.appservice.example/education-search/" + path;
        }
    }

    /**
     * 教育API地址
     *
     * @param path 接口路径
     */
    public static String getEducationApiUrl(String path) {
        if (useTestServer) {
            return "https://test-api.appservice.example/education-api/" + path;
        } else {
            return "https://api.appservice.example/education-api/" + path;
        }
    }

    /**
     * 教育活动接口
     *
     * @param path 接口路径
     */
    public static String getEducationActivityUrl(String path) {
        if (useTestServer) {
            // Unlike the other education getters, no slash follows the service segment here, so
            // the path is concatenated directly onto it.
            return "https://test-api.appservice.example/education-activity" + path;
        } else {
            return "https://activity.appservice.example/education-activity" + path;
        }
    }

    /**
     * 获得图片服务器地址
     */
    public static String getImageUrl() {
        if (useTestServer) {
            // The image base has no trailing slash, unlike the activity and shenxue bases.
            return "https://test-image.appservice.example";
        } else {
            return "https://image.appservice.example";
        }
    }

}

/*
 * Splits a URL at ? into a base and a query string, then parses the query into a key/value map
 * without URL-decoding.
 */
package app.util;

import java.util.HashMap;

public class UrlUtils {

    /**
     * 分离URL中的参数
     *
     * @param strUrl 需要处理的URL
     * @return URL中的参数
     */
    private static String getQuery(String strUrl) {
        // The query is the text between the first and second ?, and a URL with no ? gives null.
        String[] args = strUrl.split("[?]");

        if (strUrl.length() > 1 && args.length > 1 && args[1] != null) {
            return args[1];
        } else {
            return null;
        }
    }

    /**
     * 获取基本的URL，不包含任何参数
     *
     * @param strUrl 需要处理的URL
     * @return 基本的URL链接
     */
    public static String getBaseUrl(String strUrl) {
        // The URL is trimmed first, and an empty string returns null.
        strUrl = strUrl.trim();
        String[] args = strUrl.split("[?]");
        if (strUrl.length() > 0 && args.length > 0 && args[0] != null) {
            return args[0];
        } else {
            return null;
        }

    }

    /**
     * 解析URL中的请求参数
     *
     * @param strUrl 需要处理的URL
     * @return 把请求参数封装在HashMap<String, Object>中
     */
    public static HashMap<String, Object> parseParams(String strUrl) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        String strQuery = UrlUtils.getQuery(strUrl);
        if (strQuery == null)
            return params;

        // Example: a?x=1&y&z=&x=2 gives x=2 (later duplicates win), with y and z mapped to empty
        // strings. For a=b=c only b is kept as the value, a pair that starts with = gets an empty
        // key, and empty pairs are skipped.
        String[] args = strQuery.split("[&]");
        for (String strPair : args) {
            String[] pair = strPair.split("[=]");
            if (pair.length > 1) {
                params.put(pair[0], pair[1]);
            } else {
                if (!pair[0].isEmpty()) {
                    params.put(pair[0], "");
                }
            }
        }

        return params;
    }
}

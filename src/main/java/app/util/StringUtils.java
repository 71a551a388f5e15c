/*
 * Static string checks: isNumeric calls isEmpty first, so null, blank text and "null" are never
 * numeric.
 */
package app.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串和"null"都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 只由数字组成
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits pass, with no sign or point; "007" is numeric, "-1" and "1.5" are not.
        return !isEmpty(str) && str.matches("[0-9]+");
    }
}

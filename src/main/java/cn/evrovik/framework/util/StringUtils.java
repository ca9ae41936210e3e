/*
 * Small string helpers: an MD5 of text via Md5.getMD5 with null treated as empty, and a
 * signed-integer check.
 */
package cn.evrovik.framework.util;

public class StringUtils {

    /** 字符串的 MD5（32 位小写十六进制） */
    public static String md5(String str) {
        return Md5.getMD5(str == null ? "" : str);
    }

    /** 是否为整数（可带正负号） */
    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        // Outer whitespace is ignored and any digit count passes, so " +007 " and values beyond
        // long range both match.
        return str.trim().matches("[-+]?\\d+");
    }
}

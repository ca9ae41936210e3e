/*
 * Blank-string checks in which null and whitespace-only strings both count as blank.
 */
package cn.evrovik.mina.util;

public class StringUtil {

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}
}

package cn.evrovik.teacher.util;

/**
 * Teacher-package name of {@link cn.evrovik.framework.util.StringUtils} (static methods inherited),
 * plus masking of mobile numbers.
 */
public class StringUtils extends cn.evrovik.framework.util.StringUtils {

	/** A mobile number with its middle four digits hidden: 138****5678. Other text is returned as it is. */
	public static String fillteMobileNum(String mobile) {
		if (mobile == null || mobile.length() != 11) {
			return mobile == null ? "" : mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}
}

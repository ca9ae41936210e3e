/*
 * Checks whether a string is a real date in a given SimpleDateFormat pattern, using strict
 * parsing. An empty or null string is rejected before any parsing is tried.
 */
package cn.evrovik.teacher.view.timehandler;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

/**
 * 判断时间格式的类
 *
 *
 */
public class JudgeDate {
	/**
	 * 判断字符串是否是一个日期格式
	 * @param str     字符串
	 * @param pattern 格式,如："yyyyMMdd"或"yyyy-MM-dd"
	 * @return true:是日期格式;false：不是日期格式
	 */
	public static boolean isDate(String str, String pattern) {
		if (!isNull(str)) {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			//设置解析日期格式是否严格解析日期
			df.setLenient(false);
			//表示严格解析,在这个解析格式下,2004-02-30会报错，但是2004-02-29不报错
			try {
				// Any exception from parse or format, including one from an invalid pattern, makes
				// the result false.
				df.format(df.parse(str));
			} catch (Exception e) {
				//如果throw java.text.ParseException或者NullPointerException，说明格式不对
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isNull(String str) {
		if (TextUtils.isEmpty(str)) {
			return true;
		} else {
			return false;
		}
	}
}

package cn.evrovik.teacher.util;

import cn.evrovik.framework.util.Md5;

/**
 * Signature of the SMS-code requests: MD5 (hex) of the mobile number followed by the timestamp.
 */
public class SignUtil {

	public static String encode(String mobile, String timestamp) {
		return Md5.getMD5((mobile == null ? "" : mobile) + (timestamp == null ? "" : timestamp));
	}
}

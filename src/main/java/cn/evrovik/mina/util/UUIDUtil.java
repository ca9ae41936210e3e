/*
 * Turns a random UUID into a string of decimal digits.
 */
package cn.evrovik.mina.util;

import java.util.UUID;

public class UUIDUtil {

	/**
	 * 由随机 UUID 生成的非负数字串，用作会话标识（临时文件名后缀）。
	 */
	public static String absNumUUID() {
		UUID uuid = UUID.randomUUID();
		// Masking the sign bit of each half keeps both numbers non-negative. The two are joined
		// with no separator, so the length varies.
		long high = uuid.getMostSignificantBits() & Long.MAX_VALUE;
		long low = uuid.getLeastSignificantBits() & Long.MAX_VALUE;
		return String.valueOf(high) + String.valueOf(low);
	}
}

/*
 * Builds random strings of lowercase ASCII letters from one shared SecureRandom.
 */
package cn.xxt.util;

import java.security.SecureRandom;

public class RandomUtils {

	private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** 指定长度的随机小写字母串 */
	public static String generateLowerString(int length) {
		// Each character is drawn uniformly from 26 letters; a length of 0 gives an empty string.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(LOWER.charAt(RANDOM.nextInt(LOWER.length())));
		}
		return sb.toString();
	}
}

package cn.evrovik.teacher.util;

import java.util.regex.Pattern;

/**
 * Removes emoji from text typed into notice fields.
 */
public class EmojiFilter {

	// Same ranges as InputFilterUtil: surrogate pairs with high half D83C/D83D, plus BMP symbols U+2600 to U+27FF.
	private static final Pattern EMOJI = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");

	/**
	 * Returns the text without emoji; null stays null.
	 */
	public static String filterEmoji2(String source) {
		if (source == null || source.length() == 0) {
			return source;
		}
		return EMOJI.matcher(source).replaceAll("");
	}
}

package cn.evrovik.teacher.util;

/**
 * XML text helpers.
 */
public class XMLUtils {

	/**
	 * Removes the characters XML 1.0 does not allow (control characters other than tab, line
	 * feed and carriage return, lone surrogates, U+FFFE/U+FFFF), so the text can be parsed.
	 */
	public static String checkXmlChar(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			int c = text.codePointAt(i);
			if (c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
					|| (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF)) {
				sb.appendCodePoint(c);
			}
			i += Character.charCount(c);
		}
		return sb.toString();
	}
}

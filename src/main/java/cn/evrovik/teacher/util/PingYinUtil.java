package cn.evrovik.teacher.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text (pinyin4j), used to sort names by their initial letter.
 */
public class PingYinUtil {

	/**
	 * Lower-case pinyin without tones, the first reading of each Chinese character; other
	 * characters are kept as they are. "张三" gives "zhangsan".
	 */
	public static String getPingYin(String text) {
		if (text == null) {
			return null;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : text.trim().toCharArray()) {
			String[] readings = null;
			if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
				try {
					readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					readings = null;
				}
			}
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}

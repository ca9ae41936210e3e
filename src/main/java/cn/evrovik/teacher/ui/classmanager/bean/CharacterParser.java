package cn.evrovik.teacher.ui.classmanager.bean;

import cn.evrovik.teacher.util.PingYinUtil;

/**
 * Turns Chinese names into pinyin for the class list's letter index.
 */
public class CharacterParser {

	private static final CharacterParser INSTANCE = new CharacterParser();

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/** Pinyin of the text, see {@link PingYinUtil#getPingYin(String)}. */
	public String getSelling(String chs) {
		return PingYinUtil.getPingYin(chs);
	}
}

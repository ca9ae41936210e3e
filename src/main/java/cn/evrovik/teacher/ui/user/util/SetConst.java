/*
 * Builds per-user preference keys by prefixing the logged-in user's account id to a fixed suffix,
 * so each account on the device keeps its own notification and friend settings. SettingUtil reads
 * its settings through these keys.
 */
package cn.evrovik.teacher.ui.user.util;

import android.content.Context;

import cn.evrovik.teacher.ui.login.bean.UserMethod;

public class SetConst {
	public static String SET_NEW_MESSAGE_NOTICE(Context context){
		// With account id 123 this yields "123newMessageNotice". A user must be logged in before
		// any of these methods is called, since each one reads the login user.
		return UserMethod.getLoginUser().account_id+"newMessageNotice";
	}
	public static String SET_NEW_MESSAGE_NOTICE_VOICE(Context context){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_voice";
	}
	public static String SET_NEW_MESSAGE_NOTICE_VIBRATION(Context context){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_vibration";
	}
	public static String SET_NEW_MESSAGE_NOTICE_NIGHT(Context context){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_night";
	}
	public static String SET_NEWNOTICE_CLASSZONE(Context context){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_classzone";
	}
	public static String SET_NEWNOTICE_SMS(Context context){
		// The SMS setting is stored under a key ending in "newMessageNotice_phone".
		return UserMethod.getLoginUser().account_id+"newMessageNotice_phone";
	}
	public static String SET_FRIEND_CONFIRM(Context context){
		// The friend-confirm key holds a string value, which SettingUtil reads back as a string.
		return UserMethod.getLoginUser().account_id+"friend_confirm";
	}
	public static String REFRESH_PHONEBOOK(Context context){
		return UserMethod.getLoginUser().account_id+ "refresh_phonebook";
	}

}

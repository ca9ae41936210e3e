/*
 * Reads notification and friend settings from shared preferences using the per-account keys from
 * SetConst. Boolean settings default to true when they were never saved, and the
 * friend-confirmation flag defaults to "0".
 */
package cn.evrovik.teacher.activity.me;

import android.content.Context;

import cn.evrovik.framework.util.SharePrefUtil;

import java.util.Date;

public class SettingUtil {

	
	/**
	 * 聊天提醒
	 */
	public static boolean isNewMessageReminder(Context context){
		return SharePrefUtil.getBoolean(context,SetConst.SET_NEW_MESSAGE_NOTICE(context), true);
	}                                                                                                                   
	
	/**
	 * 声音提醒
	 */
	public static boolean isNewMessageVoiceReminder(Context context){
		// Voice reminders count as off whenever the main chat reminder is off, whatever their own
		// stored value is.
		if(isNewMessageReminder(context))
		return SharePrefUtil.getBoolean(context,SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(context), true);
		else
			return false;
	}
	/**
	 * 振动提醒
	 */
	public static boolean isNewMessageVibrationReminder(Context context){
		// Vibration reminders follow the same rule and count as off while the main chat reminder
		// is off.
		if(isNewMessageReminder(context))
		return SharePrefUtil.getBoolean(context,SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(context), true);
		else
			return false;	
	    }	
	
	/**
	 * 夜间设置开启时, 仅在7:00-22:59之间返回true; 设置关闭时返回false
	 */
	public static boolean isNewMessageReminderInNight(Context context){
		// Uses the device's local hour. With the night setting on, hour 6 or 23 gives false and
		// hour 7 or 22 gives true. With the setting off, the result is always false.
		boolean result = true;
		if(SharePrefUtil.getBoolean(context,SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(context), true)){
			Date now = new Date();
			int hours = now.getHours();
			if(hours<7||hours>22){
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}
	
	public static boolean isClasszoneReminder(Context context){
		return SharePrefUtil.getBoolean(context,SetConst.SET_NEWNOTICE_CLASSZONE(context), true);
	}
	
	public static boolean isNewNEWNOTICE_SMS(Context context){
		return SharePrefUtil.getBoolean(context,SetConst.SET_NEWNOTICE_SMS(context), true);
	}
	
	public static String isAddFriendConfirmOn(Context context){
		// Returns the "1" or "0" written by SecretSettingsActivity after a successful request. A
		// value that was never saved reads as "0".
		return SharePrefUtil.getString(context,SetConst.SET_FRIEND_CONFIRM(context), "0");
	}
}

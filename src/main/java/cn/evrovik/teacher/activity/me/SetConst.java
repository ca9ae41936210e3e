/*
 * Builds shared-preference keys for per-account settings by putting the logged-in user's
 * account_id in front of a fixed suffix, so each account on the device keeps its own values. For
 * account_id 42, SET_FRIEND_CONFIRM gives "42friend_confirm". Each call reads
 * UserMethod.getLoginUser() again, so the key follows whoever is logged in at that moment.
 */
package cn.evrovik.teacher.activity.me;

import android.content.Context;

import cn.evrovik.teacher.UserMethod;

public class SetConst {
	public static String SET_NEW_MESSAGE_NOTICE(Context ctx){
		return UserMethod.getLoginUser().account_id+"newMessageNotice";
	}
	
	public static String SET_NEW_MESSAGE_NOTICE_VOICE(Context ctx){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_voice";
	}
	
	public static String SET_NEW_MESSAGE_NOTICE_VIBRATION(Context ctx){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_vibration";
	}
	
	public static String SET_NEW_MESSAGE_NOTICE_NIGHT(Context ctx){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_night";
	}
	
	public static String SET_NEWNOTICE_CLASSZONE(Context ctx){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_classzone";
	}
	
	public static String SET_NEWNOTICE_SMS(Context ctx){
		return UserMethod.getLoginUser().account_id+"newMessageNotice_phone";
	}
	public static String SET_FRIEND_CONFIRM(Context ctx){
		return UserMethod.getLoginUser().account_id+"friend_confirm";
	}

    public static String REFRESH_PHONEBOOK(Context ctx){
        return UserMethod.getLoginUser().account_id+"refresh_phonebook";
    }
	
}

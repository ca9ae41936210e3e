/*
 * Reads the logged-in user's notification and friend settings from shared preferences through the
 * per-account keys from SetConst. Each boolean toggle counts as on when unset. Voice and vibration
 * also depend on the master new-message switch, and the night check adds a test on the local hour.
 */
package cn.evrovik.teacher.ui.user.util;

import android.content.Context;

import cn.evrovik.framework.util.SharePrefUtil;

import java.util.Date;

public class SettingUtil {

    public static boolean isNewMessageReminder(Context context){

        boolean isOn=SharePrefUtil.getBoolean(context, SetConst.SET_NEW_MESSAGE_NOTICE(context),true);
        return isOn;
    }
    public static boolean isNewMessageVoiceReminder(Context context){
        // With the master switch off, this returns false whatever the voice key holds. The
        // vibration check below follows the same order.
        boolean isOn=isNewMessageReminder(context);
        if (isOn){
            isOn=SharePrefUtil.getBoolean(context, SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(context),true);
            return isOn;
        }
        return false;

    }
    public static boolean isNewMessageVibrationReminder(Context context){
        boolean isOn=isNewMessageReminder(context);
        if (isOn){
            isOn=SharePrefUtil.getBoolean(context, SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(context),true);
            return isOn;
        }
        return false;

    }
    public static boolean isNewMessageReminderInNight(Context context){
        boolean isOn=SharePrefUtil.getBoolean(context, SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(context),true);
        // Uses the local hour. With the switch on, 23:15 gives h=23 and 06:59 gives h=6, both
        // returning false. Any time from 07:00 through 22:59 returns true. With the switch off,
        // the result is false at any hour.
        if (isOn){
            int h = new Date().getHours();
            if(h<7||h>22){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    public static boolean isClasszoneReminder(Context context){
        boolean isOn=SharePrefUtil.getBoolean(context, SetConst.SET_NEWNOTICE_CLASSZONE(context),true);
        if (isOn){
            // Returns the stored flag as is, true when unset.
            return true;
        }
        return false;
    }

    public static boolean isNewNEWNOTICE_SMS(Context context){
        boolean isOn=SharePrefUtil.getBoolean(context, SetConst.SET_NEWNOTICE_SMS(context),true);
        return isOn;
    }

    public static String isAddFriendConfirmOn(Context context){
        // Returns the stored string itself, "0" when unset, so callers compare it as text rather
        // than as a boolean.
        String isOn=SharePrefUtil.getString(context, SetConst.SET_FRIEND_CONFIRM(context),"0");
        return isOn;
    }
}

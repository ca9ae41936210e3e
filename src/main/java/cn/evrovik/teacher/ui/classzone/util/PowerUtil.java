/*
 * Answers class zone permission questions from integers stored in shared preferences. Message and
 * reply powers use the same codes: 1 allows creating, 2 allows deleting any entry, and 3 allows
 * both. For example, msgPower 2 makes canMsgCreate false and canMsgDel true. Deleting one's own
 * message or reply is allowed when creatorId equals the stored account id. When isPowerOff is
 * true, every check except canMsgCreate(indexRes) returns true, though canReply still refuses
 * first when commenting is off.
 */
package cn.evrovik.teacher.ui.classzone.util;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneIndexResponse;

public class PowerUtil {

	/**
	 * True only for user type 0.
	 */
	public static boolean isTeacher() {
		if(isPowerOff)
			return true;
		
		if (SharePrefUtil.getShareIntData("classzone_jxlxUserType") != 0)
			return false;
		else
			return true;
	}

	/**
	 * Any positive albumPower allows creating, but only 3 allows managing; for example, 2 can
	 * create but cannot manage.
	 */
	public static boolean canAlbumCreate() {
		if(isPowerOff)
			return true;
		
		if (SharePrefUtil.getShareIntData("classzone_albumPower") <= 0)
			return false;
		else
			return true;
	}

	public static boolean canAlbumManage() {
		if(isPowerOff)
			return true;
		
		if (SharePrefUtil.getShareIntData("classzone_albumPower") != 3)
			return false;
		else
			return true;
	}

	/**
	 * Reads msgPower from a fetched index response instead of preferences and does not consult
	 * isPowerOff.
	 */
	public static boolean canMsgCreate(YBT_ClasszoneIndexResponse indexRes) {
		if (indexRes.datas.data.quanAuthority.msgPower == 1 || indexRes.datas.data.quanAuthority.msgPower == 3)
			return true;
		else
			return false;
	}

	public static boolean canMsgCreate() {
		
		if(isPowerOff)
			return true;
		
		if (SharePrefUtil.getShareIntData("classzone_msgPower") != 1
				&& SharePrefUtil.getShareIntData("classzone_msgPower") != 3)
			return false;
		else
			return true;
	}

	public static boolean canMsgDel(ClasszoneMsgMessage msg) {
		
		if(isPowerOff)
			return true;
		
		if (SharePrefUtil.getShareIntData("classzone_msgPower") != 2
				&& SharePrefUtil.getShareIntData("classzone_msgPower") != 3
				&& msg.creatorId != SharePrefUtil.getShareIntData("classzone_ybtAccountId"))
			return false;
		else
			return true;
	}

	/**
	 * A commentFlag of 0 turns replying off before isPowerOff is checked, whereas canReplyDel
	 * checks isPowerOff first.
	 */
	public static boolean canReply() {
		if (SharePrefUtil.getShareIntData("classzone_commentFlag") == 0)
			return false;
		
		if(isPowerOff)
			return true;
		
		if (SharePrefUtil.getShareIntData("classzone_replyPower") != 1
				&& SharePrefUtil.getShareIntData("classzone_replyPower") != 3)
			return false;
		else
			return true;
	}

	public static boolean canReplyDel(ClasszoneMsgCommentary ccy) {
		
		if(isPowerOff)
			return true;
		
		if (SharePrefUtil.getShareIntData("classzone_commentFlag") == 0)
			return false;

		if (SharePrefUtil.getShareIntData("classzone_replyPower") != 2
				&& SharePrefUtil.getShareIntData("classzone_replyPower") != 3
				&& ccy.creatorId != SharePrefUtil.getShareIntData("classzone_ybtAccountId"))
			return false;
		else
			return true;
	}

	public static boolean haveSettingPower() {
		if(isPowerOff)
			return true;
		
		return SharePrefUtil.getShareBooleanData("classzone_haveSettingPower");
	}
	
	private static boolean isPowerOff = false;
}

/*
 * Holds one circle post for a multi-item list: the post body in msg, its likes and replies,
 * permission flags and upload state. Sorting, equality, hashing and row type all depend on
 * msg.msgId, tempid or msg.msgType. compareTo and getItemType always dereference msg, so it must
 * be set before a list is sorted or bound. A post carrying a tempid is matched and hashed by that
 * tempid, one without it by msg.msgId.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ClasszoneMessage implements Serializable, MultiItemEntity, Comparable<ClasszoneMessage> {

	private static final long serialVersionUID = 6173435481826108797L;

	/**
	 * Row type codes returned by getItemType, one per recognised msgType, with MSG_TYPE_OTHER for
	 * anything else.
	 */
	public static final int MSG_TYPE_TEXT = 1;
	public static final int MSG_TYPE_NEWS = 2;
	public static final int MSG_TYPE_VIDEO = 3;
	public static final int MSG_TYPE_SHARE_URL = 4;
	public static final int MSG_TYPE_RANKING = 5;
	public static final int MSG_TYPE_RECIPE = 6;
	public static final int MSG_TYPE_OTHER = 10;

	public int msgId;
	public String title;
	public int type;

	public ClasszoneMsgMessage msg;
	public List<ClasszoneMsgApproval> zans;
	public List<ClasszoneMsgCommentary> replies;
	public String dataId;
	public String qid;
	public String note;

	private int msgPower;
	private int replyPower;
	private int albumPower;
	private int settingPower;
	private int commentFlag;
	public int state = 0;
	public boolean smsCheck;
	public int progress;
	public String tempid;
	public String u_headportait;
	public String unitName;
	public int isClassTeacher;
	public int userType;
	private boolean isEdit = false;
	public WeekRankMsg rankmsg;
	public String qids;//$QID1,$QID2,$QID3
	public int selectedAlbumId;
	public int jxlxUserType;

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public String getUnitName() {
		return unitName;
	}

	public int getMsgPower() {
		return msgPower;
	}

	public int getReplyPower() {
		return replyPower;
	}

	public int getAlbumPower() {
		return albumPower;
	}

	public int getSettingPower() {
		return settingPower;
	}

	/**
	 * 发布态是否能评论
	 */
	public int getCommentFlag() {
		return commentFlag;
	}

	@Override
	public int compareTo(ClasszoneMessage other) {
		double f1 = 0;
		double f2 = 0;
		// Sort key is msg.msgId plus tempid parsed as a number, e.g. msgId 0 with tempid "1500"
		// gives 1500.0; a non-numeric tempid makes parseDouble throw NumberFormatException.
		if (tempid == null) {
			f1 = msg.msgId + 0f;
		} else {
			f1 = msg.msgId + Double.parseDouble(tempid);
		}

		if (other.tempid == null) {
			f2 = other.msg.msgId + 0f;
		} else {
			f2 = other.msg.msgId + Double.parseDouble(other.tempid);
		}
		BigDecimal bd1 = new BigDecimal(f1);
		BigDecimal bd2 = new BigDecimal(f2);
		return bd2.compareTo(bd1);// 倒序排列
	}

	@Override
	public boolean equals(Object o) {
		ClasszoneMessage msg = (ClasszoneMessage) o;
		// Two posts with tempids are equal when the tempids match, two without are equal when
		// msg.msgId matches, and a post with a tempid never equals one without.
		if (msg.tempid != null && tempid != null) {
			if (msg.tempid.equals(tempid)) {
				return true;
			} else {
				return false;
			}
		} else if (msg.tempid == null && tempid == null) {
			return msg.msg.msgId == this.msg.msgId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Mirrors equals: a post with a tempid hashes by it, otherwise by msg.msgId, or 0 when msg
		// is null.
		if (tempid != null) {
			return tempid.hashCode();
		}
		return msg != null ? msg.msgId : 0;
	}

	@Override
	public int getItemType() {
		// The literal sits on the left of equals, so a null or unlisted msgType falls through to
		// MSG_TYPE_OTHER.
		int type = MSG_TYPE_OTHER;
		if ("text".equals(msg.msgType)) {
			type = MSG_TYPE_TEXT;
		} else if ("news".equals(msg.msgType)) {
			type = MSG_TYPE_NEWS;
		} else if ("video".equals(msg.msgType)) {
			type = MSG_TYPE_VIDEO;
		} else if ("shareurl".equals(msg.msgType)) {
			type = MSG_TYPE_SHARE_URL;
		} else if ("ranking".equals(msg.msgType)) {
			type = MSG_TYPE_RANKING;
		} else if ("recipe".equals(msg.msgType)) {
			type = MSG_TYPE_RECIPE;
		}
		return type;
	}
}

/*
 * Holds one push notification received for the class zone: top-level push fields plus a nested
 * Command with the album, picture and reply ids it refers to. It implements Serializable so it can
 * be stored or passed whole, for example in an Intent extra. getCreatedate turns the millisecond
 * timestamp into readable text. The int constants serve as "what" codes for local broadcasts, and
 * ClasszoneOfficeService sends BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS under that extra. The
 * String constants name push message kinds.
 */
package cn.evrovik.teacher.classzone.push.getui;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public class ClasszonePushReceiveBean implements Serializable {
	private static final long serialVersionUID = 7710130305489911913L;

	public int pushType;
	public int destObjectType;
	public int destObjectId;
	public int pushAccountId;
	public String msgType;
	public int msgId;// 动态Id
	public int qId;
	public int albumId;
	public int isRemind;

	public String pushContent;// 推送内容

	public int replyId;
	public int zanId;
	public String personName;
	public int personAccountId;
	public String accountId;
	public long createdate;// 发表日期.
	public int unitId; // 单位ID.
	public int pId;
	/**
	 * Starts as an empty Command, so toString can append cmd without a null check unless a caller
	 * later sets it to null.
	 */
	public Command cmd = new Command();

	/**
	 * Command is a non-static inner class, so each instance keeps a reference to its enclosing
	 * bean. Serializing a Command therefore also serializes that bean, which works because the
	 * bean is Serializable too.
	 */
	public class Command implements Serializable {
		private static final long serialVersionUID = -230353679305521482L;
		
		public String command;
		public int qId;
		public int zanId;
		public int msgId;
		public int isRemind;
		public int replyId;
		
		/**
		 * These arrays may be null; Arrays.toString then prints "null" instead of throwing.
		 */
		public int[] albumIds;
		public int[] picIds;
		public int fileId;
		
		public int albumId;
		public String albumName;
		public String description;
		public String createDate;
		
		public int destAlbumId;
		
		@Override
		public String toString() {
			return "Command [command=" + command + ", qId=" + qId + ", zanId="
					+ zanId + ", msgId=" + msgId + ", isRemind=" + isRemind
					+ ", replyId=" + replyId + ", albumIds="
					+ Arrays.toString(albumIds) + ", picIds="
					+ Arrays.toString(picIds) + ", fileId=" + fileId
					+ ", albumId=" + albumId + ", albumName=" + albumName
					+ ", description=" + description + ", createDate="
					+ createDate + ", destAlbumId=" + destAlbumId + "]";
		}
	}

	/**
	 * Reads createdate as epoch milliseconds and splits it into fields in the device's default
	 * time zone, so the same value can print differently on devices in other zones.
	 */
	public String getCreatedate() {
		// 创建日期.
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(createdate);
		// Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, so March 5 at
		// 09:07:03 becomes "<year>-3-5 9:7:3".
		return ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1) + "-"
				+ ca.get(Calendar.DAY_OF_MONTH) + " "
				+ ca.get(Calendar.HOUR_OF_DAY) + ":" + ca.get(Calendar.MINUTE)
				+ ":" + ca.get(Calendar.SECOND);
	}

	// 推送通知类型
	// 留言

	public static final int BROADCAST_MSGID_MESSAGE_ADD = 901;
	public static final int BROADCAST_MSGID_MESSAGE_DEL = 902;

	// 审批
	public static final int BROADCAST_MSGID_APPROVAL_ADD = 903;
	public static final int BROADCAST_MSGID_APPROVAL_DEL = 904;

	/**
	 * These four-digit values reuse the 903 and 904 approval codes with a trailing 1, which keeps
	 * them distinct from the plain approval codes.
	 */
	public static final int PRO_BROADCAST_MSGID_APPROVAL_ADD = 9031;
	public static final int PRO_BROADCAST_MSGID_APPROVAL_DEL = 9041;

	// 评论
	public static final int BROADCAST_MSGID_COMMENTARY_ADD = 905;
	public static final int BROADCAST_MSGID_COMMENTARY_DEL = 906;

	// 更新信息
	public static final int BROADCAST_MSGID_INFO_MODI = 907;
	// 更新封面
	public static final int BROADCAST_MSGID_COVER_MODI = 908;

	// album
	public static final int BROADCAST_MSGID_ALBUM_ADD = 909;
	public static final int BROADCAST_MSGID_ALBUM_NAME_MODI = 910;
	public static final int BROADCAST_MSGID_ALBUM_DEL = 911;
	public static final int BROADCAST_MSGID_PICS_MOV = 912;
	public static final int BROADCAST_MSGID_PICS_DEL = 913;
	// 动态发成功广播
	public static final int BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS = 9010;
	// 通知班级空间更新adapter
	public static final int CLASSZONE_SHOW_DIALOG_ADAPTER = 914;
	
	// 班群推送消息
	public static final String QUAN_MSG_ADD = "quanMsgAdd";// 添加班级圈信息
	public static final String QUAN_MSG_DEL = "quanMsgDel";// 删除班级圈信息
	public static final String QUAN_ALBUM_ADD = "quanAlbumAdd";// 添加班级圈相册
	public static final String QUAN_ALBUM_NAME_MODI = "quanAlbumNameModi";// 修改班级圈相册名称
	public static final String QUAN_ALBUM_DEL = "quanAlbumDel";// 删除班级圈相册
	public static final String QUAN_PIC_MOV = "quanPicMov";// 移动班级圈相册照片
	public static final String QUAN_PIC_DEL = "quanPicDel";// 删除班级圈照片
	public static final String QUAN_COVER_MODI = "quanCoverModi";// 更改班级封面
	public static final String QUAN_INFO_MODI = "quanInfoModi";// 修改班级圈信息
	public static final String QUAN_MSG_REPLY_ADD = "quanMsgReplyAdd";// 添加班级圈回复
	public static final String QUAN_MSG_REPLY_DEL = "quanMsgReplyDel";// 删除班级圈回复
	public static final String QUAN_MSG_ZAN_ADD = "quanZanMsgAdd";// 添加赞
	public static final String QUAN_MSG_ZAN_DEL = "quanZanMsgDel";// 删除赞

	@Override
	public String toString() {
		// Prints the top-level fields and the nested cmd. It leaves out accountId and unitId, so
		// those do not show in logs.
		return "ClasszonePushReceiveBean [pushType=" + pushType
				+ ", destObjectType=" + destObjectType + ", destObjectId="
				+ destObjectId + ", pushAccountId=" + pushAccountId
				+ ", msgType=" + msgType + ", msgId=" + msgId + ", qId=" + qId
				+ ", albumId=" + albumId + ", isRemind=" + isRemind
				+ ", pushContent=" + pushContent + ", replyId=" + replyId
				+ ", zanId=" + zanId + ", personName=" + personName
				+ ", personAccountId=" + personAccountId + ", createdate="
				+ createdate + ", pId=" + pId + ", cmd=" + cmd + "]";
	}
}

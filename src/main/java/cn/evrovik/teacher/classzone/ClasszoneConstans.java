/*
 * Collects shared constants for the class-zone screens: broadcast and intent extra keys, keys
 * naming the message or commentary an API call targets, album and paging settings, offline-send
 * type strings and request call ids. Nothing here runs; a change takes effect wherever a constant
 * is read.
 */
package cn.evrovik.teacher.classzone;

/**
 * 常量维护类： 目前包括--
 * 广播 --ACTION_FROM，ACTION_FROM_ID_ALBUM_SELECT 等
 * 传递参数名称--CLASSZONE_ID，CLASSZONE_NAME，CLASSZONE_UNITID，CLASSZONE_PERSONNAME,CLASSZONE_COVER_PICID，CLASSZONE_MSGPOWER,CLASSZONE_COMMENTFLAG，CLASSZONE_REPLYPOWER，CLASSZONE_YBTACCOUNTID
 *		CLASSZONE_ALBUMPOWER
 * 接口参数名称--PARAM_MSGID_2COMMENT，PARAM_MSGID_2DEL、PARAM_MSGID_2COMMENTARY_DEL、PARAM_MSGID_2APPROVE、PARAM_MSGID_2APPROVE_CANCEL、PARAM_COMMENTARYID_2REPLY
			PARAM_COMMENTARYID_2DEL
 */
public class ClasszoneConstans {
	
	/*************************ACTION 广播参数*****************************/
	public static final String ACTION_FROM = "from";
	/**
	 * Values for the ACTION_FROM extra; 11001 to 11003 are also used by the CALLID_ constants
	 * below, so a consumer must know which kind of id it is reading.
	 */
	public static final int ACTION_FROM_ID_ALBUM_SELECT = 11006;
	public static final int ACTION_FROM_ID_CLASSZONE_COVER_CHANGE = 11001;
	public static final int ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT = 11002;
	public static final int ACTION_FROM_ID_PICS_MOVE_TO = 11003;
	public static final int ACTION_FROM_ID_ALBUM_OPEN = 11004;;
	/***********************  初始化参数（页面间传递）********************/
	public static final String CLASSZONE_ID = "classzoneId";
	public static final String CLASSZONE_NAME = "classzoneName";
	public static final String CLASSZONE_UNITID = "classzoneUnitId";
	public static final String CLASSZONE_UNITNAME = "unitName";
	public static final String CLASSZONE_PERSONNAME = "classzone_personName";
	public static final String CLASSZONE_YBTACCOUNTID = "classzone_ybtAccountId";
	public static final String CLASSZONE_COVER_PICID = "classzone_coverPicId";
	public static final String CLASSZONE_MSGPOWER = "classzone_msgPower";// 发言权限
	public static final String CLASSZONE_REPLYPOWER = "classzone_replyPower";// 回复权限
	public static final String CLASSZONE_ALBUMPOWER = "classzone_albumPower"; // 相册权限
	public static final String CLASSZONE_COMMENTFLAG = "classzone_commentFlag";
	public static final String CLASSZONE_HAVESETTINGPOWER = "classzone_haveSettingPower";
	public static final String CLASSZONE_JXLXUSERID = "classzone_jxlxUserId";
	public static final String CLASSZONE_JXLXUSERTYPE = "classzone_jxlxUserType";
	

	/*************************接口参数 初始化****************************/
	public static final String PARAM_MSGID_2APPROVE = "messageId2Approve";
	public static final String PARAM_MSGID_2DEL = "messageId2Delete";
	public static final String PARAM_MSGID_2COMMENTARY_DEL = "messageId2CommentaryDelete";
	public static final String PARAM_MSGID_2APPROVE_CANCEL = "messageId2ApproveCancel";

	public static final String PARAM_MSGID_2COMMENT = "messageId2Comment";
	public static final String PARAM_COMMENTARYID_2REPLY = "commentaryId2Reply";
	public static final String PARAM_COMMENTARYID_2DEL = "commentaryId2Delete";



	
	/*****************************相册相关*********************************/
	public static final String CLASSZONE_ALBUMS_QID= "classzoneAlbumQid";
	/**
	 * Cover width and height weights form a 5:3 ratio, e.g. a 500-pixel-wide cover pairs with a
	 * 300-pixel height.
	 */
	public static final int CLASSZONE_COVER_WIDTH_WEIGHT = 5;
	public static final int CLASSZONE_COVER_HEIGHT_WEIGHT = 3;
	public static final String CLASSZONE_MINWIN_BOTTOM = "classzone_min_botton";
	/**
	 * Page sizes of 10 for the picture, album and message lists.
	 */
	public static final int CLASSZONE_PICS_LIST_PAGESIZE=10;
	public static final int CLASSZONE_ALBUM_LIST_PAGESIZE=10;
	public static final int CLASSZONE_MESSAGE_LIST_PAGESIZE=10;
	public static final String COVER_IMG_DEFAULT = "classzone_cover_default.png";// 默认的封面图
	public static final int CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED=20;
	

	/********************************离线消息定义***********************************/
	public static final String OFFLINE_CLASSZONE_SEND="offline_classzone_send";
	public static final String OFFLINE_CLASSZONE_LIKE="offline_classzone_like";
	public static final String OFFLINE_CLASSZONE_COMMENT="offline_classzone_comment";
	/**
	 * Call ids passed to requests and carried back on their results, letting a handler tell
	 * replies apart.
	 */
	public static final int CALLID_UNITLIST_GET=11001;//单位列表获取
	public static final int CALLID_CLASSZONE_INDEX_GET=11002;//单位列表+班级圈列表获取
	public static final int CALLID_CLASSZONE_INDEX_GET_ONLY=11003;//单纯的班级圈列表获取
	public static final int CALLID_CLASSZONE_ALBUM_GET=11022;//相册列表获取
	
	/**
	 * Share-target code 3 paired with its label text.
	 */
	public static final int INT_VALUE_SHARE_2CLASSZONE = 3;
	public static final String STRING_VALUE_SHARE_2CLASSZONE = "发送到班级圈";
	public static final int ACTION_FROM_ID_PIC_SHARE = 11005;
	
	
}

/*
 * Defines the SQLite table for offline class-zone messages, keyed by a server msgId and by a
 * tempid generated when a new post is published. getCreateSql and getColumns are built from the
 * same constants, so both list the fourteen columns in the same order. upgradeTable only reruns
 * the create statement before deferring to the base class, so a column added to the constants
 * later would not be added to a table that already exists.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 离线消息表
 * 
 */
public class Classzone_MsgMessage_Offline_Table extends Table {
	
	public static String T_NAME = "Classzone_MsgMessage_Offline_Table";
	public static String MSGID = "msgId";
	//发布新动态生成的tempid
	public static String TEMPID = "tempid";
	public static String QID = "qid";
	public static String CONTENT = "content";
	public static String CREATEDATE = "createdate";
	public static String CREATORID = "creatorId";
	public static String JXLXUSERID = "jxlxUserId";
	public static String JXLXUSERTYPE = "jxlxUserType";
	public static String PERSONNAME = "personName";
	public static String VIEWNUM = "viewNum";
	public static String ZANNUM = "zanNum";
	public static String COMMENTNUM = "commentNum";
	/** 消息类型 */
	public static String MSGTYPE = "msgtype";
	/** 分享内容 **/
	public static String SHARECONTENT = "sharecontent";
	public Classzone_MsgMessage_Offline_Table(Context context) {
		super(context);
	}
	/**
	 * IF NOT EXISTS lets upgradeTable run this statement on every upgrade without error. No column
	 * has a key or constraint, so rows with a duplicate msgId are accepted.
	 */
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				  + MSGID+" integer,"
				  + TEMPID+" text,"
				  + QID+" integer,"
				  + CONTENT+" text,"
				  + CREATEDATE+" text,"
				  + CREATORID+" integer,"
				  + JXLXUSERID+" integer,"
				  + JXLXUSERTYPE+" integer,"
				  + PERSONNAME+" text,"
				  + VIEWNUM+" integer,"
				  + ZANNUM+" integer,"
				  + COMMENTNUM+" integer,"
				  + MSGTYPE+" text,"
				  + SHARECONTENT+" text"
				  + ")";
	}

	public String getTableName() {		
		return T_NAME;
	}

	public String[] getColumns() {
		String[] columns = new String[]{
				  MSGID,
				  TEMPID,
				  QID,
				  CONTENT,
				  CREATEDATE,
				  CREATORID,
				  JXLXUSERID,
				  JXLXUSERTYPE,
				  PERSONNAME,
				  VIEWNUM,
				  ZANNUM,
				  COMMENTNUM,
				  MSGTYPE,
				  SHARECONTENT
				  };
		return columns;
	}
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL(getCreateSql());
		super.upgradeTable(db);
	}	
	
}

/*
 * Defines the FIRSTPARENT_MSG SQLite table for message-home entries: column names as reassignable
 * static strings, the create statement the Table base class uses, a check for whether a MESSAGE_ID
 * already has a row, and a static row-insert helper. Column names are read each time SQL is built,
 * so a setter call changes every statement built after it. isExitMSG and insertMsg are static and
 * get their database access from a passed Context or DbUtils, so neither needs an instance of this
 * class.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.teacher.db.Table;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.util.DbUtils;

/**
 * 消息首页消息
 * 
 */
public class FirstMsg_Table extends Table {
	/**
	 * Private, but setT_NAME can reassign it; getTableName, getCreateSql and isExitMSG all read it
	 * at call time.
	 */
	private static String T_NAME = "FIRSTPARENT_MSG";
	public static String ID = "ID";// 客户端数据库保存的ID
	public static String MESSAGE_ID = "MESSAGE_ID";
	public static String MESSAGE_TYPE = "MESSAGE_TYPE";// 消息类型
	public static String MESSAGE_IMAGE = "MESSAGE_IMAGE";// 消息图片
	public static String MESSAGE_NAME = "MESSAGE_NAME";// 消息标题
	public static String MESSAGE_CONTENT = "MESSAGE_CONTENT";// 消息内容
	public static String MESSAGE_READABLE = "MESSAGE_READABLE";// 是否可读
	public static String MESSAGE_TIME = "MESSAGE_TIME";// 消息时间
	public static String MESSAGE_TOP = "MESSAGE_TOP";// 是否置顶
	public static String MESSAGE_NOTICE = "MESSAGE_NOTICE";// 是否可设置消息免打扰
	public static String MESSAGE_TOP_TIME = "MESSAGE_TOP_TIME";// 设置置顶时的时间
	public static String CREATEDATE = "CREATEDATE";

	/**
	 * Static, so each construction replaces the context held for every user of the class; the
	 * static helpers here use their own parameters rather than this field.
	 */
	public static Context context;

	public FirstMsg_Table(Context context) {
		super(context);
		FirstMsg_Table.context = context;
	}

	@Override
	public String getCreateSql() {
		// ID is the local autoincrement key, while MESSAGE_ID is a separate text column with no
		// uniqueness constraint, which is why isExitMSG has to check for an existing row. Flags
		// and times are stored as text; only CREATEDATE is an integer. IF NOT EXISTS makes the
		// statement a no-op when the table is already present.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" + ID
				+ "  integer primary key autoincrement," + MESSAGE_ID + " text,"
				+ MESSAGE_TYPE + " text," + MESSAGE_IMAGE + " text,"
				+ MESSAGE_NAME + " text," + MESSAGE_CONTENT + " text,"
				+ MESSAGE_READABLE + " text," + MESSAGE_TIME + " text,"
				+ MESSAGE_TOP + " text," + MESSAGE_NOTICE + " text,"
				+ MESSAGE_TOP_TIME + " text," + CREATEDATE + " integer)";
		return sql;
	}

	@Override
	public String[] getColumns() {
		// Returns null, so callers get no column list from this table.
		return null;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	/**
	 * 判断是否存在此ID
	 */
	public static boolean isExitMSG(Context context, String articleId) {
		MessageMainpageTable db = new MessageMainpageTable(context);
		// Runs the lookup through a MessageMainpageTable helper but names this class's table
		// directly. The id is escaped, so quotes inside it stay part of the compared value.
		Cursor c = db.QueryBySQL("select * from " + T_NAME
				+ " where " + MESSAGE_ID + "= " + DatabaseUtils.sqlEscapeString(articleId));
		try {
			// Any count above zero yields true, including several rows with the same MESSAGE_ID.
			if (c.getCount() == 0)
				return false;
			else
				return true;
		} finally {
			// The finally block closes the cursor on both return paths.
			c.close();
		}

	}
	
	/**
	 * Builds the row from literal column names rather than this class's constants and writes it to
	 * whatever table tableName names through DbUtils.insert. The caller supplies the ID value, so
	 * the caller also controls the key.
	 */
	public static  void insertMsg(String id,String messageId,String avatar,long time,String voiceTime,String content,String contentType,String messageType,String sendState,String tableName){
		ContentValues cv = new ContentValues();
		cv.put("ID", id);
		cv.put("MESSAGE_ID", messageId);
		cv.put("AVATAR", avatar);
		// time is stored as a long; every other value is passed as a String.
		cv.put("TIME", time);
		cv.put("VOICETIME", voiceTime);
		cv.put("CONTENT", content);
		cv.put("CONTENTTYPE", contentType);
		cv.put("MESSAGETYPE", messageType);
		cv.put("SENDSTATE", sendState);
		DbUtils.insert(tableName, cv);
	}

	public static String getT_NAME() {
		return T_NAME;
	}

	/**
	 * An instance method that rewrites the static table name, so it affects all instances and the
	 * static helpers.
	 */
	public void setT_NAME(String t_NAME) {
		T_NAME = t_NAME;
	}

	public static String getID() {
		return ID;
	}

	public static void setID(String iD) {
		ID = iD;
	}

	public static String getMESSAGE_ID() {
		return MESSAGE_ID;
	}

	public static void setMESSAGE_ID(String mESSAGE_ID) {
		MESSAGE_ID = mESSAGE_ID;
	}

	public static String getMESSAGE_TYPE() {
		return MESSAGE_TYPE;
	}

	public static void setMESSAGE_TYPE(String mESSAGE_TYPE) {
		MESSAGE_TYPE = mESSAGE_TYPE;
	}

	public static String getMESSAGE_IMAGE() {
		return MESSAGE_IMAGE;
	}

	public static void setMESSAGE_IMAGE(String mESSAGE_IMAGE) {
		MESSAGE_IMAGE = mESSAGE_IMAGE;
	}

	public static String getMESSAGE_NAME() {
		return MESSAGE_NAME;
	}

	public static void setMESSAGE_NAME(String mESSAGE_NAME) {
		MESSAGE_NAME = mESSAGE_NAME;
	}

	public static String getMESSAGE_CONTENT() {
		return MESSAGE_CONTENT;
	}

	public static void setMESSAGE_CONTENT(String mESSAGE_CONTENT) {
		MESSAGE_CONTENT = mESSAGE_CONTENT;
	}

	public static String getMESSAGE_READABLE() {
		return MESSAGE_READABLE;
	}

	public static void setMESSAGE_READABLE(String mESSAGE_READABLE) {
		MESSAGE_READABLE = mESSAGE_READABLE;
	}

	public static String getMESSAGE_TIME() {
		return MESSAGE_TIME;
	}

	public static void setMESSAGE_TIME(String mESSAGE_TIME) {
		MESSAGE_TIME = mESSAGE_TIME;
	}

	public static String getMESSAGE_TOP() {
		return MESSAGE_TOP;
	}

	public static void setMESSAGE_TOP(String mESSAGE_TOP) {
		MESSAGE_TOP = mESSAGE_TOP;
	}

	public static String getMESSAGE_NOTICE() {
		return MESSAGE_NOTICE;
	}

	public static void setMESSAGE_NOTICE(String mESSAGE_NOTICE) {
		MESSAGE_NOTICE = mESSAGE_NOTICE;
	}

	public static String getMESSAGE_TOP_TIME() {
		return MESSAGE_TOP_TIME;
	}

	public static void setMESSAGE_TOP_TIME(String mESSAGE_TOP_TIME) {
		MESSAGE_TOP_TIME = mESSAGE_TOP_TIME;
	}

	public static String getCREATEDATE() {
		return CREATEDATE;
	}

	public static void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

}

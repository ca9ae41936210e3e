/*
 * Defines the message table: an autoincrement ID, text columns from MESSAGE_ID through
 * MESSAGE_TOP_TIME, and an integer CREATEDATE. isExitMSG looks up rows by MESSAGE_ID, and
 * insertMsg writes a row into whatever table the caller names. Table and column names are static
 * and can be reassigned. Each constructor overwrites the shared static context, so the last table
 * built decides it.
 */
package cn.evrovik.teacher.firstparent.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.Table;
import cn.evrovik.teacher.util.DbUtils;

/**
 *  公众号消息 表
 */
public class FirstMsg_Table extends Table{
	/**
	 * This is shared by all instances. Each new FirstMsg_Table replaces it with its own Context,
	 * so it holds whichever Context was constructed last.
	 */
	public static Context context;
	private static String T_NAME = "FIRSTPARENT_MSG";
	
	/**
	 * Declared as integer primary key autoincrement, so SQLite assigns the value when an insert
	 * leaves it out and never reuses a value from a deleted row.
	 */
	public static String ID = "ID";
	public static String MESSAGE_ID = "MESSAGE_ID";
	public static String MESSAGE_TYPE = "MESSAGE_TYPE";
	public static String MESSAGE_IMAGE = "MESSAGE_IMAGE";
	public static String MESSAGE_NAME = "MESSAGE_NAME";
	public static String MESSAGE_CONTENT = "MESSAGE_CONTENT";
	public static String MESSAGE_READABLE = "MESSAGE_READABLE";
	/**
	 * Stored as text, unlike CREATEDATE, so SQL comparisons or ORDER BY on it compare strings. For
	 * example, "9" sorts after "10".
	 */
	public static String MESSAGE_TIME = "MESSAGE_TIME";
	public static String MESSAGE_TOP = "MESSAGE_TOP";
	public static String MESSAGE_NOTICE = "MESSAGE_NOTICE";
	public static String MESSAGE_TOP_TIME = "MESSAGE_TOP_TIME";
	public static String CREATEDATE = "CREATEDATE";
	
	
	public FirstMsg_Table(Context ctx) {
		super(ctx);
		context = ctx;
	}

	@Override
	public String getCreateSql() {
		// IF NOT EXISTS keeps an existing table and its rows, and also its old columns if this
		// list changes.
		String sql = "create table IF NOT EXISTS "+ T_NAME +"("
				+ ID  + "  integer primary key autoincrement,"
				+ MESSAGE_ID +" text,"
				+ MESSAGE_TYPE + " text,"
				+ MESSAGE_IMAGE + " text,"
				+ MESSAGE_NAME + " text,"
				+ MESSAGE_CONTENT + " text,"
				+ MESSAGE_READABLE + " text,"
				+ MESSAGE_TIME + " text,"
				+ MESSAGE_TOP + " text,"
				+ MESSAGE_NOTICE + " text,"
				+ MESSAGE_TOP_TIME + " text,"
				+ CREATEDATE +" integer)";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] ss = new String[]{ID,MESSAGE_ID,MESSAGE_TYPE,MESSAGE_IMAGE,MESSAGE_NAME,MESSAGE_CONTENT,MESSAGE_READABLE,MESSAGE_TIME,MESSAGE_TOP,MESSAGE_NOTICE,MESSAGE_TOP_TIME,CREATEDATE};
		return null;
	}
	
	
	public static boolean isExitMSG(Context ctx ,String msg_id){
		MessageMainpageTable db = new MessageMainpageTable(ctx);
		String sql = "select * from " +T_NAME+ " where MESSAGE_ID= "
				+ (msg_id == null ? "null" : DatabaseUtils.sqlEscapeString(msg_id));
		Cursor cursor = db.QueryBySQL(sql);
		try {
			if (cursor.getCount() == 0) {
				return false;
			}else{
				return true;
			}
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Writes one row through DbUtils.insert into the table named by TableName, which need not be
	 * this one. That table must have the columns ID, MESSAGE_ID, AVATAR, TIME, VOICETIME, CONTENT,
	 * CONTENTTYPE, MESSAGETYPE and SENDSTATE. The ID parameter hides the static ID field inside
	 * this method.
	 */
	public static void insertMsg(String ID,String MESSAGE_ID,String AVATAR,long TIME , String VOICETIME , String CONTENT, String CONTENTTYPE,String MESSAGETYPE,String STATE,String TableName){
		ContentValues contentValue = new ContentValues();
		
		contentValue.put("ID", ID);
		contentValue.put("MESSAGE_ID", MESSAGE_ID);
		contentValue.put("AVATAR", AVATAR);
		// TIME is put as a long, so the value keeps its numeric type.
		contentValue.put("TIME", TIME);
		contentValue.put("VOICETIME", VOICETIME);
		contentValue.put("CONTENT", CONTENT);
		contentValue.put("CONTENTTYPE", CONTENTTYPE);
		contentValue.put("MESSAGETYPE", MESSAGETYPE);
		// The STATE argument is stored under the column name SENDSTATE.
		contentValue.put("SENDSTATE", STATE);
		DbUtils.insert(TableName, contentValue);
	}
	
	

	public static String getT_NAME() {
		return T_NAME;
	}

	/**
	 * Although this is an instance method, it reassigns the static table name used by every
	 * instance and by isExitMSG.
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

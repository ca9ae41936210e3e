/*
 * Describes a SQLite table of notice-message rows with seventeen columns for the Table base class.
 * getCreateSql and getColumns list the same columns in the same order. upgradeTable only makes
 * sure the table exists before deferring to the base class's upgradeTable. It runs no ALTER, so an
 * existing table keeps whatever columns it was created with.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class QuickNoticeMsgTable extends Table {
	/**
	 * T_NAME is the only mutable name here. The column names are compile-time constants, so the
	 * compiler copies their values into any code that uses them.
	 */
	public static String T_NAME = "QuickNoticeMsg_Table";
	public static final String _ID = "_id";
	public static final String XXT_MSG_ID = "xxtMsgId";
	public static final String CREATE_TIME = "createTime";
	public static final String SEND_NAME = "sendName";
	public static final String IMAGE_URL = "imageUrl";
	public static final String SEND_ACCOUNT_ID = "sendAccountId";
	public static final String MSG_CHANNEL = "msgChannel";
	public static final String SEND_TIME = "sendTime";
	public static final String GROUP_ID = "groupId";
	public static final String SEND_WEB_ID = "sendWebId";
	public static final String MSG_CONTENT = "msgContent";
	public static final String MSG_TYPE = "msgType";
	public static final String NOTIFY_MSG_ID = "notifyMsgId";
	public static final String DEST_INFO = "destInfo";
	public static final String SEND_STATUE = "sendStatue";
	public static final String DRAFT_MARK = "draftMark";
	public static final String TEMP_ID = "tempId";

	public QuickNoticeMsgTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row. The status, draft mark
		// and temp id columns have integer affinity, so numeric values stored in them are kept as
		// integers.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" 
				+_ID 			+ " integer primary key autoincrement,"
				+XXT_MSG_ID 	+ " text,"
				+CREATE_TIME 	+ " text,"
				+SEND_NAME 		+ " text,"
				+IMAGE_URL 		+ " text,"
				+SEND_ACCOUNT_ID + " text,"
				+MSG_CHANNEL 	+ " text,"
				+SEND_TIME 		+ " text,"
				+GROUP_ID 		+ " text,"
				+SEND_WEB_ID 	+ " text,"
				+MSG_CONTENT 	+ " text,"
				+MSG_TYPE 		+ " text,"
				+NOTIFY_MSG_ID + " text,"
				+DEST_INFO 		+ " text,"
				+SEND_STATUE 	+ " integer,"
				+DRAFT_MARK 	+ " integer,"
				+TEMP_ID 		+ " integer)";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Order matches the create statement. Each call returns a fresh array.
		return new String[]{_ID,
				XXT_MSG_ID,
				CREATE_TIME,
				SEND_NAME,
				IMAGE_URL,
				SEND_ACCOUNT_ID,
				MSG_CHANNEL,
				SEND_TIME,
				GROUP_ID,
				SEND_WEB_ID,
				MSG_CONTENT,
				MSG_TYPE,
				NOTIFY_MSG_ID,
				DEST_INFO,
				SEND_STATUE,
				DRAFT_MARK,
				TEMP_ID
		};
	}
	
	public void upgradeTable(SQLiteDatabase db) {
		
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" 
				+_ID 			+ " integer primary key autoincrement,"
				+XXT_MSG_ID 	+ " text,"
				+CREATE_TIME 	+ " text,"
				+SEND_NAME 		+ " text,"
				+IMAGE_URL 		+ " text,"
				+SEND_ACCOUNT_ID + " text,"
				+MSG_CHANNEL 	+ " text,"
				+SEND_TIME 		+ " text,"
				+GROUP_ID 		+ " text,"
				+SEND_WEB_ID 	+ " text,"
				+MSG_CONTENT 	+ " text,"
				+MSG_TYPE 		+ " text,"
				+NOTIFY_MSG_ID + " text,"
				+DEST_INFO 		+ " text,"
				+SEND_STATUE 	+ " text,"
				+DRAFT_MARK 	+ " integer,"
				+TEMP_ID 		+ " integer)";
		
		// IF NOT EXISTS leaves an existing table untouched, so this only creates the table on
		// databases that lack it.
		db.execSQL(sql);
		
		super.upgradeTable(db);
	}

}

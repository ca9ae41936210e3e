/*
 * Defines the SQLite table of class-zone messages, which has a week_rank text column. getCreateSql
 * and getColumns share the same fourteen constants in the same order. upgradeTable creates the
 * table if it is absent and reads its real column set through a cursor. It adds week_rank only
 * when that column is missing, closes the cursor, and only then defers to the base class.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_MsgMessage_Table extends Table {
	
	public static String T_NAME = "Classzone_MsgMessage_Table";
	public static String MSGID = "msgId";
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
	/*** 本周排名 **/
	public static String WEEK_RANK = "week_rank";
	
	public Classzone_MsgMessage_Table(Context context) {
		super(context);
	}
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				  + MSGID+" integer,"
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
				  + SHARECONTENT+" text,"
				  + WEEK_RANK+" text"
				  + ")";
	}

	public String getTableName() {		
		return T_NAME;
	}

	public String[] getColumns() {
		String[] columns = new String[]{
				  MSGID,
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
				  SHARECONTENT,
				  WEEK_RANK};
		return columns;
	}
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// The create must run first, because the query below would fail on a database where this
		// table does not exist yet.
		db.execSQL(getCreateSql());
		// 旧表缺少本周排名列时补上
		Cursor mCursor = db.query(getTableName(), null, null, null, null, null, null);
		// getColumnIndex returns -1 for a name the cursor lacks. A table just created above
		// already has week_rank, so the ALTER runs only on tables made without it, and repeated
		// upgrades add the column at most once. Rows already present get NULL in the new column.
		if(mCursor.getColumnIndex(WEEK_RANK)<0)
		{
			db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+WEEK_RANK+" text ");
		}
		mCursor.close();
		super.upgradeTable(db);
	}	
	
}

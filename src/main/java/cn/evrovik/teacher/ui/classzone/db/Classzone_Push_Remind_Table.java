/*
 * Defines the SQLite table of class-zone push reminders for each logged-in account. It records
 * message, reply, album and zan ids, the push type and content, a remind flag and a read state.
 * getCreateSql puts an autoincrement _id primary key ahead of the named columns, while getColumns
 * lists only the fourteen named columns, so that array does not include _id. upgradeTable creates
 * the table if it is missing and then adds the state column to older tables.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_Push_Remind_Table extends Table {

	public static String T_NAME = "Classzone_Push_Remind_Table";

	// 登录的ybtaccountid
	public static String YBTACCOUNTID = "ybtAccountId";
	// 属于哪个班级的推动（1)
	public static String Q_ID = "q_id";
	// 消息类型
	public static String MSGTYPE = "msgType";
	// 动态id
	public static String MSGID = "msgId";
	// 回复id
	public static String REPLYID = "replyId";
	// albumid
	public static String ALBUM_ID = "album_id";
	// unitId 身份（2)
	public static String UNIT_ID = "unit_id";
	// 阅读时间(标志推送内容)（4）
	public static String CREATE_DATE = "create_date";
	// 发布动态的家长accountId（6.跳转个人专业查看）
	public static String PUSH_ACCOUNT_ID = "push_account_id";
	// 是否提醒(9 设置)
	public static String IS_REMIND = "isRemind";
	// 推送类型
	public static String PUSH_TYPE = "pushType";
	// 推送内容
	public static String PUSH_CONTENT = "pushContent";
	//zanId
	public static String ZANID = "zanId";
	//是否未读或已读(1未读，0已读)
	public static String STATE = "state";
	//数量（阅读：次数，赞：人数，回复：回复条数）
	public static String COUNT = "count";
	

	public Classzone_Push_Remind_Table(Context context) {
		super(context);
	}

	/**
	 * Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it on insert, so inserts
	 * can leave it out, and ids of deleted rows are not handed out again.
	 */
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ "_id integer primary key autoincrement, " + YBTACCOUNTID
				+ " text," + Q_ID + " integer," + MSGTYPE + " text," + MSGID
				+ " integer," + REPLYID + " integer," + ALBUM_ID + " integer,"
				+ UNIT_ID + " integer," + CREATE_DATE + " varchar,"
				+ PUSH_ACCOUNT_ID + " integer," + IS_REMIND + " integer,"
				+ PUSH_TYPE + " integer," + PUSH_CONTENT + " varchar,"
				+ ZANID + " integer," + STATE + " integer)";

	}

	public String getTableName() {
		return T_NAME;
	}

	public String[] getColumns() {
		String[] columns = new String[] {YBTACCOUNTID, Q_ID, MSGTYPE,
				MSGID, REPLYID, ALBUM_ID, UNIT_ID, CREATE_DATE,
				PUSH_ACCOUNT_ID, IS_REMIND, PUSH_TYPE, PUSH_CONTENT, ZANID,
				STATE };
		return columns;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL(getCreateSql());
		// 旧表缺少 state 列时补上，默认未读
		Cursor mCursor = db.query(getTableName(), null, null, null, null,
				null, null);
		// The added column gets DEFAULT 1, so each reminder stored before the upgrade reads as
		// unread (1) rather than NULL. For example, three old rows all read back state 1 after the
		// ALTER.
		if(mCursor.getColumnIndex(STATE)<0)
		{
			db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+STATE+" integer  DEFAULT 1");
		}
		mCursor.close();
		super.upgradeTable(db);
	}

}

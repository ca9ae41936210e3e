/*
 * Defines the SQLite table MESSAGE_MAIN_PAGE with 18 columns and brings older copies of it up to
 * that layout. getCreateSql builds the full table for a new database. upgradeTable does not create
 * the table and works on one that already exists: it marks rows of type '9' and '10' as shown,
 * adds unread_count, memberCount and draft one at a time when a probe cursor reports them missing,
 * and then calls the base upgrade. The column names are public static strings, so the two setters
 * change the SQL of every later call.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @ClassName: MessageMainpageTable
 * @Description: 主页面信息参考的表
 */
public class MessageMainpageTable extends Table {

	public static String T_NAME = "MESSAGE_MAIN_PAGE";

	public static String ID = "ID";
	public static String MESSAGE_ID = "MESSAGE_ID";
	public static String MESSAGE_TYPE = "MESSAGE_TYPE";
	public static String MESSAGE_IMAGE = "MESSAGE_IMAGE";
	public static String MESSAGE_NAME = "MESSAGE_NAME";
	public static String MESSAGE_CONTENT = "MESSAGE_CONTENT";
	public static String MESSAGE_READABLE = "MESSAGE_READABLE";
	public static String MESSAGE_TIME = "MESSAGE_TIME";
	public static String MESSAGE_TOP = "MESSAGE_TOP";
	public static String MESSAGE_NOTICE = "MESSAGE_NOTICE";
	public static String MESSAGE_TOP_TIME = "MESSAGE_TOP_TIME";
	/**
	 * The field is named MESSAGE_QUN_MANAGEID, but the column it names is MANAGER_ID.
	 */
	public static String MESSAGE_QUN_MANAGEID = "MANAGER_ID";  
	public static String MESSAGE_QUN_FLAG = "MESSAGE_QUN_FLAG";
	public static String MEMBERCOUNT = "memberCount";
	public static String MESSAGE_SHOW = "MESSAGE_SHOW";
	public static String MESSAGE_UNREAD_COUNT = "unread_count";
  	public static String user_type = "user_type";
  	public static String MESSAGE_DRAFT = "draft";
	public MessageMainpageTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// unread_count, MESSAGE_SHOW and user_type are declared integer, while memberCount and
		// every other column are declared text.
		String sql = "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + "  integer primary key autoincrement," 
				+ MESSAGE_ID + " text,"
				+ MESSAGE_TYPE + " text," 
				+ MESSAGE_IMAGE + " text," 
				+ MESSAGE_NAME + " text,"
				+ MESSAGE_CONTENT + " text,"
				+ MESSAGE_READABLE + " text," 
				+ MESSAGE_TIME + " text," 
				+ MESSAGE_TOP + " text," 
				+ MESSAGE_NOTICE + " text,"
				+ MESSAGE_QUN_MANAGEID + " text,"
				+ MESSAGE_TOP_TIME + " text,"
				+ MESSAGE_QUN_FLAG + " text,"
				+ MEMBERCOUNT + " text," 
				+ MESSAGE_DRAFT + " text,"
				+ MESSAGE_UNREAD_COUNT + " integer," 
				+ MESSAGE_SHOW + " integer,"
				+ user_type + " integer)";

		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		
		// Runs before any column check, so MESSAGE_SHOW must already exist; execSQL throws on an
		// SQL error, which ends the upgrade before the ALTER steps. Only rows whose type is the
		// string '9' or '10' change.
		String sql1 = "update " + T_NAME + " set "
				+ MESSAGE_SHOW + " = 1 where " + MESSAGE_TYPE + " in('9','10')";
		db.execSQL(sql1);
		
		// The query selects the whole table only to learn its column names; getColumnIndex returns
		// -1 for a name the table lacks, and that triggers the ALTER.
		Cursor cur = db.query(getTableName(), null, null, null, null, null, null);
		int c = cur.getColumnIndex(MESSAGE_UNREAD_COUNT);
		if (c < 0) {
			// DEFAULT 0 gives every existing row 0 in the new column.
			String sql = "ALTER TABLE " + T_NAME + " ADD COLUMN "
					+ MESSAGE_UNREAD_COUNT + " integer  DEFAULT 0";
			
			db.execSQL(sql);
		}
		cur.close();
		
		Cursor cur1 = db.query(getTableName(), null, null, null, null, null, null);
		int c1 = cur1.getColumnIndex(MEMBERCOUNT );
		if (c1 < 0) {
			// On this path memberCount is added as integer with default 0, whereas getCreateSql
			// declares it text, so its declared type depends on how the table got the column.
			String sql = "ALTER TABLE " + T_NAME + " ADD COLUMN "
					+ MEMBERCOUNT + " integer  DEFAULT 0";
			
			db.execSQL(sql);
		}
		cur1.close();
		
		// Each probe opens and closes its own cursor, so the column list it reads reflects any
		// ALTER made just before.
		Cursor cur2 = db.query(getTableName(), null, null, null, null, null, null);
		int c2 = cur2.getColumnIndex(MESSAGE_DRAFT );
		if (c2< 0) {
			// No default is given, so existing rows hold NULL in draft.
			String sql = "ALTER TABLE " + T_NAME + " ADD COLUMN "
					+ MESSAGE_DRAFT + " text ";
			
			db.execSQL(sql);
		}
		cur2.close();
		// The base upgrade runs last, after this table's columns are in place.
		super.upgradeTable(db);
	}

	@Override
	public String[] getColumns() {
		// MESSAGE_TOP_TIME comes before MANAGER_ID here, the reverse of the create order, so a
		// cursor built from this array follows this list when columns are read by position.
		String[] columns = new String[] { ID, MESSAGE_ID,
				MESSAGE_TYPE, MESSAGE_IMAGE, MESSAGE_NAME, MESSAGE_CONTENT,
				MESSAGE_READABLE, MESSAGE_TIME, MESSAGE_TOP, MESSAGE_NOTICE, MESSAGE_TOP_TIME,
				MESSAGE_QUN_MANAGEID, MESSAGE_QUN_FLAG, MEMBERCOUNT, 
				MESSAGE_DRAFT,MESSAGE_UNREAD_COUNT,
				MESSAGE_SHOW,user_type};
		return columns;
	}

	public static String getT_NAME() {
		return T_NAME;
	}

	public static String getID() {
		return ID;
	}

	public static String getMESSAGE_ID() {
		return MESSAGE_ID;
	}

	public static String getMESSAGE_TYPE() {
		return MESSAGE_TYPE;
	}

	public static String getMESSAGE_IMAGE() {
		return MESSAGE_IMAGE;
	}

	public static String getMESSAGE_NAME() {
		return MESSAGE_NAME;
	}

	public static String getMESSAGE_CONTENT() {
		return MESSAGE_CONTENT;
	}

	public static String getMESSAGE_READABLE() {
		return MESSAGE_READABLE;
	}

	public static String getMESSAGE_TIME() {
		return MESSAGE_TIME;
	}

	public static String getMESSAGE_TOP() {
		return MESSAGE_TOP;
	}

	
	public static String getMESSAGE_NOTICE() {
		return MESSAGE_NOTICE;
	}

	
	public static String getMESSAGE_SHOW() {
		return MESSAGE_SHOW;
	}


	public static String getMESSAGE_TOP_TIME() {
		return MESSAGE_TOP_TIME;
	}

	public static String getMEMBERCOUNT() {
		return MEMBERCOUNT;
	}

	/**
	 * Reassigns the shared memberCount name for all SQL this class builds afterwards.
	 */
	public static void setMEMBERCOUNT(String mEMBERCOUNT) {
		MEMBERCOUNT = mEMBERCOUNT;
	}

	public static String getUser_type() {
		return user_type;
	}

	public static void setUser_type(String user_type) {
		MessageMainpageTable.user_type = user_type;
	}

}

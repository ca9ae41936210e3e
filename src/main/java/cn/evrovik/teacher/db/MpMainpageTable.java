/*
 * Defines the SQLite table MP_MAIN_PAGE with 16 columns and upgrades older copies to that layout.
 * upgradeTable first issues the full create statement, so a database that lacks the table gets it
 * with every column before the later steps run. It then sets MESSAGE_SHOW to 1 for rows whose
 * MESSAGE_TYPE is '9' or '10', adds unread_count and memberCount when a probe cursor shows they
 * are missing, and ends with the base upgrade. The column names are shared public static strings,
 * used by every SQL statement the class builds.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * @project Teacher
 * @package cn.evrovik.teacher.db
 */
public class MpMainpageTable extends Table {

	public static String T_NAME = "MP_MAIN_PAGE";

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
	public static String MESSAGE_QUN_MANAGEID = "MANAGER_ID";  //manager_id
	public static String MESSAGE_QUN_FLAG = "MESSAGE_QUN_FLAG";
	public static String MEMBERCOUNT = "memberCount";
	public static String MESSAGE_SHOW = "MESSAGE_SHOW";
	public static String MESSAGE_UNREAD_COUNT = "unread_count";

	public MpMainpageTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// With autoincrement, SQLite does not reuse the ids of deleted rows; unread_count and
		// MESSAGE_SHOW are integer and every other column is text.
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
				+ MESSAGE_UNREAD_COUNT + " integer," 
				+ MESSAGE_SHOW + " integer)";

		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// Matches getCreateSql. On a table created here, the two column checks below find both
		// columns and skip their ALTER statements.
		String sqls = "create table IF NOT EXISTS " + T_NAME + "("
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
				+ MESSAGE_UNREAD_COUNT + " integer," 
				+ MESSAGE_SHOW + " integer)";

		db.execSQL(sqls);
		
		// The values are compared as the strings '9' and '10', which matches the text type of
		// MESSAGE_TYPE; rows of any other type keep their MESSAGE_SHOW value.
		String sql1 = "update " + T_NAME + " set "
				+ MESSAGE_SHOW + " = 1 where " + MESSAGE_TYPE + " in('9','10')";
		db.execSQL(sql1);
		
		// The full-table query is made only to read column names. getColumnIndex gives -1 when
		// unread_count is missing, and only then is the column added with default 0, so existing
		// rows start at zero.
		Cursor cur = db.query(getTableName(), null, null, null, null, null, null);
		int c = cur.getColumnIndex(MESSAGE_UNREAD_COUNT);
		if (c < 0) {
			String sql = "ALTER TABLE " + T_NAME + " ADD COLUMN "
					+ MESSAGE_UNREAD_COUNT + " integer  DEFAULT 0";
			
			db.execSQL(sql);
		}
		cur.close();
		
		Cursor cur1 = db.query(getTableName(), null, null, null, null, null, null);
		int c1 = cur1.getColumnIndex(MEMBERCOUNT );
		// On this path memberCount is added as integer with default 0, although the create
		// statement declares it text.
		if (c1 < 0) {
			String sql = "ALTER TABLE " + T_NAME + " ADD COLUMN "
					+ MEMBERCOUNT + " integer  DEFAULT 0";
			
			db.execSQL(sql);
		}
		cur1.close();
		
		// The base upgrade runs only after the table and its columns are in place.
		super.upgradeTable(db);
	}

	@Override
	public String[] getColumns() {
		// These are the 16 names. MESSAGE_TOP_TIME comes before MANAGER_ID here, the opposite of
		// the create order, so a cursor using this projection follows this list.
		String[] columns = new String[] { ID, MESSAGE_ID,
				MESSAGE_TYPE, MESSAGE_IMAGE, MESSAGE_NAME, MESSAGE_CONTENT,
				MESSAGE_READABLE, MESSAGE_TIME, MESSAGE_TOP, MESSAGE_NOTICE, MESSAGE_TOP_TIME,
				MESSAGE_QUN_MANAGEID, MESSAGE_QUN_FLAG, MEMBERCOUNT, 
				MESSAGE_UNREAD_COUNT,
				MESSAGE_SHOW};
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
	 * Changes the memberCount name used by every later create, upgrade and projection this class
	 * builds.
	 */
	public static void setMEMBERCOUNT(String mEMBERCOUNT) {
		MEMBERCOUNT = mEMBERCOUNT;
	}

}

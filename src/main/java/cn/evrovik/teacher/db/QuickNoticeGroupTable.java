/*
 * Describes a SQLite table of notice-group rows with ten columns, three of them declared integer,
 * for the Table base class. Only T_NAME is mutable; the column names are final constants.
 * upgradeTable creates the table if it is absent, adds SEND_ACCOUNT_ID when an older copy lacks
 * it, and then defers to the base class's upgradeTable.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QuickNoticeGroupTable extends Table  {

	public static String T_NAME = "QuickNoticeGroup_Table";
	public static final String _ID = "_id";
	public static final String GROUP_ID = "group_id";
	public static final String DEST_INFO = "dest_info";
	public static final String SEND_DATE = "senddate";
	public static final String MSG_CONTENT = "msgContent";
	public static final String SEND_DATE_STAMP = "senddatestamp";
	public static final String TOTAL_PERSON_NUM = "totalPersonNum";
	public static final String VALID_PERSON_NUM = "validPersonNum";
	public static final String NOTIFY_MSG_ID = "notifyMsgId";
	public static final String SEND_ACCOUNT_ID = "send_account_id";
	
	
	public QuickNoticeGroupTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		
		
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" +
				_ID + " integer primary key autoincrement," + 
				GROUP_ID + " text," + 
				DEST_INFO + " text," + 
				SEND_DATE + " text," + 
				MSG_CONTENT + " text," + 
				SEND_DATE_STAMP + " integer," + 
				TOTAL_PERSON_NUM + " integer," + 
				VALID_PERSON_NUM + " integer," + 
				NOTIFY_MSG_ID + " text," +
				SEND_ACCOUNT_ID + " text)";
		
		
		
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] columns = {
				_ID,
				GROUP_ID,
				DEST_INFO,
				SEND_DATE,
				MSG_CONTENT,
				SEND_DATE_STAMP,
				TOTAL_PERSON_NUM,
				VALID_PERSON_NUM,
				NOTIFY_MSG_ID,
				SEND_ACCOUNT_ID
		};
		return columns;
	}
	
	
	public void upgradeTable(SQLiteDatabase db) {
		
		// Repeats the create statement so databases that predate this table get it. On an existing
		// table the statement does nothing, so the column check below is still needed.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" +
				_ID + " integer primary key autoincrement," + 
				GROUP_ID + " text," + 
				DEST_INFO + " text," + 
				SEND_DATE + " text," + 
				MSG_CONTENT + " text," + 
				SEND_DATE_STAMP + " integer," + 
				TOTAL_PERSON_NUM + " integer," + 
				VALID_PERSON_NUM + " integer," + 
				NOTIFY_MSG_ID + " text," +
				SEND_ACCOUNT_ID + " text)";
		
		db.execSQL(sql);
		
		// Read only for its column layout. getColumnIndex gives -1 when SEND_ACCOUNT_ID is
		// missing, and that triggers the ALTER.
		Cursor cur = db.query(getTableName(), null, null, null, null, null, null);
		int c = cur.getColumnIndex(SEND_ACCOUNT_ID);
		if (c < 0) {
			// The added column has no default, so rows already present read it as NULL.
			String sql1 = "ALTER TABLE " + T_NAME + " ADD COLUMN " + SEND_ACCOUNT_ID + " text  ";
			db.execSQL(sql1);
		}
		cur.close();
		// The base class's step runs last, once this table and its SEND_ACCOUNT_ID column are
		// known to exist.
		super.upgradeTable(db);
	}
	
}

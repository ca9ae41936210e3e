/*
 * Defines the PHONE_BOOK_USER table of contacts by group, with connector, student and relationship
 * details, and migrates older copies of the table in place. On upgrade it checks the live table's
 * columns, adds each relationship column that is absent one at a time, and then hands over to the
 * base upgrade.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PhoneBookUser_Table extends Table {

	public static String T_NAME = "PHONE_BOOK_USER";
	public static String GROUP_ID = "group_id";
	public static String CONNECTOR_ID = "connector_id";
	public static String NAME = "name";
	public static String MOBILE= "moible";
	public static String ACCOUNT_ID = "account_id";
	public static String FACE_URL = "face_url";
	public static String VERSION= "version";
	public static String STUDENT_ID = "student_id";
	public static String STUDENT_NAME = "student_name";
	public static String CONNECTOR_FLAG = "connector_flag";
	public static String LXY_ORDER = "lxy_order" ;
	
	/**
	 * upgradeTable adds these three columns to a table that lacks them. A new column needs all
	 * three places: getCreateSql, getColumns and a check in upgradeTable.
	 */
	public static String RELATIONSHIP = "relationship";
	public static String RELATIONNAME = "relationname";
	public static String RELATIONNO = "relationno";
	
	public PhoneBookUser_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + GROUP_ID + " text,"
			       + CONNECTOR_ID + " text,"
			       + NAME + " text,"
			       + MOBILE + " text,"
			       + ACCOUNT_ID + " text,"
			       + FACE_URL + " text,"
			       + STUDENT_ID + " text,"
			       + STUDENT_NAME + " text,"
			       + CONNECTOR_FLAG + " integer,"
			       + LXY_ORDER + " integer,"
			       + VERSION + " integer,"
			       + RELATIONSHIP +" text,"
			       + RELATIONNAME +" text,"
			       + RELATIONNO +" text)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {
			GROUP_ID,
			CONNECTOR_ID,NAME,
			MOBILE,ACCOUNT_ID,FACE_URL,
			STUDENT_ID,STUDENT_NAME,
			CONNECTOR_FLAG,
			LXY_ORDER,
			VERSION,
			RELATIONSHIP,
			RELATIONNAME,
			RELATIONNO
		};
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		///根据存在表的字段再判断是否需要新增新的字段
		Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
		// getColumnIndex returns -1 for a name that is absent. For example, a table with only the
		// first eleven columns gives -1 here, so RELATIONSHIP is added as a text column that is
		// NULL in every existing row.
		int index = cursor.getColumnIndex(RELATIONSHIP);
		if (index < 0) {
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + RELATIONSHIP + " text ");
		}
		cursor.close();
		
		// A new cursor is opened after any ALTER so it sees the column just added; each cursor is
		// closed before the next check.
		Cursor cursor1 = db.query(getTableName(), null, null, null, null, null, null);
		index = cursor1.getColumnIndex(RELATIONNAME);
		if (index < 0) {
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + RELATIONNAME + " text ");
		}
		cursor1.close();
		
		Cursor cursor2 = db.query(getTableName(), null, null, null, null, null, null);
		index = cursor2.getColumnIndex(RELATIONNO);
		if (index < 0) {
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + RELATIONNO + " text ");
		}
		cursor2.close();
		// The base upgrade runs only after all three columns are in place.
		super.upgradeTable(db);
	}
}

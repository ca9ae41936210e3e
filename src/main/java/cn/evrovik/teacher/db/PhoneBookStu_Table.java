/*
 * Defines the PHONE_BOOK_STU table linking a group id to a student id and name, all text, and
 * creates it during upgrades as well as on a new database.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PhoneBookStu_Table extends Table {

	public static String T_NAME = "PHONE_BOOK_STU";
	public static String GROUP_ID = "group_id";
	public static String STUDENT_ID = "student_id";
	public static String STUDENT_NAME = "student_name";
	
	public PhoneBookStu_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + GROUP_ID + " text,"
			       + STUDENT_ID + " text,"
			       + STUDENT_NAME + " text)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {GROUP_ID,STUDENT_ID,STUDENT_NAME};
	}
	/**
	 * Runs the IF NOT EXISTS CREATE, so an upgraded database that lacks this table gains it and
	 * one that has it is left as is; the base upgrade then runs.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		String sql = getCreateSql();
		db.execSQL(sql);
		
		super.upgradeTable(db);
	}
}

/*
 * Defines the PHONE_BOOK_GROUP table of unit and organisation ids and names, a manager id, a
 * version and a type, along with five distinct int codes from 0 to 4.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class PhoneBookGroup_table extends Table {
	public static int GROUP_CLASS = 0;
	public static int GROUP_UNIT = 1;
	public static int GROUP_OTHER = 2;
	public static int GROUP_QUN = 3;
	public static int GROUP_TEACHER = 4;
	public static String UNIT_ID = "UNIT_ID";
	public static String UNIT_NAME = "UNIT_NAME";
	public static String ORG_ID = "ORG_ID";
	public static String ORG_NAME = "ORG_NAME";
	public static String UNIT_VERSION = "UNIT_VESION";
	public static String MANAGER_ID = "managerid";
	public static String TYPE = "G_TYPE";
	public static String T_NAME = "PHONE_BOOK_GROUP";

	public PhoneBookGroup_table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// Ids, names and the manager id are text; UNIT_VERSION and TYPE are integers; no column is
		// a key.
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ UNIT_ID + " text,"
				+ UNIT_NAME + " text,"
				+ UNIT_VERSION + " integer,"
				+ ORG_ID + " text,"
				+ ORG_NAME + " text,"
				+ MANAGER_ID + " text,"
				+ TYPE + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// ORG_ID and ORG_NAME come before UNIT_VERSION here, which differs from the CREATE
		// statement, so positions in this array are not the table's column positions.
		return new String[] {UNIT_ID,UNIT_NAME,ORG_ID,ORG_NAME,UNIT_VERSION,MANAGER_ID,TYPE };
	}

}

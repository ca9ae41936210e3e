/*
 * Defines the UNIT_TEACHER table of teacher id, unit id, organisation id, name, mobile and
 * version.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class PhoneBookUnitTeacher_Table extends Table {

	public static String T_NAME = "UNIT_TEACHER";
	public static String TEACHER_ID = "teacher_id";
	public static String NAME = "teacher_name";
	public static String MOBILE= "teacher_mob";
	public static String VERSION = "version";
	public static String UNIT_ID = "unit_id";
	public static String ORG_ID = "org_id";
	
	public PhoneBookUnitTeacher_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// Only VERSION is an integer. The ids and the mobile number are text, so SQL compares them
		// as strings: '10' sorts before '9'.
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + TEACHER_ID + " text,"
			       + UNIT_ID + " text,"
			       + ORG_ID + " text,"
			       + NAME + " text,"
			       + MOBILE + " text,"
			       + VERSION + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {TEACHER_ID,NAME,MOBILE,VERSION};
	}

}

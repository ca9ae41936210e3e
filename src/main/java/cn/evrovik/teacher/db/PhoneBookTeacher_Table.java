/*
 * Defines the PHONE_BOOK_TEACHER table of teacher entries by group, with account, mobile, face
 * URL, app-user flag and version, and returns its columns in CREATE order.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class PhoneBookTeacher_Table extends Table {

	public static String T_NAME = "PHONE_BOOK_TEACHER";
	public static String GROUP_ID = "group_id";
	public static String TEACHER_ID = "teacher_id";
	public static String NAME = "name";
	public static String MOBILE= "moible";
	public static String ACCOUNT_ID = "account_id";
	public static String FACE_URL= "face_url";
	public static String ISAPPUSER= "app_user";
	public static String VERSION= "version";
	
	public PhoneBookTeacher_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// GROUP_ID through FACE_URL are text and ISAPPUSER and VERSION are integers. With no key
		// or unique constraint, duplicate rows are not rejected.
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + GROUP_ID + " text,"
			       + TEACHER_ID + " text,"
			       + NAME + " text,"
			       + MOBILE + " text,"
			       + ACCOUNT_ID + " text,"
			       + FACE_URL + " text,"
			       + ISAPPUSER + " integer,"
			       + VERSION + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {GROUP_ID,TEACHER_ID,NAME,MOBILE,ACCOUNT_ID,FACE_URL,ISAPPUSER,VERSION};
	}
}

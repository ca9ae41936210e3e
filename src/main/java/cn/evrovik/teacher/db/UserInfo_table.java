/*
 * Describes a six-column SQLite table of account details for the Table base class: a mobile
 * number, ids, a password, a user type and a check flag. It defines no upgradeTable of its own.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class UserInfo_table extends Table {
	public static String T_NAME = "USER_INFO";
	public static String MOBILE = "MOBILE";
	public static String ACCOUNT_ID = "ACCOUNT_ID";
	public static String WEB_ID = "WEB_ID";
	/**
	 * The field is named PWD, but the column it names is "PASSWORD", so code that writes the
	 * column name as a literal must use "PASSWORD".
	 */
	public static String PWD = "PASSWORD";
	public static String IS_CHECK = "IS_CHECK";
	public static String USER_TYPE = "USER_TYPE";

	public UserInfo_table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// No key or unique constraint is declared, so the table itself accepts two rows with the
		// same ACCOUNT_ID or MOBILE.
		String sql = "create table IF NOT EXISTS " + T_NAME + "("
				 + MOBILE + " text,"
				 + ACCOUNT_ID + " integer,"
				 + WEB_ID + " text,"
				 + PWD + " text,"
				 + USER_TYPE + " integer,"
				 + IS_CHECK + " integer )";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] columns = {
				MOBILE,
				ACCOUNT_ID,
				WEB_ID,
				PWD,
				USER_TYPE,
				IS_CHECK
				};
		return columns;
	}
}

/*
 * Defines the USER_INFO table of account rows (mobile, account id, web id, password, token, user
 * type, check flag) for the Table base. Its upgrade path creates the table if it is absent. It
 * then adds the token column to a table that was created without it, so older databases reach the
 * current schema.
 */
package cn.evrovik.teacher.ui.login.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class UserInfo_table extends Table {

	public static String WEB_ID = "WEB_ID";
	public static String USER_TYPE = "USER_TYPE";
	public static String IS_CHECK = "IS_CHECK";
	public static String MOBILE = "MOBILE";
	public static String ACCOUNT_ID = "ACCOUNT_ID";
	public static String PWD = "PASSWORD";
	public static String T_NAME = "USER_INFO";
	public static String TOKEN = "token";

	public UserInfo_table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// ACCOUNT_ID, USER_TYPE and IS_CHECK are integer columns and the rest are text. The token
		// column name is lowercase, unlike the others.
		return "create table IF NOT EXISTS " + T_NAME + "("
				+MOBILE+" text,"
				+ACCOUNT_ID+" integer,"
				+WEB_ID+ " text,"
				+PWD+" text,"
				+TOKEN+" text,"
				+USER_TYPE + " integer," 
				+IS_CHECK+" integer )";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { MOBILE, ACCOUNT_ID, WEB_ID, PWD,TOKEN,USER_TYPE, IS_CHECK };
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		String createSql = "create table IF NOT EXISTS " + T_NAME + "("
				+MOBILE+" text,"
				+ACCOUNT_ID+" integer,"
				+WEB_ID+ " text,"
				+PWD+" text,"
				+TOKEN+" text,"
				+USER_TYPE + " integer,"
				+IS_CHECK+" integer )";
		db.execSQL(createSql);

		// A query over all columns yields a cursor whose column names show the table's current
		// schema, even when the table holds no rows.
		Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
		//旧版本表没有 token 列时补上
		if (cursor.getColumnIndex(TOKEN) < 0) {
			// Appends token after the existing columns with no declared type; rows already present
			// get NULL in it.
			String AddTokenSql = "ALTER TABLE " + T_NAME
					+ " ADD COLUMN " + TOKEN;
			db.execSQL(AddTokenSql);
		}

		// The cursor is closed before control passes to the base upgrade.
		cursor.close();
		super.upgradeTable(db);
	}

}

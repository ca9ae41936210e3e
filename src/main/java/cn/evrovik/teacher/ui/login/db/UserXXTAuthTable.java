/*
 * Defines xxt_auth, a three-column text table of web id, creation time and auth value, for the
 * Table base to create and upgrade.
 */
package cn.evrovik.teacher.ui.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class UserXXTAuthTable extends Table {
	
	
	public static String T_NAME = "xxt_auth";
	public static String WEBID = "webId" ;
	public static String TIME = "create_time" ;
	public static String AUTH = "auth" ;

	public UserXXTAuthTable(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// No column is a key, so several rows can share one webId.
		String sql = "create table IF NOT EXISTS " + T_NAME + " ("
				+ WEBID + " text,"
				+ TIME + " text,"
				+ AUTH + " text)";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[]{
				WEBID,
				TIME,
				AUTH
		};
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db)
	{
		// IF NOT EXISTS keeps existing data in place; this statement has to stay in step with
		// getCreateSql.
		String createSql = "create table IF NOT EXISTS " + T_NAME + " ("
				+ WEBID + " text,"
				+ TIME + " text,"
				+ AUTH + " text)";
		db.execSQL(createSql);
		super.upgradeTable(db);
	}

}

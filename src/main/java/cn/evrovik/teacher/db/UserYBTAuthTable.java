/*
 * Describes a three-column text table holding a webId, a creation time and an auth value for the
 * Table base class. Its upgradeTable makes sure the table exists before deferring to the base
 * class.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class UserYBTAuthTable extends Table {
	public static String T_NAME = "ybt_auth";
	public static String WEBID = "webId";
	public static String TIME = "create_time";
	public static String AUTH = "auth";

	public UserYBTAuthTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// All three columns are text with no key or unique constraint, so nothing in the schema
		// limits the table to one row per webId.
		String sql = "create table IF NOT EXISTS " + T_NAME + " (" +
				WEBID + " text,"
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
		String[] columns = {
				WEBID,
				TIME,
				AUTH
		};
		return columns;
	}

	public void upgradeTable(SQLiteDatabase db) {
		String sql = "create table IF NOT EXISTS " + T_NAME + " (" +
				WEBID + " text,"
				+ TIME + " text,"
				+ AUTH + " text)";
		// Rebuilds the table only if it is missing. An existing table keeps its rows and layout,
		// because no ALTER is issued.
		db.execSQL(sql);
		// for upgrading
		super.upgradeTable(db);
	}
}

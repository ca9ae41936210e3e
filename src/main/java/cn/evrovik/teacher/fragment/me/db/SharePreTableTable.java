/*
 * Describes a SQLite key/value table with an integer primary key ID and text KEY and VALUE
 * columns, supplying its name, columns and create statement to the Table base class. upgradeTable
 * creates the table if it is missing, leaving existing rows alone, and then defers to the base
 * upgrade.
 */
package cn.evrovik.teacher.fragment.me.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class SharePreTableTable extends Table {
	public static String T_NAME = "SharePreTableTable";

	public static String ID = "ID";
	public static String KEY = "KEY";
	public static String VALUE = "VALUE";

	public SharePreTableTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {

		// IF NOT EXISTS makes this statement harmless to run more than once.
		String sql = "create table IF NOT EXISTS " + T_NAME + " (" + ID
				+ " integer primary key, " + KEY + " text," + VALUE
				+ " text)";

		return sql;

	}

	public String getTableName() {
		return T_NAME;
	}

	public String[] getColumns() {

		String[] columns = { ID, KEY, VALUE };

		return columns;

	}

	public void upgradeTable(SQLiteDatabase db) {

		String sql = "create table IF NOT EXISTS " + T_NAME + " (" + ID
				+ " integer primary key, " + KEY + " text," + VALUE
				+ " text)";

		db.execSQL(sql);

		super.upgradeTable(db);
	}
}

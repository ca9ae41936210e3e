/*
 * Describes a two-column text table of creation times and content for the Table base class.
 * upgradeTable only creates the table when it is absent, then defers to the base class.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.log.YBTLog;

public class SignNameYBTTable extends Table {
	public static String T_NAME = "ybt_signName";
	public static String TIME = "create_time";
	public static String CONTENT = "content";
	public SignNameYBTTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		String sql = "create table IF NOT EXISTS " + T_NAME + " (" +
				TIME + " text,"
				+ CONTENT + " text)";
		// The statement is passed to YBTLog.i under the tag "ybt" each time it is built, before it
		// is returned.
		YBTLog.i("ybt", sql);
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] columns = {
				TIME,
				CONTENT
		};
		return columns;
	}
	
	public void upgradeTable(SQLiteDatabase db) {
		
		String sql = "create table IF NOT EXISTS " + T_NAME + " (" +
				TIME + " text,"
				+ CONTENT + " text)";
		
		// Reruns the create statement so databases that predate this table get it. An existing
		// table is left as it is.
		db.execSQL(sql);
		
		// for upgrading
		super.upgradeTable(db);
	}
}

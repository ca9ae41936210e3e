/*
 * Defines ybt_signName, a table with two text columns holding a creation time and content, for the
 * shared Table base to create and upgrade.
 */
package cn.evrovik.teacher.ui.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;
import cn.evrovik.teacher.util.log.YBTLog;

public class SignNameYBTTable extends Table {
	
	
	public static String T_NAME = "ybt_signName";
	public static String TIME = "create_time" ;
	public static String CONTENT = "content" ;

	public SignNameYBTTable(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// Neither column is a key and neither has a constraint, so identical rows can coexist.
		String sql = "create table IF NOT EXISTS " + T_NAME + " ("
				+ TIME + " text,"
				+ CONTENT + " text)";
		YBTLog.i("ybt", sql);
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// The order here follows the create statement.
		return new String[]{
				TIME,
				CONTENT
		};
	}
	
	/**
	 * Runs the create statement again with IF NOT EXISTS before the base upgrade, so an install
	 * without the table gains it and existing rows are left alone.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db)
	{
		String createSql = "create table IF NOT EXISTS " + T_NAME + " ("
				+ TIME + " text,"
				+ CONTENT + " text)";
		db.execSQL(createSql);
		super.upgradeTable(db);
	}

}

/*
 * Defines the SQLite table Chat_GH_Menu_table, keyed by an integer ID, with ACCOUNT_ID, CONTENT,
 * UPDATE_TIME and PARAM stored as text. upgradeTable issues the create statement again before it
 * hands over to the base class, so an upgraded database gains the table and an existing table is
 * left unchanged.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * description：用来存公号菜单的表
 */
public class Chat_GH_Menu_table extends Table {
	
	public static String T_NAME = "Chat_GH_Menu_table";

	public static String ID = "ID";
	public static String ACCOUNT_ID = "ACCOUNT_ID";
	public static String CONTENT = "CONTENT";
	public static String UPDATE_TIME = "UPDATE_TIME";
	public static String PARAM = "PARAM";
	
	public Chat_GH_Menu_table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// Without autoincrement, an insert with no ID gets SQLite's next rowid, which can reuse
		// the id of a deleted highest row.
		String sql = "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer primary key, " 
				+ ACCOUNT_ID + " text," 
				+ CONTENT + " text," 
				+ UPDATE_TIME + " text,"
				+ PARAM + " text )";

		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] columns = new String[] { ID,
				ACCOUNT_ID, CONTENT, UPDATE_TIME, PARAM};
		return columns;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		String sql = "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer primary key, " 
				+ ACCOUNT_ID + " text," 
				+ CONTENT + " text," 
				+ UPDATE_TIME + " text,"
				+ PARAM + " text )";
		
		db.execSQL(sql);
		super.upgradeTable(db);
	}
	
}

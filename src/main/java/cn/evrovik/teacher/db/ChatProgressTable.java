/*
 * Defines the five-column SQLite table ChatProgressTable and creates it during upgrade if it is
 * absent. ID is an integer primary key without autoincrement, and the other four columns are text.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ChatProgressTable extends Table {
	
	public static String T_NAME = "ChatProgressTable";

	public static String ID = "ID";
	public static String LAST_ID = "LAST_ID";
	public static String ACCOUNT_ID = "ACCOUNT_ID";
	public static String TYPE = "TYPE";
	public static String PARAM = "PARAM";

	public ChatProgressTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		String sql = "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer primary key, " 
				+ LAST_ID + " text," 
				+ ACCOUNT_ID + " text," 
				+ TYPE+ " text," 
				+ PARAM + " text )";

		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] columns = new String[] { ID, LAST_ID,
				ACCOUNT_ID, TYPE, PARAM };
		return columns;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// This is the same statement as getCreateSql, so a database that lacks this table gains it
		// during upgrade, and IF NOT EXISTS makes the step do nothing when the table is present;
		// the base upgrade runs after it.
		String sql = "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer primary key, " 
				+ LAST_ID + " text," 
				+ ACCOUNT_ID + " text," 
				+ TYPE+ " text," 
				+ PARAM + " text )";
		
		db.execSQL(sql);
		super.upgradeTable(db);
	}
}

/*
 * Defines the push message table for the Table base class: its name, column names, create
 * statement and column list, with an upgrade hook that re-runs the create statement.
 */
package cn.evrovik.teacher.push.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Push_message_table extends Table {

	/** 表名 */
	public static  String T_NAME = "Push_message_table";
	public static  String ID = "ID";
	public static  String PID = "PID";
	public static  String TIME = "TIME";
	public static  String CHANNEL = "CHANNEL";
	public static  String PUSHTYPE = "PUSHTYPE";


	public Push_message_table(Context mContext) {
		super(mContext);
	}

	@Override
	public String getCreateSql() {
		// ID is an integer primary key, so SQLite assigns it when an insert omits it, as
		// PushDbUtil's insert does; PID has no unique constraint.
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer primary key, "+PID+" text, "+TIME+" text, "

                +CHANNEL+" text, " +PUSHTYPE+" text )";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { ID ,PID,TIME,CHANNEL,PUSHTYPE};
	}

	 @Override
	    public void upgradeTable(SQLiteDatabase db) {
	        // IF NOT EXISTS makes this statement a no-op when the table already exists, leaving
	        // that table and its rows untouched.
	        db.execSQL("create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer primary key, "+PID+" text, "+TIME+" text, "
	                +CHANNEL+" text, "+PUSHTYPE+" text )");
	        super.upgradeTable(db);
	    }
	 
}

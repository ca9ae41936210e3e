/*
 * Defines ReminderTable, a three-column integer table that pairs an account id with a reminder
 * value, for the Table base class to create.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;

import cn.evrovik.teacher.db.Table;

/**
 * 消息通知
 */
public class Reminder_table extends Table {
	public static String T_NAME = "ReminderTable";
	public static String ACCOUNT_ID = "account_id";// ACCOUNT_ID
	public static String ID = "id";// ID
	public static String REMINDER = "reminder";// 消息通知

	public Reminder_table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// ID is a plain integer primary key without autoincrement, so it is either supplied by the
		// caller or assigned by SQLite when left null. Unlike the message tables, every column
		// here is an integer.
		String sql = "create table IF NOT EXISTS " + T_NAME + " (" + ID
				+ " integer primary key, " + ACCOUNT_ID + " integer,"
				+ REMINDER + " integer)";

		return sql;
	}

	@Override
	public String[] getColumns() {
		String[] result = { ID, ACCOUNT_ID, REMINDER };
		return result;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

}

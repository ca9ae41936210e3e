/*
 * Describes a SQLite table for the Table base class in which each row holds an integer reminder
 * value with an id and an account id.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class Reminder_table extends Table
{
	public static String T_NAME = "ReminderTable";
	public static String ID = "id";
	public static String ACCOUNT_ID = "account_id";  
	public static String REMINDER = "reminder";
	public Reminder_table(Context ctx)
	{
		super(ctx);
	}

	@Override
	public String getCreateSql()
	{
		// ID is an integer primary key without AUTOINCREMENT. SQLite fills it from the rowid when
		// it is omitted and may reuse the id of a deleted last row.
		String sql = "create table IF NOT EXISTS " + T_NAME + " (" + ID + " integer primary key, " 
				+ ACCOUNT_ID + " integer,"
				+ REMINDER + " integer)";
		return sql;
	}

	@Override
	public String getTableName()
	{
		return T_NAME;
	}

	@Override
	public String[] getColumns()
	{
		String[] columns = {ID, ACCOUNT_ID, REMINDER};
		return columns;
	}

}

/*
 * Describes the friend-request table to the Table base class. The table and column names are
 * static strings, and both the create statement and the column list are built from them, so
 * renaming one field changes both.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Friend requests received or sent: the other account, its name and phone, the request state and
 * the server's request id.
 */
public class AddFriend_Table extends Table {

	public static String T_NAME = "AddFriend_Table";
	public static String ID = "ID";
	public static String ACCOUNTID = "ACCOUNTID";
	public static String NAME = "NAME";
	public static String PHONE = "PHONE";
	public static String STATE = "STATE";
	public static String inviteRequestId = "inviteRequestId";

	public AddFriend_Table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer primary key, " + ACCOUNTID + " text, "
				+ NAME + " text, " + PHONE + " text, " + STATE + " text, " + inviteRequestId + " text )";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { ID, ACCOUNTID, NAME, PHONE, STATE, inviteRequestId };
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// The create statement uses IF NOT EXISTS, so running it here on a database that already
		// has the table changes nothing, and it adds the table where it is missing.
		db.execSQL(getCreateSql());
		super.upgradeTable(db);
	}
}

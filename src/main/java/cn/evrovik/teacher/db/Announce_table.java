/*
 * Describes the announcement table to the Table base class, building the create statement and the
 * column list from the same static name strings in the same order.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

/**
 * Announcements: one row per announcement.
 */
public class Announce_table extends Table {

	public static String T_NAME = "Announce_table";
	public static String ID = "ID";
	public static String ANNOUNCE_ID = "ANNOUNCE_ID";
	public static String TITLE = "TITLE";
	public static String CONTENT = "CONTENT";
	public static String SENDER_NAME = "SENDER_NAME";
	public static String TIME = "TIME";

	public Announce_table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// TIME is kept as text, like every column but the integer primary key ID.
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer primary key, " + ANNOUNCE_ID + " text, " + TITLE + " text, " + CONTENT + " text, " + SENDER_NAME + " text, " + TIME + " text )";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { ID, ANNOUNCE_ID, TITLE, CONTENT, SENDER_NAME, TIME };
	}
}

/*
 * Describes the announcement-to-group table to the Table base class: one row per group an
 * announcement went to, tied to it by ANNOUNCE_ID as text. The create statement and the column
 * list share the static name strings.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

/**
 * The groups an announcement was sent to.
 */
public class Announce_join_table extends Table {

	public static String T_NAME = "Announce_join_table";
	public static String ID = "ID";
	public static String ANNOUNCE_ID = "ANNOUNCE_ID";
	public static String GROUP_ID = "GROUP_ID";
	public static String GROUP_NAME = "GROUP_NAME";

	public Announce_join_table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer primary key, " + ANNOUNCE_ID + " text, " + GROUP_ID + " text, " + GROUP_NAME + " text )";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { ID, ANNOUNCE_ID, GROUP_ID, GROUP_NAME };
	}
}

/*
 * Describes the announcement recipient table to the Table base class: one row per person an
 * announcement went to, with READ_STATE kept as text. The create statement and the column list
 * share the static name strings.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

/**
 * The people an announcement was sent to, and whether each has read it.
 */
public class Announce_join_person_table extends Table {

	public static String T_NAME = "Announce_join_person_table";
	public static String ID = "ID";
	public static String ANNOUNCE_ID = "ANNOUNCE_ID";
	public static String ACCOUNT_ID = "ACCOUNT_ID";
	public static String NAME = "NAME";
	public static String READ_STATE = "READ_STATE";

	public Announce_join_person_table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// IF NOT EXISTS makes the statement harmless when the table is already there.
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer primary key, " + ANNOUNCE_ID + " text, " + ACCOUNT_ID + " text, " + NAME + " text, " + READ_STATE + " text )";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { ID, ANNOUNCE_ID, ACCOUNT_ID, NAME, READ_STATE };
	}
}

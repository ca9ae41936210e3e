/*
 * Describes the announcement detail table to the Table base class; the create statement and the
 * column list are built from the same static name strings, in the same order.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

/**
 * An announcement's full text and attachments.
 */
public class Announce_detail_table extends Table {

	public static String T_NAME = "Announce_detail_table";
	public static String ID = "ID";
	public static String ANNOUNCE_ID = "ANNOUNCE_ID";
	public static String CONTENT = "CONTENT";
	public static String FILE_URL = "FILE_URL";

	public Announce_detail_table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// ID is the integer primary key; ANNOUNCE_ID, like the other columns, is stored as text.
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer primary key, " + ANNOUNCE_ID + " text, " + CONTENT + " text, " + FILE_URL + " text )";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { ID, ANNOUNCE_ID, CONTENT, FILE_URL };
	}
}

/*
 * Defines a table holding two integers, last_net_min_id and last_db_max_id, with its CREATE
 * statement and a column list in the same order.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class ReceiveNoticeMayMiss_Table extends Table {

	public static String T_NAME = "ReceiveNoticeMayMiss_Table";
	public static String LAST_NET_MIN_ID = "last_net_min_id";
	public static String LAST_DB_MAX_ID = "last_db_max_id";
	public ReceiveNoticeMayMiss_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// There is no key or constraint, so the schema alone does not cap the number of rows.
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + LAST_NET_MIN_ID + " integer,"
			       + LAST_DB_MAX_ID + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {LAST_NET_MIN_ID,LAST_DB_MAX_ID};
	}

}

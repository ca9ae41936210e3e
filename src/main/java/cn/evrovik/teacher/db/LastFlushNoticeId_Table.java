/*
 * Defines a table of two integer columns, receiveId and sendId, which the helper creates on a new
 * database.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class LastFlushNoticeId_Table extends Table {

	public static String T_NAME = "LastFlushNoticeId_Table";
	public static String RECEIVE = "receiveId";
	public static String SEND = "sendId";
	public LastFlushNoticeId_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// Neither column has a key or constraint, so the schema alone does not limit the table to
		// one row.
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + RECEIVE + " integer,"
			       + SEND + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {RECEIVE,SEND};
	}

}

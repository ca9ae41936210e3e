/*
 * Defines the SQLite table of class-zone history entries. Each row has _id, hisId, msgId, class
 * qid, creator id, person name, head portrait, date and content text. upgradeTable only ensures
 * the table exists before deferring to the base class.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class HistoryClasszoneTable extends Table {

	public static String T_NAME = "HistoryClasszone_Table";
	public static String _ID = "_id";
	public static String PERSON_NAME = "personName";
	public static String CREATOR_ID = "creatorId";
	public static String CREATE_DATE = "createdate";
	public static String MSG_ID = "msgId";
	public static String U_HEADPORTRAIT = "u_headportrait";
	public static String Q_ID = "qid";
	// 内容标签
	public static String CONTENT_XML = "content";
	public static String HIS_ID = "hisId";

	public HistoryClasszoneTable(Context context) {
		super(context);
	}

	/**
	 * msgId is last here but fifth in getColumns; both hold the same nine names, so a column's
	 * position differs between them. _id is a plain integer rather than a primary key, so SQLite
	 * neither fills it nor rejects duplicates.
	 */
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "(" + _ID
				+ " integer," + PERSON_NAME + " text," + CREATOR_ID
				+ " integer," + CREATE_DATE + " text," + U_HEADPORTRAIT
				+ " text," + Q_ID + " integer," + CONTENT_XML + " text,"
				+ HIS_ID + " integer," + MSG_ID + " integer)";
	}

	public String getTableName() {
		return T_NAME;
	}

	public String[] getColumns() {
		String[] columns = new String[] { _ID, PERSON_NAME, CREATOR_ID,
				CREATE_DATE, MSG_ID, U_HEADPORTRAIT, Q_ID, CONTENT_XML,
				HIS_ID };
		return columns;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL(getCreateSql());
		super.upgradeTable(db);
	}

}

/*
 * Describes the reply-cache table to the Table base class; CommonCacheDbUtil queries and deletes
 * it by APINAME and inserts rows in bulk. The create statement is one final constant, so
 * getCreateSql and upgradeTable run the same text.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Cache of server replies: each row is one item (APIID) of one API (APINAME), kept as JSON text
 * (CONTENT).
 */
public class CommonCacheTable extends Table {

	public static final String T_NAME = "COMMON_CACHE";
	public static final String ID = "ID";
	public static final String APIID = "APIID";
	public static final String APINAME = "APINAME";
	public static final String CONTENT = "CONTENT";

	/**
	 * ID autoincrements, so rows read in ascending ID order come back in the order they were
	 * inserted.
	 */
	public static final String CREATE_SQL = "create table if not exists " + T_NAME + "(" + ID
			+ " integer primary key autoincrement, " + APIID + " varchar, " + APINAME + " varchar, "
			+ CONTENT + " text)";

	public CommonCacheTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		return CREATE_SQL;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] { ID, APIID, APINAME, CONTENT };
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL(CREATE_SQL);
		super.upgradeTable(db);
	}
}

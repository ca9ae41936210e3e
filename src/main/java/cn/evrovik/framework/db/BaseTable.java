/*
 * Wraps one SQLite table behind query, update, delete and insert helpers; subclasses supply the
 * table name, column list, create SQL and the SQLiteOpenHelper. Almost every operation takes the
 * same path: call closeDb, ask getDbHelper for a helper, open a readable or writable database into
 * the shared mdb field, run one call, and for writes call closeDb again. A null helper or database
 * makes queries return null and counting writes return 0, while void writes do nothing. Column
 * names are concatenated into the where clause and values travel as bind arguments, so only values
 * are escaped.
 */
package cn.evrovik.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public abstract class BaseTable {
	/**
	 * Holds the handle from the latest call; the cursor methods leave it open because the returned
	 * Cursor still reads through it.
	 */
	protected SQLiteDatabase mdb;

	// 数据表名
	public abstract String getTableName();

	public abstract String[] getColumns();

	public abstract String getCreateSql();

	/**
	 * Returns every row, limited to getColumns(), with no filter or order; the caller owns the
	 * Cursor and must close it.
	 */
	public Cursor Query() {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();

		if (mdb == null) {
			return null;
		}

		Cursor cursor = mdb.query(getTableName(), getColumns(), null, null, null, null, null);

		return cursor;
	}

	/**
	 * orderBy is passed as raw ORDER BY text, for example "time desc"; null leaves the order to
	 * the database.
	 */
	public Cursor QueryOrderBy(String orderBy) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();

		if (mdb == null) {
			return null;
		}

		Cursor cursor = mdb.query(getTableName(), getColumns(), null, null, null, null, orderBy);

		return cursor;
	}

	/**
	 * Matches one column by equality: QueryBy("id", "7") runs selection "id=?" with args ["7"]. A
	 * null value returns null before any database is opened.
	 */
	public Cursor QueryBy(String columnName, String value) {
		closeDb();
		if (value == null) {
			return null;
		}
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();

		if (mdb == null) {
			return null;
		}

		Cursor cursor = mdb.query(getTableName(), getColumns(), columnName + "=?", new String[] { value }, null, null,
				null);

		return cursor;
	}
	/**
	 * Converts the int to its decimal string, so 42 is bound as "42".
	 */
	public Cursor QueryBy(String columnName, int value) {
		return QueryBy(columnName, String.valueOf(value));
	}

	/**
	 * Unlike the two-argument form, value is not checked for null before it is bound.
	 */
	public Cursor QueryBy(String columnName, String value, String orderBy) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();

		if (mdb == null) {
			return null;
		}

		Cursor cursor = mdb.query(getTableName(), getColumns(), columnName + "=?", new String[] { value }, null, null,
				orderBy);

		return cursor;
	}

	/**
	 * Joins both conditions with and: the selection becomes "a=? and b=?" with args [value1,
	 * value2].
	 */
	public Cursor QueryBy(String columnName1, String value1, String columnName2, String value2, String orderBy) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();

		if (mdb == null) {
			return null;
		}

		Cursor cursor = mdb.query(getTableName(), getColumns(), columnName1 + "=? and " + columnName2 + "=?",
				new String[] { value1, value2 }, null, null, orderBy);

		return cursor;
	}

	/**
	 * Runs strSql verbatim with no bind arguments on a local handle rather than mdb, so the
	 * subclass table name and columns play no part.
	 */
	public Cursor QueryBySQL(String strSql) {

		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return null;
		}

		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = null;
		if (db == null) {
			return null;
		} else {
			cursor = db.rawQuery(strSql, null);
		}

		return cursor;
	}

	/**
	 * Returns the number of rows deleted, or 0 when no database is available; a filter that
	 * matches nothing also gives 0, so the two cases look alike.
	 */
	public int deleteBy(String columnName, String value) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		int res = mdb.delete(getTableName(), columnName + "=?", new String[] { value });
		closeDb();
		return res;
	}

	public int deleteBy(String columnName, String value1, String columnName2, String value2) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		int res = mdb.delete(getTableName(), columnName + "=? and " + columnName2 + "=?", new String[] { value1,
				value2 });
		closeDb();
		return res;
	}

	/**
	 * 删除指定表中符合条件的数据
	 * 
	 * @param columnName
	 * @param value
	 * @param tableName
	 * @return int
	 */
	public int deleteBy(String columnName, String value, String tableName) {
		// tableName为 要删除表数据操作的 表名
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		// The table comes from the tableName argument, not getTableName, so this instance can
		// delete rows in any table of the same database.
		int res = mdb.delete(tableName, columnName + "=?", new String[] { value });
		closeDb();
		return res;
	}

	public int deleteAll(String tableName) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}
		// A null where clause deletes every row, and the returned count is the number removed.
		int res = mdb.delete(tableName, null, null);
		closeDb();
		return res;
	}

	/**
	 * Sets one column to a string in the matching rows; a null updatevalue is stored as SQL NULL.
	 */
	public int updateBy(String updatecolumnName, String updatevalue, String columnName, String value) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		ContentValues cv = new ContentValues();
		cv.put(updatecolumnName, updatevalue);

		int res = mdb.update(getTableName(), cv, columnName + "=?", new String[] { value });
		closeDb();
		return res;
	}

	public int updateBy(ContentValues cv, String columnName0, String value0, String columnName, String value,
			String columnName2, String value2) {
		// All arguments are checked first: any null except value2 gives -1, a null value2 gives
		// -2, then 0 if no database opens, otherwise the row count; a row must match all three
		// equalities.
		if (null == cv) {
			return -1;
		}
		if (columnName0 == null) {
			return -1;
		}
		if (value0 == null) {
			return -1;
		}
		if (columnName == null) {
			return -1;
		}
		if (value == null) {
			return -1;
		}

		if (columnName2 == null) {
			return -1;
		}
		if (value2 == null) {
			return -2;
		}

		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		int res = mdb.update(getTableName(), cv, columnName0 + "=? and " + columnName + "=? and " + columnName2
				+ "=?", new String[] { value0, value, value2 });
		closeDb();
		return res;
	}

	public int updateBy(ContentValues cv, String columnName0, String value0, String columnName, String value) {
		// Same return codes as the three-condition form, except there is no -2 case.
		if (null == cv) {
			return -1;
		}
		if (columnName0 == null) {
			return -1;
		}
		if (value0 == null) {
			return -1;
		}
		if (columnName == null) {
			return -1;
		}
		if (value == null) {
			return -1;
		}

		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		int res = mdb.update(getTableName(), cv, columnName0 + "=? and " + columnName + "=?", new String[] { value0,
				value });
		closeDb();
		return res;
	}

	public int updateBy(ContentValues cv, String columnName, String value) {
		if (null == cv) {
			return -1;
		}
		if (columnName == null) {
			return -1;
		}
		if (value == null) {
			return -1;
		}

		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		int res = mdb.update(getTableName(), cv, columnName + "=?", new String[] { value });
		closeDb();
		return res;
	}

	// 在column（列label）中，查找value，将updateColumnName（列label）中的字段，更新成 int2
	public int updateBy(String updateColumnName, int int2, String columnName, String value) {

		if (updateColumnName == null) {
			return -1;
		}
		if (columnName == null) {
			return -1;
		}
		if (value == null) {
			return -1;
		}

		closeDb();
		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		ContentValues cv = new ContentValues();
		// int2 is stored as an integer through ContentValues, not as text as in the string form.
		cv.put(updateColumnName, int2);

		int res = mdb.update(getTableName(), cv, columnName + "=?", new String[] { value });
		closeDb();
		return res;
	}

	/**
	 * With no where clause this writes value into columnName on every row of the table, and it
	 * skips closeDb at both ends, so mdb stays open afterwards.
	 */
	public int update(String columnName, int value) {

		if (columnName == null) {
			return -1;
		}

		SQLiteOpenHelper helper = getDbHelper();
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return 0;
		}

		ContentValues cv = new ContentValues();
		cv.put(columnName, value);

		int res = mdb.update(getTableName(), cv, null, null);
		return res;
	}

	/**
	 * Supplied by the subclass; returning null turns every operation into an early return.
	 */
	public abstract SQLiteOpenHelper getDbHelper();

	/**
	 * A null cv is ignored, and the row id returned by insert is discarded, so callers cannot
	 * learn the new id.
	 */
	public void insert(ContentValues cv) {
		if (null == cv) {
			return;
		}
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return;
		}
		mdb.insert(getTableName(), null, cv);
		closeDb();
	}

	/**
	 * Skips closeDb and swallows SQLException, so dropping a table that does not exist ends
	 * quietly.
	 */
	public void drop() {
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return;
		}

		String sql = String.format("drop table %s", getTableName());
		try {
			mdb.execSQL(sql);
		} catch (SQLException e) {
		}
	}

	/**
	 * Runs any statement on the writable database; null sql returns early, and a SQLException is
	 * swallowed, so callers get no sign of failure.
	 */
	public void exec(String sql) {

		if (sql == null) {
			return;
		}

		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return;
		}

		try {
			mdb.execSQL(sql);
		} catch (SQLException e) {
		}
	}

	public void muliteInsert(List<ContentValues> cvList) {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return;
		}

		// All inserts share one transaction so they commit together; cvList must not be null, or
		// the for-each loop throws NullPointerException.
		mdb.beginTransaction();
		for (ContentValues cv : cvList) {
			mdb.insert(getTableName(), null, cv);
		}
		mdb.setTransactionSuccessful();
		mdb.endTransaction();
		closeDb();
	}

	/**
	 * Empty hook that receives the database being upgraded; subclasses can override it to change
	 * their table.
	 */
	public void upgradeTable(SQLiteDatabase db) {

	}

	/**
	 * Called before and after most operations; its body is empty here, so any release of mdb is
	 * left to subclasses that override it.
	 */
	public void closeDb() {
	}

	public void removeAll() {
		closeDb();
		SQLiteOpenHelper helper = getDbHelper();

		if (helper == null) {
			return;
		}

		mdb = helper.getWritableDatabase();

		if (mdb == null) {
			return;
		}

		// Unlike deleteAll, this runs execSQL on the subclass table, returns no count and lets a
		// SQLException propagate.
		String sql = "delete from " + getTableName();
		mdb.execSQL(sql);
		closeDb();
		return;
	}
}

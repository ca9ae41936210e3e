/*
 * Base for per-table data access. A subclass supplies the table name, column list and create
 * statement. It inherits query, delete, update and insert helpers, each of which fetches the
 * current user's shared DbHelper through DbUtils.getUserDbHelper and runs one statement. Because
 * every call looks the helper up again, a change of user between calls sends later calls to that
 * user's file. Query methods return an open Cursor. Write methods return the affected-row count, 0
 * when no database opened, or -1 where null arguments are checked and rejected.
 */
package cn.seldevex.common.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.seldevex.commonlib.base.BaseApplication;

import java.util.List;

public abstract class Table {
	/**
	 * Holds the last database handle opened by any method of this instance. Each method overwrites
	 * it, and closeDb leaves it as it is.
	 */
	protected SQLiteDatabase mdb;
	protected Context ctx;

	public Table() {
		// The context is the application instance, so a Table never holds on to an activity.
		ctx = BaseApplication.getInstance();
	}

	public DbHelper getDbHelper() {
		return DbUtils.getUserDbHelper(ctx);
	}

	abstract public String getTableName();

	abstract public String[] getColumns();

	/**
	 * DbHelper.onCreate runs this statement for every Table in DbHelper.tables when the file is
	 * first created.
	 */
	abstract public String getCreateSql();

	public Cursor Query() {
		// closeDb has an empty body, so this call and every other closeDb call leave the
		// connection open for the shared helper to reuse.
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return null;

		mdb = dbHelper.getReadableDatabase();
		if (mdb == null)
			return null;

		// With no selection, grouping or order, this returns all rows with the getColumns()
		// columns. The caller owns the cursor and closes it.
		Cursor cursor = mdb.query(getTableName(), getColumns(), null, null,
				null, null, null);
		return cursor;
	}

	public Cursor QueryOrderBy(String orderField) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return null;

		mdb = dbHelper.getReadableDatabase();
		if (mdb == null)
			return null;

		// orderField becomes the raw ORDER BY clause, for example "name desc".
		Cursor cursor = mdb.query(getTableName(), getColumns(), null, null,
				null, null, orderField);
		return cursor;
	}

	/**
	 * 查询
	 */
	public Cursor QueryBy(String columnName, String columnValue) {
		closeDb();

		// A null value returns null before any database opens, so callers must handle a null
		// cursor here too.
		if (columnValue == null)
			return null;

		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return null;

		mdb = dbHelper.getReadableDatabase();
		if (mdb == null)
			return null;

		// Only the value is bound. columnName is pasted into the WHERE text as is, so ("unitId",
		// "12") gives unitId=? bound to "12".
		Cursor cursor = mdb.query(getTableName(), getColumns(), columnName
				+ "=?", new String[] { columnValue }, null, null, null);
		return cursor;
	}

	public Cursor QueryBy(String columnName, int columnValue) {
		// The int is bound as its decimal string, so 7 becomes "7".
		return QueryBy(columnName, String.valueOf(columnValue));
	}

	/**
	 * 查询
	 */
	public Cursor QueryBy(String columnName, String columnValue,
			String orderField) {
		// Unlike the two-argument form, this does not check columnValue for null before querying.
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return null;

		mdb = dbHelper.getReadableDatabase();
		if (mdb == null)
			return null;

		Cursor cursor = mdb.query(getTableName(), getColumns(), columnName
				+ "=?", new String[] { columnValue }, null, null, orderField);
		return cursor;
	}

	/**
	 * 查询
	 */
	public Cursor QueryBy(String columnName1, String columnValue1,
			String columnName2, String columnValue2, String orderField) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return null;

		mdb = dbHelper.getReadableDatabase();
		if (mdb == null)
			return null;

		// Both conditions must hold, and the two values bind in order to columnName1 then
		// columnName2.
		Cursor cursor = mdb.query(getTableName(), getColumns(), columnName1
				+ "=? and " + columnName2 + "=?", new String[] { columnValue1,
				columnValue2 }, null, null, orderField);
		return cursor;
	}

	/**
	 * 通过sql语句查询数据
	 */
	public Cursor QueryBySQL(String sql) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return null;

		// The handle goes into a local variable, so mdb keeps whatever an earlier call stored in
		// it.
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		if (database == null)
			return null;

		// The SQL text runs exactly as given, with no bound arguments.
		Cursor cursor = database.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * 删
	 */
	public int deleteBy(String columnName, String columnValue) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;

		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;

		// Returns the number of rows removed, which is 0 when none match.
		int num = mdb.delete(getTableName(), columnName + "=?",
				new String[] { columnValue });
		closeDb();
		return num;
	}

	/**
	 * 删除
	 */
	public int deleteBy(String columnName1, String columnValue1,
			String columnName2, String columnValue2) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;

		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;

		int num = mdb.delete(getTableName(), columnName1 + "=? and "
				+ columnName2 + "=?", new String[] { columnValue1, columnValue2 });
		closeDb();
		return num;
	}


	/**
	 * 删（指定表名）
	 */
	public int deleteBy(String columnName,String columnValue,String tableName) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;

		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;

		// Deletes from tableName instead of getTableName(), so a caller can clear rows of another
		// table in the same user database.
		int num = mdb.delete(tableName, columnName + "=?",
				new String[] { columnValue });
		closeDb();
		return num;
	}
	/**
	 * 删除所有
	 */
	public int deleteAll(String tableName) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;

		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;

		// A null WHERE clause deletes every row, and the count of removed rows is returned.
		int num = mdb.delete(tableName, null, null);
		closeDb();
		return num;
	}

	/**
	 * 改
	 *
	 * @param updateParamName
	 *            :将被更新的列
	 * @param updateParamValue
	 *            ：更新value
	 * @param conditionParamName
	 *            :条件改的列
	 * @param conditionParamValue
	 *            ：条件改的value
	 * @return 影响记录数
	 */
	public int updateBy(String updateParamName, String updateParamValue,
                        String conditionParamName, String conditionParamValue) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;

		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;

		ContentValues values = new ContentValues();
		values.put(updateParamName, updateParamValue);

		// Writes the new value as text into one column of each row whose conditionParamName equals
		// conditionParamValue.
		int num = mdb.update(getTableName(), values, conditionParamName + "=?",
				new String[] { conditionParamValue });
		closeDb();
		return num;
	}

	/**
	 * 按两列条件更新
	 */
	public int updateBy(ContentValues cv, String columnName1,
			String columnValue1, String columnName2, String columnValue2) {
		// These null checks return -1 before the database is touched, so -1 means rejected input
		// while 0 means no database or no matching row.
		if (cv == null)
			return -1;

		if (columnName1 == null)
			return -1;

		if (columnValue1 == null)
			return -1;

		if (columnName2 == null)
			return -1;

		if (columnValue2 == null)
			return -1;
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;
		// cv supplies every column to change. For example, {isMark: 1} with ("orgId", "5",
		// "unitId", "9") sets isMark only on rows matching both.
		int num = mdb.update(getTableName(), cv, columnName1 + "=?"
				+ " and " + columnName2 + "=?", new String[] { columnValue1,
				columnValue2 });
		closeDb();
		return num;
	}

	public int updateBy(ContentValues cv, String columnName1,
                        String columnValue1) {
		if (cv == null)
			return -1;

		if (columnName1 == null)
			return -1;

		if (columnValue1 == null)
			return -1;
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;
		int num = mdb.update(getTableName(), cv, columnName1 + "=?",
				new String[] { columnValue1 });
		closeDb();
		return num;
	}

	public int updateBy(String updateParamName, int updateParamValue,
                        String conditionParamName, String conditionParamValue) {
		if (updateParamName == null)
			return -1;

		if (conditionParamName == null)
			return -1;

		if (conditionParamValue == null)
			return -1;
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;
		ContentValues values = new ContentValues();
		// Stored as an integer, unlike the String overload that stores text.
		values.put(updateParamName, updateParamValue);
		int num = mdb.update(getTableName(), values, conditionParamName + "=?",
				new String[] { conditionParamValue });
		closeDb();
		return num;
	}

	public int update(String updateParamName, int updateParamValue) {
		if (updateParamName == null)
			return -1;
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return 0;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return 0;
		ContentValues values = new ContentValues();
		values.put(updateParamName, updateParamValue);
		// With a null WHERE clause, every row of the table gets the new value. This method makes
		// no closeDb calls.
		int num = mdb.update(getTableName(), values, null, null);
		return num;
	}

	public void insert(ContentValues cv) {
		if (cv == null)
			return;
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return;
		// insert reports failure by returning -1, which this method discards.
		mdb.insert(getTableName(), null, cv);
		closeDb();
	}

	public void drop() {
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return;
		// The table name is formatted straight into the statement text.
		String sql = String.format("drop table %s", getTableName());
		// An SQLException, such as when the table does not exist, is caught and ignored, so the
		// caller sees no difference.
		try {
			mdb.execSQL(sql);
		} catch (SQLException e) {
		}
	}

	public void exec(String sql) {
		if (sql == null)
			return;

		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return;
		// SQL errors are passed on to the caller as SQLException.
		mdb.execSQL(sql);

	}

	// 在一个事务中批量插入
	public void muliteInsert(List<ContentValues> contentValuesList) {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return;
		// All inserts share one transaction and commit together. SQLiteDatabase.insert returns -1
		// on a failed row instead of throwing, so that row is skipped and the rest still commit.
		mdb.beginTransaction(); // 手动设置开始事务
		for (ContentValues cv : contentValuesList) {
			mdb.insert(getTableName(), null, cv);
		}
		mdb.setTransactionSuccessful();
		mdb.endTransaction();
		closeDb();
	}

	/**
	 * 清空表；
	 */
	public void removeAll() {
		closeDb();
		DbHelper dbHelper = DbUtils.getUserDbHelper(ctx);
		if (dbHelper == null)
			return;
		mdb = dbHelper.getWritableDatabase();
		if (mdb == null)
			return;
		// Removes every row but keeps the table, unlike drop, and returns no count, unlike
		// deleteAll.
		String sql = "delete from " + getTableName();
		// As in exec and unlike drop, an SQLException here propagates to the caller.
		mdb.execSQL(sql);
		closeDb();
	}

	// 不关闭数据库连接
	public void closeDb() {
	}

	/**
	 * Empty by default. DbHelper.onUpgrade calls it with the open database for each Table in its
	 * upgradeTables list, so a subclass can override it to change its schema.
	 */
	public void upgradeTable(SQLiteDatabase db) {

	}
}

/*
 * Base class for the app's table classes. It keeps the Context each table is built with and gets
 * the database helper from YBTApplication.getUserDbHelper using that Context.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

import cn.evrovik.framework.db.BaseTable;
import cn.evrovik.teacher.base.YBTApplication;

public abstract class Table extends BaseTable {

	protected Context ctx;
	public Table(Context ctx){
		this.ctx = ctx;
	}

	@Override
	public DbHelper getDbHelper() {

		return YBTApplication.getUserDbHelper(ctx);
	}

	@Override
	public abstract String getCreateSql();

	@Override
	public abstract String getTableName();

	@Override
	public abstract String[] getColumns();


}

/*
 * Defines a two-column SQLite table that stores cached class-zone data as JSON text, together with
 * a creation date kept as text.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 缓存数据的表
 */
public class Classzone_Cache_Table extends Table{
	public static String T_NAME = "Classzone_Cache_Table";// 表 
	public static String ITEM = "item";// 缓存数据json串
	public static String CREATEDATE = "createdate"; // 创建时间

	public Classzone_Cache_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ ITEM + " text,"
				+ CREATEDATE + " text"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String s[] = new String[2];
		s[0] = ITEM;
		s[1] = CREATEDATE;
		return s;
	}
	
	/**
	 * This repeats the CREATE IF NOT EXISTS statement, so it has no effect when the table already
	 * exists.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ ITEM + " text,"
				+ CREATEDATE + " text"
				+ ")");
		super.upgradeTable(db);
	}

}

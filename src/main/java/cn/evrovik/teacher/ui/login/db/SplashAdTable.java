/*
 * Declares the schema of the splash-ad cache that LoginDbUtils reads and writes: column-name
 * constants, a create statement, and the column list the Table base uses. Every column except
 * showed is text, including the _id key and the start and end times.
 */
package cn.evrovik.teacher.ui.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class SplashAdTable extends Table {
	public static String T_NAME = "SplashAdTable";
	public static String ID = "_id" ;
	public static String NAME = "name";
	public static String IMGURL = "imgurl";
	public static String LINKURL = "linkurl";
	public static String STARTDATE = "startdate";
	public static String ENDDATE = "enddate";
	public static String LOCALPATH = "localpath";
	/**
	 * showed is the only integer column, and LoginDbUtils reads it with getInt.
	 */
	public static String SHOWED = "showed";
	public static String LINKTYPE = "linktype";

	public SplashAdTable(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// _id is plain text with no PRIMARY KEY or UNIQUE, so inserting the same id twice produces
		// two rows.
		String sql = "create table IF NOT EXISTS " + T_NAME + "("
				+ ID+"  text ,"
				+ NAME+" text,"
				+ IMGURL+" text,"
				+ LINKURL+" text,"
				+ STARTDATE +" text,"
				+ ENDDATE +" text,"
				+ LOCALPATH+" text,"
				+ SHOWED+" integer,"
				+ LINKTYPE+" text)";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Lists all nine columns in the same order as the create statement.
		return new String[]{
				ID,
				NAME,
				IMGURL,
				LINKURL,
				STARTDATE,
				ENDDATE,
				LOCALPATH,
				SHOWED,
				LINKTYPE
		};
	}

	/**
	 * Repeats the create statement with IF NOT EXISTS, so the upgrade creates a missing table and
	 * leaves an existing one, columns included, unchanged. Any change to getCreateSql has to be
	 * copied here as well.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		String createSql = "create table IF NOT EXISTS " + T_NAME + "("
				+ ID+"  text ,"
				+ NAME+" text,"
				+ IMGURL+" text,"
				+ LINKURL+" text,"
				+ STARTDATE +" text,"
				+ ENDDATE +" text,"
				+ LOCALPATH+" text,"
				+ SHOWED+" integer,"
				+ LINKTYPE+" text)";
		db.execSQL(createSql);
		super.upgradeTable(db);
	}
}

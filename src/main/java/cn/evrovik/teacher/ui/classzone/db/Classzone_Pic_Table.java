/*
 * Defines the SQLite table for class-zone album pictures, identified by id, class q_id, album_id
 * and file_id, with a files text column. getCreateSql and getColumns share the seven constants in
 * the same order. upgradeTable creates the table when it is absent and then adds files to an older
 * table that lacks it.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_Pic_Table extends Table {
	
	public static String T_NAME = "Classzone_Pic_Table";
	public static String ID = "id";
	public static String Q_ID = "q_id";
	public static String ALBUMID = "album_id";
	public static String CREATEDATE = "createdate";
	public static String FILEID = "file_id";
	public static String CREATORID = "creator_id";
	public static String FILES = "files";
	
	public Classzone_Pic_Table(Context context) {
		super(context);
	}
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				  + ID+" integer,"
				  + Q_ID+" integer,"
				  + ALBUMID+" integer,"
				  + CREATEDATE+" text,"
				  + FILEID+" integer,"
				  + CREATORID+" integer,"
				  + FILES+" text "
				  + ")";
	}

	public String getTableName() {		
		return T_NAME;
	}

	public String[] getColumns() {
		String[] columns = new String[]{
				  ID,
				  Q_ID,
				  ALBUMID,
				  CREATEDATE,
				  FILEID,
				  CREATORID,
				  FILES
				  };
		return columns;
	}
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL(getCreateSql());
		// 旧表缺少 files 列时补上
		Cursor mCursor = db.query(getTableName(), null, null, null, null, null, null);
		// The unfiltered query returns a cursor that reports the table's actual columns. A result
		// of -1 means files is absent, so the ALTER adds it once and leaves existing rows NULL in
		// that column.
		if(mCursor.getColumnIndex(FILES)<0)
		{
			db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+FILES+" text ");
		}
		mCursor.close();
		super.upgradeTable(db);
	}	
	
}

/*
 * Defines the SQLite table for class-zone upload pictures, where each row pairs a local path with
 * id, class q_id, album_id, creation date and file_id. getCreateSql and getColumns share the six
 * constants in the same order. upgradeTable just reruns the IF NOT EXISTS create and defers to the
 * base class, so it never alters an existing table.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_UploadPic_Table extends Table {
	
	public static String T_NAME = "Classzone_UploadPic_Table";
	public static String ID = "id";
	public static String Q_ID = "q_id";
	public static String ALBUMID = "album_id";
	public static String CREATEDATE = "createdate";
	public static String PATH = "path";
	public static String FILEID = "file_id";
	
	public Classzone_UploadPic_Table(Context context) {
		super(context);
	}
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				  + ID+" integer,"
				  + Q_ID+" integer,"
				  + ALBUMID+" integer,"
				  + CREATEDATE+" text,"
				  + PATH+" text,"
				  + FILEID+" integer"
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
				  PATH,
				  FILEID
				  };
		return columns;
	}
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL(getCreateSql());
		super.upgradeTable(db);
	}	
	
}

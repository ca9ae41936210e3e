/*
 * Describes an SQLite class zone picture table that stores a local file path beside the album and
 * file ids, and gives it to the shared Table base.
 */
package cn.evrovik.teacher.classzone.db;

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


	public Classzone_UploadPic_Table(Context ctx) {
		super(ctx);
	}

	@Override
    public String getCreateSql() {
        // Same layout as Classzone_Pic_Table, except that a text path column takes the place of
        // creator_id.
        String sql="create table IF NOT EXISTS "+T_NAME+"("+ID+" integer,"+Q_ID +" integer,"+ALBUMID +" integer,"
        		+ CREATEDATE +" text,"+PATH +" text,"+FILEID +" integer)";
        return sql;
	}
	
	@Override
	public String getTableName(){
		return T_NAME;
	}
	
	@Override
	public String[] getColumns(){
		String[] columns={ID,Q_ID,ALBUMID,CREATEDATE,PATH,FILEID};
		return columns;
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// This repeats getCreateSql's statement; with IF NOT EXISTS it only creates a missing
		// table and leaves an existing one unchanged.
		String sql="create table IF NOT EXISTS "+T_NAME+"("+ID+" integer,"+Q_ID +" integer,"+ALBUMID +" integer,"
        		+ CREATEDATE +" text,"+PATH +" text,"+FILEID +" integer)";
        db.execSQL(sql);
		super.upgradeTable(db);
	}	

}

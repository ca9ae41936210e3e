/*
 * Describes a six-column SQLite class zone picture table for the shared Table base; no column is
 * declared as a key.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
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


	public Classzone_Pic_Table(Context ctx) {
		super(ctx);
	}

	@Override
    public String getCreateSql() {
        String sql="create table IF NOT EXISTS "+T_NAME+"("+ID+" integer,"+Q_ID +" integer,"+ALBUMID +" integer,"
        		+ CREATEDATE +" text,"+FILEID +" integer,"+CREATORID +" integer)";
        return sql;
	}
	
	@Override
	public String getTableName(){
		return T_NAME;
	}
	
	@Override
	public String[] getColumns(){
		// Same order as the create statement.
		String[] columns={ID,Q_ID,ALBUMID,CREATEDATE,FILEID,CREATORID};
		return columns;
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// This only creates a missing table; an existing table keeps its columns, because nothing
		// here checks for or adds new ones before the base upgrade runs.
		String sql="create table IF NOT EXISTS "+T_NAME+"("+ID+" integer,"+Q_ID +" integer,"+ALBUMID +" integer,"
        		+ CREATEDATE +" text,"+FILEID +" integer,"+CREATORID +" integer)";
        db.execSQL(sql);
		super.upgradeTable(db);
	}	

}

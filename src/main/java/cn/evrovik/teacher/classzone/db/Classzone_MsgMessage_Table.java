/*
 * Describes the SQLite table for class zone messages and gives its name, column list and create
 * statement to the shared Table base. Every statement is built from the static name constants, so
 * changing a constant renames that column throughout this class. upgradeTable creates the table
 * when it is absent, adds week_rank to a table made without it, and only then calls the base
 * upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_MsgMessage_Table extends Table {
	
	public static String T_NAME = "Classzone_MsgMessage_Table";
	
	public static String MSGID = "msgId";
	public static String QID = "qid";
	public static String CONTENT = "content";
	public static String CREATEDATE = "createdate";
	public static String CREATORID = "creatorId";
	public static String JXLXUSERID = "jxlxUserId";
	public static String JXLXUSERTYPE = "jxlxUserType";
	public static String PERSONNAME = "personName";
	public static String VIEWNUM = "viewNum";
	public static String ZANNUM = "zanNum";
	public static String COMMENTNUM = "commentNum";
	public static String MSGTYPE = "msgtype";
	public static String SHARECONTENT = "sharecontent";
	public static String WEEK_RANK = "week_rank";

	public Classzone_MsgMessage_Table(Context ctx) {
		super(ctx);
	}

	@Override
    public String getCreateSql() {
        // The column order here matches getColumns, with week_rank last in both.
        String sql="create table IF NOT EXISTS "+T_NAME+"("+MSGID+" integer,"+ QID +" integer,"+CONTENT +" text,"
        		+ CREATEDATE +" text,"+CREATORID +" integer,"+JXLXUSERID +" integer,"
        				+JXLXUSERTYPE +" integer,"+PERSONNAME +" text,"+VIEWNUM +" integer,"
        				+ZANNUM +" integer,"+COMMENTNUM +" integer,"+MSGTYPE +" text,"+SHARECONTENT +" text,"+WEEK_RANK +" text)";
        return sql;
	}
	
	@Override
	public String getTableName(){
		return T_NAME;
	}
	
	@Override
	public String[] getColumns(){
		String[] columns={MSGID,QID,CONTENT,CREATEDATE,CREATORID,JXLXUSERID,JXLXUSERTYPE,PERSONNAME,VIEWNUM,ZANNUM,COMMENTNUM,MSGTYPE,SHARECONTENT,WEEK_RANK};
		return columns;
	}
	
	/***
	 * 增加 week_rank
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// Running the create statement first means the query below always finds the table; a table
		// created here already has week_rank, so the ALTER step is skipped.
		String sql="create table IF NOT EXISTS "+T_NAME+"("+MSGID+" integer,"+ QID +" integer,"+CONTENT +" text,"
        		+ CREATEDATE +" text,"+CREATORID +" integer,"+JXLXUSERID +" integer,"
        				+JXLXUSERTYPE +" integer,"+PERSONNAME +" text,"+VIEWNUM +" integer,"
        				+ZANNUM +" integer,"+COMMENTNUM +" integer,"+MSGTYPE +" text,"+SHARECONTENT +" text,"+WEEK_RANK+" text)";
        db.execSQL(sql);
        
		// A null projection returns every column, and getColumnIndex gives -1 for an absent name
		// even when the table holds no rows.
		Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
    	int state = cursor.getColumnIndex(WEEK_RANK);
    	if(state<0){
    		// SQLite gives every existing row NULL in the added text column.
    		String alert = "ALTER TABLE " + T_NAME + " ADD COLUMN " + WEEK_RANK + " text ";
    		db.execSQL(alert);
    	}
    	cursor.close();
	
		super.upgradeTable(db);
	}	

}

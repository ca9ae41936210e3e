/*
 * Describes the SQLite table of class zone history entries for the shared Table base, holding the
 * poster's name and avatar, the message id and the content. upgradeTable only creates the table if
 * it is absent and then calls the base upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class HistoryClasszoneTable extends Table {
	
	public static String T_NAME = "HistoryClasszone_Table";
	
	/**
	 * id
	 */
	public static String _ID = "_id";
	
	/**
	 * 名字
	 */
	public static String PERSON_NAME = "personName";
	
	/**
	 * userId
	 */
	public static String CREATOR_ID = "creatorId";
	
	/**
	 * 创建时间
	 */
	public static String CREATE_DATE = "createdate";
	
	/**
	 * 消息id
	 */
	public static String MSG_ID = "msgId";
	
	/**
	 * 头像web
	 */
	public static String U_HEADPORTRAIT = "u_headportrait";
	

	/**
	 * clasZoneId
	 */
	public static String Q_ID = "qid";
	
	/**
	 * 消息内容
	 */
	public static String CONTENT_XML = "content";
	
	/**
	 * This is an integer column stored beside _id and msgId; none of the three is declared as a
	 * key, so duplicate values are accepted.
	 */
	public static String HIS_ID = "hisId";
	

	public HistoryClasszoneTable(Context ctx) {
		super(ctx);
	}

	@Override
    public String getCreateSql() {
        String sql="create table IF NOT EXISTS "+T_NAME+"("+_ID+" integer,"+PERSON_NAME +" text,"
        		+ CREATOR_ID +" integer,"+CREATE_DATE +" text,"+U_HEADPORTRAIT +" text,"
        				+Q_ID +" integer,"+CONTENT_XML +" text,"+HIS_ID +" integer,"+MSG_ID+" integer)";
        return sql;
	}
	
	@Override
	public String getTableName(){
		return T_NAME;
	}
	
	@Override
	public String[] getColumns(){
		// The array order differs from the create order: msgId is fifth here but last in the
		// statement, so columns should be matched by name, not by position.
		String[] columns={_ID,PERSON_NAME,CREATOR_ID,CREATE_DATE,MSG_ID,U_HEADPORTRAIT,Q_ID,CONTENT_XML,HIS_ID};
		return columns;
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		String sql="create table IF NOT EXISTS "+T_NAME+"("+_ID+" integer,"+PERSON_NAME +" text,"
        		+ CREATOR_ID +" integer,"+CREATE_DATE +" text,"+U_HEADPORTRAIT +" text,"
        				+Q_ID +" integer,"+CONTENT_XML +" text,"+HIS_ID +" integer,"+MSG_ID+" integer)";
        db.execSQL(sql);
		super.upgradeTable(db);
	}	

}

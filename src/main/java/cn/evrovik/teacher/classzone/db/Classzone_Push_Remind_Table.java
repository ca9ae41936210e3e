/*
 * Describes the SQLite table of class zone push reminders for the shared Table base: its name,
 * create statement and data columns. Each row also has an auto-assigned _id key that getColumns
 * leaves out, so the array lists the fourteen other columns. upgradeTable makes sure the table
 * exists, adds the state column to a table that lacks it, and then calls the base upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_Push_Remind_Table extends Table {
	
	public static String T_NAME = "Classzone_Push_Remind_Table";
	
	public static String Q_ID = "q_id";
	public static String MSGTYPE = "msgType";
	public static String MSGID = "msgId";
	public static String REPLYID = "replyId";
	public static String ZANID = "zanId";
	public static String YBTACCOUNTID = "ybtAccountId";
	public static String ALBUM_ID = "album_id";
	public static String UNIT_ID = "unit_id";
	public static String CREATE_DATE = "create_date";
	public static String PUSH_ACCOUNT_ID = "push_account_id";
	public static String IS_REMIND = "isRemind";
	public static String PUSH_CONTENT = "pushContent";
	public static String PUSH_TYPE = "pushType";
	public static String COUNT = "count";
	public static String STATE = "state";
	public Classzone_Push_Remind_Table(Context ctx) {
		super(ctx);
	}

	@Override
    public String getCreateSql() {
        // With autoincrement, SQLite gives each new row an _id larger than any used before and
        // does not reuse the ids of deleted rows.
        String sql="create table IF NOT EXISTS "+T_NAME+"(_id integer primary key autoincrement, "+ YBTACCOUNTID +" text,"+Q_ID +" integer,"
        		+ MSGTYPE +" text,"+MSGID +" integer,"+REPLYID +" integer,"
        				+ALBUM_ID + " integer," + UNIT_ID + " integer," + CREATE_DATE + " varchar," + PUSH_ACCOUNT_ID + " integer," + IS_REMIND + " integer,"+PUSH_TYPE+" integer,"+PUSH_CONTENT+" varchar,"+ZANID+" integer,"+STATE+" integer)";
        return sql;
	}
	
	@Override
	public String getTableName(){
		return T_NAME;
	}
	
	@Override
	public String[] getColumns(){
		// Same order as the create statement, minus _id.
		String[] columns={YBTACCOUNTID,Q_ID,MSGTYPE,MSGID,REPLYID,ALBUM_ID,UNIT_ID,CREATE_DATE, PUSH_ACCOUNT_ID,IS_REMIND,PUSH_TYPE,PUSH_CONTENT,ZANID,STATE};
		return columns;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		String sql="create table IF NOT EXISTS "+T_NAME+"(_id integer primary key autoincrement, "+ YBTACCOUNTID +" text,"+Q_ID +" integer,"
        		+ MSGTYPE +" text,"+MSGID +" integer,"+REPLYID +" integer,"
        				+ALBUM_ID + " integer," + UNIT_ID + " integer," + CREATE_DATE + " varchar," + PUSH_ACCOUNT_ID + " integer,"
        						+ IS_REMIND + " integer,"+PUSH_TYPE+" integer,"+PUSH_CONTENT+" varchar,"+ZANID+" integer,"+STATE+" integer)";
        db.execSQL(sql);
        
    	// The create step above runs first, so this query always finds the table; the cursor
    	// exposes column names even when the table is empty.
    	Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
    	int state = cursor.getColumnIndex(STATE);
    	if(state<0){
    		// DEFAULT 1 makes SQLite give every existing row state 1 instead of NULL.
    		String alert = "ALTER TABLE " + T_NAME + " ADD COLUMN " + STATE + " integer  DEFAULT 1";
    		db.execSQL(alert);
    	}
    	cursor.close();
	
		super.upgradeTable(db);
	}
}

/*
 * Defines the SQLite table for class-zone messages. It covers the base columns (id, qid, avatar,
 * encourage) and the reply columns for type, user type, note, title and data id. upgradeTable
 * creates the full nine-column table when it is missing. It then checks the live columns and adds
 * each of the six later columns that an older table lacks, one at a time, so a table of any
 * earlier shape ends up with all of them.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 消息表
 */
public class Classzone_Message_Table extends Table {
	public static String T_NAME = "Classzone_Message_Table";// 表
	public static String ID = "id";// 消息id
	public static String QID = "qid";// 消息qid
	public static String U_HEADPORTRAIT = "u_headportrait"; // 存放新消息通知头像

	public static String ENCOURAGE = "encourage"; // 赞

	//消息回复
	public static final String TYPE = "type"; // 消息类别：1发帖 2评论 3精华帖
	public static final String USER_TYPE = "userType";// 用户的
	public static final String NOTE = "note"; // 评论,赞
	public static final String TITLE = "title"; // 单元名
	public static final String DATA_ID = "dataId"; //相册行为则是相册id，评论行为则是评论id

	public Classzone_Message_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer,"
				+ QID + " integer," + U_HEADPORTRAIT + " text," + ENCOURAGE
				+ " text, "+TYPE+" integer, "+USER_TYPE+" integer, "+NOTE+" text, "+TITLE+" text, "+DATA_ID+" text)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	/**
	 * Returns only the first four columns of the CREATE statement. type, userType, note, title and
	 * dataId are not in this array, although they are created and upgraded below.
	 */
	@Override
	public String[] getColumns() {
		String s[] = new String[4];
		s[0] = ID;
		s[1] = QID;
		s[2] = U_HEADPORTRAIT;
		s[3] = ENCOURAGE;
		return s;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "(" + ID
				+ " integer," + QID + " integer," + U_HEADPORTRAIT + " text,"
				+ ENCOURAGE + " text, "+TYPE+" integer, "+ USER_TYPE+" integer, "+NOTE+" text, "+TITLE+" text, "+DATA_ID+" text)");

		// 升级
		Cursor cursor = db.query(getTableName(), null, null, null, null, null,
				null);
		// Each check stands alone, so a table that already has encourage but lacks the five reply
		// columns gets only those five ALTERs. Checking every column in turn lets this method
		// handle a table created at any earlier stage.
		if (cursor.getColumnIndex(ENCOURAGE) < 0) {
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + ENCOURAGE
					+ " text ");//升级数据库
		}
		if(cursor.getColumnIndex(TYPE)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+TYPE+" integer ");//升级数据库
		}
		if(cursor.getColumnIndex(USER_TYPE)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+USER_TYPE+" integer ");//升级数据库
		}
		if(cursor.getColumnIndex(NOTE)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+NOTE+" text ");//升级数据库
		}
		if(cursor.getColumnIndex(TITLE)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+TITLE+" text ");//升级数据库
		}
		if(cursor.getColumnIndex(DATA_ID)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+DATA_ID+" text ");//升级数据库
		}
		// All checks read the same cursor, which was opened before any ALTER ran, so the column
		// set it reports is the one the table had on entry.
		cursor.close();

		super.upgradeTable(db);
	}

}

/*
 * Defines the SQLite table for comments on class-zone messages. It holds the comment and parent
 * ids, the content, the author and target identities, and a localId column. getCreateSql declares
 * all thirteen columns. upgradeTable creates the table without localId and then adds localId
 * through the column check, so both a fresh table and an older one end up with that column.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 安钥圈消息--评论表
 */
public class Classzone_MsgCommentary_Table extends Table{
	public static String T_NAME = "Classzone_MsgCommentary_Table";// 表 
	public static String ID = "id";// commentaryid
	public static String MSGID = "msgId";// msg id
	public static String QID = "qid";// qid
	public static String PARENTID = "parentId";// parentId
	public static String CONTENT = "content";// content
	public static String CREATEDATE = "createdate";// createdate
	public static String CREATORID = "creatorId";// creatorId
	public static String JXLXUSERID = "jxlxUserId";// JxlxUserId
	public static String JXLXUSERTYPE = "jxlxUserType";// jxlxusertype
	public static String PERSONNAME = "personName";// personname
	public static String TOCREATORID= "toCreatorId"; // tocreatorid
	public static String TOPERSONNAME = "toPersonName"; // topersonname
	public static String LOCALID = "localId"; // localId

	public Classzone_MsgCommentary_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ MSGID + " integer,"
				+ QID + " integer,"
				+ PARENTID + " integer,"
				+ CONTENT + " text,"
				+ CREATEDATE + " text,"
				+ CREATORID + " integer,"
				+ JXLXUSERID + " integer,"
				+ JXLXUSERTYPE + " integer,"
				+ PERSONNAME + " text,"
				+ TOCREATORID + " integer,"
				+ TOPERSONNAME + " text,"
				+ LOCALID + " integer"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Thirteen names in the order of getCreateSql, with localId last at index 12.
		String s[] = new String[13];
		s[0] = ID;
		s[1] = MSGID;
		s[2] = QID;
		s[3] = PARENTID;
		s[4] = CONTENT;
		s[5] = CREATEDATE;
		s[6] = CREATORID;
		s[7] = JXLXUSERID;
		s[8] = JXLXUSERTYPE;
		s[9] = PERSONNAME;
		s[10] = TOCREATORID;
		s[11] = TOPERSONNAME;
		s[12] = LOCALID;
		return s;
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// Unlike getCreateSql, this statement stops at toPersonName and omits localId. On a fresh
		// install, therefore, the table is created with twelve columns, and the check below adds
		// localId.
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ MSGID + " integer,"
				+ QID + " integer,"
				+ PARENTID + " integer,"
				+ CONTENT + " text,"
				+ CREATEDATE + " text,"
				+ CREATORID + " integer,"
				+ JXLXUSERID + " integer,"
				+ JXLXUSERTYPE + " integer,"
				+ PERSONNAME + " text,"
				+ TOCREATORID + " integer,"
				+ TOPERSONNAME + " text"
				+ ")");

		// 升级
		Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
		// getColumnIndex returns -1 when localId is not among the live columns. This happens for a
		// table created by the statement above and for any older table.
		if(cursor.getColumnIndex(LOCALID)<0){
            // In this path localId is added as text with DEFAULT 0, so rows that already exist
            // read 0 in that column. When the table comes from getCreateSql instead, localId is an
            // integer column.
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+LOCALID + " text"+"  DEFAULT 0");//升级数据库
		}
		cursor.close();

		super.upgradeTable(db);
	}

}

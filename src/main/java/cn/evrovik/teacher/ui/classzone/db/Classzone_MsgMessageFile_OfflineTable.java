/*
 * Defines the SQLite table for the attachments of offline class-zone messages. Each row carries a
 * message id, a temporary id, position, group, file type, name, size, URL and file id.
 * upgradeTable creates the table with all nine columns when it is absent. It adds FileId to an
 * older table that lacks it, and getColumns lists the columns in CREATE order.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 安钥圈消离线息附件表
 */
public class Classzone_MsgMessageFile_OfflineTable extends Table{
	public static String T_NAME = "Classzone_MsgMessageFile_OfflineTable";// 表 
	public static String MSGID = "msgId";// message id
	public static String TEMPID = "tempid";// tempid
	public static String LOC = "loc";// loc
	public static String QID = "qid";// qid
	public static String FILETYPE = "FileType";// filetype
	public static String FILENAME = "FileName";// filename
	public static String FILESIZE = "FileSize";// filesize
	public static String FILEURL = "FileUrl"; // fileurl
	public static String FILEID = "FileId"; // fileid

	public Classzone_MsgMessageFile_OfflineTable(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ MSGID + " integer,"
				+ TEMPID + " text,"
				+ LOC + " integer,"
				+ QID + " integer,"
				+ FILETYPE + " integer,"
				+ FILENAME + " text,"
				+ FILESIZE + " text,"
				+ FILEURL + " text,"
				+ FILEID + " text"// 升级！
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Nine names in CREATE order, so FileId, the column added later, is at index 8.
		String s[] = new String[9];
		s[0] = MSGID;
		s[1] = TEMPID;
		s[2] = LOC;
		s[3] = QID;
		s[4] = FILETYPE;
		s[5] = FILENAME;
		s[6] = FILESIZE;
		s[7] = FILEURL;
		s[8] = FILEID;
		return s;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ MSGID + " integer,"
				+ TEMPID + " text,"
				+ LOC + " integer,"
				+ QID + " integer,"
				+ FILETYPE + " integer,"
				+ FILENAME + " text,"
				+ FILESIZE + " text,"
				+ FILEURL + " text,"
				+ FILEID + " text"// 升级！
				+ ")");
		// 升级
		Cursor cursor = db.query(getTableName(), null, null, null, null, null,
				null);
		// The null-projection query exposes the live columns. On a table created before FileId
		// existed, the ALTER adds it as text, and existing rows get NULL for it. A fresh table
		// already has FileId, so the ALTER is skipped.
		if (cursor.getColumnIndex(FILEID) < 0) {
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + FILEID
					+ " text ");// 升级数据库
		}
		cursor.close();
		super.upgradeTable(db);
	}

}

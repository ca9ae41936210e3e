/*
 * Defines the SQLite table for class-zone message attachments, with FileId as the first column.
 * The other columns hold message and group ids, position, file type, name, size, FileParam, video
 * thumbnail path, video MD5 and URL. upgradeTable creates the full eleven-column table when it is
 * missing. It then adds, one by one, FileParam, the two video columns and FileId if an older table
 * lacks them.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 安钥圈消息附件表
 */
public class Classzone_MsgMessageFile_Table extends Table{
	public static String T_NAME = "Classzone_MsgMessageFile_Table";// 表 
	public static String MSGID = "msgId";// message id
	public static String LOC = "loc";// loc
	public static String QID = "qid";// qid
	public static String FILETYPE = "FileType";// filetype
	public static String FILENAME = "FileName";// filename
	public static String FILESIZE = "FileSize";// filesize
	public static String FILEURL = "FileUrl"; // fileurl
	public static String FILEID = "FileId"; // fileid
	public static String FileParam = "FileParam";//FileParam
	public static String VIDEO_THUMB_URL = "VideoThumbUrl";//视频缩略图路径
	public static String VIDEO_MD5 = "videoMD5";//视频MD5

	public Classzone_MsgMessageFile_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ FILEID + " text,"
				+ MSGID + " integer,"
				+ LOC + " integer,"
				+ QID + " integer,"
				+ FILETYPE + " integer,"
				+ FILENAME + " text,"
				+ FILESIZE + " text,"
				+ FileParam + " text,"
				+ VIDEO_THUMB_URL + " text,"
				+ VIDEO_MD5 + " text,"
				+ FILEURL + " text"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Eleven names in the same order as getCreateSql: FileId at index 0 and FileUrl at index
		// 10.
		String s[] = new String[11];
		s[0] = FILEID;
		s[1] = MSGID;
		s[2] = LOC;
		s[3] = QID;
		s[4] = FILETYPE;
		s[5] = FILENAME;
		s[6] = FILESIZE;
		s[7] = FileParam;
		s[8] = VIDEO_THUMB_URL;
		s[9] = VIDEO_MD5;
		s[10] = FILEURL;
		return s;
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ FILEID + " text,"
				+ MSGID + " integer,"
				+ LOC + " integer,"
				+ QID + " integer,"
				+ FILETYPE + " integer,"
				+ FILENAME + " text,"
				+ FILESIZE + " text,"
				+ FileParam + " text,"
				+ VIDEO_THUMB_URL + " text,"
				+ VIDEO_MD5 + " text,"
				+ FILEURL + " text"
				+ ")");
		// 升级
		Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
		// Each ALTER runs only for a column the live table is missing, so a table that already has
		// FileParam but lacks both video columns gets two ALTERs. A column added this way is
		// appended at the end of the table, not at its position in the CREATE statement, so code
		// should look columns up by name.
		if(cursor.getColumnIndex(FileParam)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+FileParam + " text "+" ");//升级数据库
		}
		if(cursor.getColumnIndex(VIDEO_THUMB_URL)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+VIDEO_THUMB_URL + " text "+" ");//升级数据库
		}
		if(cursor.getColumnIndex(VIDEO_MD5)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+VIDEO_MD5 + " text "+" ");//升级数据库
		}
		// FileId is checked last, even though it is first in the CREATE statement. When it is
		// missing from an older table, it is appended after the other columns.
		if(cursor.getColumnIndex(FILEID)<0){
            db.execSQL("ALTER TABLE "+T_NAME+" ADD COLUMN "+FILEID + " text "+" ");//升级数据库
		}
		// The cursor is closed only after every check has read it, and before the parent's
		// upgradeTable runs.
		cursor.close();
		super.upgradeTable(db);
	}

}

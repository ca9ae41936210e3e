/*
 * Defines the SQLite table for class-zone messages that are waiting to be sent or failed to send.
 * It records send state, target album, SMS choice, a temporary id, comma-joined qids and upload
 * progress. upgradeTable first creates the table if it is absent, then looks at its live columns
 * and adds qids or progress when an older table lacks them. getColumns lists all nine columns in
 * CREATE order.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 离线消息的表
 */
public class Classzone_Message_Offline_Table extends Table {
	public static String T_NAME = "Classzone_Message_Offline_Table";// 表
	public static String ID = "id";// 消息id
	public static String QID = "qid";// 消息qid
	public static String SENDSTATE = "sendstate";// 发送状态 0正在发送 1发送失败
	public static String SELECTEDALBUMID = "selectedAlbumId";// 照片发往的相册id
	public static String SMSCHECK = "smsCheck";// 是否发送短信通知 0不选 1选中
	public static String TEMPID = "tempid"; // 临时id
	public static String U_HEADPORTRAIT = "u_headportrait"; // 存放新消息通知头像

	public static String QIDS = "qids";// serviceQid,schoolQid, unitQid, groupQid 四个用,号隔开
	public static String PROGRESS = "progress";// 上传进度

	public Classzone_Message_Offline_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "(" + ID + " integer,"
				+ QID + " integer," + SENDSTATE + " integer,"
				+ SELECTEDALBUMID + " integer," + SMSCHECK + " text," + TEMPID
				+ " text," + U_HEADPORTRAIT + " text," + QIDS + " text,"
				+ PROGRESS + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Nine entries in CREATE order, so qids is at index 7 and progress is at index 8.
		String s[] = new String[9];
		s[0] = ID;
		s[1] = QID;
		s[2] = SENDSTATE;
		s[3] = SELECTEDALBUMID;
		s[4] = SMSCHECK;
		s[5] = TEMPID;
		s[6] = U_HEADPORTRAIT;
		s[7] = QIDS;
		s[8] = PROGRESS;
		return s;
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "(" + ID
				+ " integer," + QID + " integer," + SENDSTATE + " integer,"
				+ SELECTEDALBUMID + " integer," + SMSCHECK + " text," + TEMPID
				+ " text," + U_HEADPORTRAIT + " text," + QIDS + " text,"
				+ PROGRESS + " integer)");

		// 升级
		Cursor cursor = db.query(getTableName(), null, null, null, null, null,
				null);
		// A query with a null projection selects every column, so the cursor's column names mirror
		// the table as it stands on disk, and getColumnIndex returns -1 for a name that is absent.
		// On a fresh install the CREATE statement already includes qids and progress, so both
		// checks are skipped. On a table created before those columns existed, both ALTERs run.
		if (cursor.getColumnIndex(QIDS) < 0) {
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + QIDS
					+ " text ");//升级数据库
		}
		if (cursor.getColumnIndex(PROGRESS) < 0) {
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + PROGRESS
					+ " integer ");//升级数据库
		}
		// The cursor is needed only for its column names, and it is closed before the parent's
		// upgradeTable runs.
		cursor.close();

		super.upgradeTable(db);
	}

}

/*
 * Defines the local SQLite table that lists class-zone messages awaiting approval. Each row holds
 * an approval id, the message and group ids, the creation date and the creator's identity.
 * getCreateSql and upgradeTable build the same eight columns, and getColumns lists them in that
 * order.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 未审批的表
 */
public class Classzone_MsgApproval_Table extends Table{
	public static String T_NAME = "Classzone_MsgApproval_Table";// 表 
	public static String ID = "id";// ApprovalId
	public static String MSGID = "msgId";// msgId
	public static String QID = "qid";// qid
	public static String CREATEDATE = "createdate";// createdate
	public static String CREATORID = "creatorId";// creatorId
	public static String JXLXUSERID = "jxlxUserId";// jxlxUserId
	public static String JXLXUSERTYPE= "jxlxUserType"; // jxlxUserType
	public static String PERSONNAME = "personName"; // personName

	public Classzone_MsgApproval_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ MSGID + " integer,"
				+ QID + " integer,"
				+ CREATEDATE + " text,"
				+ CREATORID + " integer,"
				+ JXLXUSERID + " integer,"
				+ JXLXUSERTYPE + " integer,"
				+ PERSONNAME + " text"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Eight names in CREATE order, from id at 0 through personName at 7.
		String s[] = new String[8];
		s[0] = ID;
		s[1] = MSGID;
		s[2] = QID;
		s[3] = CREATEDATE;
		s[4] = CREATORID;
		s[5] = JXLXUSERID;
		s[6] = JXLXUSERTYPE;
		s[7] = PERSONNAME;
		return s;
	}
	
	/**
	 * Creates the table only when it is absent. Because there is no column check here, an existing
	 * table is left unchanged before the parent's upgradeTable runs.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ MSGID + " integer,"
				+ QID + " integer,"
				+ CREATEDATE + " text,"
				+ CREATORID + " integer,"
				+ JXLXUSERID + " integer,"
				+ JXLXUSERTYPE + " integer,"
				+ PERSONNAME + " text"
				+ ")");
		super.upgradeTable(db);
	}

}

/*
 * Defines the local SQLite table that stores each person's class-zone permissions: the account and
 * user ids, role, name and four power flags. The four flags are stored as integer columns.
 * getCreateSql and upgradeTable build the same nine-column table, and getColumns lists those
 * columns in the same order.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 教师演讲权限的表
 */
public class Classzone_Authority_Table extends Table{
	public static String T_NAME = "Classzone_Authority_Table";// 表 
	public static String ID = "id";// 权限id
	public static String YBTACCOUNTID = "ybtAccountId";// 端园通账户id
	public static String JXLXUSERID = "jxlxUserId";// 教信通UserId
	public static String JXLXUSERTYPE = "jxlxUserType";// 教信通角色
	public static String PERSONNAME = "personName";// 负责人名称
	public static String ALBUMPOWER = "albumPower";// 是否有修相册改的权限
	public static String MSGPOWER = "msgPower";// 是否有发消息的权限
	public static String REPLYPOWER = "replyPower";// 使否有回复消息的权限
	public static String HAVESETTINGPOWER = "haveSettingPower";// 是否有设置权限权限

	public Classzone_Authority_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ YBTACCOUNTID + " integer,"
				+ JXLXUSERID + " integer,"
				+ JXLXUSERTYPE + " integer,"
				+ PERSONNAME + " text,"
				+ ALBUMPOWER + " integer,"
				+ MSGPOWER + " integer,"
				+ REPLYPOWER + " integer,"
				+ HAVESETTINGPOWER + " integer"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	/**
	 * Returns nine names in the order of the CREATE statement, from id at index 0 to
	 * haveSettingPower at index 8. The array length has to match the number of assignments.
	 */
	@Override
	public String[] getColumns() {
		String s[] = new String[9];
		s[0] = ID;
		s[1] = YBTACCOUNTID;
		s[2] = JXLXUSERID;
		s[3] = JXLXUSERTYPE;
		s[4] = PERSONNAME;
		s[5] = ALBUMPOWER;
		s[6] = MSGPOWER;
		s[7] = REPLYPOWER;
		s[8] = HAVESETTINGPOWER;
		return s;
	}
	
	/**
	 * This only creates the table when it is missing. An existing table keeps whatever columns it
	 * already has, because no column check or ALTER follows before the parent's upgradeTable is
	 * called.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ YBTACCOUNTID + " integer,"
				+ JXLXUSERID + " integer,"
				+ JXLXUSERTYPE + " integer,"
				+ PERSONNAME + " text,"
				+ ALBUMPOWER + " integer,"
				+ MSGPOWER + " integer,"
				+ REPLYPOWER + " integer,"
				+ HAVESETTINGPOWER + " integer"
				+ ")");
		super.upgradeTable(db);
	}

}

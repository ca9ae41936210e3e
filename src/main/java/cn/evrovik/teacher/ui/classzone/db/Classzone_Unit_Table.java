/*
 * Defines the SQLite table of class zones for a logged-in account. It holds the server org name,
 * unit id and name, class q_id, cover picture id, person name, the comment flag and four
 * permission columns. getCreateSql and getColumns list the same twelve columns in the same order.
 * upgradeTable only ensures the table exists before deferring to the base class.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_Unit_Table extends Table {	
	/**
	 * 空间列表数据库
	 */
	public static String T_NAME = "Classzone_Unit_Table";
	//服务器名称
	public static String ORG_NAME = "org_name";
	//登录的ybtaccountid
	public static String YBTACCOUNTID = "ybtAccountId";
	//身份（2)
	public static String UNITID = "unitId";
	//空间名（2）
	public static String UNITNAME = "unitName";
	//属于哪个班级的空间（1)
	public static String Q_ID = "q_id";
	 //权限（msg_power;1代表有权限，0代表无权限）（2）
	public static String Q_MSGPOWER = "msgPower";
	/**
	 * These permission columns are plain integers with no constraint, so the table itself accepts
	 * any integer here, not only 0 or 1.
	 */
	public static String Q_REPLYPOWER = "replyPower";
	public static String Q_ALBUMPOWER = "albumPower";
	public static String Q_SETTINGPOWER = "settingPower";
	//是否允许评论(0,1)（2）
	public static String Q_COMMENTFLAG = "commentFlag";
	//背景图（2）
	public static String COVERPIC_ID = "coverPicId";
	//老师姓名、个人空间用户名（2）
	public static String PERSON_NMAE = "personName";
	
	
	public Classzone_Unit_Table(Context context) {
		super(context);
	}
	/**
	 * This statement puts commentFlag last, although the constants declare it before coverPicId.
	 * getColumns follows the statement's order, not the declaration order.
	 */
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				  + ORG_NAME+" text,"
				  + YBTACCOUNTID+" text,"
				  + UNITID+" integer,"
				  + UNITNAME+" text,"
				  + Q_ID+" integer,"
				  + Q_MSGPOWER+" integer,"
				  + Q_REPLYPOWER+" integer,"
				  + Q_ALBUMPOWER+" integer,"
				  + Q_SETTINGPOWER+" integer,"
				  + COVERPIC_ID+" integer,"
				  + PERSON_NMAE+" text,"
				  + Q_COMMENTFLAG+" integer"
				  + ")";
	}

	public String getTableName() {		
		return T_NAME;
	}

	public String[] getColumns() {
		String[] columns = new String[]{
				  ORG_NAME,
				  YBTACCOUNTID,
				  UNITID,
				  UNITNAME,	
				  Q_ID,
				  Q_MSGPOWER,
				  Q_REPLYPOWER,
				  Q_ALBUMPOWER,
				  Q_SETTINGPOWER,
				  COVERPIC_ID,
				  PERSON_NMAE,
				  Q_COMMENTFLAG
				  };
		return columns;
	}
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL(getCreateSql());
		super.upgradeTable(db);
	}	
	
}

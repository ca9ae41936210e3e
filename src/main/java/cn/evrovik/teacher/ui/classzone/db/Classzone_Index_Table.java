/*
 * Defines the local SQLite table that caches class-zone home-page entries: id, comment flag, cover
 * picture, creation date, creator and unit. The creation date and unit name are text, and the
 * other columns are integers. getCreateSql and upgradeTable build the same seven columns, and
 * getColumns lists them in that order.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 首页缓存的表
 */
public class Classzone_Index_Table extends Table{
	public static String T_NAME = "Classzone_Index_Table";// 表 
	public static String ID = "id";// 首页数据id
	public static String COMMENTFLAG = "commentFlag";// 首页数据评论数目
	public static String COVERPICID = "coverPicId";// 首页数据封面id
	public static String CREATEDATE = "createdate"; // 首页数据创建时间
	public static String CREATORID = "creatorId"; // 首页数据创建者id
	public static String UNITID = "unitId"; // 首页数据单元id
	public static String UNITNAME = "unitName"; // 首页数据单元名

	public Classzone_Index_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ COMMENTFLAG + " integer,"
				+ COVERPICID + " integer,"
				+ CREATEDATE + " text,"
				+ CREATORID + " integer,"
				+ UNITID + " integer,"
				+ UNITNAME + " text"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	/**
	 * Returns seven names whose positions follow the CREATE statement: id at 0, commentFlag at 1,
	 * and unitName at 6.
	 */
	@Override
	public String[] getColumns() {
		String s[] = new String[7];
		s[0] = ID;
		s[1] = COMMENTFLAG;
		s[2] = COVERPICID;
		s[3] = CREATEDATE;
		s[4] = CREATORID;
		s[5] = UNITID;
		s[6] = UNITNAME;
		return s;
	}
	
	/**
	 * The statement is the same as getCreateSql, so it does nothing on an existing table before
	 * the parent's upgradeTable runs.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ COMMENTFLAG + " integer,"
				+ COVERPICID + " integer,"
				+ CREATEDATE + " text,"
				+ CREATORID + " integer,"
				+ UNITID + " integer,"
				+ UNITNAME + " text"
				+ ")");
		super.upgradeTable(db);
	}

}

/*
 * Defines the local SQLite table that stores class-zone albums. It holds the column-name
 * constants, the CREATE statement built from them, and a column array in the same order.
 * getCreateSql and upgradeTable build the same ten-column table, so a new column has to be added
 * to both and to getColumns.
 */
package cn.evrovik.teacher.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @classZone 相册的表
 */
public class Classzone_Album_Table extends Table{
	public static String T_NAME = "Classzone_Album_Table";// 表 
	public static String ID = "id";// 相册id
	public static String Q_ID = "q_id";// 群id
	public static String NUM = "num";// 相册照片数量
	public static String NAME = "name";// 相册名
	public static String DESCRIPTION = "description";// 相册简介
	public static String DEF_FLAG = "def_flag";
	public static String PIC_ID = "pic_id";
	public static String FILE_ID = "file_id";// 封面照片id
	public static String CREATEDATE = "createdate"; // 创建时间
	public static String CREATORID = "creatorId"; // 创建者

	public Classzone_Album_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		return "create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ Q_ID + " integer,"
				+ NUM + " integer,"
				+ NAME + " text,"
				+ DESCRIPTION + " text,"
				+ DEF_FLAG + " integer,"
				+ PIC_ID + " integer,"
				+ FILE_ID + " integer,"
				+ CREATEDATE + " text,"
				+ CREATORID + " text"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	/**
	 * Returns the ten column names in CREATE-statement order, so index 0 is id and index 9 is
	 * creatorId. The array length is fixed at 10 and must grow with any new column.
	 */
	@Override
	public String[] getColumns() {
		String s[] = new String[10];
		s[0] = ID;
		s[1] = Q_ID;
		s[2] = NUM;
		s[3] = NAME;
		s[4] = DESCRIPTION;
		s[5] = DEF_FLAG;
		s[6] = PIC_ID;
		s[7] = FILE_ID;
		s[8] = CREATEDATE;
		s[9] = CREATORID;
		return s;
	}
	
	/**
	 * IF NOT EXISTS makes this statement do nothing when the table already exists. A column added
	 * only to this statement therefore reaches fresh installs but not existing tables, because no
	 * ALTER runs here.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
				+ ID + " integer,"
				+ Q_ID + " integer,"
				+ NUM + " integer,"
				+ NAME + " text,"
				+ DESCRIPTION + " text,"
				+ DEF_FLAG + " integer,"
				+ PIC_ID + " integer,"
				+ FILE_ID + " integer,"
				+ CREATEDATE + " text,"
				+ CREATORID + " text"
				+ ")");
		super.upgradeTable(db);
	}

}

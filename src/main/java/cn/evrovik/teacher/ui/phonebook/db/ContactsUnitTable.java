/*
 * Defines the one flat table behind the teacher phone book. Schools, units and teachers share its
 * columns, told apart by level and linked through parent_id, and only teacher rows fill the
 * account, image and mobile columns. It gives its Table base class the create statement, the table
 * name and the column list.
 */
package cn.evrovik.teacher.ui.phonebook.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 老师通讯录
 * 
 */
public class ContactsUnitTable extends Table {
	/**
	 * Read by ContactsUnitDbUtil for every query and write.
	 */
	public static String T_NAME = "CONTACTS_UNIT_PERSON"; // 表名
	/**
	 * 主键ID
	 */
	public static final String DB_ID = "_id";
	/**
	 * id
	 */
	public static final String ID = "id";
	/**
	 * 父节点
	 */
	public static final String PARENT_ID = "parent_id";
	/**
	 * 名称
	 */
	public static final String NAME = "name";
	/**
	 * 分级 (学校、部门和老师 3级),学校是最高级 ，老师是最低级
	 */
	public static final String LEVEL = "level";
	
	/**
	 * 老师账号ID（老师的唯一账号）
	 */
	public static final String TEACHER_ACCOUNT_ID = "teacher_account_id";
	
	/**
	 * 头像
	 */
	public static final String TEACHER_IMAGEURL = "teacher_imageurl";
	
	/**
	 * 手机号码
	 */
	public static final String TEACHER_MOB = "teacher_mob";
	
	

	public ContactsUnitTable(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// _id is an autoincrement row key, while id is stored as text with no uniqueness
		// constraint, so the same id can appear on rows of different levels.
		return "create table IF NOT EXISTS " + T_NAME + "(" 
				+ DB_ID + " integer primary key autoincrement" 
				+ "," + ID + " text" 
				+ "," + NAME + " text" 
				+ "," + PARENT_ID + " text"
				+ "," + LEVEL + " integer"
				+ "," + TEACHER_ACCOUNT_ID + " text"
				+ "," + TEACHER_IMAGEURL + " text"
				+ "," + TEACHER_MOB + " text"
				+ ")";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {DB_ID,ID,NAME,PARENT_ID,LEVEL,TEACHER_ACCOUNT_ID,TEACHER_IMAGEURL,TEACHER_MOB};
	}

	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// Uses the same statement as getCreateSql. IF NOT EXISTS leaves an existing table and its
		// rows as they are before the base upgrade runs.
		db.execSQL("create table IF NOT EXISTS " + T_NAME + "(" 
				+ DB_ID+" integer primary key autoincrement" 
				+ "," + ID + " text" 
				+ "," + NAME + " text" 
				+ "," + PARENT_ID + " text"
				+ "," + LEVEL + " integer"
				+ "," + TEACHER_ACCOUNT_ID + " text"
				+ "," + TEACHER_IMAGEURL + " text"
				+ "," + TEACHER_MOB + " text"
				+ ")");	
		super.upgradeTable(db);
	}
}

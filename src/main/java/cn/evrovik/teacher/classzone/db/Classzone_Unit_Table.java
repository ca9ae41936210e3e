/*
 * Describes the SQLite table of class zone unit settings for the shared Table base: organisation
 * and unit names, account, cover picture, and the power and comment flags. upgradeTable only runs
 * the create statement before the base upgrade, so it creates a missing table but never changes an
 * existing one.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Classzone_Unit_Table extends Table {
	
	public static String T_NAME = "Classzone_Unit_Table";
	
	public static String ORG_NAME = "org_name";
	public static String UNITID = "unitId";
	public static String UNITNAME = "unitName";
	public static String YBTACCOUNTID = "ybtAccountId";
	public static String Q_ID = "q_id";
	public static String Q_MSGPOWER = "msgPower";
	public static String Q_REPLYPOWER = "replyPower";
	public static String Q_ALBUMPOWER = "albumPower";
	public static String Q_SETTINGPOWER = "settingPower";
	public static String Q_COMMENTFLAG = "commentFlag";
	public static String COVERPIC_ID = "coverPicId";
	/**
	 * The constant keeps the name PERSON_NMAE; its column name personName is also used by the
	 * message and history tables.
	 */
	public static String PERSON_NMAE = "personName";

	public Classzone_Unit_Table(Context ctx) {
		super(ctx);
	}

	@Override
    public String getCreateSql() {
        // commentFlag is declared after settingPower but comes last in this statement and in
        // getColumns, after coverPicId and personName.
        String sql="create table IF NOT EXISTS "+T_NAME+"("+ORG_NAME+" text,"+YBTACCOUNTID +" text,"
        		+ UNITID +" integer,"+UNITNAME +" text,"+Q_ID +" integer,"+Q_MSGPOWER +" integer,"
        				+Q_REPLYPOWER +" integer,"+Q_ALBUMPOWER +" integer,"+Q_SETTINGPOWER +" integer,"+COVERPIC_ID+" integer,"+PERSON_NMAE+" text,"+Q_COMMENTFLAG+" integer)";
        return sql;
	}
	
	@Override
	public String getTableName(){
		return T_NAME;
	}
	
	@Override
	public String[] getColumns(){
		String[] columns={ORG_NAME,YBTACCOUNTID,UNITID,UNITNAME,Q_ID,Q_MSGPOWER,Q_REPLYPOWER,Q_ALBUMPOWER,Q_SETTINGPOWER,COVERPIC_ID,PERSON_NMAE,Q_COMMENTFLAG};
		return columns;
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// This repeats the statement in getCreateSql inline, so a column change has to be made in
		// both places.
		String sql="create table IF NOT EXISTS "+T_NAME+"("+ORG_NAME+" text,"+YBTACCOUNTID +" text,"
        		+ UNITID +" integer,"+UNITNAME +" text,"+Q_ID +" integer,"+Q_MSGPOWER +" integer,"
        				+Q_REPLYPOWER +" integer,"+Q_ALBUMPOWER +" integer,"+Q_SETTINGPOWER +" integer,"+COVERPIC_ID+" integer,"+PERSON_NMAE+" text,"+Q_COMMENTFLAG+" integer)";
        db.execSQL(sql);
		super.upgradeTable(db);
	}	

}

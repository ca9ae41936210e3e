/*
 * Describes the local table of basic class-space information: its ID, comment flag, cover picture,
 * creation date, creator and unit. getCreateSql returns the create-if-absent DDL. upgradeTable
 * executes that same DDL against the given database and then calls the base class upgrade, without
 * checking for or adding columns on an existing table.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 班级空间基本信息表
 */
public class Classzone_Index_Table extends Table {

    /**
     * Table name referenced by both DDL strings and getTableName.
     */
    public static String T_NAME = "Classzone_Index_Table";
    /**  id 班级空间ID */
    public static String ID = "id";
    /**  commentFlag 评论标识(0不允许, 1允许) */
    public static String COMMENTFLAG = "commentFlag";
    /**  coverPicId 空间封面图片id */
    public static String COVERPICID = "coverPicId";
    /**  createdate 创建时间 */
    public static String CREATEDATE = "createdate";
    /**  creatorId 班级空间创建人ID */
    public static String CREATORID = "creatorId";
    /**  unitId 单位ID */
    public static String UNITID = "unitId";
    /**  unitName 单位名称 */
    public static String UNITNAME = "unitName";

    public Classzone_Index_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // commentFlag is an integer column holding 0 or 1 per its field comment. creatorId and
        // unitId are integers, and createdate and unitName are text.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + COMMENTFLAG + " integer,"
                + COVERPICID + " integer,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + UNITID + " integer,"
                + UNITNAME + " text)";
        return sql;
    }
    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Seven columns, ordered as in the DDL.
        String[] columns =new String[]{ID,COMMENTFLAG,COVERPICID,CREATEDATE,CREATORID,UNITID,UNITNAME};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Same DDL as getCreateSql. An existing table keeps whatever columns it already had.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + COMMENTFLAG + " integer,"
                + COVERPICID + " integer,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + UNITID + " integer,"
                + UNITNAME + " text)";
        db.execSQL(sql);
        // The base class upgrade runs after the table is guaranteed to exist.
        super.upgradeTable(db);
    }
}

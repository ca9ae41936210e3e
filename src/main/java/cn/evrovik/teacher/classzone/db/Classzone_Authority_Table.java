/*
 * Describes the local table of per-user class-space permissions. Each row holds account and user
 * IDs, a user type, a display name and four power flags stored as integers, where 0 means none and
 * 1 means granted, as the field comments state. getCreateSql returns the create-if-absent DDL.
 * upgradeTable executes that same DDL and then defers to the base class. The upgrade adds no
 * columns to a table that already exists.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 权限表
 */
public class Classzone_Authority_Table extends Table {

    /**
     * Table name shared by both DDL strings and getTableName.
     */
    public static String T_NAME = "Classzone_Authority_Table";
    /**  ID */
    public static String ID = "id";
    /**  教学联账号ID */
    public static String YBTACCOUNTID = "ybtAccountId";
    /**  教学联用户ID userId */
    public static String JXLXUSERID = "jxlxUserId";
    /**  1老师,2家长 userType */
    public static String JXLXUSERTYPE = "jxlxUserType";
    /**  用户名称 personName */
    public static String PERSONNAME = "personName";
    /**  power相册操作权限(0无,1有) */
    public static String ALBUMPOWER = "albumPower";
    /**  power留言操作权限(0无,1有) */
    public static String MSGPOWER = "msgPower";
    /**  power评论留言权限(0无,1有) */
    public static String REPLYPOWER = "replyPower";
    /**  power设置权限(0无,1有) */
    public static String HAVESETTINGPOWER = "haveSettingPower";

    public Classzone_Authority_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // All four power flags are integer columns with no default, so a row inserted without them
        // holds null rather than 0.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + YBTACCOUNTID + " integer,"
                + JXLXUSERID + " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text,"
                + ALBUMPOWER + " integer,"
                + MSGPOWER + " integer,"
                + REPLYPOWER + " integer,"
                + HAVESETTINGPOWER + " integer)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // The order matches the DDL column order, from id through haveSettingPower.
        String[] columns =new String[]{ID,YBTACCOUNTID,JXLXUSERID,JXLXUSERTYPE,PERSONNAME,ALBUMPOWER,MSGPOWER,REPLYPOWER,HAVESETTINGPOWER};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Same DDL as getCreateSql. A column added to both strings is not applied to an existing
        // table, because no ALTER step follows.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + YBTACCOUNTID + " integer,"
                + JXLXUSERID + " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text,"
                + ALBUMPOWER + " integer,"
                + MSGPOWER + " integer,"
                + REPLYPOWER + " integer,"
                + HAVESETTINGPOWER + " integer)";
        db.execSQL(sql);
        super.upgradeTable(db);
    }
}

/*
 * Describes the local table recording who has read a class-space message. Each row links a message
 * id and class-space id to a reader's user ID, user type (1 teacher, 2 parent) and name, with a
 * creation date and creator. getCreateSql returns the DDL, and upgradeTable executes the same
 * create-if-absent DDL and then calls the base class upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 留言阅读表
 */
public class Classzone_MsgApproval_Table extends Table {

    /**
     * Table name shared by the DDL strings and getTableName.
     */
    public static String T_NAME = "Classzone_MsgApproval_Table";
    /**  ID */
    public static String ID = "id";
    /**  留言ID msgId */
    public static String MSGID = "msgId";
    /**  班级空间ID */
    public static String QID = "qid";
    /**  创建时间 createdate */
    public static String CREATEDATE = "createdate";
    /**  创建人ID creatorId */
    public static String CREATORID = "creatorId";
    /**  jxlxUserId 教学联用户ID */
    public static String JXLXUSERID = "jxlxUserId";
    /**  1老师,2家长 userType */
    public static String JXLXUSERTYPE = "jxlxUserType";
    /**  PERSONname 人名称 */
    public static String PERSONNAME = "personName";

    public Classzone_MsgApproval_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // msgId and qid are integer columns, and nothing in the DDL makes a row unique, so the
        // same reader can appear more than once for one message.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + MSGID + " integer,"
                + QID + " integer,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + JXLXUSERID + " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Eight columns, in DDL order.
        String[] columns =new String[]{ID,MSGID,QID,CREATEDATE,CREATORID,JXLXUSERID,JXLXUSERTYPE,PERSONNAME};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Same DDL as getCreateSql, with no ALTER step, so an existing table's columns stay as
        // they are.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + MSGID + " integer,"
                + QID + " integer,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + JXLXUSERID + " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text)";
        db.execSQL(sql);
        super.upgradeTable(db);
    }
}

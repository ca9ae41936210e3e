/*
 * Describes the local table of class-space messages written offline. Each row holds the message
 * id, a temporary id, the class-space id, the content, the creation date, the author's IDs, type
 * and name, view, like and comment counts, a message type (0 message, 1 notice, 2 timetable
 * notice), and shared content. getCreateSql returns the create-if-absent DDL. upgradeTable
 * executes that same DDL and then calls the base class upgrade, without adding columns to an
 * existing table.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 离线相册留言
 */
public class Classzone_MsgMessage_Offline_Table extends Table {

    /**
     * Table name shared by both DDL strings and getTableName.
     */
    public static String T_NAME = "Classzone_MsgMessage_Offline_Table";
    /**  留言ID msgId */
    public static String MSGID = "msgId";
    /**  模拟网络新增留言返回的Id  tempid */
    public static String TEMPID = "tempid";
    /**  班级空间ID */
    public static String QID = "qid";
    /**  留言内容 */
    public static String CONTENT = "content";
    /**  创建时间 */
    public static String CREATEDATE = "createdate";
    /**  PERSONNAME 人名称 */
    public static String PERSONNAME = "personName";
    /**  创建人ID creatorId */
    public static String CREATORID = "creatorId";
    /**  jxlxUserId 教学联用户ID */
    public static String JXLXUSERID = "jxlxUserId";
    /**  1老师,2家长 */
    public static String JXLXUSERTYPE = "jxlxUserType";
    /**  查看量 viewNum */
    public static String VIEWNUM = "viewNum";
    /**  赞量zanNum */
    public static String ZANNUM = "zanNum";
    /**  评论量 commentNum */
    public static String COMMENTNUM = "commentNum";
    /**  相册留言类型(0:留言 1:通知 2:课程表通知 msgtype) */
    public static String MSGTYPE = "msgtype";
    /**  分享的内容 sharecontent */
    public static String SHARECONTENT = "sharecontent";

    public Classzone_MsgMessage_Offline_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // msgtype is declared text, so the numeric type codes are stored as text by SQLite type
        // affinity. The count columns viewNum, zanNum and commentNum are integers with no default,
        // so a row inserted without them holds null.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + MSGID + " integer,"
                + TEMPID + " text,"
                + QID + " integer,"
                + CONTENT + " text,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + JXLXUSERID+ " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text,"
                + VIEWNUM + " integer,"
                + ZANNUM + " integer,"
                + COMMENTNUM + " integer,"
                + MSGTYPE + " text,"
                + SHARECONTENT + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Fourteen columns, in DDL order.
        String[] columns =new String[]{MSGID,TEMPID,QID,CONTENT,CREATEDATE,CREATORID,JXLXUSERID,JXLXUSERTYPE,PERSONNAME,VIEWNUM,ZANNUM,COMMENTNUM,MSGTYPE,SHARECONTENT};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Same DDL as getCreateSql. Because IF NOT EXISTS leaves an existing table alone, a column
        // added to both strings appears only in newly created tables.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + MSGID + " integer,"
                + TEMPID + " text,"
                + QID + " integer,"
                + CONTENT + " text,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + JXLXUSERID+ " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text,"
                + VIEWNUM + " integer,"
                + ZANNUM + " integer,"
                + COMMENTNUM + " integer,"
                + MSGTYPE + " text,"
                + SHARECONTENT + " text)";
        // The create statement runs before the base class upgrade, so the table exists when that
        // upgrade runs.
        db.execSQL(sql);
        super.upgradeTable(db);
    }
}

/*
 * Describes the local table of comments on class-space messages. Each row holds the comment and
 * message ids, a parent id, the content, the author, the person being replied to, and a localId
 * column for local display state. getCreateSql declares all thirteen columns, with localId as
 * integer. upgradeTable uses a DDL without localId, then checks the live columns and adds localId
 * when it is missing, before calling the base class upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 相册评论
 */
public class Classzone_MsgCommentary_Table extends Table {

    /**
     * Table name shared by both DDL strings, getTableName and the ALTER step.
     */
    public static String T_NAME = "Classzone_MsgCommentary_Table";
    /** 评论ID */
    public static String ID = "id";
    /** 留言/通知ID */
    public static String MSGID = "msgId";
    /** 班级空间ID */
    public static String QID = "qid";
    /** 父ID */
    public static String PARENTID = "parentId";
    /** 评论内容 */
    public static String CONTENT = "content";
    /** 创建时间 */
    public static String CREATEDATE = "createdate";
    /** 创建人ID */
    public static String CREATORID = "creatorId";
    /** 教学联用户ID */
    public static String JXLXUSERID = "jxlxUserId";
    /** 1老师,2家长 */
    public static String JXLXUSERTYPE = "jxlxUserType";
    /** PERSON名称 */
    public static String PERSONNAME = "personName";
    /** 评论对象的人员ID */
    public static String TOCREATORID = "toCreatorId";
    /** 评论对象的人名称 */
    public static String TOPERSONNAME = "toPersonName";
    /** 本地显示状态 */
    public static String LOCALID = "localId";
    public Classzone_MsgCommentary_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // parentId, toCreatorId and toPersonName let a row name the comment and the person it
        // answers. localId is the last column, declared integer.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + MSGID + " integer,"
                + QID + " integer,"
                + PARENTID + " integer,"
                + CONTENT + " text,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + JXLXUSERID + " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text,"
                + TOCREATORID + " integer,"
                + TOPERSONNAME + " text,"
                + LOCALID + " integer)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Thirteen columns, in the same order as the getCreateSql DDL.
        String[] columns =new String[]{ID,MSGID,QID,PARENTID,CONTENT,CREATEDATE,CREATORID,JXLXUSERID,JXLXUSERTYPE,PERSONNAME,TOCREATORID,TOPERSONNAME,LOCALID};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // This DDL lists every column except localId. A table created here therefore starts
        // without localId, and the check below then adds it.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + MSGID + " integer,"
                + QID + " integer,"
                + PARENTID + " integer,"
                + CONTENT + " text,"
                + CREATEDATE + " text,"
                + CREATORID + " integer,"
                + JXLXUSERID + " integer,"
                + JXLXUSERTYPE + " integer,"
                + PERSONNAME + " text,"
                + TOCREATORID + " integer,"
                + TOPERSONNAME + " text)";
        db.execSQL(sql);
        Cursor cur1 = db.query(getTableName(), null, null, null, null, null, null);
        // getColumnIndex gives -1 both for an older table and for one just created by the
        // statement above, so in either case the ALTER runs once.
        int c1 = cur1.getColumnIndex(LOCALID);
        if (c1 < 0) {
            // Adds localId declared as text with DEFAULT 0, so every row already in the table
            // reads 0. The integer declaration applies only when getCreateSql's DDL creates the
            // table.
            String sql_1 = "ALTER TABLE " + T_NAME + " ADD COLUMN " + LOCALID + " text  DEFAULT 0";
            db.execSQL(sql_1);
        }
        // Closes the cursor before the base class upgrade.
        cur1.close();
        super.upgradeTable(db);
    }
}

/*
 * Describes the local table of class-space messages and notices queued for sending while offline.
 * Each row tracks its send state, the sender's local avatar path, a temporary id, the selected
 * album, an SMS flag and a comma-joined list of class-space IDs for batch sending. upgradeTable
 * first creates the table if it is absent. It then checks the live column set and adds qids when
 * an older table lacks it, before handing off to the base class.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/***
 * 班级空间 离线留言/通知表
 */
public class Classzone_Message_Offline_Table extends Table {

    /**
     * Table name shared by the DDL, getTableName and the ALTER statement.
     */
    public static String T_NAME = "Classzone_Message_Offline_Table";
    /** id */
    public static String ID = "id";

    /** qid 班级空间id */
    public static String QID = "qid";

    /** 发送状态：1：未发送，2：发送中，3：发送成功，4：发送失败 */
    public static String SENDSTATE = "sendstate";

    /** 用户头像地址(本地)  这里存发送人头像的 */
    public static String U_HEADPORTRAIT = "u_headportrait";

    /** 模拟网络新增留言/通知返回的Id */
    public static String TEMPID = "tempid";

    /** 该条通知所选的相册ID(0为未推荐相册) selectedAlbumId */
    public static String SELECTEDALBUMID = "selectedAlbumId";

    /** 是否发送短信（0否 1是）smsCheck */
    public static String SMSCHECK = "smsCheck";

    /** 离线可批量发送的班级的QID，用逗号分开 */
    public static String QIDS = "qids";

    public Classzone_Message_Offline_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql() {
        // sendstate is an integer holding 1 to 4 per its field comment. smsCheck and tempid are
        // declared text, so values written to them are stored as text.
        String sql = "create table IF NOT EXISTS " + T_NAME + "(" +
                ID + " integer," +
                QID + " integer," +
                SENDSTATE + " integer," +
                SELECTEDALBUMID + " integer," +
                SMSCHECK + " text,"+
                TEMPID + " text," +
                U_HEADPORTRAIT + " text," +
                QIDS + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Eight columns in DDL order, ending with qids.
        String[] columns = new String[]{ID,QID,SENDSTATE, SELECTEDALBUMID, SMSCHECK, TEMPID, U_HEADPORTRAIT,QIDS};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        String sql = "create table IF NOT EXISTS " + T_NAME + "(" +
                ID + " integer," +
                QID + " integer," +
                SENDSTATE + " integer," +
                SELECTEDALBUMID + " integer," +
                SMSCHECK + " text,"+
                TEMPID + " text," +
                U_HEADPORTRAIT + " text," +
                QIDS + " text)";
        db.execSQL(sql);
        // Queries all columns only to read the cursor's column names, which are available even
        // when the table has no rows.
        Cursor cur = db.query(getTableName(), null, null, null, null, null, null);
        // getColumnIndex returns -1 when qids is missing, for example on a table that already
        // existed without it and that the IF NOT EXISTS statement above left unchanged.
        int c = cur.getColumnIndex(QIDS);
        if (c < 0) {
            // Appends qids as a text column, and rows already present read null in it.
            String sql_ = "ALTER TABLE " + T_NAME + " ADD COLUMN " + QIDS + " text ";
            db.execSQL(sql_);
        }
        // Closes the cursor before the base class upgrade runs.
        cur.close();
        super.upgradeTable(db);
    }
}

/*
 * Describes the local table of picture and video files attached to messages composed offline. Each
 * row holds the message id, a temporary id, a local path, the class-space id, the file type (1
 * picture, 2 video), and the file's name, size and URL. The tempid text column is also present in
 * the offline message table. getCreateSql returns the DDL, and upgradeTable executes the same
 * create-if-absent DDL before calling the base class upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 图片文件
 */
public class Classzone_MsgMessageFile_OfflineTable extends Table {

    /**
     * Table name used by both DDL strings and getTableName.
     */
    public static String T_NAME = "Classzone_MsgMessageFile_OfflineTable";
    /**  留言id  msgId */
    public static String MSGID = "msgId";
    /**  模拟网络新增留言返回的Id  tempid */
    public static String TEMPID = "tempid";
    /**  本地图片路径 */
    public static String LOC = "loc";
    /**  班级空间ID */
    public static String QID = "qid";
    /**  1图片2视频 */
    public static String FILETYPE = "FileType";
    /**  文件名称 */
    public static String FILENAME = "FileName";
    /**  文件大小 */
    public static String FILESIZE = "FileSize";
    /**  文件URL */
    public static String FILEURL = "FileUrl";

    public Classzone_MsgMessageFile_OfflineTable(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // loc is declared integer although its field comment describes a local path. SQLite stores
        // a non-numeric path written there as text.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + MSGID + " integer,"
                + TEMPID + " text,"
                + LOC + " integer,"
                + QID + " integer,"
                + FILETYPE + " integer,"
                + FILENAME + " text,"
                + FILESIZE + " text,"
                + FILEURL + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Eight columns, in DDL order.
        String[] columns =new String[]{MSGID,TEMPID,LOC,QID,FILETYPE,FILENAME,FILESIZE,FILEURL};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Same DDL as getCreateSql. An existing table gets no new columns, because there is no
        // ALTER step.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + MSGID + " integer,"
                + TEMPID + " text,"
                + LOC + " integer,"
                + QID + " integer,"
                + FILETYPE + " integer,"
                + FILENAME + " text,"
                + FILESIZE + " text,"
                + FILEURL + " text)";
        db.execSQL(sql);
        super.upgradeTable(db);
    }
}

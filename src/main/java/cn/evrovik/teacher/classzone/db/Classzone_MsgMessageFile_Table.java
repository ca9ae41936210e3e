/*
 * Describes the local table of picture and video files attached to class-space messages. Each row
 * holds the file id, message id, local path, class-space id, type (1 picture, 2 video), name,
 * size, a parameter string, a video thumbnail URL and a local video MD5. upgradeTable creates the
 * table if it is absent. It then adds any of FileParam, VideoThumbUrl, videoMD5 and FileId that
 * the existing table lacks, and finally calls the base class upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 图片文件
 */
public class Classzone_MsgMessageFile_Table extends Table {

    /**
     * Table name shared by the DDL strings, getTableName and the four ALTER statements.
     */
    public static String T_NAME = "Classzone_MsgMessageFile_Table";

    /**  留言id  msgId */
    public static String MSGID = "msgId";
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
    /**  文件id */
    public static String FILEID = "FileId";
    /**  文件参数 */
    public static String FileParam = "FileParam";
    /**  视频缩略图URL */
    public static String VIDEO_THUMB_URL = "VideoThumbUrl";
    /**  本地视频文件md5 */
    public static String VIDEO_MD5 = "videoMD5";


    public Classzone_MsgMessageFile_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // FileId is the first column in this DDL, but on an upgraded table it ends up last,
        // because ALTER appends columns.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + FILEID + " text,"
                + MSGID + " integer,"
                + LOC + " integer,"
                + QID + " integer,"
                + FILETYPE + " integer,"
                + FILENAME + " text,"
                + FILESIZE + " text,"
                + FileParam + " text,"
                + VIDEO_THUMB_URL + " text,"
                + VIDEO_MD5 + " text,"
                + FILEURL + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Eleven columns, in the order of getCreateSql's DDL. On an upgraded table the physical
        // column order can differ, so reads should go by name.
        String[] columns =new String[]{FILEID,MSGID,LOC,QID,FILETYPE,FILENAME,FILESIZE,FileParam,VIDEO_THUMB_URL,VIDEO_MD5,FILEURL};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + FILEID + " text,"
                + MSGID + " integer,"
                + LOC + " integer,"
                + QID + " integer,"
                + FILETYPE + " integer,"
                + FILENAME + " text,"
                + FILESIZE + " text,"
                + FileParam + " text,"
                + VIDEO_THUMB_URL + " text,"
                + VIDEO_MD5 + " text,"
                + FILEURL + " text)";
        db.execSQL(sql);
        // A single cursor serves all four checks. Its column set is captured before any ALTER, and
        // each check tests a different column, so columns added during this method do not affect
        // the later checks.
        Cursor cur = db.query(getTableName(), null, null, null, null, null, null);
        // For example, if the table held only msgId, loc, qid, FileType, FileName, FileSize and
        // FileUrl, all four indices are -1. The four ALTERs then append FileParam, VideoThumbUrl,
        // videoMD5 and FileId in that order, each null for existing rows.
        int c = cur.getColumnIndex(FileParam);
        if (c < 0) {
            String sql_ = "ALTER TABLE " + T_NAME + " ADD COLUMN " + FileParam + " text  ";
            db.execSQL(sql_);
        }
        // Checked separately from FileParam, so a table that already has some of the added columns
        // gets only the ones it is missing.
        int c1 = cur.getColumnIndex(VIDEO_THUMB_URL);
        if (c1 < 0) {
            String sql_1 = "ALTER TABLE " + T_NAME + " ADD COLUMN " + VIDEO_THUMB_URL + " text  ";
            db.execSQL(sql_1);
        }
        int c2 = cur.getColumnIndex(VIDEO_MD5);
        if (c2 < 0) {
            String sql_2 = "ALTER TABLE " + T_NAME + " ADD COLUMN " + VIDEO_MD5 + " text  ";
            db.execSQL(sql_2);
        }
        // FileId is checked last, so on an older table it is appended after the three other added
        // columns.
        int c3= cur.getColumnIndex(FILEID);
        if (c3<0){
            String sql_3 = "ALTER TABLE " + T_NAME + " ADD COLUMN " + FILEID + " text  ";
            db.execSQL(sql_3);
        }
        // Closed only after all four checks have read from it.
        cur.close();
        super.upgradeTable(db);
    }
}

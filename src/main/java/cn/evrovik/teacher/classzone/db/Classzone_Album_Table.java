/*
 * Describes the local SQLite table of class-space albums. It holds the column-name constants, a
 * create statement, an ordered column list and an upgrade step. getCreateSql only returns the DDL
 * text. upgradeTable runs the same create-if-absent DDL on the database it is given and then
 * passes control to the Table base class. getColumns lists the same ten columns, in the same order
 * as the DDL.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 相册(文件夹)表
 */
public class Classzone_Album_Table extends Table {

    /**
     * Table name used by both DDL strings and by getTableName, so changing it here points every
     * statement at a differently named table.
     */
    public static String T_NAME = "Classzone_Album_Table";
    /** 相册ID */
    public static String ID = "id";
    /** 班级空间ID */
    public static String Q_ID = "q_id";
    /** 排序号num */
    public static String NUM = "num";
    /**  相册name */
    public static String NAME = "name";
    /**  相册说明description */
    public static String DESCRIPTION = "description";
    /** 是否是默认相册 defFlag */
    public static String DEF_FLAG = "def_flag";
    /** 相册封面图 picId */
    public static String PIC_ID = "pic_id";
    /** 最新2个图片id(,号拼接)fileId */
    public static String FILE_ID = "file_id";

    /** 创建时间createdate */
    public static String CREATEDATE = "createdate";
    /** 创建人ID creatorId */
    public static String CREATORID = "creatorId";

    public Classzone_Album_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // IF NOT EXISTS makes this a no-op when the table already exists, so existing rows are
        // kept.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + Q_ID + " integer,"
                + NUM + " integer,"
                + NAME + " text,"
                + DESCRIPTION + " text,"
                + DEF_FLAG + " integer,"
                + PIC_ID + " integer,"
                + FILE_ID + " integer,"
                + CREATEDATE + " text,"
                + CREATORID + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // A new array is built on each call, in the same order as the columns of the create
        // statement.
        String[] columns =new String[]{ID,Q_ID,NUM,NAME,DESCRIPTION,DEF_FLAG,PIC_ID,FILE_ID,CREATEDATE,CREATORID};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Repeats the getCreateSql DDL. Because IF NOT EXISTS skips a table that already exists, a
        // column added to both strings reaches only new tables unless an ALTER check is added, as
        // some other tables in this package do.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + Q_ID + " integer,"
                + NUM + " integer,"
                + NAME + " text,"
                + DESCRIPTION + " text,"
                + DEF_FLAG + " integer,"
                + PIC_ID + " integer,"
                + FILE_ID + " integer,"
                + CREATEDATE + " text,"
                + CREATORID + " text)";
        db.execSQL(sql);
        // The base class upgrade runs only after the create statement, so the table is present by
        // the time it runs.
        super.upgradeTable(db);
    }
}

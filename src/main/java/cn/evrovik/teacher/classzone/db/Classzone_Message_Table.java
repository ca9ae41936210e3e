/*
 * Describes the local table of class-space album messages, holding the message id, class-space id,
 * the poster's avatar address and an encourage text column. upgradeTable creates the table when it
 * is absent. It then checks the actual columns and adds encourage to a table that lacks it, before
 * calling the base class upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 相册留言
 */
public class Classzone_Message_Table extends Table {

    /**
     * Table name used by both DDL strings, getTableName and the ALTER step.
     */
    public static String T_NAME = "Classzone_Message_Table";
    /** 留言表id */
    public static String ID = "id";
    /** 班级空间的Id */
    public static String QID = "qid";
    /** 留言用户的头像地址 */
    public static String U_HEADPORTRAIT = "u_headportrait";
    /** 留言用户最新2条助力信息 */
    public static String ENCOURAGE = "encourage";

    public Classzone_Message_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + QID + " integer,"
                + U_HEADPORTRAIT + " text,"
                + ENCOURAGE + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        String[] columns =new String[]{ID,QID,U_HEADPORTRAIT,ENCOURAGE};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer,"
                + QID + " integer,"
                + U_HEADPORTRAIT + " text,"
                + ENCOURAGE + " text)";
        db.execSQL(sql);
        // Reads the table's current columns through a query on all columns, which works even on an
        // empty table.
        Cursor cur1 = db.query(getTableName(), null, null, null, null, null, null);
        int c2 = cur1.getColumnIndex(ENCOURAGE);
        // A negative index means encourage is absent, which happens when the table existed before
        // this column and so the create statement did not touch it.
        if (c2 < 0) {
            // Adds encourage as text, and existing rows get null in it.
            String sql_2 = "ALTER TABLE " + T_NAME + " ADD COLUMN " + ENCOURAGE + " text ";
            db.execSQL(sql_2);
        }
        // Released before the base class upgrade.
        cur1.close();
        super.upgradeTable(db);
    }
}

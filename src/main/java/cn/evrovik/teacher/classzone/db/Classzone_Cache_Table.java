/*
 * Describes a two-column local cache table, item and createdate, both stored as text. getCreateSql
 * returns its DDL, and upgradeTable executes the same DDL before calling the base class upgrade.
 */
package cn.evrovik.teacher.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 班级空间 缓存数据表
 */
public class Classzone_Cache_Table extends Table {

    public static String T_NAME = "Classzone_Cache_Table";
    /**  缓存条目item */
    public static String ITEM = "item";
    /**  缓存时间createdate */
    public static String CREATEDATE = "createdate";

    public Classzone_Cache_Table(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql(){
        // There is no key or unique constraint, so the same item text can be stored more than
        // once.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ITEM + " text,"
                + CREATEDATE + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Two entries, in the same order as the DDL.
        String[] columns =new String[]{ITEM,CREATEDATE};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ITEM + " text,"
                + CREATEDATE + " text)";
        // Creates the table only when it is absent; an existing cache table is left unchanged.
        db.execSQL(sql);
        super.upgradeTable(db);
    }
}

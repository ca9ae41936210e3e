/*
 * Defines a table of text entries, each paired with a creation time stored as text, with no key
 * column. getCreateSql logs its statement before returning it. upgradeTable runs an identical IF
 * NOT EXISTS statement, so an existing table keeps its rows, and then calls the parent's upgrade.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.util.log.YBTLog;

public class SignNameTable extends Table {

    public static String T_NAME = "xxt_signName";
    public static String TIME = "create_time";
    public static String CONTENT = "content";

    public SignNameTable(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        String sql = "create table IF NOT EXISTS " + T_NAME + " ("
                + TIME + " text,"
                + CONTENT + " text"
                + ")";
        YBTLog.i("ybt", sql);
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                TIME,
                CONTENT
        };
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        String sql = "create table IF NOT EXISTS " + T_NAME + " ("
                + TIME + " text,"
                + CONTENT + " text"
                + ")";
        db.execSQL(sql);
        super.upgradeTable(db);
    }
}

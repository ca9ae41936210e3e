/*
 * Defines a five-column SQLite table keyed by an integer ID. For each public account it stores the
 * menu content, the time of the last update and a note.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 公众号菜单
 *
 */
public class Chat_GH_Menu_table extends Table {

    public static String T_NAME = "Chat_GH_Menu_table";

    public static String ID = "ID";
    public static String ACCOUNT_ID = "ACCOUNT_ID"; // 公众号账号ID
    public static String CONTENT = "CONTENT"; // 菜单内容
    public static String UPDATE_TIME = "UPDATE_TIME"; // 最后一次更新时间
    public static String PARAM = "PARAM"; // 备注

    public Chat_GH_Menu_table(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        // Every column except ID is text, UPDATE_TIME included, so times are kept as text.
        sqlBuilder.append("create table IF NOT EXISTS ").append(T_NAME)
                .append("(").append(ID).append(" integer primary key, ")
                .append(ACCOUNT_ID).append(" text,")
                .append(CONTENT).append(" text,")
                .append(UPDATE_TIME).append(" text,")
                .append(PARAM).append(" text )");
        return sqlBuilder.toString();
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Duplicates the create statement from getCreateSql(), so edits must be made in both
        // places. On an existing table it does nothing before super.upgradeTable runs.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer primary key, "
                + ACCOUNT_ID + " text,"
                + CONTENT + " text,"
                + UPDATE_TIME + " text,"
                + PARAM + " text )";
        db.execSQL(sql);
        super.upgradeTable(db);
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        return new String[]{ID, ACCOUNT_ID, CONTENT, UPDATE_TIME, PARAM};
    }
}

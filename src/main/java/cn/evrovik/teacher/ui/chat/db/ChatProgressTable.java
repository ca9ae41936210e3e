/*
 * Defines a five-column SQLite table keyed by an integer ID, with text columns for a last ID, the
 * other party's account ID, a type and a note.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * 保存会话进度
 *
 */
public class ChatProgressTable extends Table {

    public static String T_NAME = "ChatProgressTable";

    public static String ID = "ID";
    public static String LAST_ID = "LAST_ID";
    public static String ACCOUNT_ID = "ACCOUNT_ID"; // 账号ID（此账号为对方UID）
    public static String TYPE = "TYPE";
    public static String PARAM = "PARAM"; // 备注

    public ChatProgressTable(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        // ID is an integer primary key, so SQLite fills it from the rowid when an insert leaves it
        // out.
        sqlBuilder.append("create table IF NOT EXISTS ").append(T_NAME)
                .append("(").append(ID).append(" integer primary key, ")
                .append(LAST_ID).append(" text,")
                .append(ACCOUNT_ID).append(" text,")
                .append(TYPE).append(" text,")
                .append(PARAM).append(" text )");
        return sqlBuilder.toString();
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Repeats the statement from getCreateSql(), so the two must change together. IF NOT
        // EXISTS makes it a no-op on an existing table, and it runs before the base class's own
        // upgrade step.
        String sql = "create table IF NOT EXISTS " + T_NAME + "("
                + ID + " integer primary key, "
                + LAST_ID + " text,"
                + ACCOUNT_ID + " text,"
                + TYPE + " text,"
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
        return new String[]{ID, LAST_ID, ACCOUNT_ID, TYPE, PARAM};
    }
}

/*
 * Defines a two-column table that pairs an integer notify message id with its text content. The
 * table has no primary key, and the class does not override upgradeTable.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class SendNotice_Table extends Table {
    public static String T_NAME = "SendNotice_Table";
    public static String NOTIFY_MSG_ID = "notifyMsgId";
    public static String CONTENT = "msgcontent";
    public SendNotice_Table(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        String sql = "create table IF NOT EXISTS " + T_NAME + "(" + NOTIFY_MSG_ID + " integer," + CONTENT + " text)";
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        return new String[]{NOTIFY_MSG_ID,CONTENT};
    }
}

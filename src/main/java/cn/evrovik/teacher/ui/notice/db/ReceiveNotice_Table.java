/*
 * Declares the table of received notices, with orgId, notifyMsgId, sendAccountId and
 * notice_content columns. It also upgrades older copies in place. upgradeTable first creates the
 * table if it is absent. It then probes the existing column set and adds orgId when the table
 * predates that column.
 */
package cn.evrovik.teacher.ui.notice.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class ReceiveNotice_Table extends Table {
    public static String T_NAME = "ReceiveNotice_Table";
    public static String ORG_ID = "orgId";
    public static String NOTIFYMSGID = "notifyMsgId";
    public static String SENDACCOUNTID = "sendAccountId";
    public static String NOTICE_CONTENT = "notice_content";

    public ReceiveNotice_Table(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        // There is no primary key or unique constraint, so rows with the same notifyMsgId can
        // coexist unless callers check first, as installReceiverNotice does.
        StringBuilder sb = new StringBuilder();
        sb.append("create table IF NOT EXISTS ").append(T_NAME)
                .append("(").append(ORG_ID)
                .append(" text,").append(NOTIFYMSGID)
                .append(" integer,").append(SENDACCOUNTID)
                .append(" integer,").append(NOTICE_CONTENT)
                .append(" text)");
        return sb.toString();
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // ORG_ID is not in this list. ReceiverNoticeDbUtil reads orgId through a SELECT * query
        // rather than through this array.
        String[] columns = new String[]{
                NOTIFYMSGID, SENDACCOUNTID, NOTICE_CONTENT
        };
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {

        StringBuilder sb2 = new StringBuilder();
        sb2.append("create table IF NOT EXISTS ").append(T_NAME)
                .append("(").append(ORG_ID)
                .append(" text,").append(NOTIFYMSGID)
                .append(" integer,").append(SENDACCOUNTID)
                .append(" integer,").append(NOTICE_CONTENT)
                .append(" text)");
        db.execSQL(sb2.toString());

        // A null column list returns every column, so getColumnIndex gives -1 for orgId only when
        // the table lacks it. The check reads the header only and needs no rows.
        Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
        // 旧表缺少 orgId 列时补上
        if (cursor.getColumnIndex(ORG_ID) >= 0) {
            cursor.close();
        } else {
            // Adds orgId with no declared type. Rows that already exist get NULL in it.
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + ORG_ID);
            cursor.close();
        }
        super.upgradeTable(db);
    }

}

/*
 * Defines the SQLite table that QuickNoticeDbUtil uses for quick-notice groups: its column names,
 * its create statement and an upgrade step. The constants are shared with QuickNoticeDbUtil's
 * queries and row mapping, and getColumns lists them in the same order as the create statement.
 */
package cn.evrovik.teacher.ui.notice.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

/**
 * @Description 快讯组数据表
 */
public class QuickNoticeGroupTable extends Table {


    public static String T_NAME = "QuickNoticeGroup_Table";
    public static final String _ID = "_id";
    public static final String GROUP_ID = "group_id";
    public static final String DEST_INFO = "dest_info";
    public static final String SEND_DATE = "senddate";
    public static final String MSG_CONTENT = "msgContent";
    public static final String TOTAL_PERSON_NUM = "totalPersonNum";
    public static final String VALID_PERSON_NUM = "validPersonNum";
    public static final String SEND_DATE_STAMP = "senddatestamp";
    public static final String NOTIFY_MSG_ID = "notifyMsgId";
    public static final String SEND_ACCOUNT_ID = "send_account_id";


    public QuickNoticeGroupTable(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        // _id is an autoincrement integer key. notifyMsgId, the key QuickNoticeDbUtil uses for
        // insert-or-update, is plain text with no unique constraint, so duplicates are kept out
        // only by that class's select-then-write steps.
        return "create table IF NOT EXISTS " + T_NAME + "(_id integer primary key autoincrement," + GROUP_ID + " text," + DEST_INFO + " text,"
                + SEND_DATE + " text,"
                + MSG_CONTENT + " text,"
                + SEND_DATE_STAMP + " integer,"
                + TOTAL_PERSON_NUM + " integer,"
                + VALID_PERSON_NUM + " integer,"
                + NOTIFY_MSG_ID + " text,"
                + SEND_ACCOUNT_ID + " text" + ")";
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        return new String[]{_ID, GROUP_ID, DEST_INFO, SEND_DATE, MSG_CONTENT, SEND_DATE_STAMP, TOTAL_PERSON_NUM, VALID_PERSON_NUM, NOTIFY_MSG_ID, SEND_ACCOUNT_ID};
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Repeats the create statement so that a database lacking the table gets it during
        // upgrade; IF NOT EXISTS leaves an existing table and its rows alone.
        db.execSQL("create table IF NOT EXISTS " + T_NAME + "(_id integer primary key autoincrement," + GROUP_ID + " text," + DEST_INFO + " text,"
                + SEND_DATE + " text,"
                + MSG_CONTENT + " text,"
                + SEND_DATE_STAMP + " integer,"
                + TOTAL_PERSON_NUM + " integer,"
                + VALID_PERSON_NUM + " integer,"
                + NOTIFY_MSG_ID + " text,"
                + SEND_ACCOUNT_ID + " text" + ")");

        // Only the cursor's column names are needed. An existing table without send_account_id
        // gets it added as a text column, while a table just created above already has it, so the
        // ALTER is skipped.
        Cursor c = db.query(getTableName(), null, null, null, null, null, null);
        int draftFieldIndex = c.getColumnIndex(SEND_ACCOUNT_ID);
        if (draftFieldIndex < 0) {
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + SEND_ACCOUNT_ID + " " + "text" + "  ");
        }
        c.close();

        // The base Table upgrade runs last, after the table and the column are in place.
        super.upgradeTable(db);
    }
}

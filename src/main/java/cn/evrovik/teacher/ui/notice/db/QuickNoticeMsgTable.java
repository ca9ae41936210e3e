/*
 * Declares the SQLite table for quick-notice messages as a Table subclass that supplies its name,
 * its creation SQL, its column list and an upgrade step. The schema has an autoincrement integer
 * key, thirteen text columns, and three integer columns: SEND_STATUE, DRAFT_MARK and TEMP_ID.
 * getCreateSql and upgradeTable each build the same CREATE TABLE IF NOT EXISTS statement. If one
 * is edited without the other, fresh installs and upgraded databases end up with different
 * schemas. getColumns returns the key plus all sixteen other columns in creation order.
 */
package cn.evrovik.teacher.ui.notice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class QuickNoticeMsgTable extends Table{

    /**
     * Column names. _ID equals the literal "_id" hard-coded into both CREATE statements, so
     * renaming this constant alone would not rename the column.
     */
    public static final String _ID = "_id";
    public static final String XXT_MSG_ID = "xxtMsgId";
    public static final String CREATE_TIME = "createTime";
    public static final String SEND_NAME = "sendName";
    public static final String IMAGE_URL = "imageUrl";
    public static final String SEND_ACCOUNT_ID = "sendAccountId";
    public static final String MSG_CHANNEL = "msgChannel";
    public static final String SEND_TIME = "sendTime";
    public static final String GROUP_ID = "groupId";
    public static final String SEND_WEB_ID = "sendWebId";
    public static final String MSG_CONTENT = "msgContent";
    public static final String MSG_TYPE = "msgType";
    public static final String NOTIFY_MSG_ID = "notifyMsgId";
    public static final String DEST_INFO = "destInfo";
    public static final String SEND_STATUE = "sendStatue";
    public static final String DRAFT_MARK = "draftMark";
    public static final String TEMP_ID = "tempId";


    /**
     * T_NAME is a non-final static that every statement here reads at call time, so reassigning it
     * would redirect all of them to another table.
     */
    public static String T_NAME = "QuickNoticeMsg_Table";

    public QuickNoticeMsgTable(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        StringBuilder sb=new StringBuilder();
        // IF NOT EXISTS makes this statement a no-op when the table already exists, so an older
        // column layout stays as it was.
        sb.append("create table IF NOT EXISTS ").append(T_NAME)
                .append("(_id integer primary key autoincrement,")
                .append(XXT_MSG_ID).append(" text,")
                .append(CREATE_TIME).append(" text,")
                .append(SEND_NAME).append(" text,")
                .append(IMAGE_URL).append(" text,")
                .append(SEND_ACCOUNT_ID).append(" text,")
                .append(MSG_CHANNEL).append(" text,")
                .append(SEND_TIME).append(" text,")
                .append(GROUP_ID).append(" text,")
                .append(SEND_WEB_ID).append(" text,")
                .append(MSG_CONTENT).append(" text,")
                .append(MSG_TYPE).append(" text,")
                .append(NOTIFY_MSG_ID).append(" text,")
                .append(DEST_INFO).append(" text,")
                .append(SEND_STATUE).append(" integer,")
                .append(DRAFT_MARK).append(" integer,")
                .append(TEMP_ID).append(" integer)");
        return sb.toString();
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Same order as the CREATE statement. A new column must be added here and in both
        // StringBuilder chains.
        String[] columns= new String[]{_ID,XXT_MSG_ID,CREATE_TIME,SEND_NAME,IMAGE_URL,SEND_ACCOUNT_ID,MSG_CHANNEL,SEND_TIME,
                GROUP_ID,SEND_WEB_ID,MSG_CONTENT,MSG_TYPE,NOTIFY_MSG_ID,DEST_INFO,SEND_STATUE,DRAFT_MARK,TEMP_ID};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        StringBuilder sb1=new StringBuilder();
        // Repeats the creation SQL so that upgrading a database that lacks this table creates it.
        // An existing table is left untouched, because no ALTER step follows.
        sb1.append("create table IF NOT EXISTS ").append(T_NAME)
                .append("(_id integer primary key autoincrement,")
                .append(XXT_MSG_ID).append(" text,")
                .append(CREATE_TIME).append(" text,")
                .append(SEND_NAME).append(" text,")
                .append(IMAGE_URL).append(" text,")
                .append(SEND_ACCOUNT_ID).append(" text,")
                .append(MSG_CHANNEL).append(" text,")
                .append(SEND_TIME).append(" text,")
                .append(GROUP_ID).append(" text,")
                .append(SEND_WEB_ID).append(" text,")
                .append(MSG_CONTENT).append(" text,")
                .append(MSG_TYPE).append(" text,")
                .append(NOTIFY_MSG_ID).append(" text,")
                .append(DEST_INFO).append(" text,")
                .append(SEND_STATUE).append(" integer,")
                .append(DRAFT_MARK).append(" integer,")
                .append(TEMP_ID).append(" integer)");
        db.execSQL(sb1.toString());
        // The table-specific creation runs before the superclass upgrade step.
        super.upgradeTable(db);
    }
}

/*
 * Reads and writes NoticeItemBean records in the received-notice table of the current user's
 * database, which comes from YBTApplication.getUserDbHelper. A lazily created singleton offers
 * three operations. The first inserts or updates one notice keyed by notifyMsgId. The second
 * replaces the whole table inside one transaction. The third reads every row, ordered by notice id
 * descending. Two private mappers convert between beans and rows and must stay in step with
 * ReceiveNotice_Table's column names.
 */
package cn.evrovik.teacher.ui.notice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;

import java.util.ArrayList;
import java.util.List;

public class ReceiverNoticeDbUtil {

    private static ReceiverNoticeDbUtil instance = null;

    private ReceiverNoticeDbUtil() {

    }

    /**
     * Lazy creation without synchronization. The class holds no fields besides the instance, so a
     * second instance would behave the same.
     */
    public static ReceiverNoticeDbUtil getInstance() {
        if (instance == null) {
            instance = new ReceiverNoticeDbUtil();
        }
        return instance;
    }

    /**
     * Returns 0 when there is no user database helper or bean is null. Otherwise it looks for a
     * row with the same NoticeMsgId. If one exists it updates it and returns the number of
     * affected rows. If not, it inserts and returns the new rowid, or -1 on failure, cast to int.
     */
    public int installReceiverNotice(Context context, NoticeItemBean bean) {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper != null && bean != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query(ReceiveNotice_Table.T_NAME, null, ReceiveNotice_Table.NOTIFYMSGID + "=?",
                    new String[]{String.valueOf(bean.NoticeMsgId)}, null, null, null);
            long result = 0;
            ContentValues values = beanToContentValues(bean);
            // The existence flag is read and the cursor closed before any write, so no cursor
            // stays open during the update or insert.
            boolean exists = cursor.moveToNext();
            cursor.close();
            if (exists) {
                result = db.update(ReceiveNotice_Table.T_NAME, values, ReceiveNotice_Table.NOTIFYMSGID + "=?",
                        new String[]{String.valueOf(bean.NoticeMsgId)});
            } else {
                result = db.insert(ReceiveNotice_Table.T_NAME, null, values);
            }
            return (int) result;
        }
        return 0;
    }

    /**
     * Replaces the table contents with beanList: it deletes all rows, then inserts each bean, all
     * inside one transaction. Returns 1 once the transaction is marked successful. Returns 0 when
     * there is no helper, the list is null, or an exception escapes. An empty list clears the
     * table and still returns 1.
     */
    public int installAllReceiverNotice(Context context, List<NoticeItemBean> beanList) {
        int result = 0;
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper != null && beanList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.delete(ReceiveNotice_Table.T_NAME, null, null);
                ContentValues values = null;
                for (int i = 0; i < beanList.size(); i++) {
                    values = beanToContentValues(beanList.get(i));
                    db.insert(ReceiveNotice_Table.T_NAME, null, values);
                    Log.e("", "installAllReceiverNotice: 1");
                }

                // If this call is not reached, endTransaction rolls back, so an exception in the
                // loop restores the deleted rows.
                db.setTransactionSuccessful();
                result = 1;
            } catch (Exception e) {
                e.fillInStackTrace();
            } finally {
                // Runs in finally so the transaction is closed on both the success path and the
                // exception path.
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Never returns null. If QueryBySQL yields a null cursor, the list comes back empty. Because
     * notifyMsgId is an integer column, the rows sort numerically: ids 5, 12 and 7 come back as
     * 12, 7, 5.
     */
    public List<NoticeItemBean> queryReceiverNoticeListFormDb(Context context) {
        List<NoticeItemBean> result = new ArrayList<NoticeItemBean>();
        ReceiveNotice_Table noticeTable = new ReceiveNotice_Table(context);
        Cursor cursor = noticeTable.QueryBySQL("SELECT * FROM " + noticeTable.getTableName() + " ORDER BY " +
                ReceiveNotice_Table.NOTIFYMSGID + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NoticeItemBean bean = mappingToNoticeBean(cursor);
                result.add(bean);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 解析cursor为NoticeItemBean
     *
     * @param cursor
     * @return
     */
    private NoticeItemBean mappingToNoticeBean(Cursor cursor) {
        // Columns are looked up by name, so the mapping does not depend on column order in SELECT
        // *. A NULL orgId or content reads as null, and a NULL integer column reads as 0.
        NoticeItemBean bean = new NoticeItemBean();
        bean.orgId = cursor.getString(cursor.getColumnIndex(ReceiveNotice_Table.ORG_ID));
        bean.content = cursor.getString(cursor.getColumnIndex(ReceiveNotice_Table.NOTICE_CONTENT));
        bean.NoticeMsgId = cursor.getInt(cursor.getColumnIndex(ReceiveNotice_Table.NOTIFYMSGID));
        bean.sendAccountId = cursor.getInt(cursor.getColumnIndex(ReceiveNotice_Table.SENDACCOUNTID));
        return bean;
    }

    /**
     * 解析NoticeItemBean为ContentValues
     *
     * @param bean
     * @return
     */
    private ContentValues beanToContentValues(NoticeItemBean bean) {
        // NoticeMsgId is stored in an integer column. installReceiverNotice matches it through its
        // string form, and SQLite applies the column's integer affinity, so "12" compares equal to
        // 12.
        ContentValues values = new ContentValues();
        values.put(ReceiveNotice_Table.ORG_ID, bean.orgId);
        values.put(ReceiveNotice_Table.NOTICE_CONTENT, bean.content);
        values.put(ReceiveNotice_Table.NOTIFYMSGID, bean.NoticeMsgId);
        values.put(ReceiveNotice_Table.SENDACCOUNTID, bean.sendAccountId);
        return values;
    }
}

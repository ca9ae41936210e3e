/*
 * Keeps a local set of IDs in the ACCOUNT_ID column of Reminder_table. One helper replaces all
 * rows from a list of PushSetGetBean, one lists the stored IDs, and one reports whether a given ID
 * is absent.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.teacher.ui.chat.bean.PushSetGetBean;

import java.util.ArrayList;
import java.util.List;

public class AloneReminderUtil {


    /**
     * Returns false when at least one row's ACCOUNT_ID equals userId, and true otherwise,
     * including when the query yields no cursor. A null userId becomes "= null" in the SQL, which
     * never matches, so the result is true.
     */
    public static boolean reminderAloneSetInDB(Context ctx, String  userId) {

        Reminder_table rt = new Reminder_table(ctx);

        String sqlall = "select * from "
                + Reminder_table.T_NAME
                + " where "
                + Reminder_table.ACCOUNT_ID
                + " = "
                + (userId == null ? "null" : DatabaseUtils.sqlEscapeString(userId));
        Cursor c = rt.QueryBySQL(sqlall);

        if(c != null){
            if(c.getCount()>0){
                c.close();
                return  false;
            }else{
                c.close();
                return  true;
            }
        }else{
            return  true;
        }

    }

    /**
     * 获取数据库中所有不提醒列表
     */
    public static List<String> getReminderAloneSetList(Context context) {

        Reminder_table rmt = new Reminder_table(context);
        List<String> ids = new ArrayList<String>();
        // 查找本地数据库中所有提醒信息
        String sql = "select * from " + Reminder_table.T_NAME;
        Cursor c = rmt.QueryBySQL(sql);
        // An empty table gives an empty list. An exception midway stops reading and returns the
        // IDs gathered so far, and the cursor is closed in every case.
        if (c != null && c.moveToFirst()) {
            try {
                do {
                    // 数据库数据转换
                    String id = c.getString(c
                            .getColumnIndex(Reminder_table.ACCOUNT_ID));
                    ids.add(id);

                } while (c.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (c != null) {
            c.close();
        }
        return ids;

    }

    public static void insertReminderAloneSetList(Context context, List<PushSetGetBean> list) {
        // A null or empty list leaves the table untouched; otherwise every existing row is deleted
        // first, so the given list replaces the earlier contents.
        if (list == null || list.size() <= 0) {
            return;
        }
        List<ContentValues> valuess = new ArrayList<ContentValues>();
        Reminder_table rt = new Reminder_table(context);
        rt.deleteAll(Reminder_table.T_NAME);
        for (PushSetGetBean pushtimebean : list) {
            ContentValues values = new ContentValues();
            // Each bean's objectId, not its accountId, goes into the ACCOUNT_ID column.
            values.put(Reminder_table.ACCOUNT_ID, pushtimebean.objectId);
            valuess.add(values);
        }
        rt.muliteInsert(valuess);
    }


}

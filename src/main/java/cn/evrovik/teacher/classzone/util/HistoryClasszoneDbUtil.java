/*
 * Stores and pages class zone history messages in the per-user database obtained from
 * YBTApplication.getUserDbHelper. installAllHistoryClasszone upserts a list in one transaction,
 * matching rows by message id. It returns 1 on success, or 0 when no helper exists or any step
 * throws. queryAllByHisIdOrPageNo reads one 20-row page for a history group, highest message id
 * first, and mappingToClasszone turns each row into a HistoryClasszone. Access goes through a
 * lazily created single instance.
 */
package cn.evrovik.teacher.classzone.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.HistoryClasszone;
import cn.evrovik.teacher.classzone.db.HistoryClasszoneTable;
import cn.evrovik.teacher.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 历史班级圈信息数据库操作类
 */
public class HistoryClasszoneDbUtil {

    private static HistoryClasszoneDbUtil instance;

    private HistoryClasszoneDbUtil() {}

    public static HistoryClasszoneDbUtil getInstance() {
        if (null == instance) {
            instance = new HistoryClasszoneDbUtil();
        }

        return instance;
    }

    /**
     * 将一组班级圈历史信息数据插入数据，成功返回1，失败返回0
     */
    public int installAllHistoryClasszone(Context context, List<HistoryClasszone> list) {

        // Stays 0 unless every element was written without an exception.
        int id = 0;

        DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
        // 数据库只打开，不关闭
        if (null == dbhelper) {
            return 0;
        }

        SQLiteDatabase db = dbhelper.getWritableDatabase();
        Cursor c = null;

        // 开始事务
        db.beginTransaction();
        try {
            // A null list throws here; the catch handles it and the method returns 0.
            int length = list.size();
            for (int i = 0; i < length; i++) {
                HistoryClasszone historyClasszone = list.get(i);
                // Looks for an existing row with this message id, to decide between update and
                // insert.
                c = db.query(HistoryClasszoneTable.T_NAME, null, HistoryClasszoneTable.MSG_ID
                        + "=?", new String[] {String.valueOf(historyClasszone.getMsgId())}, null,
                        null, null);
                ContentValues cv = new ContentValues();
                cv.put(HistoryClasszoneTable.MSG_ID, historyClasszone.getMsgId());
                cv.put(HistoryClasszoneTable.HIS_ID, historyClasszone.getHisId());
                cv.put(HistoryClasszoneTable.CREATE_DATE, historyClasszone.getCreatedate());
                cv.put(HistoryClasszoneTable.CONTENT_XML, historyClasszone.getContent());
                cv.put(HistoryClasszoneTable.CREATOR_ID, historyClasszone.getCreatorId());
                cv.put(HistoryClasszoneTable.PERSON_NAME, historyClasszone.getPersonName());
                cv.put(HistoryClasszoneTable.Q_ID, historyClasszone.getQid());
                cv.put(HistoryClasszoneTable.U_HEADPORTRAIT, historyClasszone.getU_headportrait());
                cv.put(HistoryClasszoneTable.MSG_ID, historyClasszone.getMsgId());

                // Repeated calls with the same message id update the row instead of adding another
                // one.
                if (c.moveToNext()) {
                    db.update(HistoryClasszoneTable.T_NAME, cv, HistoryClasszoneTable.MSG_ID
                            + "=?", new String[] {String.valueOf(historyClasszone.getMsgId())});
                } else {
                    db.insert(HistoryClasszoneTable.T_NAME, null, cv);
                }
                // Each query's cursor is closed before the next iteration. The finally block
                // covers a cursor left open when an exception interrupts the loop.
                c.close();
            }
            // 设置事务结束状态
            db.setTransactionSuccessful();
            // Set only after the transaction has been marked successful.
            id = 1;
        } catch (Exception e) {
            // The exception is swallowed. Because the transaction is never marked successful,
            // endTransaction rolls back every row of this call.
            e.printStackTrace();

        } finally {
            if (null != c) {
                c.close();
            }
            // 结束处理
            db.endTransaction();
        }

        return id;
    }

    /**
     * 根据历史记录组ID和偏移量获取班级圈历史信息，查询结果按消息ID降序返回
     * 
     * @param context
     * @param hisId
     * @param pageSize
     * @return
     */
    public List<HistoryClasszone> queryAllByHisIdOrPageNo(Context context, int hisId, int pageSize) {
        List<HistoryClasszone> list = new ArrayList<HistoryClasszone>();
        // The value passed as pageSize is the number of rows skipped, and the page length is fixed
        // at 20. For example, 40 returns rows 41 to 60 in descending message id order.
        String sql = "SELECT * FROM " + HistoryClasszoneTable.T_NAME + " where "
                + HistoryClasszoneTable.HIS_ID + "= " + hisId + " order by "
                + HistoryClasszoneTable.MSG_ID + " desc limit 20 offset " + pageSize;
        DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
        if (null == dbhelper) {
            // Returns null when there is no helper, but an empty list when no rows match, so
            // callers have to handle both.
            return null;
        }
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        Cursor c = db.rawQuery(sql, null);
        if (null != c) {
            while (c.moveToNext()) {
                HistoryClasszone bean = mappingToClasszone(c);
                list.add(bean);
            }
            c.close();
        }

        return list;
    }

    /**
     * Column indexes are looked up by name on every row, so the cursor must contain all of these
     * columns.
     */
    private HistoryClasszone mappingToClasszone(Cursor c) {
        HistoryClasszone classzone = new HistoryClasszone();
        classzone.setMsgId(c.getInt(c.getColumnIndex(HistoryClasszoneTable.MSG_ID)));
        classzone.setContent(c.getString(c.getColumnIndex(HistoryClasszoneTable.CONTENT_XML)));
        classzone.setCreatedate(c.getString(c.getColumnIndex(HistoryClasszoneTable.CREATE_DATE)));
        classzone.setHisId(c.getInt(c.getColumnIndex(HistoryClasszoneTable.HIS_ID)));
        classzone.setCreatorId(c.getInt(c.getColumnIndex(HistoryClasszoneTable.CREATOR_ID)));
        classzone.setPersonName(c.getString(c.getColumnIndex(HistoryClasszoneTable.PERSON_NAME)));
        classzone.setQid(c.getInt(c.getColumnIndex(HistoryClasszoneTable.Q_ID)));
        classzone.setU_headportrait(c.getString(c
                .getColumnIndex(HistoryClasszoneTable.U_HEADPORTRAIT)));

        return classzone;
    }
}

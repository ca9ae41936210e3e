/*
 * Reads and writes two per-user SQLite tables for quick notices: group rows in
 * QuickNoticeGroupTable and message rows in QuickNoticeMsgTable, and both use notifyMsgId as the
 * key for insert-or-update. Every public method fetches the current user's DbHelper from
 * YBTApplication and returns an empty list, 0 or "0" when there is none. Single-row installs run a
 * select and then either an update or an insert; the list installs do the same for each item
 * inside one transaction. Message reads page backward from a given largest notifyMsgId, which
 * queryMaxNotifyMsgId can supply, and return rows in ascending order.
 */
package cn.evrovik.teacher.ui.notice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.ui.notice.bean.QuickGroupInfo;
import cn.evrovik.teacher.ui.notice.bean.QuickNoticeInfo;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: QuickNoticeDbUtil
 * @Description: 快讯的数据库操作类
 */
public class QuickNoticeDbUtil {

    private static QuickNoticeDbUtil instance;
    Context context;
    private QuickNoticeDbUtil(Context context) {
        super();
        this.context = context;
    }
    /**
     * Later calls return the first instance and ignore their argument, so the stored context is
     * always the one passed on the first call.
     */
    public static QuickNoticeDbUtil getInstance(Context mContext) {
        if (instance == null) {
            instance = new QuickNoticeDbUtil(mContext);
        }
        return instance;
    }


    /**
     * 安装 QuickGroup对象 (如果不存在就插入，如果存在就更新)
     */
    public int installGroup(QuickGroupInfo groupInfo) {

        // Returns the number of rows updated when a group with the same notifyMsgId exists,
        // otherwise the new row id from insert cast to int, which is -1 if the insert fails; 0
        // means there is no user database.
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 查询数据库，有就更新，没有就插入
        Cursor cursor = db.query(QuickNoticeGroupTable.T_NAME, null, QuickNoticeGroupTable.NOTIFY_MSG_ID + "=?", new String[]{String.valueOf(groupInfo.getNotifyMsgId())}, null, null, null);
        int id = 0;
        ContentValues values = new ContentValues();
        values.put(QuickNoticeGroupTable.DEST_INFO, groupInfo.getDest_info());
        values.put(QuickNoticeGroupTable.GROUP_ID, groupInfo.getGroup_id());
        values.put(QuickNoticeGroupTable.MSG_CONTENT, groupInfo.getMsgContent());
        values.put(QuickNoticeGroupTable.NOTIFY_MSG_ID, groupInfo.getNotifyMsgId());
        values.put(QuickNoticeGroupTable.SEND_DATE, groupInfo.getSenddate());
        values.put(QuickNoticeGroupTable.SEND_DATE_STAMP, groupInfo.getSenddatestamp());
        values.put(QuickNoticeGroupTable.TOTAL_PERSON_NUM, groupInfo.getTotalPersonNum());
        values.put(QuickNoticeGroupTable.VALID_PERSON_NUM, groupInfo.getValidPersonNum());
        values.put(QuickNoticeGroupTable.SEND_ACCOUNT_ID, groupInfo.getSendAccountId());
        // True only when at least one matching row exists; every row with that notifyMsgId then
        // receives the same values.
        if (cursor.moveToNext()) {
            id = db.update(QuickNoticeGroupTable.T_NAME, values, QuickNoticeGroupTable.NOTIFY_MSG_ID + "=?", new String[]{String.valueOf(groupInfo.getNotifyMsgId())});
        } else {
            id = (int) db.insert(QuickNoticeGroupTable.T_NAME, null, values);
        }
        cursor.close();
        // Like the other methods here, this single-row variant leaves the database open.

        return id;
    }


    /**
     * 安装 QuickGroup List 对象 (如果不存在就插入，如果存在就更新)
     */
    public int installAllGroup(List<QuickGroupInfo> groupList) {

        // Returns 1 once every group is written and the transaction is marked successful. Returns
        // 0 when there is no user database or any step throws, and in that case endTransaction
        // runs without success and rolls back every row of the list. An empty list writes nothing
        // and still returns 1.
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {

            for (int i = 0; i < groupList.size(); i++) {
                QuickGroupInfo groupInfo = groupList.get(i);
                // 查询数据库，有就更新，没有就插入
                Cursor cursor = db.query(QuickNoticeGroupTable.T_NAME, null, QuickNoticeGroupTable.NOTIFY_MSG_ID + "=?", new String[]{String.valueOf(groupInfo.getNotifyMsgId())}, null, null, null);
                // The inner finally closes each per-item cursor even when update or insert throws,
                // before the outer catch sees the exception.
                try {

                ContentValues values = new ContentValues();
                values.put(QuickNoticeGroupTable.DEST_INFO, groupInfo.getDest_info());
                values.put(QuickNoticeGroupTable.GROUP_ID, groupInfo.getGroup_id());
                values.put(QuickNoticeGroupTable.MSG_CONTENT, groupInfo.getMsgContent());
                values.put(QuickNoticeGroupTable.NOTIFY_MSG_ID, groupInfo.getNotifyMsgId());
                values.put(QuickNoticeGroupTable.SEND_DATE, groupInfo.getSenddate());
                values.put(QuickNoticeGroupTable.TOTAL_PERSON_NUM, groupInfo.getTotalPersonNum());
                values.put(QuickNoticeGroupTable.VALID_PERSON_NUM, groupInfo.getValidPersonNum());
                values.put(QuickNoticeGroupTable.SEND_DATE_STAMP, groupInfo.getSenddatestamp());
                values.put(QuickNoticeGroupTable.SEND_ACCOUNT_ID, groupInfo.getSendAccountId());
                if (cursor.moveToNext()) {
                    db.update(QuickNoticeGroupTable.T_NAME, values, QuickNoticeGroupTable.NOTIFY_MSG_ID + "=?", new String[]{groupInfo.getNotifyMsgId()});
                } else {
                    db.insert(QuickNoticeGroupTable.T_NAME, null, values);
                }
                } finally {
                    cursor.close();
                }
            }

            // Must run before the return so that endTransaction in the finally block commits
            // instead of rolling back.
            db.setTransactionSuccessful();
            return 1;

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return 0;
    }


    /**
     * 查询数据表所有的情况
     */
    public List<QuickGroupInfo> queryAllGroupList() {
        List<QuickGroupInfo> groupList = new ArrayList<>();
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);

        if (dbHelper == null)
            return groupList;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Ordered by senddatestamp descending, so the newest group comes first; with no user
        // database the empty list above is returned.
        Cursor c = db.query(QuickNoticeGroupTable.T_NAME, null, null, null, null, null, QuickNoticeGroupTable.SEND_DATE_STAMP + " desc ", null);

        if (c != null) {
            while (c.moveToNext()) {
                groupList.add(mappingToGroup(c));
            }
            c.close();
        }
        return groupList;
    }



    /**
     * 更新（通过NotifyMsgId字段）QuickGroup Group_id字段
     */
    public int updateGroupByMsgId(String notifyMsgId, String groupId) {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(QuickNoticeGroupTable.GROUP_ID, groupId);
        // Changes only group_id, on every group row with this notifyMsgId, and returns how many
        // rows changed, which is 0 when none match.
        int result = db.update(QuickNoticeGroupTable.T_NAME, values, QuickNoticeGroupTable.NOTIFY_MSG_ID + " = ?", new String[]{notifyMsgId});
        YBTLog.i("updateGroupByMsgId", result+"");
        return result;
    }


    /**
     * 删除数据表所有的情况
     */
    public int deleteAllGroupInfo() {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes every group row; the result is the number deleted.
        int result = db.delete(QuickNoticeGroupTable.T_NAME, null, null);
        return result;
    }


    /**
     * 查询最小的QuickGroup 的 NotifyMsgId
     */
    public String queryMinNotifyMsgIdByGroup() {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return "0";
        // Returns the smallest notifyMsgId in the group table as a string, or "0" when there is no
        // database.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 查询最小的notifyMsgId
        String sql = "SELECT min(" + QuickNoticeGroupTable.NOTIFY_MSG_ID + ") id FROM " + QuickNoticeGroupTable.T_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            String notifyMsgId = "0";
            while (cursor.moveToNext()) {
                // On an empty table the min aggregate still yields one row holding NULL, so
                // getString returns null and the isEmpty check below turns it into "0". The break
                // keeps the first row, the only one an aggregate query returns.
                notifyMsgId = cursor.getString(cursor.getColumnIndex("id"));
                break;
            }
            cursor.close();
            if (TextUtils.isEmpty(notifyMsgId))
                notifyMsgId = "0";

            return notifyMsgId;
        }
        return "0";
    }




    /**
     * 安装 QuickNoticeMsg对象 (如果不存在就插入，如果存在就更新)
     */
    public int installNoticeMsg(QuickNoticeInfo noticeInfo) {

        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;

        // Same insert-or-update rule as installGroup but on the message table with literal column
        // names. The result is again the updated row count or the insert row id. draftMark is not
        // among the values, so an update keeps its stored value.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 查询数据库，有就更新，没有就插入
        Cursor cursor = db.query(QuickNoticeMsgTable.T_NAME, null, "notifyMsgId=?", new String[]{String.valueOf(noticeInfo.getNotifyMsgId())}, null, null, null);
        int id = 0;
        ContentValues values = new ContentValues();
        values.put("createTime", noticeInfo.getCreateTime());
        values.put("destInfo", noticeInfo.getDestInfo());
        values.put("groupId", noticeInfo.getGroupId());
        values.put("imageUrl", noticeInfo.getImageUrl());
        values.put("msgChannel", noticeInfo.getMsgChannel());
        values.put("msgContent", noticeInfo.getMsgContent());
        values.put("msgType", noticeInfo.getMsgType());
        values.put("notifyMsgId", noticeInfo.getNotifyMsgId());
        values.put("sendAccountId", noticeInfo.getSendAccountId());
        values.put("sendName", noticeInfo.getSendName());
        values.put("sendTime", noticeInfo.getSendTime());
        values.put("sendWebId", noticeInfo.getSendWebId());
        values.put("sendStatue", noticeInfo.getSendStatue());
        values.put("tempId", noticeInfo.getTempId());
        values.put("xxtMsgId", noticeInfo.getXxtMsgId());
        if (cursor.moveToNext()) {
            id = db.update(QuickNoticeMsgTable.T_NAME, values, "notifyMsgId=?", new String[]{String.valueOf(noticeInfo.getNotifyMsgId())});
        } else {
            id = (int) db.insert(QuickNoticeMsgTable.T_NAME, null, values);
        }
        cursor.close();

        return id;
    }
    /**
     * 安装 QuickNoticeMsg 对象 (如果不存在就插入，如果存在就更新)
     */
    public int installAllNoticeMsg(List<QuickNoticeInfo> noticeList) {

        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;

        // Like installAllGroup: all messages commit together, or none do on any exception. 1 means
        // committed; 0 means no database or a rollback.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < noticeList.size(); i++) {
                QuickNoticeInfo noticeInfo = noticeList.get(i);
                // 查询数据库，有就更新，没有就插入
                Cursor cursor = db.query(QuickNoticeMsgTable.T_NAME, null, "notifyMsgId=?", new String[]{String.valueOf(noticeInfo.getNotifyMsgId())}, null, null, null);
                try {

                ContentValues values = new ContentValues();
                values.put("createTime", noticeInfo.getCreateTime());
                values.put("destInfo", noticeInfo.getDestInfo());
                values.put("groupId", noticeInfo.getGroupId());
                values.put("imageUrl", noticeInfo.getImageUrl());
                values.put("msgChannel", noticeInfo.getMsgChannel());
                values.put("msgContent", noticeInfo.getMsgContent());
                values.put("msgType", noticeInfo.getMsgType());
                values.put("notifyMsgId", noticeInfo.getNotifyMsgId());
                values.put("sendAccountId", noticeInfo.getSendAccountId());
                values.put("sendName", noticeInfo.getSendName());
                values.put("sendTime", noticeInfo.getSendTime());
                values.put("sendWebId", noticeInfo.getSendWebId());
                values.put("sendStatue", noticeInfo.getSendStatue());
                values.put("tempId", noticeInfo.getTempId());
                values.put("xxtMsgId", noticeInfo.getXxtMsgId());
                if (cursor.moveToNext()) {
                    db.update(QuickNoticeMsgTable.T_NAME, values, "notifyMsgId=?", new String[]{String.valueOf(noticeInfo.getNotifyMsgId())});
                } else {
                    db.insert(QuickNoticeMsgTable.T_NAME, null, values);
                }
                } finally {
                    cursor.close();
                }
            }

            db.setTransactionSuccessful();
            return 1;

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return 0;
    }



    /**
     * 分页查询 QuickNoticeMsg 对象
     */
    public List<QuickNoticeInfo> queryNoticeMsgListByGrupId(String  groupId, String ogMaxNotifyMsgId, int pageSize) {

        List<QuickNoticeInfo> qmList = new ArrayList<>();
        // Without an upper bound there is no page to read, so the empty list is returned before
        // any query.
        if (TextUtils.isEmpty(ogMaxNotifyMsgId))
            return qmList;

        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);

        if (dbHelper == null)
            return qmList;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The pageSize rows strictly between 1 and ogMaxNotifyMsgId nearest the max, read newest
        // first and reversed to oldest first. For example, a max of 50 and pageSize 20 give ids 30
        // through 49 when all exist. pageSize is concatenated directly into the SQL.
        String sql = "SELECT * FROM " + QuickNoticeMsgTable.T_NAME + " WHERE groupId = ? and notifyMsgId < ? and notifyMsgId>1 order by notifyMsgId desc limit " + pageSize;
        YBTLog.i("查询群组消息的分页查询 SQL =", sql);
        // groupId and the upper bound are bound as arguments, not built into the SQL text.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(groupId), ogMaxNotifyMsgId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                qmList.add(mappingToNoticeMsg(cursor));
            }
            cursor.close();
        }
        Collections.reverse(qmList);
        return qmList;
    }


    /**
     * 分页查询 QuickNoticeMsg 对象
     */
    public List<QuickNoticeInfo> queryNoticeMsgListByGrupId(String groupId, int pageSize) {

        // Returns every message of the group rather than a page; pageSize plays no part in either
        // query.
        List<QuickNoticeInfo> qmList = new ArrayList<>();

        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);

        if (dbHelper == null)
            return qmList;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows matching notifyMsgId>1 come first, reversed from this descending order; a row whose
        // notifyMsgId is 1 matches neither this query nor the one below.
        String sql = "SELECT * FROM " + QuickNoticeMsgTable.T_NAME + " WHERE groupId = ? and notifyMsgId>1 order by notifyMsgId desc";
        YBTLog.i("查询群组消息的分页查询 SQL 222=", sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                qmList.add(mappingToNoticeMsg(cursor));
            }
            cursor.close();
        }

        // Reversed before the second query so that only the first set is reordered; the rows
        // appended next stay at the end in the order the database returns them.
        Collections.reverse(qmList);

        String sql2 = "SELECT * FROM " + QuickNoticeMsgTable.T_NAME + " WHERE groupId = ? and notifyMsgId<=0";
        YBTLog.i("查询群组消息的分页查询 SQL 222=", sql);
        Cursor cursor2 = db.rawQuery(sql2, new String[]{String.valueOf(groupId)});
        if (cursor2 != null) {
            while (cursor2.moveToNext()) {
                qmList.add(mappingToNoticeMsg(cursor2));
            }
            cursor2.close();
        }


        return qmList;
    }



    /**
     * 删除数据表通过 GroupId所有的情况
     */
    public int deleteAllNoticeMsgByGroupId(String groupId) {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every message of one group and returns the count; the group rows in the other
        // table are untouched.
        int result = db.delete(QuickNoticeMsgTable.T_NAME, "groupId = ?", new String[]{String.valueOf(groupId)});
        YBTLog.i("deleteAllNoticeMsgByGroupId", result+"");
        return result;
    }




    /**
     * 更新（通过TempId字段）QuickNoticeMsg NotifyMsgId字段
     */
    public int updateNoticeMsgByTempId(long tempId, int sendStatue, String notifyMsgId, String msgContent) {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return 0;
        // Matches on tempId rather than notifyMsgId, so the row is found even though its
        // notifyMsgId is replaced here. Every row sharing that tempId is updated, and the result
        // is how many changed.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notifyMsgId", notifyMsgId);
        values.put("sendStatue", sendStatue);
        // A null or empty msgContent leaves the stored content as it is; notifyMsgId and
        // sendStatue are always overwritten.
        if (!TextUtils.isEmpty(msgContent)) {
            values.put("msgContent", msgContent);
        }
        int result = db.update(QuickNoticeMsgTable.T_NAME, values, "tempId = ?", new String[]{String.valueOf(tempId)});
        YBTLog.i("updateNoticeMsgByTempId", result+"");
        return result;
    }


    /**
     * 删除 QuickNoticeMsg 对象 (按NotifyMsgId或TempId删除)
     */
    public int deleteNoticeMsgById(String noticeId, long tempId) {

        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);

        if (dbHelper == null)
            return 0;

        // A row is removed if its notifyMsgId equals noticeId, or if its tempId matches and is
        // positive. With a tempId of 0 or less only the notifyMsgId test can match, so rows that
        // hold tempId 0 are not all removed together. Returns the number of rows deleted.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
            return db.delete(QuickNoticeMsgTable.T_NAME, "notifyMsgId=?" + " or (tempId=? and tempId>0)", new String[]{noticeId, String.valueOf(tempId)});
    }


    /**
     * 查询最大的QuickNoticeMsg 的 NotifyMsgId
     */
    public String queryMaxNotifyMsgId(String groupId) {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null)
            return "0";
        // Largest notifyMsgId within one group, as a string. A group with no messages gives a NULL
        // aggregate, which becomes "0" in the same way as in queryMinNotifyMsgIdByGroup.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 查询最大的notifyMsgId
        String sql = "SELECT max(notifyMsgId) id FROM " + QuickNoticeMsgTable.T_NAME + " WHERE groupId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
        if (cursor != null) {
            String notifyMsgId = "0";
            while (cursor.moveToNext()) {
                notifyMsgId = cursor.getString(cursor.getColumnIndex("id"));
                break;
            }
            cursor.close();

            if (TextUtils.isEmpty(notifyMsgId))
                notifyMsgId = "0";

            return notifyMsgId;
        }
        return "0";
    }

    /**
     * 映射到消息数据表对象
     */
    private QuickNoticeInfo mappingToNoticeMsg(Cursor c) {
        // Reads the row at the cursor's current position without moving it. Callers pass cursors
        // from SELECT *, so every column named here comes from the table itself, including
        // draftMark, which the install methods never set.
        QuickNoticeInfo noticeInfo = new QuickNoticeInfo();
        noticeInfo.setId(c.getInt(c.getColumnIndex("_id")));
        noticeInfo.setNotifyMsgId(c.getString(c.getColumnIndex("notifyMsgId")));
        noticeInfo.setTempId(c.getLong(c.getColumnIndex("tempId")));
        noticeInfo.setMsgContent(c.getString(c.getColumnIndex("msgContent")));
        noticeInfo.setSendStatue(c.getInt(c.getColumnIndex("sendStatue")));
        noticeInfo.setCreateTime(c.getString(c.getColumnIndex("createTime")));
        noticeInfo.setDestInfo(c.getString(c.getColumnIndex("destInfo")));
        noticeInfo.setGroupId(c.getString(c.getColumnIndex("groupId")));
        noticeInfo.setImageUrl(c.getString(c.getColumnIndex("imageUrl")));
        noticeInfo.setMsgChannel(c.getString(c.getColumnIndex("msgChannel")));
        noticeInfo.setMsgType(c.getString(c.getColumnIndex("msgType")));
        noticeInfo.setSendAccountId(c.getString(c.getColumnIndex("sendAccountId")));
        noticeInfo.setSendName(c.getString(c.getColumnIndex("sendName")));
        noticeInfo.setXxtMsgId(c.getString(c.getColumnIndex("xxtMsgId")));
        noticeInfo.setSendTime(c.getString(c.getColumnIndex("sendTime")));
        noticeInfo.setSendWebId(c.getString(c.getColumnIndex("sendWebId")));
        noticeInfo.setDraftMark(c.getInt(c.getColumnIndex("draftMark")));
        return noticeInfo;
    }

    /**
     * 映射到组数据表对象
     */
    private QuickGroupInfo mappingToGroup(Cursor c) {
        // Group counterpart of mappingToNoticeMsg; it uses the QuickNoticeGroupTable constants, so
        // the names match that table's create statement.
        QuickGroupInfo groupInfo = new QuickGroupInfo();
        groupInfo.setId(c.getInt(c.getColumnIndex(QuickNoticeGroupTable._ID)));
        groupInfo.setNotifyMsgId(c.getString(c.getColumnIndex(QuickNoticeGroupTable.NOTIFY_MSG_ID)));
        groupInfo.setMsgContent(c.getString(c.getColumnIndex(QuickNoticeGroupTable.MSG_CONTENT)));
        groupInfo.setGroup_id(c.getString(c.getColumnIndex(QuickNoticeGroupTable.GROUP_ID)));
        groupInfo.setDest_info(c.getString(c.getColumnIndex(QuickNoticeGroupTable.DEST_INFO)));
        groupInfo.setSenddate(c.getString(c.getColumnIndex(QuickNoticeGroupTable.SEND_DATE)));
        groupInfo.setTotalPersonNum(c.getInt(c.getColumnIndex(QuickNoticeGroupTable.TOTAL_PERSON_NUM)));
        groupInfo.setValidPersonNum(c.getInt(c.getColumnIndex(QuickNoticeGroupTable.VALID_PERSON_NUM)));
        groupInfo.setSenddatestamp(c.getLong(c.getColumnIndex(QuickNoticeGroupTable.SEND_DATE_STAMP)));
        groupInfo.setSendAccountId(c.getString(c.getColumnIndex(QuickNoticeGroupTable.SEND_ACCOUNT_ID)));

        return groupInfo;
    }
}

/*
 * Stores class-zone data from the server, and posts written offline, in local SQLite tables, then
 * reads them back into entity objects. Every method is static. Most of them open a fresh table
 * helper on the application context, query or write, and close it; some single-row inserts go
 * through DbUtils instead. A post is spread across a header table, a body table, an ordered file
 * table, and approval and commentary tables, and readers rebuild it by calling the per-table
 * getters with one message id. Several methods read the SharedPreferences keys that
 * getClasszoneIndex and getClasszoneAuthority write, chiefly classzoneId and
 * classzone_ybtAccountId, so those two must run first. Push reminders live in their own table and
 * are counted, marked read or deleted by classzone, message, reply or approval id.
 */
package cn.evrovik.teacher.classzone.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.ClasszonePushBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.db.Classzone_Album_Table;
import cn.evrovik.teacher.classzone.db.Classzone_Authority_Table;
import cn.evrovik.teacher.classzone.db.Classzone_Index_Table;
import cn.evrovik.teacher.classzone.db.Classzone_Message_Offline_Table;
import cn.evrovik.teacher.classzone.db.Classzone_Message_Table;
import cn.evrovik.teacher.classzone.db.Classzone_MsgApproval_Table;
import cn.evrovik.teacher.classzone.db.Classzone_MsgCommentary_Table;
import cn.evrovik.teacher.classzone.db.Classzone_MsgMessageFile_OfflineTable;
import cn.evrovik.teacher.classzone.db.Classzone_MsgMessageFile_Table;
import cn.evrovik.teacher.classzone.db.Classzone_MsgMessage_Offline_Table;
import cn.evrovik.teacher.classzone.db.Classzone_MsgMessage_Table;
import cn.evrovik.teacher.classzone.db.Classzone_Pic_Table;
import cn.evrovik.teacher.classzone.db.Classzone_Push_Remind_Table;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.entity.ClasszonePushRemind;
import cn.evrovik.teacher.classzone.entity.CzWeekRank;
import cn.evrovik.teacher.classzone.entity.WeekRankMsg;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.util.DbUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so anything that carries over between calls lives either in the tables or in
 * the preference keys this class reads and writes.
 */
public class ClasszoneDbUtil {

    /**
     * 删除空间索引
     */
    public static void deleteClasszoneIndex(int id) {
        // The int id is turned into a string because every deleteBy call in this class takes its
        // match value as text.
        Classzone_Index_Table db = new Classzone_Index_Table(YBTApplication.getInstance());
        db.deleteBy(Classzone_Index_Table.ID, id + "");
        db.closeDb();
    }

    /**
     * 存本地classzone索引
     */
    public static void writeClasszoneIndex(YBT_ClasszoneIndexResponse.ClasszoneInfo quanInfo) {
        // Deleting first makes this an upsert keyed on qid, so writing the same classzone twice
        // leaves one row with the newest values rather than two rows that a later UNITID lookup
        // could choose between.
        deleteClasszoneIndex(quanInfo.qid);
        ContentValues contentValue = new ContentValues();
        contentValue.put(Classzone_Index_Table.ID, quanInfo.qid);
        contentValue.put(Classzone_Index_Table.UNITID, quanInfo.unitId);
        contentValue.put(Classzone_Index_Table.UNITNAME, quanInfo.unitName);
        contentValue.put(Classzone_Index_Table.CREATORID, quanInfo.creatorId);
        contentValue.put(Classzone_Index_Table.CREATEDATE, quanInfo.createdate);
        contentValue.put(Classzone_Index_Table.COVERPICID, quanInfo.coverPicId);
        contentValue.put(Classzone_Index_Table.COMMENTFLAG, quanInfo.commentFlag);
        // Only these seven fields are stored. updateClasszoneIndex and updateCover later change
        // COMMENTFLAG and COVERPICID in place without rewriting the rest of the row.
        DbUtils.insert(Classzone_Index_Table.T_NAME, contentValue);
    }

    /**
     * 删除空间权限表
     */
    public static void deleteClasszoneAuthority(int id) {
        Classzone_Authority_Table db = new Classzone_Authority_Table(YBTApplication.getInstance());
        db.deleteBy(Classzone_Authority_Table.ID, id + "");
        db.closeDb();
    }

    /**
     * 存本地classzone权限
     */
    public static void writeClasszoneAuthority(YBT_ClasszoneIndexResponse.Authority authority) {
        // Same delete-then-insert pattern as writeClasszoneIndex, keyed on the authority's qid, so
        // each classzone keeps one authority row.
        deleteClasszoneAuthority(authority.qid);
        ContentValues contentValue = new ContentValues();
        contentValue.put(Classzone_Authority_Table.ID, authority.qid);
        contentValue.put(Classzone_Authority_Table.YBTACCOUNTID, authority.ybtAccountId);
        contentValue.put(Classzone_Authority_Table.JXLXUSERID, authority.jxlxUserId);
        contentValue.put(Classzone_Authority_Table.JXLXUSERTYPE, authority.jxlxUserType);
        contentValue.put(Classzone_Authority_Table.PERSONNAME, authority.personName);
        contentValue.put(Classzone_Authority_Table.ALBUMPOWER, authority.albumPower);
        contentValue.put(Classzone_Authority_Table.MSGPOWER, authority.msgPower);
        contentValue.put(Classzone_Authority_Table.REPLYPOWER, authority.replyPower);
        // The boolean is stored as the integer 1 or 0; getClasszoneAuthority turns the column back
        // into a boolean when it copies it to preferences.
        if (authority.haveSettingPower) {
            contentValue.put(Classzone_Authority_Table.HAVESETTINGPOWER, 1);
        } else {
            contentValue.put(Classzone_Authority_Table.HAVESETTINGPOWER, 0);
        }
        DbUtils.insert(Classzone_Authority_Table.T_NAME, contentValue);
    }

    /**
     * 取单位的classzone索引,存入SharePref
     */
    public static void getClasszoneIndex(int unitId) {
        // Looks the index up by unit rather than by classzone id, and copies the first matching
        // row into three preference keys that the rest of the class reads.
        Classzone_Index_Table db = new Classzone_Index_Table(YBTApplication.getInstance());
        Cursor cursor = db.QueryBy(Classzone_Index_Table.UNITID, unitId);
        // With no matching row nothing is written, so the keys keep whatever an earlier unit left
        // in them, and a caller switching units keeps seeing the old classzoneId until a row for
        // the new unit exists.
        if (cursor.moveToNext()) {
            SharePrefUtil.setShareIntData("classzoneId", cursor.getInt(cursor.getColumnIndex(Classzone_Index_Table.ID)));
            SharePrefUtil.setShareIntData("classzone_commentFlag", cursor.getInt(cursor.getColumnIndex(Classzone_Index_Table.COMMENTFLAG)));
            SharePrefUtil.setShareIntData("classzone_coverPicId", cursor.getInt(cursor.getColumnIndex(Classzone_Index_Table.COVERPICID)));
        }
        cursor.close();
        db.closeDb();
    }


    /**
     * 取当前classzone的权限,存入SharePref
     */
    public static void getClasszoneAuthority() {
        Classzone_Authority_Table db = new Classzone_Authority_Table(YBTApplication.getInstance());
        // The authority row is found through the classzoneId preference, so getClasszoneIndex must
        // have stored the right id first; called earlier, it loads the authority of whatever
        // classzone the preference currently names.
        Cursor cursor = db.QueryBy(Classzone_Authority_Table.ID, SharePrefUtil.getShareIntData("classzoneId"));
        if (cursor.moveToNext()) {
            // These classzone_ keys are how the current authority reaches other code. In this
            // class, addPushRemind and cleanPushRemind() read classzone_ybtAccountId back to tag
            // and delete reminder rows.
            SharePrefUtil.setShareIntData("classzone_ybtAccountId", cursor.getInt(cursor.getColumnIndex(Classzone_Authority_Table.YBTACCOUNTID)));
            SharePrefUtil.setShareIntData("classzone_jxlxUserId", cursor.getInt(cursor.getColumnIndex(Classzone_Authority_Table.JXLXUSERID)));
            SharePrefUtil.setShareIntData("classzone_jxlxUserType", cursor.getInt(cursor.getColumnIndex(Classzone_Authority_Table.JXLXUSERTYPE)));
            SharePrefUtil.setShareStringData("classzone_personName", cursor.getString(cursor.getColumnIndex(Classzone_Authority_Table.PERSONNAME)));
            SharePrefUtil.setShareIntData("classzone_albumPower", cursor.getInt(cursor.getColumnIndex(Classzone_Authority_Table.ALBUMPOWER)));
            SharePrefUtil.setShareIntData("classzone_msgPower", cursor.getInt(cursor.getColumnIndex(Classzone_Authority_Table.MSGPOWER)));
            SharePrefUtil.setShareIntData("classzone_replyPower", cursor.getInt(cursor.getColumnIndex(Classzone_Authority_Table.REPLYPOWER)));
            // Only a stored 0 maps to false; any other value, not just 1, yields true.
            if (cursor.getInt(cursor.getColumnIndex(Classzone_Authority_Table.HAVESETTINGPOWER)) == 0) {
                SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", false);
            } else {
                SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", true);
            }
        }
        cursor.close();
        db.closeDb();
    }


    /**
     * 清空classzone内容
     */
    public static void clearClasszoneMessages(int classzoneId) {
        // All five tables carry a QID column, so a whole classzone can be dropped without listing
        // its message ids first. The four child tables are cleared before the header table, and
        // each helper is closed before the next one opens.
        Classzone_MsgCommentary_Table tb1 = new Classzone_MsgCommentary_Table(YBTApplication.getInstance());
        tb1.deleteBy(Classzone_MsgCommentary_Table.QID, classzoneId + "");
        tb1.closeDb();
        Classzone_MsgApproval_Table tb2 = new Classzone_MsgApproval_Table(YBTApplication.getInstance());
        tb2.deleteBy(Classzone_MsgApproval_Table.QID, classzoneId + "");
        tb2.closeDb();
        Classzone_MsgMessageFile_Table tb3 = new Classzone_MsgMessageFile_Table(YBTApplication.getInstance());
        tb3.deleteBy(Classzone_MsgMessageFile_Table.QID, classzoneId + "");
        tb3.closeDb();
        Classzone_MsgMessage_Table tb4 = new Classzone_MsgMessage_Table(YBTApplication.getInstance());
        tb4.deleteBy(Classzone_MsgMessage_Table.QID, classzoneId + "");
        tb4.closeDb();
        Classzone_Message_Table tb5 = new Classzone_Message_Table(YBTApplication.getInstance());
        tb5.deleteBy(Classzone_Message_Table.QID, classzoneId + "");
        tb5.closeDb();
    }

    /**
     * 删除classzone消息
     */
    public static void delClasszoneMessage(int msgId) {
        // The child tables are matched on their MSGID column, but the header table is matched on
        // its ID column, because installAllClasszoneMessage stores the message id there.
        Classzone_MsgCommentary_Table tb = new Classzone_MsgCommentary_Table(YBTApplication.getInstance());
        tb.deleteBy(Classzone_MsgCommentary_Table.MSGID, msgId + "");
        tb.closeDb();
        Classzone_MsgApproval_Table tb2 = new Classzone_MsgApproval_Table(YBTApplication.getInstance());
        tb2.deleteBy(Classzone_MsgApproval_Table.MSGID, msgId + "");
        tb2.closeDb();
        Classzone_MsgMessageFile_Table tb3 = new Classzone_MsgMessageFile_Table(YBTApplication.getInstance());
        tb3.deleteBy(Classzone_MsgMessageFile_Table.MSGID, msgId + "");
        tb3.closeDb();
        Classzone_MsgMessage_Table tb4 = new Classzone_MsgMessage_Table(YBTApplication.getInstance());
        tb4.deleteBy(Classzone_MsgMessage_Table.MSGID, msgId + "");
        tb4.closeDb();
        Classzone_Message_Table tb5 = new Classzone_Message_Table(YBTApplication.getInstance());
        tb5.deleteBy(Classzone_Message_Table.ID, msgId + "");
        tb5.closeDb();
    }

    /**
     * 删除离线classzone消息
     */
    public static void delOfflineClasszoneMessage(String tempid) {
        Log.i("classzone_trace", "开始删除离线消息，tempid=" + tempid);
        // Offline posts are identified by the string tempid rather than by message id, so the
        // file, body and header offline tables are all cleared by it.
        // deleteClasszoneOfflineMessage, by contrast, names only the header table.
        Classzone_MsgMessageFile_OfflineTable tb3 = new Classzone_MsgMessageFile_OfflineTable(YBTApplication.getInstance());
        tb3.deleteBy(Classzone_MsgMessageFile_OfflineTable.TEMPID, tempid);
        tb3.closeDb();
        Classzone_MsgMessage_Offline_Table tb4 = new Classzone_MsgMessage_Offline_Table(YBTApplication.getInstance());
        tb4.deleteBy(Classzone_MsgMessage_Offline_Table.TEMPID, tempid);
        tb4.closeDb();
        Classzone_Message_Offline_Table tb5 = new Classzone_Message_Offline_Table(YBTApplication.getInstance());
        tb5.deleteBy(Classzone_Message_Offline_Table.TEMPID, tempid);
        tb5.closeDb();
    }


    /**
     * 根据消息id获取该消息的所有留言
     */
    public static List<ClasszoneMsgCommentary> getClasszoneMsgCommentarys(int msgId) {
        List<ClasszoneMsgCommentary> commentarys = new ArrayList<ClasszoneMsgCommentary>();
        Classzone_MsgCommentary_Table db = new Classzone_MsgCommentary_Table(YBTApplication.getInstance());
        // The third argument to QueryBy is the order-by clause, as the ' id desc' calls elsewhere
        // show, so replies come back sorted by their id column ascending.
        Cursor cursor = db.QueryBy(Classzone_MsgCommentary_Table.MSGID, msgId + "", " id ");
        // Each row becomes a new entity. An unknown msgId gives an empty list, never null, which
        // is what lets the offline readers pass -1 safely into a loop.
        while (cursor.moveToNext()) {
            ClasszoneMsgCommentary commentary = new ClasszoneMsgCommentary();
            // replyId is read from the table's ID column, the same column that writeCommentary
            // fills and delCommentary deletes by.
            commentary.replyId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.ID));
            commentary.msgId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.MSGID));
            commentary.qid = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.QID));
            commentary.parentId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.PARENTID));
            commentary.content = cursor.getString(cursor.getColumnIndex(Classzone_MsgCommentary_Table.CONTENT));
            commentary.createdate = cursor.getString(cursor.getColumnIndex(Classzone_MsgCommentary_Table.CREATEDATE));
            commentary.creatorId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.CREATORID));
            commentary.jxlxUserId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.JXLXUSERID));
            commentary.jxlxUserType = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.JXLXUSERTYPE));
            commentary.personName = cursor.getString(cursor.getColumnIndex(Classzone_MsgCommentary_Table.PERSONNAME));
            commentary.toCreatorId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgCommentary_Table.TOCREATORID));
            commentary.toPersonName = cursor.getString(cursor.getColumnIndex(Classzone_MsgCommentary_Table.TOPERSONNAME));
            commentarys.add(commentary);
        }
        cursor.close();
        db.closeDb();
        return commentarys;
    }

    /**
     * 根据消息id获取该消息的所有点赞
     */
    public static List<ClasszoneMsgApproval> getClasszoneMsgApprovals(int msgId) {
        List<ClasszoneMsgApproval> approvals = new ArrayList<ClasszoneMsgApproval>();
        Classzone_MsgApproval_Table db = new Classzone_MsgApproval_Table(YBTApplication.getInstance());
        // Approvals are sorted by the ID column ascending. The offline readers call this with -1,
        // and rows stored under that id are the only ones they get.
        Cursor cursor = db.QueryBy(Classzone_MsgApproval_Table.MSGID, msgId + "", Classzone_MsgApproval_Table.ID);
        while (cursor.moveToNext()) {
            ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
            approval.zanId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgApproval_Table.ID));
            approval.msgId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgApproval_Table.MSGID));
            approval.qid = cursor.getInt(cursor.getColumnIndex(Classzone_MsgApproval_Table.QID));
            approval.createdate = cursor.getString(cursor.getColumnIndex(Classzone_MsgApproval_Table.CREATEDATE));
            approval.creatorId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgApproval_Table.CREATORID));
            approval.jxlxUserId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgApproval_Table.JXLXUSERID));
            approval.jxlxUserType = cursor.getInt(cursor.getColumnIndex(Classzone_MsgApproval_Table.JXLXUSERTYPE));
            approval.personName = cursor.getString(cursor.getColumnIndex(Classzone_MsgApproval_Table.PERSONNAME));
            approvals.add(approval);
        }
        cursor.close();
        db.closeDb();
        return approvals;
    }

    /**
     * 根据消息id获取该消息的所有文件
     */
    public static List<FileBean> getClasszoneMsgMessageFiles(int msgId) {
        List<FileBean> files = new ArrayList<FileBean>();
        Classzone_MsgMessageFile_Table db = new Classzone_MsgMessageFile_Table(YBTApplication.getInstance());
        // Rows are ordered by LOC ascending. LOC is the 0-based position that
        // installAllClasszoneMessage assigns while walking a post's file list, so attachments come
        // back in their original order.
        String sql = " select * from " + Classzone_MsgMessageFile_Table.T_NAME + " where " + Classzone_MsgMessageFile_Table.MSGID + " = " + msgId + " order by " + Classzone_MsgMessageFile_Table.LOC + " ASC";
        Cursor cursor = db.QueryBySQL(sql);
        while (cursor.moveToNext()) {
            FileBean file = new FileBean();
            // Every file column written by installAllClasszoneMessage is read back here, including
            // the thumbnail and MD5 that only its video branch fills.
            file.fileId = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.FILEID));
            file.FileType = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.FILETYPE));
            file.FileName = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.FILENAME));
            file.FileSize = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.FILESIZE));
            file.FileUrl = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.FILEURL));
            file.FileParam = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.FileParam));
            file.VideoThumbUrl = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.VIDEO_THUMB_URL));
            file.VideoMD5 = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_Table.VIDEO_MD5));
            files.add(file);
        }
        cursor.close();
        db.closeDb();
        return files;
    }

    /**
     * 根据消息id获取消息文章
     */
    public static ClasszoneMsgMessage getClasszoneMsgMessage(int msgId) {
        // The entity is created before the query, so the caller always gets an object. If no body
        // row exists its fields keep their defaults, and the files are still loaded below.
        ClasszoneMsgMessage classzoneMsgMessage = new ClasszoneMsgMessage();
        Classzone_MsgMessage_Table db = new Classzone_MsgMessage_Table(YBTApplication.getInstance());
        Cursor cursor = db.QueryBy(Classzone_MsgMessage_Table.MSGID, msgId);
        if (cursor.moveToNext()) {
            classzoneMsgMessage.msgId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.MSGID));
            classzoneMsgMessage.qid = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.QID));
            classzoneMsgMessage.content = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Table.CONTENT));
            classzoneMsgMessage.createdate = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Table.CREATEDATE));
            classzoneMsgMessage.creatorId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.CREATORID));
            classzoneMsgMessage.jxlxUserId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.JXLXUSERID));
            classzoneMsgMessage.jxlxUserType = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.JXLXUSERTYPE));
            classzoneMsgMessage.personName = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Table.PERSONNAME));
            classzoneMsgMessage.viewNum = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.VIEWNUM));
            classzoneMsgMessage.zanNum = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.ZANNUM));
            classzoneMsgMessage.commentNum = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Table.COMMENTNUM));
            classzoneMsgMessage.MsgType = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Table.MSGTYPE));
            // Both columns hold JSON written by installAllClasszoneMessage. Gson writes a null
            // field as the text null, and parsing that text gives null again, so an absent share
            // list or rank comes back as null.
            String sharecontent = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Table.SHARECONTENT));
            String rankcontent = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Table.WEEK_RANK));
            if (sharecontent != null) {
                classzoneMsgMessage.shares = new Gson().fromJson(sharecontent, new TypeToken<List<ClasszoneMessageXmlHandler.ItemStruct>>() {
                }.getType());
            }

            // isEmpty treats both a null column and an empty string as no rank, and rank is then
            // left unset.
            if (!TextUtils.isEmpty(rankcontent)) {
                classzoneMsgMessage.rank = new Gson().fromJson(rankcontent,
                        CzWeekRank.class);

            }


        }
        cursor.close();
        db.closeDb();
        // Files are loaded after this cursor and helper are closed, so only one body-table helper
        // is open at a time in this method.
        classzoneMsgMessage.files = ClasszoneDbUtil.getClasszoneMsgMessageFiles(msgId);
        // 只有一个视频文件时,转为msgVideo
        if (classzoneMsgMessage.files != null && classzoneMsgMessage.files.size() == 1) {
            // Example: one file with FileType 4 is moved into msgVideo with its URL, name, type,
            // thumbnail URL and MD5, and files becomes empty. Two files, or one file of any other
            // type, stay in files unchanged.
            FileBean file = classzoneMsgMessage.files.get(0);
            if (file.FileType == 4) {
                ClasszoneMsgVideo msgVideo = new ClasszoneMsgVideo();
                msgVideo.FileUrl = file.FileUrl;
                msgVideo.FileName = file.FileName;
                msgVideo.FileType = file.FileType;
                msgVideo.ThumbUrl = file.VideoThumbUrl;
                msgVideo.videoMD5 = file.VideoMD5;
                classzoneMsgMessage.msgVideo = msgVideo;
                // clear() empties the list instead of setting it to null, so readers can loop over
                // files without a null check.
                classzoneMsgMessage.files.clear();
            }
        }
        return classzoneMsgMessage;
    }


    /**
     * 根据消息id获取离线消息的所有文件
     */
    public static List<FileBean> getOfflineClasszoneMsgMessageFiles(int msgId, String tempid) {
        List<FileBean> files = new ArrayList<FileBean>();
        Classzone_MsgMessageFile_OfflineTable db = new Classzone_MsgMessageFile_OfflineTable(YBTApplication.getInstance());
        // Both the message id and the tempid must match. The tempid is compared as a quoted text
        // literal, and rows come back in the LOC order that writeClasszoneOfflineMessage assigned.
        String sql = " select * from " + Classzone_MsgMessageFile_OfflineTable.T_NAME + " where " + Classzone_MsgMessageFile_OfflineTable.MSGID + " = " + msgId + " and " + Classzone_MsgMessageFile_OfflineTable.TEMPID + " = '" + tempid + "' order by " + Classzone_MsgMessageFile_OfflineTable.LOC + " ASC";
        Log.i("classzone_trace", "sql=" + sql);
        Cursor cursor = db.QueryBySQL(sql);
        while (cursor.moveToNext()) {
            FileBean file = new FileBean();
            file.FileType = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILETYPE));
            file.FileName = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILENAME));
            file.FileSize = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILESIZE));
            file.FileUrl = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILEURL));
            // The offline file table has one URL column, and it fills both FileUrl and path.
            // fileId, FileParam, the thumbnail and the MD5 are not read and keep their defaults.
            file.path = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILEURL));
            files.add(file);
        }
        cursor.close();
        db.closeDb();
        Log.i("classzone_trace", "files.size=" + files.size());
        return files;
    }

    /**
     * 根据消息id获取离线消息文章
     */
    public static ClasszoneMsgMessage getOfflineClasszoneMsgMessage(int msgId, String tempid) {
        // Works like getClasszoneMsgMessage, but the row is found by msgId and tempid together,
        // tempid is restored too, and no week rank is read.
        ClasszoneMsgMessage classzoneMsgMessage = new ClasszoneMsgMessage();
        Classzone_MsgMessage_Offline_Table db = new Classzone_MsgMessage_Offline_Table(YBTApplication.getInstance());
        String sql = " select * from " + Classzone_MsgMessage_Offline_Table.T_NAME + " where " + Classzone_MsgMessage_Offline_Table.MSGID + " = " + msgId + " and " + Classzone_MsgMessage_Offline_Table.TEMPID + " = '" + tempid + "'";
        Cursor cursor = db.QueryBySQL(sql);
        if (cursor.moveToNext()) {
            classzoneMsgMessage.msgId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.MSGID));
            classzoneMsgMessage.tempid = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.TEMPID));
            classzoneMsgMessage.qid = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.QID));
            classzoneMsgMessage.content = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.CONTENT));
            classzoneMsgMessage.createdate = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.CREATEDATE));
            classzoneMsgMessage.creatorId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.CREATORID));
            classzoneMsgMessage.jxlxUserId = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.JXLXUSERID));
            classzoneMsgMessage.jxlxUserType = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.JXLXUSERTYPE));
            classzoneMsgMessage.personName = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.PERSONNAME));
            classzoneMsgMessage.viewNum = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.VIEWNUM));
            classzoneMsgMessage.zanNum = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.ZANNUM));
            classzoneMsgMessage.commentNum = cursor.getInt(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.COMMENTNUM));
            classzoneMsgMessage.MsgType = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.MSGTYPE));
            String sharecontent = cursor.getString(cursor.getColumnIndex(Classzone_MsgMessage_Offline_Table.SHARECONTENT));
            if (sharecontent != null) {
                classzoneMsgMessage.shares = new Gson().fromJson(sharecontent, new TypeToken<List<ClasszoneMessageXmlHandler.ItemStruct>>() {
                }.getType());
            }
        }
        cursor.close();
        db.closeDb();
        classzoneMsgMessage.files = ClasszoneDbUtil.getOfflineClasszoneMsgMessageFiles(msgId, tempid);
        // 只有一个视频文件时,转为msgVideo
        if (classzoneMsgMessage.files != null && classzoneMsgMessage.files.size() == 1) {
            FileBean file = classzoneMsgMessage.files.get(0);
            // This single-file conversion copies only the URL, name and type, because the offline
            // file reader does not load a thumbnail or MD5.
            if (file.FileType == 4) {
                ClasszoneMsgVideo msgVideo = new ClasszoneMsgVideo();
                msgVideo.FileUrl = file.FileUrl;
                msgVideo.FileName = file.FileName;
                msgVideo.FileType = file.FileType;
                classzoneMsgMessage.msgVideo = msgVideo;
                classzoneMsgMessage.files.clear();
            }
        }
        return classzoneMsgMessage;
    }


    /**
     * 根据消息id获取该消息的所有内容及其留言,点赞等附属信息
     */
    public static ClasszoneMessage getClasszoneMessage(int msgId) {
        ClasszoneMessage classzoneMessage = new ClasszoneMessage();
        Classzone_Message_Table db = new Classzone_Message_Table(YBTApplication.getInstance());
        // The header row is used only to check that the post exists and to read the head portrait.
        // The body, approvals and replies are then loaded by the same id in three more lookups,
        // each opening its own helper while this cursor is still open.
        Cursor cursor = db.QueryBy(Classzone_Message_Table.ID, msgId);
        // If the id is not cached, the returned object has no msg, zans or replies set, and its
        // state keeps its default rather than 1.
        if (cursor.moveToNext()) {
            classzoneMessage.u_headportrait = cursor.getString(cursor.getColumnIndex(Classzone_Message_Table.U_HEADPORTRAIT));
            classzoneMessage.msg = getClasszoneMsgMessage(msgId);
            classzoneMessage.zans = getClasszoneMsgApprovals(msgId);
            classzoneMessage.replies = getClasszoneMsgCommentarys(msgId);
            classzoneMessage.state = 1;//消息状态为发送成功。
        }
        cursor.close();
        db.closeDb();
        return classzoneMessage;
    }

    /**
     * 获取比某id大的最新消息
     */
    public static List<ClasszoneMessage> getNewestClasszoneMessages(int currentId) {
        List<ClasszoneMessage> messages = new ArrayList<ClasszoneMessage>();
        Classzone_Message_Table db = new Classzone_Message_Table(YBTApplication.getInstance());
        // Reads every message of the classzone held in the classzoneId preference, newest first,
        // and filters in Java by msgId > currentId rather than in SQL. Example: with ids 12, 9 and
        // 5 and currentId 8, posts 12 and 9 are returned in that order.
        Cursor cursor = db.QueryBy(Classzone_Message_Table.QID, SharePrefUtil.getShareIntData("classzoneId") + "", " id desc");

        while (cursor.moveToNext()) {
            int msgId = cursor.getInt(cursor.getColumnIndex(Classzone_Message_Table.ID));
            if (msgId > currentId) {
                ClasszoneMessage classzoneMessage = new ClasszoneMessage();
                classzoneMessage.u_headportrait = cursor.getString(cursor.getColumnIndex(Classzone_Message_Table.U_HEADPORTRAIT));
                classzoneMessage.msg = getClasszoneMsgMessage(msgId);
                classzoneMessage.zans = getClasszoneMsgApprovals(msgId);
                classzoneMessage.replies = getClasszoneMsgCommentarys(msgId);
                classzoneMessage.state = 1;//消息状态为发送成功。
                messages.add(classzoneMessage);
                // Loading a post here also marks every reminder for it as read, so this reader
                // changes the unread totals that getPushRemindCnt later reports.
                cleanMessagePushRemindFull(msgId);
            }
        }
        cursor.close();
        db.closeDb();
        return messages;
    }

    /**
     * 取当前classzone的全部消息
     */
    public static List<ClasszoneMessage> getClasszoneMessages() {
        // A currentId of 0 keeps every message with a positive id, so this returns all cached
        // posts of the current classzone and, like the method it calls, marks their reminders
        // read.
        return getNewestClasszoneMessages(0);
    }

    /**
     * 获取离线消息个数
     */
    public static int getOfflineClasszoneMessagesCount() {
        Classzone_Message_Offline_Table db = new Classzone_Message_Offline_Table(YBTApplication.getInstance());
        // Only the row count is used, so the sort clause has no effect on the result.
        Cursor cursor = db.QueryBy(Classzone_Message_Offline_Table.QID, SharePrefUtil.getShareIntData("classzoneId") + "", " id desc");
        int size = cursor.getCount();
        cursor.close();
        db.closeDb();
        return size;
    }

    /**
     * 获取比某id大的最新离线消息
     */
    public static List<ClasszoneMessage> getNewestOfflineClasszoneMessages(int currentId, String qid) {
        List<ClasszoneMessage> messages = new ArrayList<ClasszoneMessage>();
        Classzone_Message_Offline_Table db = new Classzone_Message_Offline_Table(YBTApplication.getInstance());
        Cursor cursor = null;
        // A null qid reads every offline row across all classzones through Query, and no ordering
        // is set here. A non-null qid filters on that classzone and sorts by id descending.
        if(qid == null){
            cursor = db.Query();
        }
        else {
            cursor = db.QueryBy(Classzone_Message_Offline_Table.QID, qid, " id desc");
        }

        while (cursor.moveToNext()) {
            int msgId = cursor.getInt(cursor.getColumnIndex(Classzone_Message_Offline_Table.ID));
            if (msgId > currentId) {
                ClasszoneMessage classzoneMessage = new ClasszoneMessage();
                classzoneMessage.u_headportrait = cursor.getString(cursor.getColumnIndex(Classzone_Message_Offline_Table.U_HEADPORTRAIT));
                // tempid is read before the body lookup because the body and file rows are matched
                // on msgId and tempid together.
                classzoneMessage.tempid = cursor.getString(cursor.getColumnIndex(Classzone_Message_Offline_Table.TEMPID));
                classzoneMessage.msg = getOfflineClasszoneMsgMessage(msgId, classzoneMessage.tempid);
                classzoneMessage.qid = cursor.getString(cursor.getColumnIndex(Classzone_Message_Offline_Table.QID));
                // smsCheck was put into ContentValues as a Java boolean, which Android's SQLite
                // layer stores as 1 or 0. So the text 1 means true, and anything else, including
                // null, means false.
                if("1".equals(cursor.getString(cursor.getColumnIndex(Classzone_Message_Offline_Table.SMSCHECK)))){
                    classzoneMessage.smsCheck = true;
                }
                else{
                    classzoneMessage.smsCheck = false;
                }
                classzoneMessage.selectedAlbumId = cursor.getInt(cursor.getColumnIndex(Classzone_Message_Offline_Table.SELECTEDALBUMID));
                // Offline posts keep their stored send state, which
                // updateClasszoneOfflineMessageState changes, rather than the fixed 1 that cached
                // online posts get.
                classzoneMessage.state = cursor.getInt(cursor.getColumnIndex(Classzone_Message_Offline_Table.SENDSTATE));
                classzoneMessage.qids = cursor.getString(cursor.getColumnIndex(Classzone_Message_Offline_Table.QIDS));
                // Approvals and replies are looked up with message id -1, so they hold only rows
                // stored under that id; either way they are non-null lists.
                classzoneMessage.zans = getClasszoneMsgApprovals(-1);
                classzoneMessage.replies = getClasszoneMsgCommentarys(-1);
                messages.add(classzoneMessage);
            }
        }
        cursor.close();
        db.closeDb();
        return messages;
    }

    /**
     * 取全部离线消息,qid为null时不按qid过滤
     */
    public static List<ClasszoneMessage> getOfflineClasszoneMessages(String qid) {
        // A currentId of 0 keeps offline rows whose id is above 0; a row stored with an id of 0 or
        // less is skipped.
        return getNewestOfflineClasszoneMessages(0, qid);
    }

    /**
     * 存本地离线classzone消息
     */
    public static void writeClasszoneOfflineMessage(ClasszoneMessage classzoneMessage) {
        //存消息本身。
        ContentValues contentValue = new ContentValues();
        // classzoneMessage.msg must be non-null because every column is read from it. The header,
        // body and file rows all carry the same msgId and tempid, which is how the offline readers
        // join them again; nothing is deleted first, so writing the same tempid twice stores
        // duplicate rows.
        contentValue.put(Classzone_Message_Offline_Table.ID, classzoneMessage.msg.msgId);
        contentValue.put(Classzone_Message_Offline_Table.TEMPID, classzoneMessage.msg.tempid);
        contentValue.put(Classzone_Message_Offline_Table.QID, classzoneMessage.msg.qid);
        contentValue.put(Classzone_Message_Offline_Table.SENDSTATE, classzoneMessage.state);
        contentValue.put(Classzone_Message_Offline_Table.U_HEADPORTRAIT, classzoneMessage.u_headportrait);
        // The boolean is stored as 1 or 0, which getNewestOfflineClasszoneMessages reads back by
        // comparing the text with 1.
        contentValue.put(Classzone_Message_Offline_Table.SMSCHECK, classzoneMessage.smsCheck);
        contentValue.put(Classzone_Message_Offline_Table.SELECTEDALBUMID, classzoneMessage.selectedAlbumId);
        contentValue.put(Classzone_Message_Offline_Table.QIDS, classzoneMessage.qids);
        DbUtils.insert(Classzone_Message_Offline_Table.T_NAME, contentValue);
        //存离线消息。
        ContentValues contentValue1 = new ContentValues();
        contentValue1.put(Classzone_MsgMessage_Offline_Table.MSGID, classzoneMessage.msg.msgId);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.TEMPID, classzoneMessage.msg.tempid);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.QID, classzoneMessage.msg.qid);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.CONTENT, classzoneMessage.msg.content);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.CREATEDATE, classzoneMessage.msg.createdate);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.CREATORID, classzoneMessage.msg.creatorId);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.JXLXUSERID, classzoneMessage.msg.jxlxUserId);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.JXLXUSERTYPE, classzoneMessage.msg.jxlxUserType);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.PERSONNAME, classzoneMessage.msg.personName);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.VIEWNUM, classzoneMessage.msg.viewNum);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.ZANNUM, classzoneMessage.msg.zanNum);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.COMMENTNUM, classzoneMessage.msg.commentNum);
        contentValue1.put(Classzone_MsgMessage_Offline_Table.MSGTYPE, classzoneMessage.msg.MsgType);
        // The share list is saved as JSON. A null list becomes the text null, which
        // getOfflineClasszoneMsgMessage parses back to null.
        contentValue1.put(Classzone_MsgMessage_Offline_Table.SHARECONTENT, new Gson().toJson(classzoneMessage.msg.shares));
        DbUtils.insert(Classzone_MsgMessage_Offline_Table.T_NAME, contentValue1);
        // loc counts from 0 in list order and is the only record of attachment order, because the
        // offline file reader sorts by LOC.
        int loc = 0;
        // A null files list writes no file rows. msgVideo is not written here, so only the entries
        // in files come back on reload.
        if (classzoneMessage.msg.files != null) {
            ArrayList<ContentValues> cmmfContentValues = new ArrayList<ContentValues>();
            for (FileBean file : classzoneMessage.msg.files) {
                ContentValues cmmfContentValue = new ContentValues();
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.MSGID, classzoneMessage.msg.msgId);
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.TEMPID, classzoneMessage.msg.tempid);
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.LOC, loc++);
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.FILETYPE, file.FileType);
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.FILENAME, file.FileName);
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.FILESIZE, file.FileSize);
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.FILEURL, file.FileUrl);
                cmmfContentValue.put(Classzone_MsgMessageFile_OfflineTable.QID, classzoneMessage.msg.qid);
                cmmfContentValues.add(cmmfContentValue);
            }
            // The file rows are collected first and inserted in one muliteInsert batch through a
            // single helper.
            Classzone_MsgMessageFile_OfflineTable db = new Classzone_MsgMessageFile_OfflineTable(YBTApplication.getInstance());
            db.muliteInsert(cmmfContentValues);
            db.closeDb();
        }
    }

    /**
     * 存单条留言,已有同id留言时先删除
     */
    public static void writeCommentary(ClasszoneMsgCommentary commentary) {
        // The delete runs only for a non-zero replyId. Writing the same reply again replaces it,
        // while replies with id 0 are added as new rows every time.
        if (commentary.replyId != 0) {
            delCommentary(commentary.replyId);
        }
        ContentValues contentValue = new ContentValues();
        contentValue.put(Classzone_MsgCommentary_Table.ID, commentary.replyId);
        contentValue.put(Classzone_MsgCommentary_Table.MSGID, commentary.msgId);
        contentValue.put(Classzone_MsgCommentary_Table.QID, commentary.qid);
        contentValue.put(Classzone_MsgCommentary_Table.PARENTID, commentary.parentId);
        contentValue.put(Classzone_MsgCommentary_Table.CONTENT, commentary.content);
        contentValue.put(Classzone_MsgCommentary_Table.CREATEDATE, commentary.createdate);
        contentValue.put(Classzone_MsgCommentary_Table.CREATORID, commentary.creatorId);
        contentValue.put(Classzone_MsgCommentary_Table.JXLXUSERID, commentary.jxlxUserId);
        contentValue.put(Classzone_MsgCommentary_Table.JXLXUSERTYPE, commentary.jxlxUserType);
        contentValue.put(Classzone_MsgCommentary_Table.PERSONNAME, commentary.personName);
        contentValue.put(Classzone_MsgCommentary_Table.TOCREATORID, commentary.toCreatorId);
        contentValue.put(Classzone_MsgCommentary_Table.TOPERSONNAME, commentary.toPersonName);
        DbUtils.insert(Classzone_MsgCommentary_Table.T_NAME, contentValue);
    }

    /**
     * 删除classzone消息留言
     */
    public static void delCommentary(int id) {
        Classzone_MsgCommentary_Table tb = new Classzone_MsgCommentary_Table(YBTApplication.getInstance());
        tb.deleteBy(Classzone_MsgCommentary_Table.ID, id + "");
        tb.closeDb();
    }


    /**
     * 删除classzone消息点赞
     */
    public static void delApproval(int id) {
        Classzone_MsgApproval_Table tb2 = new Classzone_MsgApproval_Table(YBTApplication.getInstance());
        tb2.deleteBy(Classzone_MsgApproval_Table.ID, id + "");
        tb2.closeDb();
    }

    /**
     * 存单个点赞,先删除同id点赞
     */
    public static void writeApproval(ClasszoneMsgApproval approval) {
        // Unlike writeCommentary, the delete always runs, so even a zanId of 0 replaces an earlier
        // row with that id.
        delApproval(approval.zanId);
        ContentValues contentValue = new ContentValues();
        contentValue.put(Classzone_MsgApproval_Table.ID, approval.zanId);
        contentValue.put(Classzone_MsgApproval_Table.MSGID, approval.msgId);
        contentValue.put(Classzone_MsgApproval_Table.QID, approval.qid);
        contentValue.put(Classzone_MsgApproval_Table.CREATEDATE, approval.createdate);
        contentValue.put(Classzone_MsgApproval_Table.CREATORID, approval.creatorId);
        contentValue.put(Classzone_MsgApproval_Table.JXLXUSERID, approval.jxlxUserId);
        contentValue.put(Classzone_MsgApproval_Table.JXLXUSERTYPE, approval.jxlxUserType);
        contentValue.put(Classzone_MsgApproval_Table.PERSONNAME, approval.personName);
        DbUtils.insert(Classzone_MsgApproval_Table.T_NAME, contentValue);
    }

    /**
     * 清空classzone相册
     */
    public static void clearClassAlbums(int classzoneId) {
        // Pictures are removed before albums; both are matched on the classzone id stored in their
        // Q_ID column.
        Classzone_Pic_Table tb1 = new Classzone_Pic_Table(YBTApplication.getInstance());
        tb1.deleteBy(Classzone_Pic_Table.Q_ID, classzoneId + "");
        tb1.closeDb();
        Classzone_Album_Table tb2 = new Classzone_Album_Table(YBTApplication.getInstance());
        tb2.deleteBy(Classzone_Album_Table.Q_ID, classzoneId + "");
        tb2.closeDb();
    }

    /**
     * 根据id获取相册
     */
    public static ClassAlbum getClassAlbum(int id) {
        // Returns null when no album has this id, unlike the list getters in this class, which
        // return empty lists.
        ClassAlbum classAlbum = null;
        Classzone_Album_Table db = new Classzone_Album_Table(YBTApplication.getInstance());
        Cursor cursor = db.QueryBy(Classzone_Album_Table.ID, id + "");
        if (cursor.moveToNext()) {
            classAlbum = new ClassAlbum();
            classAlbum.album_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.ID));
            classAlbum.q_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.Q_ID));
            classAlbum.num = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.NUM));
            classAlbum.name = cursor.getString(cursor.getColumnIndex(Classzone_Album_Table.NAME));
            classAlbum.description = cursor.getString(cursor.getColumnIndex(Classzone_Album_Table.DESCRIPTION));
            classAlbum.def_flag = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.DEF_FLAG));
            classAlbum.pic_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.PIC_ID));
            classAlbum.file_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.FILE_ID));
            classAlbum.createdate = cursor.getString(cursor.getColumnIndex(Classzone_Album_Table.CREATEDATE));
            classAlbum.creator_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.CREATORID));
        }
        cursor.close();
        db.closeDb();
        return classAlbum;
    }

    /**
     * 根据classzoneId获取所有相册
     */
    public static List<ClassAlbum> getClassAlbums(int classzoneId) {
        List<ClassAlbum> albums = new ArrayList<ClassAlbum>();
        Classzone_Album_Table db = new Classzone_Album_Table(YBTApplication.getInstance());
        // Rows arrive newest createdate first, and the loop then moves every def_flag 0 album to
        // the front. Example: A (newest, flag 1), B (flag 0), C (oldest, flag 0) becomes [A], then
        // [B, A], then [C, B, A], so several flag 0 albums end up in reverse date order.
        Cursor cursor = db.QueryBy(Classzone_Album_Table.Q_ID, classzoneId + "", Classzone_Album_Table.CREATEDATE + " " + "desc");
        while (cursor.moveToNext()) {
            ClassAlbum classAlbum = new ClassAlbum();
            classAlbum.album_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.ID));
            classAlbum.q_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.Q_ID));
            classAlbum.num = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.NUM));
            classAlbum.name = cursor.getString(cursor.getColumnIndex(Classzone_Album_Table.NAME));
            classAlbum.description = cursor.getString(cursor.getColumnIndex(Classzone_Album_Table.DESCRIPTION));
            classAlbum.def_flag = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.DEF_FLAG));
            classAlbum.pic_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.PIC_ID));
            classAlbum.file_id = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.FILE_ID));
            classAlbum.createdate = cursor.getString(cursor.getColumnIndex(Classzone_Album_Table.CREATEDATE));
            // def_flag为0的相册排在最前
            if (classAlbum.def_flag == 0) {
                albums.add(0, classAlbum);
            }
            else {
                albums.add(classAlbum);
            }
        }
        cursor.close();
        db.closeDb();
        return albums;
    }

    /**
     * 存单个新的classzone相册
     */
    public static void writeAlbum(ClassAlbum classAlbum) {
        // Delete-then-insert by album_id makes this an upsert. The NUM, PIC_ID and FILE_ID values
        // from the object replace whatever updateAlbumNumAdd or refreshAlbumInfo stored before.
        delAlbum(classAlbum.album_id);
        ContentValues contentValue = new ContentValues();
        contentValue.put(Classzone_Album_Table.ID, classAlbum.album_id);
        contentValue.put(Classzone_Album_Table.Q_ID, classAlbum.q_id);
        contentValue.put(Classzone_Album_Table.NUM, classAlbum.num);
        contentValue.put(Classzone_Album_Table.NAME, classAlbum.name);
        contentValue.put(Classzone_Album_Table.DESCRIPTION, classAlbum.description);
        contentValue.put(Classzone_Album_Table.DEF_FLAG, classAlbum.def_flag);
        contentValue.put(Classzone_Album_Table.PIC_ID, classAlbum.pic_id);
        contentValue.put(Classzone_Album_Table.FILE_ID, classAlbum.file_id);
        contentValue.put(Classzone_Album_Table.CREATEDATE, classAlbum.createdate);
        contentValue.put(Classzone_Album_Table.CREATORID, classAlbum.creator_id);
        DbUtils.insert(Classzone_Album_Table.T_NAME, contentValue);
    }

    /**
     * 存相册
     */
    public static void writeAlbums(List<ClassAlbum> classAlbums) {
        // Albums are written one at a time, each with its own helpers. Albums not in the list are
        // left untouched, so this merges into the table rather than replacing its contents.
        for (ClassAlbum album : classAlbums) {
            writeAlbum(album);
        }
    }

    /**
     * 删除相册
     */
    public static void delAlbum(int id) {
        Classzone_Album_Table tb = new Classzone_Album_Table(YBTApplication.getInstance());
        tb.deleteBy(Classzone_Album_Table.ID, id + "");
        tb.closeDb();
    }

    /**
     * classzone状态修改
     */
    public static void updateClasszoneIndex(YBT_ClasszoneIndexResponse.ClasszoneInfo quanInfo) {
        Classzone_Index_Table db = new Classzone_Index_Table(YBTApplication.getInstance());
        // Only COMMENTFLAG of the index row for this qid changes; the other columns keep what
        // writeClasszoneIndex stored.
        db.updateBy(Classzone_Index_Table.COMMENTFLAG, quanInfo.commentFlag, Classzone_Index_Table.ID, quanInfo.qid + "");
        db.closeDb();
    }

    /**
     * 离线classzone消息状态修改
     */
    public static void updateClasszoneOfflineMessageState(String state, String tempid) {
        Classzone_Message_Offline_Table db = new Classzone_Message_Offline_Table(YBTApplication.getInstance());
        // A null tempid updates SENDSTATE on every offline row, and state must then parse as an
        // int or parseInt throws NumberFormatException. With a tempid, the string is passed
        // through as it is and only matching rows change.
        if (tempid == null) {
            db.update(Classzone_Message_Offline_Table.SENDSTATE, Integer.parseInt(state));
        }
        else {
            db.updateBy(Classzone_Message_Offline_Table.SENDSTATE, state, Classzone_Message_Offline_Table.TEMPID, tempid);
        }
        db.closeDb();
    }

    /**
     * 离线classzone消息删除
     */
    public static void deleteClasszoneOfflineMessage(String tempid) {
        Classzone_Message_Offline_Table db = new Classzone_Message_Offline_Table(YBTApplication.getInstance());
        // Only Classzone_Message_Offline_Table is named here; delOfflineClasszoneMessage also
        // clears the offline body and file tables for the same tempid.
        db.deleteBy(Classzone_Message_Offline_Table.TEMPID, tempid, Classzone_Message_Offline_Table.T_NAME);
        db.closeDb();
    }

    /**
     * classzone封面刷新
     */
    public static void updateCover(int classzoneId, int newCoverPicId) {
        Classzone_Index_Table db = new Classzone_Index_Table(YBTApplication.getInstance());
        // The cover id is also cached in Classzone_Unit_Table, which updateClasszoneCover changes;
        // each of the two methods touches only its own table.
        db.updateBy(Classzone_Index_Table.COVERPICID, newCoverPicId, Classzone_Index_Table.ID, classzoneId + "");
        db.closeDb();
    }

    /**
     * 清空相册中的照片
     */
    public static void clearAlbumPics(int albumId) {
        Classzone_Pic_Table tb = new Classzone_Pic_Table(YBTApplication.getInstance());
        // Only picture rows are removed; the album row, including its NUM and cover columns, is
        // left as it is.
        tb.deleteBy(Classzone_Pic_Table.ALBUMID, albumId + "");
        tb.closeDb();
    }

    /**
     * 获取相册中的照片
     */
    public static List<ClasszonePic> getClasszonePics(int albumId) {
        List<ClasszonePic> pics = new ArrayList<ClasszonePic>();
        Classzone_Pic_Table db = new Classzone_Pic_Table(YBTApplication.getInstance());
        // Pictures come back newest createdate first, as new entities; an album with no pictures
        // gives an empty list.
        Cursor cursor = db.QueryBy(Classzone_Pic_Table.ALBUMID, albumId + "", " createdate desc ");
        while (cursor.moveToNext()) {
            ClasszonePic classzonePic = new ClasszonePic();
            classzonePic.id = cursor.getInt(cursor.getColumnIndex(Classzone_Pic_Table.ID));
            classzonePic.album_id = cursor.getInt(cursor.getColumnIndex(Classzone_Pic_Table.ALBUMID));
            classzonePic.q_id = cursor.getInt(cursor.getColumnIndex(Classzone_Pic_Table.Q_ID));
            classzonePic.createdate = cursor.getString(cursor.getColumnIndex(Classzone_Pic_Table.CREATEDATE));
            classzonePic.file_id = cursor.getString(cursor.getColumnIndex(Classzone_Pic_Table.FILEID));
            classzonePic.creator_id = cursor.getInt(cursor.getColumnIndex(Classzone_Pic_Table.CREATORID));
            pics.add(classzonePic);
        }
        cursor.close();
        db.closeDb();
        return pics;
    }

    /**
     * 存相册中的照片
     */
    public static void writeAlbumPics(List<ClasszonePic> classzonePics) {
        // Each picture is upserted on its own through writeAlbumPic; pictures not in the list stay
        // in the table.
        for (ClasszonePic pic : classzonePics) {
            writeAlbumPic(pic);
        }
    }

    /**
     * 存单张相册中的照片
     */
    public static void writeAlbumPic(ClasszonePic pic) {
        // The picture id is converted to text for delPic, which makes this write an upsert by
        // picture id.
        delPic(pic.id + "");
        ContentValues contentValue = new ContentValues();
        contentValue.put(Classzone_Pic_Table.ID, pic.id);
        contentValue.put(Classzone_Pic_Table.ALBUMID, pic.album_id);
        contentValue.put(Classzone_Pic_Table.Q_ID, pic.q_id);
        contentValue.put(Classzone_Pic_Table.CREATEDATE, pic.createdate);
        contentValue.put(Classzone_Pic_Table.FILEID, pic.file_id);
        contentValue.put(Classzone_Pic_Table.CREATORID, pic.creator_id);
        DbUtils.insert(Classzone_Pic_Table.T_NAME, contentValue);

    }

    public static void writePicsMovTo(String ids, int destAlbumId) {
        // Passing 0 as the source skips every source-album step in the three-argument form, so
        // only the destination's cover and count change.
        writePicsMovTo(ids, 0, destAlbumId);
    }

    /**
     * 将逗号分隔的照片移到目标相册,并刷新相关相册的封面和照片数
     */
    public static void writePicsMovTo(String ids, int srcAlbumId, int destAlbumId) {
        Classzone_Pic_Table db = new Classzone_Pic_Table(YBTApplication.getInstance());
        // ids is a comma-separated list, and each piece of the split becomes one update of
        // ALBUMID, made through a single helper.
        for (String id : ids.split(",")) {
            db.updateBy(Classzone_Pic_Table.ALBUMID, destAlbumId, Classzone_Pic_Table.ID, id);
        }
        db.closeDb();
        // Example: moving '11,12,13' from album 5 to album 7 sets ALBUMID to 7 on three pictures.
        // Album 5's cover is then refreshed from its remaining pictures and its NUM drops by 3,
        // and album 7 is refreshed and its NUM rises by 3.
        if (srcAlbumId > 0) {
            refreshAlbumInfo(srcAlbumId);
            // The count is the number of split pieces, not the number of rows the updates changed;
            // an empty string still splits into one piece.
            updateAlbumNumAdd(srcAlbumId, 0 - ids.split(",").length);
        }
        // Covers are refreshed only after the moves are written, so the destination can take a
        // moved picture as its new cover.
        refreshAlbumInfo(destAlbumId);
        updateAlbumNumAdd(destAlbumId, ids.split(",").length);
    }

    /**
     * 用相册中id最大的照片刷新相册封面
     */
    public static void refreshAlbumInfo(int id) {
        Log.i("ClasszoneDbUtil", "refreshAlbumInfo with id =  " + id);
        int picId = 0;
        String fileId = "";
        Classzone_Pic_Table db = new Classzone_Pic_Table(YBTApplication.getInstance());
        // Sorting by picture ID descending puts the highest-id picture first, and its id and file
        // id become the album's PIC_ID and FILE_ID.
        Cursor cursor = db.QueryBy(Classzone_Pic_Table.ALBUMID, id + "", Classzone_Pic_Table.ID + " desc ");
        if (cursor.moveToNext()) {
            picId = cursor.getInt(cursor.getColumnIndex(Classzone_Pic_Table.ID));
            fileId = cursor.getString(cursor.getColumnIndex(Classzone_Pic_Table.FILEID));
        }
        cursor.close();
        db.closeDb();
        //picid 有一个大于 0 则需要刷新album
        if (picId > 0) {
            Classzone_Album_Table tb = new Classzone_Album_Table(YBTApplication.getInstance());
            tb.updateBy(Classzone_Album_Table.PIC_ID, picId, Classzone_Album_Table.ID, id + "");
            tb.updateBy(Classzone_Album_Table.FILE_ID, fileId, Classzone_Album_Table.ID, id + "");
            tb.closeDb();
        }
    }

    public static void refreshAlbumInfo(int[] albumIds) {
        // Runs the single-album refresh once per id, each with its own query and helpers; an empty
        // array does nothing.
        for (int albumId : albumIds) {
            refreshAlbumInfo(albumId);
        }
    }

    /**
     * 删除相册中的照片
     */
    public static void delPic(String id) {
        Classzone_Pic_Table db = new Classzone_Pic_Table(YBTApplication.getInstance());
        db.deleteBy(Classzone_Pic_Table.ID, id);
        db.closeDb();
    }

    /**
     * 删除多张相册照片
     */
    public static void delPics(int[] picIds) {
        // Only picture rows are deleted; no album count or cover is adjusted, unlike the String
        // overload, which lowers NUM.
        for (int picId : picIds) {
            delPic(picId + "");
        }
    }

    /**
     * 删除多张相册照片
     */
    public static void delPics(int album_id, String ids) {
        Classzone_Pic_Table db = new Classzone_Pic_Table(YBTApplication.getInstance());
        // One helper is used for all the deletes. Afterwards NUM drops by the number of comma
        // pieces, so '4,5' lowers it by 2, but the cover is not refreshed.
        for (String id : ids.split(",")) {
            db.deleteBy(Classzone_Pic_Table.ID, id);
        }
        db.closeDb();
        updateAlbumNumAdd(album_id, 0 - ids.split(",").length);
    }

    /**
     * 更新相册照片数
     */
    public static void updateAlbumNumAdd(int album_id, int cnt) {
        // Read-modify-write: the current NUM is read, cnt is added in Java, and the sum is written
        // back as text. Example: NUM 10 with cnt -3 stores 7. No bound is applied, so NUM 2 with
        // cnt -3 gives -1, and a missing album makes num equal to cnt alone.
        int num = 0;
        Classzone_Album_Table tb = new Classzone_Album_Table(YBTApplication.getInstance());
        Cursor cursor = tb.QueryBy(Classzone_Album_Table.ID, album_id + "");
        if (cursor.moveToNext()) {
            num = cursor.getInt(cursor.getColumnIndex(Classzone_Album_Table.NUM));
        }
        num += cnt;
        cursor.close();
        tb.updateBy(Classzone_Album_Table.NUM, num + "", Classzone_Album_Table.ID, album_id + "");
        tb.closeDb();
    }

    /**
     * 获取最大id
     */
    public static int getMaxClassZoneMessageId(int classzoneId) {
        int maxid = -1;
        Classzone_Message_Table db = new Classzone_Message_Table(YBTApplication.getInstance());
        // Unlike the other lookups here, the classzone id is passed to rawQuery as a bound
        // argument. max() returns exactly one row even when no message matches, so the -1 default
        // survives only if the cursor is empty; otherwise maxid is what getInt gives for the
        // column, including a NULL result.
        Cursor cursor = db.getDbHelper().getReadableDatabase().rawQuery("select max(" + Classzone_Message_Table.ID + ") from " + Classzone_Message_Table.T_NAME
                + " where " + Classzone_Message_Table.QID + " = ?", new String[] { classzoneId + "" });
        if (cursor.moveToNext()) {
            maxid = cursor.getInt(0);
        }
        cursor.close();
        db.closeDb();
        return maxid;
    }

    /**
     * 添加消息提醒
     */
    public static void addPushRemind(ClasszonePushRemind remind) {
        ContentValues contentValue = new ContentValues();
        // The account column comes from the classzone_ybtAccountId preference, not from the remind
        // object, so getClasszoneAuthority must already have loaded the right account;
        // cleanPushRemind() later deletes by that same text value.
        contentValue.put(Classzone_Push_Remind_Table.YBTACCOUNTID, SharePrefUtil.getShareIntData("classzone_ybtAccountId") + "");
        contentValue.put(Classzone_Push_Remind_Table.Q_ID, remind.q_id);
        contentValue.put(Classzone_Push_Remind_Table.MSGTYPE, remind.msgType);
        contentValue.put(Classzone_Push_Remind_Table.MSGID, remind.msgId);
        contentValue.put(Classzone_Push_Remind_Table.REPLYID, remind.replyId);
        contentValue.put(Classzone_Push_Remind_Table.ZANID, remind.zanId);
        contentValue.put(Classzone_Push_Remind_Table.ALBUM_ID, remind.album_id);
        contentValue.put(Classzone_Push_Remind_Table.CREATE_DATE, remind.create_date);
        contentValue.put(Classzone_Push_Remind_Table.PUSH_ACCOUNT_ID, remind.push_account_id);
        contentValue.put(Classzone_Push_Remind_Table.UNIT_ID, remind.unit_id);
        //初始状态总为未读。
        contentValue.put(Classzone_Push_Remind_Table.STATE, 0);
        DbUtils.insert(Classzone_Push_Remind_Table.T_NAME, contentValue);
    }

    /**
     * 删除留言对应的未读提醒
     */
    public static void cleanCommentaryPushRemind(int replyId) {
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // Removes the reminder rows for this reply id outright, rather than marking them read as
        // cleanMessagePushRemindFull does.
        db.deleteBy(Classzone_Push_Remind_Table.REPLYID, replyId + "");
        db.closeDb();
    }


    /**
     * 删除点赞对应的未读提醒
     */
    public static void cleanApprovalPushRemind(int zanId) {
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // Like cleanCommentaryPushRemind, but matched on the approval id.
        db.deleteBy(Classzone_Push_Remind_Table.ZANID, zanId + "");
        db.closeDb();
    }

    /**
     * 将与该消息相关的提醒标记为已读
     */
    public static void cleanMessagePushRemindFull(int msgId) {
        // Every reminder with this message id, of any type, gets STATE 1. The rows stay in the
        // table, so getClasszoneUnreadMessageCount, which ignores STATE, still counts them.
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        ContentValues values = new ContentValues();
        values.put(Classzone_Push_Remind_Table.STATE, 1);
        db.updateBy(values, Classzone_Push_Remind_Table.MSGID, String.valueOf(msgId));
        db.closeDb();
    }

    /**
     * 清除当前帐号的提醒
     */
    public static void cleanPushRemind() {
        Log.i("ClasszoneDbUtil", "cleanPushRemind start  " );
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // Deletes rather than marks read, and only rows tagged with the current
        // classzone_ybtAccountId preference, which addPushRemind wrote as text.
        db.deleteBy(Classzone_Push_Remind_Table.YBTACCOUNTID, SharePrefUtil.getShareIntData("classzone_ybtAccountId") + "");
        db.closeDb();
    }
    /**
     * 根据qid将提醒标记为已读
     */
    public static void cleanPushRemind(int qid) {
        Log.i("ClasszoneDbUtil", "cleanPushRemind start  " );
        // Keeps the rows and sets STATE to 1 on every reminder of this classzone, so
        // getPushRemindCnt(qid) then returns 0 for it.
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        ContentValues values = new ContentValues();
        values.put(Classzone_Push_Remind_Table.STATE, 1);
        db.updateBy(values,Classzone_Push_Remind_Table.Q_ID,String.valueOf(qid));
        db.closeDb();
    }

    /**
     * 获取未读消息提醒数量
     */
    public static int getPushRemindCnt() {
        int cnt = 0;
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // Counts unread rows across all classzones and accounts; rows already marked read are
        // excluded by STATE = 0.
        String sql = "select count(*) from " + Classzone_Push_Remind_Table.T_NAME + " where " + Classzone_Push_Remind_Table.STATE + " = 0";
        Cursor cursor = db.QueryBySQL(sql);
        if (cursor.moveToNext()) {
            cnt = cursor.getInt(0);
        }
        cursor.close();
        db.closeDb();
        return cnt;
    }


    /**
     * 根据qid获取消息提醒数量
     */
    public static int getClasszoneUnreadMessageCount(String qid) {
        int cnt = 0;
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // This count ignores STATE, so reminders already marked read are included until they are
        // deleted; only rows whose MSGTYPE is quanMsgAdd are left out. qid goes into the SQL
        // unquoted, so callers pass the numeric id as text.
        String sql = "select count(*) from " + Classzone_Push_Remind_Table.T_NAME + " where " + Classzone_Push_Remind_Table.Q_ID + " = " + qid + " and " + Classzone_Push_Remind_Table.MSGTYPE + " != 'quanMsgAdd'";
        Cursor cursor = db.QueryBySQL(sql);
        if (cursor.moveToNext()) {
            cnt = cursor.getInt(0);
        }
        cursor.close();
        db.closeDb();
        return cnt;
    }

    /**
     * 根据qid删除消息提醒
     */
    public static void deleteClasszoneUnreadMsg(String qid) {
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // Deletes every reminder of the classzone, read or unread, with a raw statement run by
        // exec.
        String sql = "delete from " + Classzone_Push_Remind_Table.T_NAME + " where " + Classzone_Push_Remind_Table.Q_ID + " = " + qid;
        db.exec(sql);
    }

    /**
     * 根据qid获取未读消息提醒数量
     */
    public static int getPushRemindCnt(int qid) {
        int cnt = 0;
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // Combines both filters: unread (STATE 0) and belonging to this classzone.
        String sql = "select count(*) from " + Classzone_Push_Remind_Table.T_NAME + " where " + Classzone_Push_Remind_Table.STATE + " = 0 and " + Classzone_Push_Remind_Table.Q_ID + " = " + qid;
        Cursor cursor = db.QueryBySQL(sql);
        if (cursor.moveToNext()) {
            cnt = cursor.getInt(0);
        }
        cursor.close();
        db.closeDb();
        return cnt;
    }

    /**
     * 帐号下所有单元信息插入本地
     */
    public static void writeUnitList2Db(List<YBT_UnitListResponse.UnitList_Unit> unitList) {
        Classzone_Unit_Table tb = new Classzone_Unit_Table(YBTApplication.getInstance());
        // The table is emptied first, so afterwards it holds exactly the list passed in; an empty
        // list leaves it empty.
        tb.removeAll();
        ArrayList<ContentValues> contentValueList = new ArrayList<ContentValues>(unitList.size());
        for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
            ContentValues contentValue = new ContentValues();
            contentValue.put(Classzone_Unit_Table.ORG_NAME, unit.org_name);
            // Every row is tagged with the logged-in user's account id rather than a value from
            // the unit list.
            contentValue.put(Classzone_Unit_Table.YBTACCOUNTID, UserMethod.getLoginUser().account_id);
            contentValue.put(Classzone_Unit_Table.UNITID, unit.unit_id);
            contentValue.put(Classzone_Unit_Table.UNITNAME, unit.unit_name);
            contentValue.put(Classzone_Unit_Table.Q_ID, unit.qid);
            contentValue.put(Classzone_Unit_Table.Q_MSGPOWER, unit.msgPower);
            contentValue.put(Classzone_Unit_Table.Q_REPLYPOWER, unit.replyPower);
            contentValue.put(Classzone_Unit_Table.Q_ALBUMPOWER, unit.albumPower);
            contentValue.put(Classzone_Unit_Table.Q_SETTINGPOWER, unit.settingPower);
            contentValue.put(Classzone_Unit_Table.Q_COMMENTFLAG, unit.commentFlag);
            contentValue.put(Classzone_Unit_Table.COVERPIC_ID, unit.coverPicId);
            contentValue.put(Classzone_Unit_Table.PERSON_NMAE, unit.personName);
            contentValueList.add(contentValue);
        }
        // All rows go in as one muliteInsert batch through the same helper that cleared the table.
        tb.muliteInsert(contentValueList);
        tb.closeDb();
    }

    /**
     * 根据sql查询Classzone
     */
    public static List<YBT_UnitListResponse.UnitList_Unit> getClasszoneUnitListFromDbBySql(String sql) {
        Classzone_Unit_Table db = new Classzone_Unit_Table(YBTApplication.getInstance());
        // Runs caller-supplied SQL through the unit helper. The result must include every column
        // read below, because getColumnIndex returns -1 for a column it cannot find.
        Cursor cursor = db.QueryBySQL(sql);
        List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
        while (cursor.moveToNext()) {
            YBT_UnitListResponse.UnitList_Unit item = new YBT_UnitListResponse.UnitList_Unit();
            item.org_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
            item.unit_id = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.UNITID));
            item.unit_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.UNITNAME));
            item.qid = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ID));
            item.msgPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
            item.replyPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
            item.albumPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
            item.settingPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
            item.commentFlag = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
            item.coverPicId = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
            item.personName = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
            unitList.add(item);
        }
        cursor.close();
        db.closeDb();
        return unitList;
    }


    /**
     * 根据qid查询Classzone
     */
    public static YBT_UnitListResponse.UnitList_Unit getClasszoneUnitListFromDbByQid(int qid) {
        Classzone_Unit_Table db = new Classzone_Unit_Table(YBTApplication.getInstance());

        // Always returns an object. With no matching row its fields keep their defaults; with
        // several rows each pass overwrites the same item, so the last row wins.
        Cursor cursor = db.QueryBySQL("SELECT * FROM "+ Classzone_Unit_Table.T_NAME +" where "+ Classzone_Unit_Table.Q_ID +" = "+qid);
        YBT_UnitListResponse.UnitList_Unit item = new YBT_UnitListResponse.UnitList_Unit();
        while (cursor.moveToNext()) {
            item.org_name = item.unit_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
            item.unit_id = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.UNITID));
            item.unit_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.UNITNAME));
            item.qid = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ID));
            item.msgPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
            item.replyPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
            item.albumPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
            item.settingPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
            item.commentFlag = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
            item.coverPicId = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
            item.personName = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
            Log.i("ybt-commentFlag=====",String.valueOf(item.commentFlag));
        }
        cursor.close();
        db.closeDb();
        return item;
    }

    /**
     * 获取单位列表
     */
    public static List<YBT_UnitListResponse.UnitList_Unit> getClasszoneUnitListFromDb(String columnName, String columnValue) {
        Classzone_Unit_Table db = new Classzone_Unit_Table(YBTApplication.getInstance());
        // columnName and columnValue go straight to QueryBy, so any column of Classzone_Unit_Table
        // can filter the list.
        Cursor cursor = db.QueryBy(columnName, columnValue);
        List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
        while (cursor.moveToNext()) {
            YBT_UnitListResponse.UnitList_Unit item = new YBT_UnitListResponse.UnitList_Unit();
            item.org_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
            item.unit_id = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.UNITID));
            item.unit_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.UNITNAME));
            item.qid = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ID));
            item.msgPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
            item.replyPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
            item.albumPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
            item.settingPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
            item.commentFlag = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
            item.coverPicId = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
            item.personName = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
            unitList.add(item);
        }
        cursor.close();
        db.closeDb();
        return unitList;
    }

    /**
     * 获取全部单位列表
     */
    public static List<YBT_UnitListResponse.UnitList_Unit> getAllClasszoneUnitListFromDb() {
        Classzone_Unit_Table db = new Classzone_Unit_Table(YBTApplication.getInstance());
        Cursor cursor = db.QueryBySQL("SELECT * FROM "+ Classzone_Unit_Table.T_NAME);
        List<YBT_UnitListResponse.UnitList_Unit> unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
        // An exception while reading ends the loop and is printed, and the rows read so far are
        // returned; the cursor and helper are closed after the catch either way.
        try{
            while (cursor.moveToNext()) {
                YBT_UnitListResponse.UnitList_Unit item = new YBT_UnitListResponse.UnitList_Unit();
                item.org_name = item.unit_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
                item.unit_id = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.UNITID));
                item.unit_name = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.UNITNAME));
                item.qid = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ID));
                item.msgPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
                item.replyPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
                item.albumPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
                item.settingPower = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
                item.commentFlag = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
                item.coverPicId = cursor.getInt(cursor.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
                item.personName = cursor.getString(cursor.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
                Log.i("ybt-commentFlag=====",String.valueOf(item.commentFlag));
                unitList.add(item);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        cursor.close();
        db.closeDb();
        return unitList;
    }

    /**
     * Class表
     * 封面刷新
     */
    public static void updateClasszoneCover(int classzoneId, int newCoverPicId) {
        Classzone_Unit_Table db = new Classzone_Unit_Table(YBTApplication.getInstance());
        // Updates COVERPIC_ID in the unit table by Q_ID; the copy in the index table is changed by
        // updateCover.
        db.updateBy(Classzone_Unit_Table.COVERPIC_ID, newCoverPicId, Classzone_Unit_Table.Q_ID, classzoneId + "");
        db.closeDb();
    }


    /**
     * 按qid分组统计未读提醒
     */
    public static List<ClasszonePushBean> queryAllClasszoneByUnitOrQid(){
        Classzone_Push_Remind_Table db = new Classzone_Push_Remind_Table(YBTApplication.getInstance());
        // Groups unread reminders (STATE below 1) by classzone and gives each group its row count
        // and latest create_date. The other columns are not aggregated, and under SQLite's rule
        // for a single max() they come from the row holding that latest date. Example: unread rows
        // for qid 7 dated 100, 300 and 200 give count 3, create_date 300 and the msgId of the row
        // dated 300.
        String sql = "SELECT count("+ Classzone_Push_Remind_Table.Q_ID+") count, max("+ Classzone_Push_Remind_Table.CREATE_DATE+") create_date, "+ Classzone_Push_Remind_Table.Q_ID
                +", "+ Classzone_Push_Remind_Table.ALBUM_ID+", "+ Classzone_Push_Remind_Table.MSGID+", "+ Classzone_Push_Remind_Table.MSGTYPE+", "+Classzone_Push_Remind_Table.PUSH_ACCOUNT_ID+", "
                +Classzone_Push_Remind_Table.UNIT_ID+", "+Classzone_Push_Remind_Table.REPLYID+", "+ Classzone_Push_Remind_Table.YBTACCOUNTID+", "+Classzone_Push_Remind_Table.ZANID+", "
                +Classzone_Push_Remind_Table.PUSH_CONTENT+", "+Classzone_Push_Remind_Table.PUSH_TYPE
                +" FROM "+Classzone_Push_Remind_Table.T_NAME
                +" where "+Classzone_Push_Remind_Table.STATE+" <1 group by "+Classzone_Push_Remind_Table.Q_ID;


        Log.e("queryClas aql",sql);
        Cursor c = db.QueryBySQL(sql);
        List<ClasszonePushBean> list = new ArrayList<>();
        // Each grouped row becomes one bean through mappingToClasszonePush; a table with no unread
        // reminders gives an empty list.
        while(c.moveToNext()){
            list.add(mappingToClasszonePush(c));
        }
        c.close();
        return list;
    }

    /**
     * Replaces the cached posts of the classzone held in the classzoneId preference. Its rows are
     * first deleted from all five tables, then every post is flattened into per-table
     * ContentValues lists, and each list is inserted in one muliteInsert batch. The two log lines
     * mark the start and end with millisecond timestamps.
     */
    public static void installAllClasszoneMessage(List<ClasszoneMessage> list){
        // The delete uses the preference id, but the new rows carry each post's own msg.qid, so
        // posts from another classzone are added without clearing that classzone's old rows.
        deleteClasszoneMessageByQid(SharePrefUtil.getShareIntData("classzoneId"));
        Log.i("classzone_trace",System.currentTimeMillis() + "");
        ArrayList<ContentValues> cmtContentValues = new ArrayList<ContentValues>();
        ArrayList<ContentValues> cmmtContentValues = new ArrayList<ContentValues>();
        ArrayList<ContentValues> cmmfContentValues = new ArrayList<ContentValues>();
        ArrayList<ContentValues> cmmvContentValues = new ArrayList<ContentValues>();
        ArrayList<ContentValues> cmmaContentValues = new ArrayList<ContentValues>();
        ArrayList<ContentValues> cmmcContentValues = new ArrayList<ContentValues>();

        // Each post adds exactly one header row and one body row, plus any number of file,
        // approval and reply rows.
        for(int i = 0;i < list.size();i++){
            ClasszoneMessage message = list.get(i);
            //写Classzone_Message_Table
            ContentValues cmtContentValue = new ContentValues();
            cmtContentValue.put(Classzone_Message_Table.ID, message.msg.msgId);
            cmtContentValue.put(Classzone_Message_Table.QID, message.msg.qid);
            cmtContentValue.put(Classzone_Message_Table.U_HEADPORTRAIT, message.u_headportrait);
            // rankmsg is saved as JSON in ENCOURAGE, where queryClasszoneMessageByQid reads it
            // back; a null rankmsg is saved as the text null.
            cmtContentValue.put(Classzone_Message_Table.ENCOURAGE, new Gson().toJson(message.rankmsg));
            cmtContentValues.add(cmtContentValue);
            //！！！！！！写Classzone_Message_Table结束！！！！！！

            //写Classzone_MsgMessage_Table
            ContentValues cmmtContentValue = new ContentValues();
            cmmtContentValue.put(Classzone_MsgMessage_Table.MSGID, message.msg.msgId);
            cmmtContentValue.put(Classzone_MsgMessage_Table.QID, message.msg.qid);
            cmmtContentValue.put(Classzone_MsgMessage_Table.CONTENT, message.msg.content);
            cmmtContentValue.put(Classzone_MsgMessage_Table.CREATEDATE, message.msg.createdate);
            cmmtContentValue.put(Classzone_MsgMessage_Table.CREATORID, message.msg.creatorId);
            cmmtContentValue.put(Classzone_MsgMessage_Table.JXLXUSERID, message.msg.jxlxUserId);
            cmmtContentValue.put(Classzone_MsgMessage_Table.JXLXUSERTYPE, message.msg.jxlxUserType);
            cmmtContentValue.put(Classzone_MsgMessage_Table.PERSONNAME, message.msg.personName);
            cmmtContentValue.put(Classzone_MsgMessage_Table.VIEWNUM, message.msg.viewNum);
            cmmtContentValue.put(Classzone_MsgMessage_Table.ZANNUM, message.msg.zanNum);
            cmmtContentValue.put(Classzone_MsgMessage_Table.COMMENTNUM, message.msg.commentNum);
            cmmtContentValue.put(Classzone_MsgMessage_Table.MSGTYPE, message.msg.MsgType);
            cmmtContentValue.put(Classzone_MsgMessage_Table.SHARECONTENT, new Gson().toJson(message.msg.shares));
            // WEEK_RANK holds msg.rank as JSON for getClasszoneMsgMessage to parse, and shares
            // goes into SHARECONTENT the same way.
            cmmtContentValue.put(Classzone_MsgMessage_Table.WEEK_RANK, new Gson().toJson(message.msg.rank));
            cmmtContentValues.add(cmmtContentValue);
            //！！！！！！写Classzone_MsgMessage_Table结束！！！！！！

            //写Classzone_MsgMessageFile_Table
            int loc = 0;
            // A non-null files list always wins: its entries are written with LOC 0, 1, 2 and so
            // on, and msgVideo is then ignored even for a video post. Only when files is null and
            // MsgType is video is msgVideo stored, as a single row at LOC 0 with its thumbnail and
            // MD5.
            if (message.msg.files != null) {
                for (FileBean file : message.msg.files) {
                    ContentValues cmmfContentValue = new ContentValues();
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.MSGID, message.msg.msgId);
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.LOC, loc++);
                    // FILEID and FileParam are stored only for list entries; the video row below
                    // leaves both columns out.
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.FILEID, file.fileId);
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.FILETYPE, file.FileType);
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.FILENAME, file.FileName);
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.FILESIZE, file.FileSize);
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.FILEURL, file.FileUrl);
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.FileParam, file.FileParam);
                    cmmfContentValue.put(Classzone_MsgMessageFile_Table.QID, message.msg.qid);
                    cmmfContentValues.add(cmmfContentValue);
                }
            } else if (message.msg.msgVideo != null && "video".equals(message.msg.MsgType)) {
                // When reading, getClasszoneMsgMessage turns a lone FileType 4 row back into
                // msgVideo, so this row comes back as a video only if msgVideo.FileType is 4.
                ContentValues cmmvContentValue = new ContentValues();
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.MSGID, message.msg.msgId);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.LOC, loc++);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.FILENAME, message.msg.msgVideo.FileName);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.VIDEO_THUMB_URL, message.msg.msgVideo.ThumbUrl);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.VIDEO_MD5, message.msg.msgVideo.videoMD5);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.FILETYPE, message.msg.msgVideo.FileType);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.FILESIZE, message.msg.msgVideo.FileSize);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.FILEURL, message.msg.msgVideo.FileUrl);
                cmmvContentValue.put(Classzone_MsgMessageFile_Table.QID, message.msg.qid);
                cmmvContentValues.add(cmmvContentValue);
            }
            //！！！！！！写Classzone_MsgMessageFile_Table结束！！！！！！

            //写Classzone_MsgApproval_Table
            for (ClasszoneMsgApproval approval : message.zans) {
                ContentValues cmmaContentValue = new ContentValues();
                cmmaContentValue.put(Classzone_MsgApproval_Table.ID, approval.zanId);
                cmmaContentValue.put(Classzone_MsgApproval_Table.MSGID, approval.msgId);
                cmmaContentValue.put(Classzone_MsgApproval_Table.QID, approval.qid);
                cmmaContentValue.put(Classzone_MsgApproval_Table.CREATEDATE, approval.createdate);
                cmmaContentValue.put(Classzone_MsgApproval_Table.CREATORID, approval.creatorId);
                cmmaContentValue.put(Classzone_MsgApproval_Table.JXLXUSERID, approval.jxlxUserId);
                cmmaContentValue.put(Classzone_MsgApproval_Table.JXLXUSERTYPE, approval.jxlxUserType);
                cmmaContentValue.put(Classzone_MsgApproval_Table.PERSONNAME, approval.personName);
                cmmaContentValues.add(cmmaContentValue);
            }
            //！！！！！！写Classzone_MsgApproval_Table结束！！！！！！

            //写Classzone_MsgCommentary_Table
            for (ClasszoneMsgCommentary commentary : message.replies) {
                ContentValues cmmcContentValue = new ContentValues();
                cmmcContentValue.put(Classzone_MsgCommentary_Table.ID, commentary.replyId);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.MSGID, commentary.msgId);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.QID, commentary.qid);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.PARENTID, commentary.parentId);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.CONTENT, commentary.content);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.CREATEDATE, commentary.createdate);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.CREATORID, commentary.creatorId);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.JXLXUSERID, commentary.jxlxUserId);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.JXLXUSERTYPE, commentary.jxlxUserType);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.PERSONNAME, commentary.personName);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.TOCREATORID, commentary.toCreatorId);
                cmmcContentValue.put(Classzone_MsgCommentary_Table.TOPERSONNAME, commentary.toPersonName);
                cmmcContentValues.add(cmmcContentValue);
            }
            //！！！！！！写Classzone_MsgCommentary_Table结束！！！！！！
        }
        // Each table gets its own helper, and both file lists go into the same file table as two
        // separate batches.
        Classzone_Message_Table db = new Classzone_Message_Table(YBTApplication.getInstance());
        Classzone_MsgMessage_Table msgDb = new Classzone_MsgMessage_Table(YBTApplication.getInstance());
        Classzone_MsgMessageFile_Table fileDb = new Classzone_MsgMessageFile_Table(YBTApplication.getInstance());
        Classzone_MsgApproval_Table zanDb = new Classzone_MsgApproval_Table(YBTApplication.getInstance());
        Classzone_MsgCommentary_Table commentDb = new Classzone_MsgCommentary_Table(YBTApplication.getInstance());
        db.muliteInsert(cmtContentValues);
        msgDb.muliteInsert(cmmtContentValues);
        fileDb.muliteInsert(cmmfContentValues);
        fileDb.muliteInsert(cmmvContentValues);
        zanDb.muliteInsert(cmmaContentValues);
        commentDb.muliteInsert(cmmcContentValues);

        Log.i("classzone_trace",System.currentTimeMillis() + "");
    }


    /**
     * Rebuilds every cached post of one classzone, newest first, much like
     * getNewestClasszoneMessages. Here, though, the classzone comes in as a parameter, no id
     * filter is applied, reminders are left unchanged, and msgId, qid and the ENCOURAGE rank
     * message are restored as well.
     */
    public static List<ClasszoneMessage> queryClasszoneMessageByQid(int qid){
        Classzone_Message_Table db = new Classzone_Message_Table(YBTApplication.getInstance());

        String sql = "SELECT * from "+ Classzone_Message_Table.T_NAME+" where "+ Classzone_Message_Table.QID+" = "+qid +" order by " + Classzone_Message_Table.ID +" desc";

        Log.e("queryClasszone", "sql = " +sql);
        Cursor c = db.QueryBySQL(sql);
        List<ClasszoneMessage> list = new ArrayList<>();
        while(c.moveToNext()){
            ClasszoneMessage classzoneMessage = new ClasszoneMessage();

            classzoneMessage.u_headportrait = c.getString(c.getColumnIndex(Classzone_Message_Table.U_HEADPORTRAIT));
            classzoneMessage.msgId = c.getInt(c.getColumnIndex(Classzone_Message_Table.ID));
            classzoneMessage.qid = c.getString(c.getColumnIndex(Classzone_Message_Table.QID));

            // The body, approvals and replies come from three more lookups per post, each opening
            // and closing its own helper while this cursor stays open.
            classzoneMessage.msg = ClasszoneDbUtil.getClasszoneMsgMessage(classzoneMessage.msgId);

            classzoneMessage.zans = ClasszoneDbUtil.getClasszoneMsgApprovals(classzoneMessage.msgId);
            classzoneMessage.replies = ClasszoneDbUtil.getClasszoneMsgCommentarys(classzoneMessage.msgId);
            classzoneMessage.state = 1;//消息状态为发送成功。

            String rankcontent = c.getString(c.getColumnIndex(Classzone_Message_Table.ENCOURAGE));

            // Null or empty text skips parsing, and the text null written for an absent rank
            // parses to null, so rankmsg stays null in both cases.
            if(!TextUtils.isEmpty(rankcontent)){
                classzoneMessage.rankmsg =new Gson().fromJson(rankcontent,
                        WeekRankMsg.class);
            }


            list.add(classzoneMessage);
        }
        c.close();
        db.closeDb();
        return list;
    }

    /**
     * Clears one classzone from the header, body, approval, commentary and file tables by their
     * QID column; installAllClasszoneMessage relies on this to avoid duplicate rows before its
     * bulk insert.
     */
    public static void deleteClasszoneMessageByQid(int qid) {
        Classzone_Message_Table db = new Classzone_Message_Table(YBTApplication.getInstance());

        Classzone_MsgMessage_Table msgDb = new Classzone_MsgMessage_Table(YBTApplication.getInstance());
        Classzone_MsgApproval_Table zanDb = new Classzone_MsgApproval_Table(YBTApplication.getInstance());
        Classzone_MsgCommentary_Table commentDb = new Classzone_MsgCommentary_Table(YBTApplication.getInstance());
        Classzone_MsgMessageFile_Table fileDb = new Classzone_MsgMessageFile_Table(YBTApplication.getInstance());

        db.deleteBy(Classzone_Message_Table.QID, qid+ "");

        msgDb.deleteBy(Classzone_MsgMessage_Table.QID, qid+ "");
        zanDb.deleteBy(Classzone_MsgApproval_Table.QID, qid+ "");
        commentDb.deleteBy(Classzone_MsgCommentary_Table.QID, qid+ "");
        fileDb.deleteBy(Classzone_MsgMessageFile_Table.QID, qid+ "");
    }

    public static void writeClasszoneMessage(ClasszoneMessage classzoneMessage){
    }


    /**
     * 映射到消息提醒
     */
    private static ClasszonePushBean mappingToClasszonePush(Cursor cursor){
        // Expects the columns that queryAllClasszoneByUnitOrQid selects, including its count
        // aggregate, so this mapper fits cursors from that grouped query.
        ClasszonePushBean bean = new ClasszonePushBean();

        int qId               = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.Q_ID));
        // create_date is read as a long, so the stored date is treated as a number, while the
        // account id is read as text, the form addPushRemind stored it in.
        long createdate       = cursor.getLong(cursor.getColumnIndex(Classzone_Push_Remind_Table.CREATE_DATE));
        int albumId           = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.ALBUM_ID));
        int msgId             = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.MSGID));
        String msgType        = cursor.getString(cursor.getColumnIndex(Classzone_Push_Remind_Table.MSGTYPE));
        int pushAccountId     = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.PUSH_ACCOUNT_ID));
        int replyId           = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.REPLYID));
        int unitId            = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.UNIT_ID));
        String ybtAccountId   = cursor.getString(cursor.getColumnIndex(Classzone_Push_Remind_Table.YBTACCOUNTID));
        int zanId             = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.ZANID));
        String pushContent     = cursor.getString(cursor.getColumnIndex(Classzone_Push_Remind_Table.PUSH_CONTENT));
        int pushType     = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.PUSH_TYPE));
        int count     = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.COUNT));


        bean.setqId(qId);
        bean.setAlbumId(albumId);
        bean.setCreatedate(createdate);
        bean.setIsRemind(albumId);
        bean.setMsgId(msgId);
        bean.setMsgType(msgType);
        bean.setPushAccountId(pushAccountId);

        bean.setPersonAccountId(ybtAccountId);
        bean.setPushContent(pushContent);
        bean.setPushType(pushType);

        bean.setReplyId(replyId);
        bean.setUnitId(unitId);
        bean.setZanId(zanId);

        bean.setCount(count);


        return bean;
    }


    public static void saveClasszone_qun_id(String key,int qun_id){
        // Stores the id as its decimal string in the key-value table behind SharePreTableUtil, not
        // in the SharedPreferences used elsewhere in this class.
        SharePreTableUtil.insertSharePre(YBTApplication.getInstance(),key,String.valueOf(qun_id));
    }
    public static int getClasszone_qun_id(String key){
        String id = SharePreTableUtil.selectSharePr(YBTApplication.getInstance(),key);
        // A missing or empty value gives 0. Any other text must be a decimal int, as
        // saveClasszone_qun_id writes it, or parseInt throws NumberFormatException.
        return TextUtils.isEmpty(id)?0:Integer.parseInt(id);
    }

}

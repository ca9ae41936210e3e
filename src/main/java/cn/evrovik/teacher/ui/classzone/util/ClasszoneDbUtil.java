/*
 * Static helpers that store and load class-zone data in local SQLite tables: albums and pictures,
 * posted messages with their files, approvals and commentaries, outgoing offline messages, the
 * zone index and authority, units, and push reminders. Most methods build a table wrapper from the
 * application instance, run one delete, query or update, and close it; inserts usually go through
 * DbUtils.insert or a batch muliteInsert. Most single-row writers first delete any row with the
 * same id, so writing an entity again replaces it. Several readers take the current zone from the
 * shared preference "classzoneId", which getClasszoneIndex fills, so that call must come first.
 * Message readers assemble a ClasszoneMessage from the message, msg-message, file, approval and
 * commentary tables.
 */
package cn.evrovik.teacher.ui.classzone.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.push.bean.ClasszonePushBean;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Album_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Authority_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Index_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Message_Offline_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Message_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgApproval_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgCommentary_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessageFile_OfflineTable;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessageFile_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessage_Offline_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessage_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Pic_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Push_Remind_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePushRemind;
import cn.evrovik.teacher.ui.classzone.entity.CzWeekRank;
import cn.evrovik.teacher.ui.classzone.entity.WeekRankMsg;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneIndexResponse.Authority;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneIndexResponse.ClasszoneInfo;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse.UnitList_Unit;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.util.DbUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so no state is held between calls; what links the methods is the rows they leave
 * in the tables and the values they put into SharePrefUtil.
 */
public class ClasszoneDbUtil {

	/**
	 * Removes only the album row whose ID matches; its pictures stay in the picture table
	 * (clearClassAlbums and clearAlbumPics remove those).
	 */
	public static void delAlbum(int album_id) {
		Classzone_Album_Table t = new Classzone_Album_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Album_Table.ID, album_id + "");
		t.closeDb();
	}

	/**
	 * Each album goes through its own delete-then-insert, so if the list holds two albums with the
	 * same album_id the later one is the row that remains; an empty list writes nothing.
	 */
	public static void writeAlbums(List<ClassAlbum> albums) {
		for (ClassAlbum classAlbum : albums) {
			writeAlbum(classAlbum);
		}
	}

	public static void writeAlbum(ClassAlbum album) {
		// Deleting by album_id first turns the insert into a replace, so writing an album fetched
		// again from the server does not leave two rows with the same ID.
		delAlbum(album.album_id);
		ContentValues values = new ContentValues();
		values.put(Classzone_Album_Table.ID, album.album_id);
		values.put(Classzone_Album_Table.Q_ID, album.q_id);
		values.put(Classzone_Album_Table.NUM, album.num);
		values.put(Classzone_Album_Table.NAME, album.name);
		values.put(Classzone_Album_Table.DESCRIPTION, album.description);
		values.put(Classzone_Album_Table.DEF_FLAG, album.def_flag);
		values.put(Classzone_Album_Table.PIC_ID, album.pic_id);
		values.put(Classzone_Album_Table.FILE_ID, album.file_id);
		values.put(Classzone_Album_Table.CREATEDATE, album.createdate);
		values.put(Classzone_Album_Table.CREATORID, album.creator_id);
		DbUtils.insert(Classzone_Album_Table.T_NAME, values);
	}

	/**
	 * Clears a whole zone: pictures with this Q_ID are removed first, then the albums, each
	 * through its own table wrapper that is closed before the next is opened.
	 */
	public static void clearClassAlbums(int q_id) {
		Classzone_Pic_Table t = new Classzone_Pic_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Pic_Table.Q_ID, q_id + "");
		t.closeDb();
		Classzone_Album_Table tt = new Classzone_Album_Table(
				YBTApplication.getInstance());
		tt.deleteBy(Classzone_Album_Table.Q_ID, q_id + "");
		tt.closeDb();
	}

	/**
	 * Rows arrive newest first by CREATEDATE, and albums whose def_flag is 0 are then moved to the
	 * front of the list.
	 */
	public static List<ClassAlbum> getClassAlbums(int q_id) {
		List<ClassAlbum> albums = new ArrayList<ClassAlbum>();
		Classzone_Album_Table t = new Classzone_Album_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Album_Table.Q_ID, q_id + "",
				Classzone_Album_Table.CREATEDATE + " desc");
		while (c.moveToNext()) {
			ClassAlbum album = new ClassAlbum();
			album.album_id = c.getInt(c.getColumnIndex(Classzone_Album_Table.ID));
			album.q_id = c.getInt(c.getColumnIndex(Classzone_Album_Table.Q_ID));
			album.num = c.getInt(c.getColumnIndex(Classzone_Album_Table.NUM));
			album.name = c.getString(c
					.getColumnIndex(Classzone_Album_Table.NAME));
			album.description = c.getString(c
					.getColumnIndex(Classzone_Album_Table.DESCRIPTION));
			album.def_flag = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.DEF_FLAG));
			album.pic_id = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.PIC_ID));
			album.file_id = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.FILE_ID));
			album.createdate = c.getString(c
					.getColumnIndex(Classzone_Album_Table.CREATEDATE));
			album.creator_id = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.CREATORID));
			// Example: rows A(def_flag 1), B(0), C(1), D(0) in date order give [A], then [B,A],
			// then [B,A,C], then [D,B,A,C], so albums with def_flag 0 end up at the front in
			// oldest-first order.
			if (album.def_flag == 0) {
				albums.add(0, album);
			} else {
				albums.add(album);
			}

		}
		c.close();
		t.closeDb();
		return albums;
	}

	/**
	 * Returns null when no album has this ID; if several rows match, only the first is read.
	 */
	public static ClassAlbum getClassAlbum(int album_id) {
		ClassAlbum album = null;
		Classzone_Album_Table t = new Classzone_Album_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Album_Table.ID, album_id + "");
		if (c.moveToNext()) {
			album = new ClassAlbum();
			album.album_id = c.getInt(c.getColumnIndex(Classzone_Album_Table.ID));
			album.q_id = c.getInt(c.getColumnIndex(Classzone_Album_Table.Q_ID));
			album.num = c.getInt(c.getColumnIndex(Classzone_Album_Table.NUM));
			album.name = c.getString(c
					.getColumnIndex(Classzone_Album_Table.NAME));
			album.description = c.getString(c
					.getColumnIndex(Classzone_Album_Table.DESCRIPTION));
			album.def_flag = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.DEF_FLAG));
			album.pic_id = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.PIC_ID));
			album.file_id = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.FILE_ID));
			album.createdate = c.getString(c
					.getColumnIndex(Classzone_Album_Table.CREATEDATE));
			album.creator_id = c.getInt(c
					.getColumnIndex(Classzone_Album_Table.CREATORID));
		}
		c.close();
		t.closeDb();
		return album;
	}

	public static void delPic(String pic_id) {
		Classzone_Pic_Table t = new Classzone_Pic_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Pic_Table.ID, pic_id);
		t.closeDb();
	}

	/**
	 * pic_ids is a comma-separated list; each token is deleted, then the album count is lowered by
	 * the token count, not by the number of rows actually removed.
	 */
	public static void delPics(int album_id, String pic_ids) {
		Classzone_Pic_Table t = new Classzone_Pic_Table(
				YBTApplication.getInstance());
		for (String pic_id : pic_ids.split(",")) {
			t.deleteBy(Classzone_Pic_Table.ID, pic_id);
		}
		t.closeDb();
		// Example: "5,7,9" gives three tokens, so the album's NUM drops by 3; String.split drops
		// trailing empty strings, so "5,7," counts as 2.
		updateAlbumNumAdd(album_id, 0 - pic_ids.split(",").length);
	}

	/**
	 * Deletes each picture row by id but, unlike the comma-list overload, leaves every album's NUM
	 * and cover untouched.
	 */
	public static void delPics(int[] pic_ids) {
		for (int pic_id : pic_ids) {
			delPic(pic_id + "");
		}
	}

	/**
	 * Read-modify-write of the album's NUM column: the current value is read, the delta added, and
	 * the sum written back, with no lower bound.
	 */
	public static void updateAlbumNumAdd(int album_id, int add) {
		int num = 0;
		Classzone_Album_Table t = new Classzone_Album_Table(
				YBTApplication.getInstance());
		// If the album row is missing, num stays 0 and the later update matches no row, so nothing
		// changes.
		Cursor c = t.QueryBy(Classzone_Album_Table.ID, album_id + "");
		if (c.moveToNext()) {
			num = c.getInt(c.getColumnIndex(Classzone_Album_Table.NUM));
		}
		c.close();
		// Example: NUM 10 with add -3 writes 7; NUM 1 with add -3 writes -2.
		num = num + add;
		t.updateBy(Classzone_Album_Table.NUM, num + "",
				Classzone_Album_Table.ID, album_id + "");
		t.closeDb();
	}

	/**
	 * Passing 0 as the source album makes the full overload skip every source-side adjustment.
	 */
	public static void writePicsMovTo(String pic_ids, int to_album_id) {
		writePicsMovTo(pic_ids, 0, to_album_id);
	}

	/**
	 * Moves each listed picture to to_album_id by rewriting its ALBUMID, then refreshes covers and
	 * counts of the albums involved.
	 */
	public static void writePicsMovTo(String pic_ids, int from_album_id,
			int to_album_id) {
		Classzone_Pic_Table t = new Classzone_Pic_Table(
				YBTApplication.getInstance());
		for (String pic_id : pic_ids.split(",")) {
			t.updateBy(Classzone_Pic_Table.ALBUMID, to_album_id, Classzone_Pic_Table.ID, pic_id);
		}
		t.closeDb();
		// A source id of 0 or less means the source is unknown, so its cover and count are left
		// alone; only a positive id is refreshed and decremented.
		if(from_album_id >0){
			refreshAlbumInfo(from_album_id);
			updateAlbumNumAdd(from_album_id, 0 -pic_ids.split(",").length);
		}
		
		// The cover refresh runs after the ALBUMID updates so the target album can pick up a
		// picture just moved in; the count grows by the number of comma tokens in pic_ids.
		refreshAlbumInfo(to_album_id);
		updateAlbumNumAdd(to_album_id, pic_ids.split(",").length);
	}

	/**
	 * Sets the album's cover to its picture with the highest ID: the picture query is ordered by
	 * ID descending and only the first row is read.
	 */
	public static void refreshAlbumInfo(int album_id) {
		Log.i("ClasszoneDbUtil", "refreshAlbumInfo with id =  "+album_id);
		Classzone_Pic_Table t = new Classzone_Pic_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Pic_Table.ALBUMID, album_id + "",
				Classzone_Pic_Table.ID + " desc ");
		int pic_id = 0;
		String fileid = "";
		if(c.moveToNext()){
			pic_id = c.getInt(c.getColumnIndex(Classzone_Pic_Table.ID));
			fileid = c.getString(c.getColumnIndex(Classzone_Pic_Table.FILEID));
		}
		c.close();
		t.closeDb();
		// An album with no pictures leaves pic_id at 0, so the album's PIC_ID and FILE_ID keep
		// their old values instead of being cleared.
		if(pic_id >0){
			Classzone_Album_Table tt = new Classzone_Album_Table(
					YBTApplication.getInstance());
			// PIC_ID and FILE_ID are written in two separate updates against the same album row.
			tt.updateBy(Classzone_Album_Table.PIC_ID, pic_id, Classzone_Album_Table.ID, album_id+"");
			tt.updateBy(Classzone_Album_Table.FILE_ID, fileid, Classzone_Album_Table.ID, album_id+"");
			tt.closeDb();
		}
		
	}

	public static void refreshAlbumInfo(int[] album_ids) {
		for (int album_id : album_ids) {
			refreshAlbumInfo(album_id);
		}
	}

	/**
	 * Delete-then-insert by picture id; the FileBean is stored as Gson JSON in the FILES column
	 * and an absent file is stored as an empty string.
	 */
	public static void writeAlbumPic(ClasszonePic pic) {
		delPic("" + pic.id);
		ContentValues values = new ContentValues();
		values.put(Classzone_Pic_Table.ID, pic.id);
		values.put(Classzone_Pic_Table.ALBUMID, pic.albumId);
		values.put(Classzone_Pic_Table.Q_ID, pic.qId);
		values.put(Classzone_Pic_Table.CREATEDATE, pic.createdate);
		values.put(Classzone_Pic_Table.FILEID, pic.fileId);
		values.put(Classzone_Pic_Table.CREATORID, pic.creatorId);
		// getClasszonePics reads this column back through Gson into a FileBean, so the text here
		// must stay valid Gson output for FileBean.
		values.put(Classzone_Pic_Table.FILES, pic.file != null ? new Gson()
				.toJson(pic.file) : "");
		DbUtils.insert(Classzone_Pic_Table.T_NAME, values);
	}

	public static void writeAlbumPics(List<ClasszonePic> pics) {
		for (ClasszonePic pic : pics) {
			writeAlbumPic(pic);
		}
	}

	/**
	 * Removes the pictures of one album only; the album's NUM, PIC_ID and FILE_ID are not
	 * adjusted.
	 */
	public static void clearAlbumPics(int album_id) {
		Classzone_Pic_Table t = new Classzone_Pic_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Pic_Table.ALBUMID, album_id + "");
		t.closeDb();
	}

	/**
	 * Pictures come back newest first by createdate, each with its FileBean rebuilt from the FILES
	 * JSON column.
	 */
	public static List<ClasszonePic> getClasszonePics(int album_id) {
		List<ClasszonePic> pics = new ArrayList<ClasszonePic>();
		Classzone_Pic_Table t = new Classzone_Pic_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Pic_Table.ALBUMID, album_id + "",
				" createdate desc ");
		while (c.moveToNext()) {
			ClasszonePic pic = new ClasszonePic();
			pic.id = c.getInt(c.getColumnIndex(Classzone_Pic_Table.ID));
			pic.albumId = c.getInt(c.getColumnIndex(Classzone_Pic_Table.ALBUMID));
			pic.qId = c.getInt(c.getColumnIndex(Classzone_Pic_Table.Q_ID));
			pic.createdate = c.getString(c
					.getColumnIndex(Classzone_Pic_Table.CREATEDATE));
			pic.fileId = c.getString(c
					.getColumnIndex(Classzone_Pic_Table.FILEID));
			pic.creatorId = c.getInt(c
					.getColumnIndex(Classzone_Pic_Table.CREATORID));
			pic.file = new Gson().fromJson(c.getString(c
					.getColumnIndex(Classzone_Pic_Table.FILES)), FileBean.class);
			pics.add(pic);
		}
		c.close();
		t.closeDb();
		return pics;
	}

	/**
	 * File rows are returned in LOC order, which is the 0-based position assigned when the message
	 * was written, so the list keeps its original order; msg_id is an int and is placed into the
	 * SQL text directly.
	 */
	public static List<FileBean> getClasszoneMsgMessageFiles(int msg_id) {
		Classzone_MsgMessageFile_Table t = new Classzone_MsgMessageFile_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL(" select * from "
				+ Classzone_MsgMessageFile_Table.T_NAME + " where "
				+ Classzone_MsgMessageFile_Table.MSGID + " = " + msg_id
				+ " order by " + Classzone_MsgMessageFile_Table.LOC + " ASC");
		List<FileBean> files = new ArrayList<FileBean>();
		while (c.moveToNext()) {
			FileBean file = new FileBean();
			file.fileId = c.getString(c
					.getColumnIndex(Classzone_MsgMessageFile_Table.FILEID));
			file.FileType = c.getInt(c
					.getColumnIndex(Classzone_MsgMessageFile_Table.FILETYPE));
			file.FileName = c.getString(c
					.getColumnIndex(Classzone_MsgMessageFile_Table.FILENAME));
			file.FileSize = c.getInt(c
					.getColumnIndex(Classzone_MsgMessageFile_Table.FILESIZE));
			file.FileUrl = c.getString(c
					.getColumnIndex(Classzone_MsgMessageFile_Table.FILEURL));
			file.FileParam = c.getString(c.getColumnIndex(Classzone_MsgMessageFile_Table.FileParam));
			file.VideoThumbUrl  = c.getString(c.getColumnIndex(Classzone_MsgMessageFile_Table.VIDEO_THUMB_URL));
			file.VideoMD5 = c.getString(c.getColumnIndex(Classzone_MsgMessageFile_Table.VIDEO_MD5));
			files.add(file);
		}
		c.close();
		t.closeDb();
		return files;
	}

	/**
	 * Deletes a message and everything keyed to it: commentaries, approvals, files and the
	 * msg-message row by MSGID, then the message row by ID; writeClasszoneMessage relies on this
	 * to clear a message before rewriting it.
	 */
	public static void delClasszoneMessage(int msg_id) {
		Classzone_MsgCommentary_Table t1 = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		t1.deleteBy(Classzone_MsgCommentary_Table.MSGID, msg_id + "");
		t1.closeDb();

		Classzone_MsgApproval_Table t2 = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		t2.deleteBy(Classzone_MsgApproval_Table.MSGID, msg_id + "");
		t2.closeDb();

		Classzone_MsgMessageFile_Table t3 = new Classzone_MsgMessageFile_Table(
				YBTApplication.getInstance());
		t3.deleteBy(Classzone_MsgMessageFile_Table.MSGID, msg_id + "");
		t3.closeDb();

		Classzone_MsgMessage_Table t4 = new Classzone_MsgMessage_Table(
				YBTApplication.getInstance());
		t4.deleteBy(Classzone_MsgMessage_Table.MSGID, msg_id + "");
		t4.closeDb();

		Classzone_Message_Table t5 = new Classzone_Message_Table(
				YBTApplication.getInstance());
		t5.deleteBy(Classzone_Message_Table.ID, msg_id + "");
		t5.closeDb();
	}

	/**
	 * Offline messages are keyed by tempid rather than by message id, so file, msg-message and
	 * message rows are all removed by TEMPID.
	 */
	public static void delOfflineClasszoneMessage(String tempid) {
		Log.i("classzone_debug", "开始删除离线消息，tempid="+tempid);
		Classzone_MsgMessageFile_OfflineTable t3 = new Classzone_MsgMessageFile_OfflineTable(
				YBTApplication.getInstance());
		t3.deleteBy(Classzone_MsgMessageFile_OfflineTable.TEMPID, tempid);
		t3.closeDb();

		Classzone_MsgMessage_Offline_Table t4 = new Classzone_MsgMessage_Offline_Table(
				YBTApplication.getInstance());
		t4.deleteBy(Classzone_MsgMessage_Offline_Table.TEMPID, tempid);
		t4.closeDb();

		Classzone_Message_Offline_Table t5 = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		t5.deleteBy(Classzone_Message_Offline_Table.TEMPID, tempid);
		t5.closeDb();
	}

	/**
	 * Same five tables as delClasszoneMessage, but every row of the zone is removed by QID.
	 */
	public static void clearClasszoneMessages(int qid) {
		Classzone_MsgCommentary_Table t1 = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		t1.deleteBy(Classzone_MsgCommentary_Table.QID, qid + "");
		t1.closeDb();

		Classzone_MsgApproval_Table t2 = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		t2.deleteBy(Classzone_MsgApproval_Table.QID, qid + "");
		t2.closeDb();

		Classzone_MsgMessageFile_Table t3 = new Classzone_MsgMessageFile_Table(
				YBTApplication.getInstance());
		t3.deleteBy(Classzone_MsgMessageFile_Table.QID, qid + "");
		t3.closeDb();

		Classzone_MsgMessage_Table t4 = new Classzone_MsgMessage_Table(
				YBTApplication.getInstance());
		t4.deleteBy(Classzone_MsgMessage_Table.QID, qid + "");
		t4.closeDb();

		Classzone_Message_Table t5 = new Classzone_Message_Table(
				YBTApplication.getInstance());
		t5.deleteBy(Classzone_Message_Table.QID, qid + "");
		t5.closeDb();
	}

	public static void delCommentary(int id) {
		Classzone_MsgCommentary_Table t1 = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		t1.deleteBy(Classzone_MsgCommentary_Table.ID, id + "");
		t1.closeDb();
	}

	public static void delApproval(int id) {
		Classzone_MsgApproval_Table t5 = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		t5.deleteBy(Classzone_MsgApproval_Table.ID, id + "");
		t5.closeDb();
	}

	/**
	 * Commentaries for one message ordered by id ascending; the table's ID column maps to replyId.
	 */
	public static List<ClasszoneMsgCommentary> getClasszoneMsgCommentarys(
			int msg_id) {
		List<ClasszoneMsgCommentary> coms = new ArrayList<ClasszoneMsgCommentary>();
		Classzone_MsgCommentary_Table t = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_MsgCommentary_Table.MSGID, msg_id + "",
				" id ");
		while (c.moveToNext()) {
			ClasszoneMsgCommentary comment = new ClasszoneMsgCommentary();
			comment.replyId = c.getInt(c
					.getColumnIndex(Classzone_MsgCommentary_Table.ID));
			comment.msgId = c.getInt(c
					.getColumnIndex(Classzone_MsgCommentary_Table.MSGID));
			comment.qId = c.getInt(c
					.getColumnIndex(Classzone_MsgCommentary_Table.QID));
			comment.parentId = c.getInt(c
					.getColumnIndex(Classzone_MsgCommentary_Table.PARENTID));
			comment.content = c.getString(c
					.getColumnIndex(Classzone_MsgCommentary_Table.CONTENT));
			comment.createdate = c
					.getString(c
							.getColumnIndex(Classzone_MsgCommentary_Table.CREATEDATE));
			comment.creatorId = c.getInt(c
					.getColumnIndex(Classzone_MsgCommentary_Table.CREATORID));
			comment.jxlxUserId = c.getInt(c
					.getColumnIndex(Classzone_MsgCommentary_Table.JXLXUSERID));
			comment.jxlxUserType = c
					.getInt(c
							.getColumnIndex(Classzone_MsgCommentary_Table.JXLXUSERTYPE));
			comment.personName = c
					.getString(c
							.getColumnIndex(Classzone_MsgCommentary_Table.PERSONNAME));
			comment.toCreatorId = c
					.getInt(c.getColumnIndex(Classzone_MsgCommentary_Table.TOCREATORID));
			comment.toPersonName = c
					.getString(c
							.getColumnIndex(Classzone_MsgCommentary_Table.TOPERSONNAME));
			coms.add(comment);
		}
		c.close();
		t.closeDb();
		return coms;
	}

	/**
	 * A commentary with replyId 0 is inserted without removing earlier rows, so writing it more
	 * than once leaves several rows; any other replyId replaces the earlier row.
	 */
	public static void writeCommentary(ClasszoneMsgCommentary com) {
		if (com.replyId != 0)
			delCommentary(com.replyId);
		ContentValues values = new ContentValues();
		values.put(Classzone_MsgCommentary_Table.ID, com.replyId);
		values.put(Classzone_MsgCommentary_Table.MSGID, com.msgId);
		values.put(Classzone_MsgCommentary_Table.QID, com.qId);
		values.put(Classzone_MsgCommentary_Table.PARENTID, com.parentId);
		values.put(Classzone_MsgCommentary_Table.CONTENT, com.content);
		values.put(Classzone_MsgCommentary_Table.CREATEDATE, com.createdate);
		values.put(Classzone_MsgCommentary_Table.CREATORID, com.creatorId);
		values.put(Classzone_MsgCommentary_Table.JXLXUSERID, com.jxlxUserId);
		values.put(Classzone_MsgCommentary_Table.JXLXUSERTYPE, com.jxlxUserType);
		values.put(Classzone_MsgCommentary_Table.PERSONNAME, com.personName);
		values.put(Classzone_MsgCommentary_Table.TOCREATORID, com.toCreatorId);
		values.put(Classzone_MsgCommentary_Table.TOPERSONNAME,
				com.toPersonName);
		DbUtils.insert(Classzone_MsgCommentary_Table.T_NAME, values);
	}

	/**
	 * Approvals for one message ordered by the table's ID column, which holds zanId.
	 */
	public static List<ClasszoneMsgApproval> getClasszoneMsgApprovals(
			int msg_id) {
		List<ClasszoneMsgApproval> approvals = new ArrayList<ClasszoneMsgApproval>();
		Classzone_MsgApproval_Table t = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_MsgApproval_Table.MSGID, msg_id + "",
				Classzone_MsgApproval_Table.ID);
		while (c.moveToNext()) {
			ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
			approval.zanId = c.getInt(c
					.getColumnIndex(Classzone_MsgApproval_Table.ID));
			approval.msgId = c.getInt(c
					.getColumnIndex(Classzone_MsgApproval_Table.MSGID));
			approval.qId = c.getInt(c
					.getColumnIndex(Classzone_MsgApproval_Table.QID));
			approval.createdate = c.getString(c
					.getColumnIndex(Classzone_MsgApproval_Table.CREATEDATE));
			approval.creatorId = c.getInt(c
					.getColumnIndex(Classzone_MsgApproval_Table.CREATORID));
			approval.jxlxUserId = c.getInt(c
					.getColumnIndex(Classzone_MsgApproval_Table.JXLXUSERID));
			approval.jxlxUserType = c
					.getInt(c
							.getColumnIndex(Classzone_MsgApproval_Table.JXLXUSERTYPE));
			approval.personName = c.getString(c
					.getColumnIndex(Classzone_MsgApproval_Table.PERSONNAME));
			approvals.add(approval);
		}
		c.close();
		t.closeDb();
		return approvals;
	}

	/**
	 * Unlike writeCommentary, the delete runs for any zanId, including 0, so there is at most one
	 * approval row per zanId after each write.
	 */
	public static void writeApproval(ClasszoneMsgApproval approval) {
		delApproval(approval.zanId);
		ContentValues values = new ContentValues();
		values.put(Classzone_MsgApproval_Table.ID, approval.zanId);
		values.put(Classzone_MsgApproval_Table.MSGID, approval.msgId);
		values.put(Classzone_MsgApproval_Table.QID, approval.qId);
		values.put(Classzone_MsgApproval_Table.CREATEDATE, approval.createdate);
		values.put(Classzone_MsgApproval_Table.CREATORID, approval.creatorId);
		values.put(Classzone_MsgApproval_Table.JXLXUSERID, approval.jxlxUserId);
		values.put(Classzone_MsgApproval_Table.JXLXUSERTYPE, approval.jxlxUserType);
		values.put(Classzone_MsgApproval_Table.PERSONNAME, approval.personName);
		DbUtils.insert(Classzone_MsgApproval_Table.T_NAME, values);
	}

	/**
	 * Always returns an object; when no msg-message row exists its fields keep their defaults but
	 * the file list is still loaded.
	 */
	public static ClasszoneMsgMessage getClasszoneMsgMessage(int msg_id) {
		ClasszoneMsgMessage msgmessage = new ClasszoneMsgMessage();
		Classzone_MsgMessage_Table t = new Classzone_MsgMessage_Table(
				YBTApplication.getInstance());
		// Only the first matching row is read.
		Cursor c = t.QueryBy(Classzone_MsgMessage_Table.MSGID, msg_id);
		if (c.moveToNext()) {
			msgmessage.msgId = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Table.MSGID));
			msgmessage.qId = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Table.QID));
			msgmessage.content = c.getString(c
					.getColumnIndex(Classzone_MsgMessage_Table.CONTENT));
			msgmessage.createdate = c.getString(c
					.getColumnIndex(Classzone_MsgMessage_Table.CREATEDATE));
			msgmessage.creatorId = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Table.CREATORID));
			msgmessage.jxlxUserId = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Table.JXLXUSERID));
			msgmessage.jxlxUserType = c
					.getInt(c
							.getColumnIndex(Classzone_MsgMessage_Table.JXLXUSERTYPE));
			msgmessage.personName = c.getString(c
					.getColumnIndex(Classzone_MsgMessage_Table.PERSONNAME));
			msgmessage.viewNum = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Table.VIEWNUM));
			msgmessage.zanNum = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Table.ZANNUM));
			msgmessage.commentNum = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Table.COMMENTNUM));

			msgmessage.MsgType = c.getString(c.getColumnIndex(Classzone_MsgMessage_Table.MSGTYPE));
			String shares = c.getString(c.getColumnIndex(Classzone_MsgMessage_Table.SHARECONTENT));
			String rank = c.getString(c.getColumnIndex(Classzone_MsgMessage_Table.WEEK_RANK));
			// Stored shares are Gson JSON of a list of ClasszoneMessageXmlHandler.ItemStruct; a
			// SQL NULL is skipped, while the text "null" that Gson writes for a null list parses
			// back to null.
			if(shares!=null){
				msgmessage.shares = new Gson().fromJson(shares, new TypeToken<List<ClasszoneMessageXmlHandler.ItemStruct>>(){}.getType());
			}
			// The week rank is only parsed when the column holds text, so NULL and empty strings
			// both leave rank unset.
			if(!TextUtils.isEmpty(rank)){
				msgmessage.rank = new Gson().fromJson(rank, CzWeekRank.class);
			}
		}
		c.close();
		t.closeDb();
		// Files are read after the cursor and table are closed, through their own query on the
		// file table.
		msgmessage.files = getClasszoneMsgMessageFiles(msg_id);
		// a single video file is exposed as msgVideo instead of as a file
		if(msgmessage.files!=null && msgmessage.files.size()==1){
			FileBean fb = msgmessage.files.get(0);
			if(fb.FileType == 4){
				ClasszoneMsgVideo video = new ClasszoneMsgVideo();
				video.FileId = fb.fileId;
				video.FileUrl = fb.FileUrl;
				video.FileName = fb.FileName;
				video.FileType = fb.FileType;
				video.ThumbUrl = fb.VideoThumbUrl; 
				video.videoMD5 = fb.VideoMD5;
				msgmessage.msgVideo = video;
				// Clearing the list means callers see an empty files list and the video only in
				// msgVideo; the file row itself stays in the table.
				msgmessage.files.clear();
			}
		}
		return msgmessage;
	}

	/**
	 * Replaces a message completely: every row tied to msg.msg.msgId is deleted first, then the
	 * message, msg-message, file, approval and commentary rows are inserted again.
	 */
	public static void writeClasszoneMessage(ClasszoneMessage msg) {
		Log.i(ClasszoneDbUtil.class.toString(), "writeClasszoneMessage start with message.msg.msgId = "+msg.msg.msgId);
		delClasszoneMessage(msg.msg.msgId);
		ContentValues values = new ContentValues();
		values.put(Classzone_Message_Table.ID, msg.msg.msgId);
		values.put(Classzone_Message_Table.QID, msg.msg.qId);
		values.put(Classzone_Message_Table.U_HEADPORTRAIT, msg.u_headportait);
		// These columns are addressed by literal names; the readers use the same literals, so
		// renaming them means changing both sides.
		values.put("type", msg.type);
		values.put("userType", msg.userType);
		values.put("note", msg.note);
		values.put("title", msg.title);
		values.put("dataId", msg.dataId);
		
		DbUtils.insert(Classzone_Message_Table.T_NAME, values);

		ContentValues msgValues = new ContentValues();
		msgValues.put(Classzone_MsgMessage_Table.MSGID, msg.msg.msgId);
		msgValues.put(Classzone_MsgMessage_Table.QID, msg.msg.qId);
		msgValues.put(Classzone_MsgMessage_Table.CONTENT, msg.msg.content);
		msgValues.put(Classzone_MsgMessage_Table.CREATEDATE, msg.msg.createdate);
		msgValues.put(Classzone_MsgMessage_Table.CREATORID, msg.msg.creatorId);
		msgValues.put(Classzone_MsgMessage_Table.JXLXUSERID, msg.msg.jxlxUserId);
		msgValues.put(Classzone_MsgMessage_Table.JXLXUSERTYPE, msg.msg.jxlxUserType);
		msgValues.put(Classzone_MsgMessage_Table.PERSONNAME, msg.msg.personName);
		msgValues.put(Classzone_MsgMessage_Table.VIEWNUM, msg.msg.viewNum);
		msgValues.put(Classzone_MsgMessage_Table.ZANNUM, msg.msg.zanNum);
		msgValues.put(Classzone_MsgMessage_Table.COMMENTNUM, msg.msg.commentNum);
		msgValues.put(Classzone_MsgMessage_Table.MSGTYPE, msg.msg.MsgType);
		// Gson serializes a null shares list or rank as the text "null", which
		// getClasszoneMsgMessage treats as a non-null string for shares and parses.
		msgValues.put(Classzone_MsgMessage_Table.SHARECONTENT, new Gson().toJson(msg.msg.shares));
		msgValues.put(Classzone_MsgMessage_Table.WEEK_RANK, new Gson().toJson(msg.msg.rank));
		DbUtils.insert(Classzone_MsgMessage_Table.T_NAME, msgValues);
		List<FileBean> files  = msg.msg.files;
		// Each file gets LOC 0, 1, 2 ... in list order, which is the order
		// getClasszoneMsgMessageFiles restores; for two files LOC is 0 and 1.
		if (files != null) {
			int loc = 0;
			for (FileBean file : msg.msg.files) {
				ContentValues fileValues = new ContentValues();
				fileValues.put(Classzone_MsgMessageFile_Table.MSGID, msg.msg.msgId);
				fileValues.put(Classzone_MsgMessageFile_Table.LOC, loc++);
				fileValues.put(Classzone_MsgMessageFile_Table.FILEID, file.fileId);
				fileValues.put(Classzone_MsgMessageFile_Table.FILETYPE, file.FileType);
				fileValues.put(Classzone_MsgMessageFile_Table.FILENAME, file.FileName);
				fileValues.put(Classzone_MsgMessageFile_Table.FILESIZE, file.FileSize);
				// When the server URL is empty the local path is stored instead, so a file not yet
				// uploaded still has something to load from.
				fileValues.put(Classzone_MsgMessageFile_Table.FILEURL,TextUtils.isEmpty(file.FileUrl)?file.path:file.FileUrl);
				fileValues.put(Classzone_MsgMessageFile_Table.FileParam, file.FileParam);
				fileValues.put(Classzone_MsgMessageFile_Table.QID, msg.msg.qId);
				DbUtils.insert(Classzone_MsgMessageFile_Table.T_NAME, fileValues);
			}
		}else{
			// With no files list, a video message stores its msgVideo as one file row at LOC 0,
			// including thumbnail URL and MD5; getClasszoneMsgMessage turns a single row with
			// FileType 4 back into msgVideo.
			if(msg.msg.msgVideo!=null && "video".equals(msg.msg.MsgType)){
				ContentValues fileValues = new ContentValues();
				fileValues.put(Classzone_MsgMessageFile_Table.MSGID, msg.msg.msgId);
				fileValues.put(Classzone_MsgMessageFile_Table.LOC, 0);
				fileValues.put(Classzone_MsgMessageFile_Table.FILEID, msg.msg.msgVideo.FileId);
				fileValues.put(Classzone_MsgMessageFile_Table.FILENAME, msg.msg.msgVideo.FileName);
				fileValues.put(Classzone_MsgMessageFile_Table.VIDEO_THUMB_URL, msg.msg.msgVideo.ThumbUrl);
				fileValues.put(Classzone_MsgMessageFile_Table.VIDEO_MD5, msg.msg.msgVideo.videoMD5);
				fileValues.put(Classzone_MsgMessageFile_Table.FILETYPE, msg.msg.msgVideo.FileType);
				fileValues.put(Classzone_MsgMessageFile_Table.FILESIZE, msg.msg.msgVideo.FileSize);
				fileValues.put(Classzone_MsgMessageFile_Table.FILEURL, msg.msg.msgVideo.FileUrl);
				fileValues.put(Classzone_MsgMessageFile_Table.QID, msg.msg.qId);
				DbUtils.insert(Classzone_MsgMessageFile_Table.T_NAME, fileValues);
			}
		}

		// Approvals and commentaries go through writeApproval and writeCommentary, so each one is
		// again deleted by its id before insertion; both lists must be non-null, since a for-each
		// over null throws NullPointerException.
		for (ClasszoneMsgApproval zan : msg.zans) {
			writeApproval(zan);
		}

		for (ClasszoneMsgCommentary com : msg.replies) {
			writeCommentary(com);
		}
	}

	/**
	 * Stores an outgoing message in the three offline tables under its tempid; no rows are deleted
	 * first, so writing the same tempid twice leaves two sets of rows.
	 */
	public static void writeClasszoneOfflineMessage(ClasszoneMessage msg) {
		ContentValues values = new ContentValues();
		values.put(Classzone_Message_Offline_Table.ID, msg.msg.msgId);
		values.put(Classzone_Message_Offline_Table.TEMPID, msg.msg.tempid);
		values.put(Classzone_Message_Offline_Table.QID, msg.msg.qId);
		// SENDSTATE starts as msg.state and is later changed by updateClasszoneOfflineMessageState
		// and the resend reset.
		values.put(Classzone_Message_Offline_Table.SENDSTATE, msg.state);
		values.put(Classzone_Message_Offline_Table.U_HEADPORTRAIT,
				msg.u_headportait);
		values.put(Classzone_Message_Offline_Table.SMSCHECK, msg.smsCheck);
		values.put(Classzone_Message_Offline_Table.SELECTEDALBUMID,
				msg.selectedAlbumId);
		values.put(Classzone_Message_Offline_Table.QIDS, msg.qids);
		
		DbUtils.insert(Classzone_Message_Offline_Table.T_NAME, values);

		ContentValues msgValues = new ContentValues();
		msgValues.put(Classzone_MsgMessage_Offline_Table.MSGID, msg.msg.msgId);
		msgValues.put(Classzone_MsgMessage_Offline_Table.TEMPID,
				msg.msg.tempid);
		msgValues.put(Classzone_MsgMessage_Offline_Table.QID, msg.msg.qId);
		msgValues.put(Classzone_MsgMessage_Offline_Table.CONTENT,
				msg.msg.content);
		msgValues.put(Classzone_MsgMessage_Offline_Table.CREATEDATE,
				msg.msg.createdate);
		msgValues
				.put(Classzone_MsgMessage_Offline_Table.CREATORID, msg.msg.creatorId);
		msgValues.put(Classzone_MsgMessage_Offline_Table.JXLXUSERID,
				msg.msg.jxlxUserId);
		msgValues.put(Classzone_MsgMessage_Offline_Table.JXLXUSERTYPE,
				msg.msg.jxlxUserType);
		msgValues.put(Classzone_MsgMessage_Offline_Table.PERSONNAME,
				msg.msg.personName);
		msgValues.put(Classzone_MsgMessage_Offline_Table.VIEWNUM, msg.msg.viewNum);
		msgValues.put(Classzone_MsgMessage_Offline_Table.ZANNUM, msg.msg.zanNum);
		msgValues.put(Classzone_MsgMessage_Offline_Table.COMMENTNUM,
				msg.msg.commentNum);
		msgValues.put(Classzone_MsgMessage_Offline_Table.MSGTYPE, msg.msg.MsgType);
		// Only shares are stored for offline messages; the week rank has no column here and is not
		// restored by getOfflineClasszoneMsgMessage.
		msgValues.put(Classzone_MsgMessage_Offline_Table.SHARECONTENT, new Gson().toJson(msg.msg.shares));
		DbUtils.insert(Classzone_MsgMessage_Offline_Table.T_NAME, msgValues);

		// File rows are collected and inserted in one muliteInsert batch; FILEID is not set here
		// and is filled later by updateClasszoneOfflineFileId, matched on FILEURL.
		if (msg.msg.files != null) {
			int loc = 0;
			ArrayList<ContentValues> fileList = new ArrayList<ContentValues>();
			for (FileBean file : msg.msg.files) {
				ContentValues fileValues = new ContentValues();
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.MSGID,
						msg.msg.msgId);
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.TEMPID,
						msg.msg.tempid);
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.LOC, loc++);
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.FILETYPE,
						file.FileType);
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.FILENAME,
						file.FileName);
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.FILESIZE,
						file.FileSize);
				// FileUrl is stored as is, without the local-path fallback writeClasszoneMessage
				// uses; the reader copies this column into both FileUrl and path.
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.FILEURL,
						file.FileUrl);
				fileValues.put(Classzone_MsgMessageFile_OfflineTable.QID,
						msg.msg.qId);
				fileList.add(fileValues);
			}
			Classzone_MsgMessageFile_OfflineTable t = new Classzone_MsgMessageFile_OfflineTable(
					YBTApplication.getInstance());
			t.muliteInsert(fileList);
			t.closeDb();
		}
	}

	/**
	 * Returns the largest message ID stored for a zone, using a bound parameter for qId rather
	 * than string concatenation.
	 */
	public static int getMaxClassZoneMessageId(int qId) {
		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		Cursor c = t.getDbHelper().getReadableDatabase().rawQuery("select max(" + Classzone_Message_Table.ID
				+ ") from " + Classzone_Message_Table.T_NAME + " where " + Classzone_Message_Table.QID
				+ " = ?", new String[] { qId + "" });
		// An aggregate without GROUP BY yields one row even when no message matches, so the -1
		// default is replaced by whatever the cursor reports for the NULL maximum.
		int id = -1;
		if (c.moveToNext()) {
			id = c.getInt(0);
		}
		c.close();
		t.closeDb();
		return id;
	}

	/**
	 * Passing 0 returns every stored message of the current zone whose ID is positive.
	 */
	public static List<ClasszoneMessage> getClasszoneMessages() {
		return getNewestClasszoneMessages(0);
	}

	/**
	 * Loads messages of the zone named by the "classzoneId" preference, newest ID first, keeping
	 * only IDs greater than id.
	 */
	public static List<ClasszoneMessage> getNewestClasszoneMessages(int id) {
		List<ClasszoneMessage> msgs = new ArrayList<ClasszoneMessage>();

		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Message_Table.QID, SharePrefUtil.getShareIntData("classzoneId")+"", " id desc");
		while (c.moveToNext()) {
			int msg_id  =  c.getInt(c.getColumnIndex(Classzone_Message_Table.ID));
			// 只添加比id新的消息
			if (msg_id > id) {
				ClasszoneMessage msg = new ClasszoneMessage();
				msg.u_headportait = c
						.getString(c
								.getColumnIndex(Classzone_Message_Table.U_HEADPORTRAIT));
				msg.type = c.getInt(c.getColumnIndex("type"));
				msg.userType = c.getInt(c.getColumnIndex("userType"));
				msg.note = c.getString(c.getColumnIndex("note"));
				msg.title = c.getString(c.getColumnIndex("title"));
				msg.dataId = c.getString(c.getColumnIndex("dataId"));
				// Each kept message runs three more queries (msg-message with files, approvals,
				// commentaries), so the cost grows with the number of messages returned.
				msg.msg = getClasszoneMsgMessage(msg_id);
				msg.zans = getClasszoneMsgApprovals(msg_id);
				msg.replies = getClasszoneMsgCommentarys(msg_id);
				// State 1 is set on every message loaded from the main tables, while offline
				// messages carry the SENDSTATE stored for them.
				msg.state = 1;
				msgs.add(msg);
				
				// Reading a message also marks its push reminders as handled (STATE 1), so
				// getPushRemindCnt falls after this call.
				cleanMessagePushRemindFull(msg_id);
			}
		}
		c.close();
		t.closeDb();
		return msgs;
	}

	/**
	 * Changes only COMMENTFLAG; the index table's ID column holds the zone qid.
	 */
	public static void updateClasszoneIndex(ClasszoneInfo classzone) {
		Classzone_Index_Table t = new Classzone_Index_Table(
				YBTApplication.getInstance());
		t.updateBy(Classzone_Index_Table.COMMENTFLAG, classzone.commentFlag,
				Classzone_Index_Table.ID, classzone.qid + "");
		t.closeDb();
	}

	public static void deleteClasszoneIndex(int qid) {
		Classzone_Index_Table t = new Classzone_Index_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Index_Table.ID, qid + "");
		t.closeDb();
	}

	/**
	 * Replaces the index row of one zone by deleting it by qid before inserting.
	 */
	public static void writeClasszoneIndex(ClasszoneInfo classzone) {
		deleteClasszoneIndex(classzone.qid);
		ContentValues values = new ContentValues();
		values.put(Classzone_Index_Table.ID, classzone.qid);
		values.put(Classzone_Index_Table.UNITID, classzone.unitId);
		values.put(Classzone_Index_Table.UNITNAME, classzone.unitName);
		values.put(Classzone_Index_Table.CREATORID, classzone.creatorId);
		values.put(Classzone_Index_Table.CREATEDATE, classzone.createdate);
		values.put(Classzone_Index_Table.COVERPICID, classzone.coverPicId);
		values.put(Classzone_Index_Table.COMMENTFLAG, classzone.commentFlag);
		DbUtils.insert(Classzone_Index_Table.T_NAME, values);
	}

	public static void deleteAllUnit() {
		Classzone_Unit_Table t = new Classzone_Unit_Table(
				YBTApplication.getInstance());
		t.removeAll();
		t.closeDb();
	}

	public static void deleteClasszoneAuthority(int id) {
		Classzone_Authority_Table t = new Classzone_Authority_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Authority_Table.ID, id + "");
		t.closeDb();
	}

	/**
	 * Replaces the authority row of one zone; haveSettingPower is stored as 1 or 0 because the
	 * column is numeric.
	 */
	public static void writeClasszoneAuthority(Authority authority) {
		deleteClasszoneAuthority(authority.qid);
		ContentValues values = new ContentValues();
		values.put(Classzone_Authority_Table.ID, authority.qid);
		values.put(Classzone_Authority_Table.YBTACCOUNTID,
				authority.ybtAccountId);
		values.put(Classzone_Authority_Table.JXLXUSERID, authority.jxlxUserId);
		values.put(Classzone_Authority_Table.JXLXUSERTYPE,
				authority.jxlxUserType);
		values.put(Classzone_Authority_Table.PERSONNAME, authority.personName);
		values.put(Classzone_Authority_Table.ALBUMPOWER, authority.albumPower);
		values.put(Classzone_Authority_Table.MSGPOWER, authority.msgPower);
		values.put(Classzone_Authority_Table.REPLYPOWER, authority.replyPower);
		// getClasszoneAuthority reads this back as false only for 0 and true for any other value.
		if (authority.haveSettingPower)
			values.put(Classzone_Authority_Table.HAVESETTINGPOWER, 1);
		else {
			values.put(Classzone_Authority_Table.HAVESETTINGPOWER, 0);
		}
		DbUtils.insert(Classzone_Authority_Table.T_NAME, values);
	}

	/**
	 * Despite the name it returns nothing: it copies the zone id, comment flag and cover picture
	 * id of the first index row for the unit into shared preferences.
	 */
	public static void getClasszoneIndex(int unitId) {
		Classzone_Index_Table t = new Classzone_Index_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Index_Table.UNITID, unitId);
		// When no row matches, the preferences keep whatever zone was stored before, so later
		// readers keep using the previous zone.
		if (c.moveToNext()) {
			SharePrefUtil.setShareIntData("classzoneId", c.getInt(c
					.getColumnIndex(Classzone_Index_Table.ID)));
			SharePrefUtil.setShareIntData("classzone_commentFlag", c.getInt(c
					.getColumnIndex(Classzone_Index_Table.COMMENTFLAG)));
			SharePrefUtil.setShareIntData("classzone_coverPicId", c.getInt(c
					.getColumnIndex(Classzone_Index_Table.COVERPICID)));

		}
		c.close();
		t.closeDb();
	}

	/**
	 * Looks up the authority of the zone stored in "classzoneId", so getClasszoneIndex must have
	 * run first; the values are copied into preferences for other code to read.
	 */
	public static void getClasszoneAuthority() {
		Classzone_Authority_Table t = new Classzone_Authority_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Authority_Table.ID,
				SharePrefUtil.getShareIntData("classzoneId"));
		if (c.moveToNext()) {
			// The stored account id is what addPushRemind and cleanPushRemind() use to tag and
			// remove reminders.
			SharePrefUtil.setShareIntData("classzone_ybtAccountId",
					c.getInt(c.getColumnIndex(Classzone_Authority_Table.YBTACCOUNTID)));
			SharePrefUtil.setShareIntData("classzone_jxlxUserId",
					c.getInt(c.getColumnIndex(Classzone_Authority_Table.JXLXUSERID)));
			SharePrefUtil.setShareIntData("classzone_jxlxUserType",
					c.getInt(c.getColumnIndex(Classzone_Authority_Table.JXLXUSERTYPE)));
			SharePrefUtil.setShareStringData("classzone_personName", c
					.getString(c.getColumnIndex(Classzone_Authority_Table.PERSONNAME)));
			SharePrefUtil.setShareIntData("classzone_albumPower",
					c.getInt(c.getColumnIndex(Classzone_Authority_Table.ALBUMPOWER)));
			SharePrefUtil.setShareIntData("classzone_msgPower",
					c.getInt(c.getColumnIndex(Classzone_Authority_Table.MSGPOWER)));
			SharePrefUtil.setShareIntData("classzone_replyPower",
					c.getInt(c.getColumnIndex(Classzone_Authority_Table.REPLYPOWER)));
			if (c.getInt(c
					.getColumnIndex(Classzone_Authority_Table.HAVESETTINGPOWER)) ==0)
				SharePrefUtil.setShareBooleanData("classzone_haveSettingPower",
						false);
			else {
				SharePrefUtil.setShareBooleanData("classzone_haveSettingPower",
						true);
			}
		}
		c.close();
		t.closeDb();
	}

	/**
	 * Updates the cover on the zone index table; updateClasszoneCover changes the unit table
	 * instead, so both may need calling to keep the two in step.
	 */
	public static void updateCover(int qid, int coverId) {
		Classzone_Index_Table t = new Classzone_Index_Table(
				YBTApplication.getInstance());
		t.updateBy(Classzone_Index_Table.COVERPICID, coverId,
				Classzone_Index_Table.ID, qid + "");
		t.closeDb();
	}

	/**
	 * A null tempid updates SENDSTATE on every offline message row and needs state to be numeric,
	 * since Integer.parseInt throws on other text; otherwise only rows with that tempid change.
	 */
	public static void updateClasszoneOfflineMessageState(String state,
			String tempid) {
		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		if(tempid ==null)
			t.update(Classzone_Message_Offline_Table.SENDSTATE, Integer.parseInt(state));
		else
			t.updateBy(Classzone_Message_Offline_Table.SENDSTATE, state,
					Classzone_Message_Offline_Table.TEMPID, tempid);
		t.closeDb();
	}

	/**
	 * Resets for resending: every offline row whose SENDSTATE is greater than state is set back to
	 * 0.
	 */
	public static void updateClasszoneOfflineMessageStateResend(String state) {
		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		// state is placed into the SQL unquoted, so it must be numeric text; with "1", rows in
		// states 2 and 3 become 0 and rows in 0 or 1 stay.
		String exc = "UPDATE " + Classzone_Message_Offline_Table.T_NAME
				+ " SET " + Classzone_Message_Offline_Table.SENDSTATE + " = 0"
				+ " WHERE " + Classzone_Message_Offline_Table.SENDSTATE + " > "
				+ state;
		t.exec(exc);
		t.closeDb();
	}

	/**
	 * Sets FILEID on every offline file row whose FILEURL equals path, so all offline messages
	 * that share one local file receive the same uploaded id.
	 */
	public static void updateClasszoneOfflineFileId(String fileId, String path) {
		Classzone_MsgMessageFile_OfflineTable t = new Classzone_MsgMessageFile_OfflineTable(
				YBTApplication.getInstance());
		ContentValues values = new ContentValues();
		values.put(Classzone_MsgMessageFile_OfflineTable.FILEID, fileId);
		t.updateBy(values, Classzone_MsgMessageFile_OfflineTable.FILEURL, path);
		t.closeDb();
	}

	/**
	 * Stores an integer progress value for one offline message; getOfflineClasszone and the list
	 * readers return it as msg.progress.
	 */
	public static void updateClasszoneOfflineMessageProgress(String tempid,
			int cnt) {
		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		t.updateBy(Classzone_Message_Offline_Table.PROGRESS, cnt,
				Classzone_Message_Offline_Table.TEMPID, tempid);
		t.closeDb();
	}

	/**
	 * Removes only the message-level offline row; the msg-message and file rows for this tempid
	 * remain unless delOfflineClasszoneMessage is used.
	 */
	public static void deleteClasszoneOfflineMessage(String tempid) {
		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Message_Offline_Table.TEMPID, tempid,
				Classzone_Message_Offline_Table.T_NAME);
		t.closeDb();
	}

	/**
	 * Counts offline rows for the zone in "classzoneId"; the order clause has no effect on the
	 * count.
	 */
	public static int getOfflineClasszoneMessagesCount() {
		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Message_Offline_Table.QID, SharePrefUtil.getShareIntData("classzoneId")+"", " id desc");
		int cnt = c.getCount();
		c.close();
		t.closeDb();
		return cnt;
	}
	
	/**
	 * Collects every offline row for tempid but returns only the first, or null when none exists.
	 */
	public static ClasszoneMessage getOfflineClasszone(String tempid){
		List<ClasszoneMessage> msgs = new ArrayList<ClasszoneMessage>();

		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Message_Offline_Table.TEMPID, tempid);
		while (c.moveToNext()) {
			int msg_id  =  c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.ID));
			
				ClasszoneMessage msg = new ClasszoneMessage();
				msg.u_headportait = c
						.getString(c
								.getColumnIndex(Classzone_Message_Offline_Table.U_HEADPORTRAIT));
				msg.tempid = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.TEMPID));
				// The msg-message and its files are matched on both the stored ID and tempid.
				msg.msg = getOfflineClasszoneMsgMessage(msg_id, msg.tempid);
				msg.qid = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.QID));
				String smscksq = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.SMSCHECK));
				// SMSCHECK is read as text and only the value "1" means true.
				if("1".equals(smscksq)){
					msg.smsCheck = true;
				}else{
					msg.smsCheck = false;
				}
				msg.selectedAlbumId = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.SELECTEDALBUMID));
				msg.state = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.SENDSTATE));
				msg.qids = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.QIDS));
				msg.progress = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.PROGRESS));
				// Approvals and commentaries are read under message id -1 rather than this
				// message's id.
				msg.zans = getClasszoneMsgApprovals(-1);
				msg.replies = getClasszoneMsgCommentarys(-1);
				msgs.add(msg);
		}
		
		c.close();
		t.closeDb();
		return msgs.size()>0?msgs.get(0):null;
	}

	/**
	 * An empty qids loads every offline row in table order; otherwise rows are those whose QID
	 * equals the whole qids string, newest ID first.
	 */
	public static List<ClasszoneMessage> getNewestOfflineClasszoneMessages(
			int id, String qids) {
		List<ClasszoneMessage> msgs = new ArrayList<ClasszoneMessage>();

		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		Cursor c = null;
		if(TextUtils.isEmpty(qids)){
			 c = t.Query();
		}else{
			 c = t.QueryBy(Classzone_Message_Offline_Table.QID, qids, " id desc");
		}
		while (c.moveToNext()) {
			int msg_id  =  c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.ID));
				ClasszoneMessage msg = new ClasszoneMessage();
				msg.u_headportait = c
						.getString(c
								.getColumnIndex(Classzone_Message_Offline_Table.U_HEADPORTRAIT));
				msg.tempid = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.TEMPID));
				msg.msg = getOfflineClasszoneMsgMessage(msg_id, msg.tempid);
				msg.qid = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.QID));
				String smscksq = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.SMSCHECK));
				if("1".equals(smscksq)){
					msg.smsCheck = true;
				}else{
					msg.smsCheck = false;
				}
				msg.selectedAlbumId = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.SELECTEDALBUMID));
				msg.state = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.SENDSTATE));
				msg.qids = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.QIDS));
				msg.progress = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.PROGRESS));
				msg.zans = getClasszoneMsgApprovals(-1);
				msg.replies = getClasszoneMsgCommentarys(-1);
				msgs.add(msg);
		}
		
		c.close();
		t.closeDb();
		return msgs;
	}
	
	/**
	 * Returns one message per tempid; SQLite fills the other columns from one row of each group,
	 * so if a tempid was written twice only one of its rows is used.
	 */
	public static List<ClasszoneMessage> getAllOfflineClasszoneMessagesGroupByTempId(){
		List<ClasszoneMessage> msgs = new ArrayList<ClasszoneMessage>();

		Classzone_Message_Offline_Table t = new Classzone_Message_Offline_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL("SELECT * FROM " + Classzone_Message_Offline_Table.T_NAME + " GROUP BY " + Classzone_Message_Offline_Table.TEMPID);
		while (c.moveToNext()) {
			int msg_id  =  c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.ID));
			ClasszoneMessage msg = new ClasszoneMessage();
			msg.u_headportait = c
					.getString(c
							.getColumnIndex(Classzone_Message_Offline_Table.U_HEADPORTRAIT));
			msg.tempid = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.TEMPID));
			msg.msg = getOfflineClasszoneMsgMessage(msg_id, msg.tempid);
			msg.qid = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.QID));
			String smscksq = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.SMSCHECK));
			if("1".equals(smscksq)){
				msg.smsCheck = true;
			}else{
				msg.smsCheck = false;
			}
			msg.selectedAlbumId = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.SELECTEDALBUMID));
			msg.state = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.SENDSTATE));
			msg.qids = c.getString(c.getColumnIndex(Classzone_Message_Offline_Table.QIDS));
			msg.progress = c.getInt(c.getColumnIndex(Classzone_Message_Offline_Table.PROGRESS));
			msg.zans = getClasszoneMsgApprovals(-1);
			msg.replies = getClasszoneMsgCommentarys(-1);
			msgs.add(msg);
		}
		
		c.close();
		t.closeDb();
		return msgs;
	}

	/**
	 * Delegates with 0, giving the same filtering by qids as getNewestOfflineClasszoneMessages.
	 */
	public static List<ClasszoneMessage> getOfflineClasszoneMessages(String qids) {
		return getNewestOfflineClasszoneMessages(0, qids);
	}

	/**
	 * Builds an offline msg-message from the row matching both msg_id and tempid; tempid is quoted
	 * into the SQL text, so a tempid containing a single quote would break the statement.
	 */
	public static ClasszoneMsgMessage getOfflineClasszoneMsgMessage(int msg_id,
			String tempid) {
		ClasszoneMsgMessage msgmessage = new ClasszoneMsgMessage();
		Classzone_MsgMessage_Offline_Table t = new Classzone_MsgMessage_Offline_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL(" select * from "
				+ Classzone_MsgMessage_Offline_Table.T_NAME + " where "
				+ Classzone_MsgMessage_Offline_Table.MSGID + " = " + msg_id
				+ " and " + Classzone_MsgMessage_Offline_Table.TEMPID + " = "
				+ "'" + tempid + "'");
		if (c.moveToNext()) {
			msgmessage.msgId = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Offline_Table.MSGID));
			msgmessage.tempid = c.getString(c
					.getColumnIndex(Classzone_MsgMessage_Offline_Table.TEMPID));
			msgmessage.qId = c.getInt(c
					.getColumnIndex(Classzone_MsgMessage_Offline_Table.QID));
			msgmessage.content = c
					.getString(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.CONTENT));
			msgmessage.createdate = c
					.getString(c
							.getColumnIndex(Classzone_MsgMessage_Offline_Table.CREATEDATE));
			msgmessage.creatorId = c
					.getInt(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.CREATORID));
			msgmessage.jxlxUserId = c
					.getInt(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.JXLXUSERID));
			msgmessage.jxlxUserType = c
					.getInt(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.JXLXUSERTYPE));
			msgmessage.personName = c
					.getString(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.PERSONNAME));
			msgmessage.viewNum = c
					.getInt(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.VIEWNUM));
			msgmessage.zanNum = c
					.getInt(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.ZANNUM));
			msgmessage.commentNum = c
					.getInt(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.COMMENTNUM));
			msgmessage.MsgType = c
					.getString(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.MSGTYPE));
			String shares = c.getString(c.getColumnIndex(Classzone_MsgMessage_Offline_Table.SHARECONTENT));
			// As in getClasszoneMsgMessage, a NULL column is skipped and the text "null" parses to
			// null.
			if(shares != null){
				msgmessage.shares = new Gson().fromJson(shares, new TypeToken<List<ClasszoneMessageXmlHandler.ItemStruct>>(){}.getType());
			}
		}

		c.close();
		t.closeDb();
		msgmessage.files = getOfflineClasszoneMsgMessageFiles(msg_id, tempid);
		// a single video file is exposed as msgVideo instead of as a file
		if(msgmessage.files!=null && msgmessage.files.size()==1){
			FileBean fb = msgmessage.files.get(0);
			// The video built here has no thumbnail URL or MD5 because offline file rows never
			// store those columns.
			if(fb.FileType == 4){
				ClasszoneMsgVideo video = new ClasszoneMsgVideo();
				video.FileId = fb.fileId;
				video.FileUrl = fb.FileUrl;
				video.FileName = fb.FileName;
				video.FileType = fb.FileType;
				msgmessage.msgVideo = video;
				msgmessage.files.clear();
			}
		}
		return msgmessage;
	}

	/**
	 * Offline files in LOC order; FILEID may still be null when the upload has not yet called
	 * updateClasszoneOfflineFileId.
	 */
	public static List<FileBean> getOfflineClasszoneMsgMessageFiles(int msg_id,
			String tempid) {
		Classzone_MsgMessageFile_OfflineTable t = new Classzone_MsgMessageFile_OfflineTable(
				YBTApplication.getInstance());
		String sql = " select * from "
				+ Classzone_MsgMessageFile_OfflineTable.T_NAME + " where "
				+ Classzone_MsgMessageFile_OfflineTable.MSGID + " = " + msg_id
				+ " and " + Classzone_MsgMessageFile_OfflineTable.TEMPID
				+ " = " + "'" + tempid + "'" + " order by "
				+ Classzone_MsgMessageFile_OfflineTable.LOC + " ASC";
		Log.i("classzone_debug", "sql="+sql);
		Cursor c = t.QueryBySQL(sql);
		List<FileBean> files = new ArrayList<FileBean>();
		while (c.moveToNext()) {
			FileBean file = new FileBean();
			file.FileType = c.getInt(c
					.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILETYPE));
			file.FileName = c.getString(c
					.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILENAME));
			file.FileSize = c.getInt(c
					.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILESIZE));
			file.FileUrl = c.getString(c
					.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILEURL));
			// FILEURL is copied into path as well, since at save time it held the local path the
			// uploader needs.
			file.path = c.getString(c
					.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILEURL));
			file.fileId = c.getString(c
					.getColumnIndex(Classzone_MsgMessageFile_OfflineTable.FILEID));
			files.add(file);
		}
		c.close();
		t.closeDb();
		return files;
	}

	/**
	 * 更新指定圈的封面
	 * 
	 * @param qid
	 *            圈id
	 * @param coverpicid
	 *            封面图片id
	 */
	public static void updateClasszoneCover(int qid, int coverpicid) {
		// Rows are matched on Q_ID, and every unit row of that zone gets the new cover id.
		Classzone_Unit_Table t = new Classzone_Unit_Table(
				YBTApplication.getInstance());
		t.updateBy(Classzone_Unit_Table.COVERPIC_ID, coverpicid,
				Classzone_Unit_Table.Q_ID, qid + "");
		t.closeDb();
	}



	/**
	 * 将全部的数据存入数据库
	 * 
	 * @param msgs
	 */
	public static void installAllClasszoneMessage(List<ClasszoneMessage> msgs) {
		// Only the zone in the "classzoneId" preference is cleared first; messages in the list for
		// another zone are inserted under their own qId without any delete.
		deleteClasszoneMessageByQid(SharePrefUtil.getShareIntData("classzoneId"));
		Log.i("classzone_debug", System.currentTimeMillis()+"");
		// Six batches are filled in one pass over the list and written at the end, one
		// muliteInsert call per batch, instead of one insert per row.
		ArrayList<ContentValues> tableMessages = new ArrayList<ContentValues>();
		ArrayList<ContentValues> tableMsgMessage = new ArrayList<ContentValues>();
		ArrayList<ContentValues> tableMsgMessageFiles = new ArrayList<ContentValues>();
		ArrayList<ContentValues> tableMsgMessageVideos = new ArrayList<ContentValues>();
		ArrayList<ContentValues> tableMsgApprovals = new ArrayList<ContentValues>();
		ArrayList<ContentValues> tableMsgCommentarys = new ArrayList<ContentValues>();

		for (int i = 0; i < msgs.size(); i++) {

			ClasszoneMessage msg = msgs.get(i);
			ContentValues values = new ContentValues();
			values.put(Classzone_Message_Table.ID, msg.msg.msgId);
			values.put(Classzone_Message_Table.QID, msg.msg.qId);
			values.put(Classzone_Message_Table.U_HEADPORTRAIT,
					msg.u_headportait);
			// rankmsg is stored as JSON under ENCOURAGE; queryClasszoneMessageByQid is the reader
			// that parses it, and writeClasszoneMessage does not set this column.
			values.put(Classzone_Message_Table.ENCOURAGE, new Gson().toJson(msg.rankmsg));
			values.put(Classzone_Message_Table.ENCOURAGE, new Gson().toJson(msg.rankmsg));
			values.put("type", msg.type);
			values.put("userType", msg.userType);
			values.put("note", msg.note);
			values.put("title", msg.title);
			values.put("dataId", msg.dataId);
			
			tableMessages.add(values);

			ContentValues msgValues = new ContentValues();
			msgValues.put(Classzone_MsgMessage_Table.MSGID, msg.msg.msgId);
			msgValues.put(Classzone_MsgMessage_Table.QID, msg.msg.qId);
			msgValues.put(Classzone_MsgMessage_Table.CONTENT, msg.msg.content);
			msgValues.put(Classzone_MsgMessage_Table.CREATEDATE, msg.msg.createdate);
			msgValues.put(Classzone_MsgMessage_Table.CREATORID, msg.msg.creatorId);
			msgValues.put(Classzone_MsgMessage_Table.JXLXUSERID, msg.msg.jxlxUserId);
			msgValues.put(Classzone_MsgMessage_Table.JXLXUSERTYPE, msg.msg.jxlxUserType);
			msgValues.put(Classzone_MsgMessage_Table.PERSONNAME, msg.msg.personName);
			msgValues.put(Classzone_MsgMessage_Table.VIEWNUM, msg.msg.viewNum);
			msgValues.put(Classzone_MsgMessage_Table.ZANNUM, msg.msg.zanNum);
			msgValues.put(Classzone_MsgMessage_Table.COMMENTNUM, msg.msg.commentNum);
			msgValues.put(Classzone_MsgMessage_Table.MSGTYPE, msg.msg.MsgType);
			msgValues.put(Classzone_MsgMessage_Table.SHARECONTENT, new Gson().toJson(msg.msg.shares));
			msgValues.put(Classzone_MsgMessage_Table.WEEK_RANK, new Gson().toJson(msg.msg.rank));
			
			tableMsgMessage.add(msgValues);

			// Same layout as writeClasszoneMessage: LOC follows list order, and a files-less video
			// message becomes one row at LOC 0; here FILEURL is stored without the local-path
			// fallback.
			if (msg.msg.files != null) {
				int loc = 0;
				for (FileBean file : msg.msg.files) {
					ContentValues fileValues = new ContentValues();
					fileValues.put(Classzone_MsgMessageFile_Table.MSGID,
							msg.msg.msgId);
					fileValues.put(Classzone_MsgMessageFile_Table.LOC, loc++);
					fileValues.put(Classzone_MsgMessageFile_Table.FILEID,
							file.fileId);
					fileValues.put(Classzone_MsgMessageFile_Table.FILETYPE,
							file.FileType);
					fileValues.put(Classzone_MsgMessageFile_Table.FILENAME,
							file.FileName);
					fileValues.put(Classzone_MsgMessageFile_Table.FILESIZE,
							file.FileSize);
					fileValues.put(Classzone_MsgMessageFile_Table.FILEURL,
							file.FileUrl);
					fileValues.put(Classzone_MsgMessageFile_Table.FileParam,
							file.FileParam);
					fileValues.put(Classzone_MsgMessageFile_Table.QID,
							msg.msg.qId);
					tableMsgMessageFiles.add(fileValues);
				}
			}else{
				if(msg.msg.msgVideo!=null && "video".equals(msg.msg.MsgType)){
					ContentValues fileValues = new ContentValues();
					fileValues.put(Classzone_MsgMessageFile_Table.MSGID, msg.msg.msgId);
					fileValues.put(Classzone_MsgMessageFile_Table.LOC, 0);
					fileValues.put(Classzone_MsgMessageFile_Table.FILEID, msg.msg.msgVideo.FileId);
					fileValues.put(Classzone_MsgMessageFile_Table.FILENAME, msg.msg.msgVideo.FileName);
					fileValues.put(Classzone_MsgMessageFile_Table.VIDEO_THUMB_URL, msg.msg.msgVideo.ThumbUrl);
					fileValues.put(Classzone_MsgMessageFile_Table.VIDEO_MD5, msg.msg.msgVideo.videoMD5);
					fileValues.put(Classzone_MsgMessageFile_Table.FILETYPE, msg.msg.msgVideo.FileType);
					fileValues.put(Classzone_MsgMessageFile_Table.FILESIZE, msg.msg.msgVideo.FileSize);
					fileValues.put(Classzone_MsgMessageFile_Table.FILEURL, msg.msg.msgVideo.FileUrl);
					fileValues.put(Classzone_MsgMessageFile_Table.QID, msg.msg.qId);
					tableMsgMessageVideos.add(fileValues);
				}
			}

			// No per-row delete runs here; duplicates are avoided only because the zone's rows
			// were removed at the start.
			for (ClasszoneMsgApproval zan : msg.zans) {
				ContentValues values1 = new ContentValues();
				values1.put(Classzone_MsgApproval_Table.ID, zan.zanId);
				values1.put(Classzone_MsgApproval_Table.MSGID, zan.msgId);
				values1.put(Classzone_MsgApproval_Table.QID, zan.qId);
				values1.put(Classzone_MsgApproval_Table.CREATEDATE, zan.createdate);
				values1.put(Classzone_MsgApproval_Table.CREATORID, zan.creatorId);
				values1.put(Classzone_MsgApproval_Table.JXLXUSERID, zan.jxlxUserId);
				values1.put(Classzone_MsgApproval_Table.JXLXUSERTYPE, zan.jxlxUserType);
				values1.put(Classzone_MsgApproval_Table.PERSONNAME, zan.personName);
				tableMsgApprovals.add(values1);
			}

			for (ClasszoneMsgCommentary com : msg.replies) {
				ContentValues values2 = new ContentValues();
				values2.put(Classzone_MsgCommentary_Table.ID, com.replyId);
				values2.put(Classzone_MsgCommentary_Table.MSGID, com.msgId);
				values2.put(Classzone_MsgCommentary_Table.QID, com.qId);
				values2.put(Classzone_MsgCommentary_Table.PARENTID, com.parentId);
				values2.put(Classzone_MsgCommentary_Table.CONTENT, com.content);
				values2.put(Classzone_MsgCommentary_Table.CREATEDATE, com.createdate);
				values2.put(Classzone_MsgCommentary_Table.CREATORID, com.creatorId);
				values2.put(Classzone_MsgCommentary_Table.JXLXUSERID, com.jxlxUserId);
				values2.put(Classzone_MsgCommentary_Table.JXLXUSERTYPE, com.jxlxUserType);
				values2.put(Classzone_MsgCommentary_Table.PERSONNAME, com.personName);
				values2.put(Classzone_MsgCommentary_Table.TOCREATORID, com.toCreatorId);
				values2.put(Classzone_MsgCommentary_Table.TOPERSONNAME, com.toPersonName);
				tableMsgCommentarys.add(values2);
			}
		}
		// Messages are inserted before their child rows; files and videos go to the same file
		// table in two batches.
		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessage_Table t2 = new Classzone_MsgMessage_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessageFile_Table t3 = new Classzone_MsgMessageFile_Table(
				YBTApplication.getInstance());
		Classzone_MsgApproval_Table t4 = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		Classzone_MsgCommentary_Table t5 = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		t.muliteInsert(tableMessages);
		t2.muliteInsert(tableMsgMessage);
		t3.muliteInsert(tableMsgMessageFiles);
		t3.muliteInsert(tableMsgMessageVideos);
		t4.muliteInsert(tableMsgApprovals);
		t5.muliteInsert(tableMsgCommentarys);
		Log.i("classzone_debug", System.currentTimeMillis()+"");
	}

	/**
	 * Loads all stored messages of a zone, newest ID first, also filling msgId, qid and the
	 * ENCOURAGE rank data; unlike getNewestClasszoneMessages it does not mark push reminders.
	 */
	public static List<ClasszoneMessage> queryClasszoneMessageByQid(int qid) {
		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		// qid is an int placed directly into the SQL text.
		String sql = "SELECT * from " + Classzone_Message_Table.T_NAME
				+ " where " + Classzone_Message_Table.QID + " = " + qid
				+ " order by " + Classzone_Message_Table.ID + " desc";
		Log.e("queryClasszone", "sql = " + sql);
		Cursor c = t.QueryBySQL(sql);
		List<ClasszoneMessage> msgs = new ArrayList<ClasszoneMessage>();
		while (c.moveToNext()) {
			ClasszoneMessage msg = new ClasszoneMessage();
			msg.u_headportait = c.getString(c
					.getColumnIndex(Classzone_Message_Table.U_HEADPORTRAIT));
			msg.type = c.getInt(c.getColumnIndex("type"));
			msg.userType = c.getInt(c.getColumnIndex("userType"));
			msg.note = c.getString(c.getColumnIndex("note"));
			msg.title = c.getString(c.getColumnIndex("title"));
			msg.dataId = c.getString(c.getColumnIndex("dataId"));
			msg.msgId = c.getInt(c.getColumnIndex(Classzone_Message_Table.ID));
			msg.qid = c.getString(c.getColumnIndex(Classzone_Message_Table.QID));
			msg.msg = getClasszoneMsgMessage(msg.msgId);
			msg.zans = getClasszoneMsgApprovals(msg.msgId);
			msg.replies = getClasszoneMsgCommentarys(msg.msgId);
			msg.state = 1;
			String rankmsg = c.getString(c
					.getColumnIndex(Classzone_Message_Table.ENCOURAGE));
			if (!TextUtils.isEmpty(rankmsg)) {
				msg.rankmsg = new Gson().fromJson(rankmsg, WeekRankMsg.class);
			}
			msgs.add(msg);
		}
		c.close();
		t.closeDb();
		return msgs;
	}

	/**
	 * Replaces the whole unit table with the given list in one batch; every row gets the account
	 * id of the current login user.
	 */
	public static void writeUnitList2Db(List<UnitList_Unit> unitInfos) {
		Classzone_Unit_Table t = new Classzone_Unit_Table(
				YBTApplication.getInstance());
		t.removeAll();
		ArrayList<ContentValues> values = new ArrayList<ContentValues>(
				unitInfos.size());
		for (UnitList_Unit unit : unitInfos) {
			ContentValues value = new ContentValues();
			value.put(Classzone_Unit_Table.ORG_NAME, unit.org_name);
			value.put(Classzone_Unit_Table.YBTACCOUNTID,
					UserMethod.getLoginUser().account_id);
			value.put(Classzone_Unit_Table.UNITID, unit.unit_id);
			value.put(Classzone_Unit_Table.UNITNAME, unit.unit_name);
			value.put(Classzone_Unit_Table.Q_ID, unit.qid);
			value.put(Classzone_Unit_Table.Q_MSGPOWER, unit.msgPower);
			value.put(Classzone_Unit_Table.Q_REPLYPOWER, unit.replyPower);
			value.put(Classzone_Unit_Table.Q_ALBUMPOWER, unit.albumPower);
			value.put(Classzone_Unit_Table.Q_SETTINGPOWER, unit.settingPower);
			value.put(Classzone_Unit_Table.Q_COMMENTFLAG, unit.commentFlag);
			value.put(Classzone_Unit_Table.COVERPIC_ID, unit.coverPicId);
			value.put(Classzone_Unit_Table.PERSON_NMAE, unit.personName);
			values.add(value);
		}
		t.muliteInsert(values);
		t.closeDb();
	}

	/**
	 * Reads every unit row; any exception while mapping is printed and the units read so far are
	 * returned.
	 */
	public static List<UnitList_Unit> getAllClasszoneUnitListFromDb() {
		Classzone_Unit_Table t = new Classzone_Unit_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL("SELECT * FROM " + Classzone_Unit_Table.T_NAME);
		List<UnitList_Unit> units = new ArrayList<UnitList_Unit>();
		try {
			while (c.moveToNext()) {
				UnitList_Unit unit = new UnitList_Unit();
				// unit_name first receives ORG_NAME together with org_name and is then overwritten
				// from UNITNAME, so its final value is UNITNAME.
				unit.org_name = unit.unit_name = c.getString(c
						.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
				unit.unit_id = c.getInt(c
						.getColumnIndex(Classzone_Unit_Table.UNITID));
				unit.unit_name = c.getString(c
						.getColumnIndex(Classzone_Unit_Table.UNITNAME));
				unit.qid = c.getInt(c.getColumnIndex(Classzone_Unit_Table.Q_ID));
				unit.msgPower = c.getInt(c
						.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
				unit.replyPower = c.getInt(c
						.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
				unit.albumPower = c.getInt(c
						.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
				unit.settingPower = c.getInt(c
						.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
				unit.commentFlag = c.getInt(c
						.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
				unit.coverPicId = c.getInt(c
						.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
				unit.personName = c.getString(c
						.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
				Log.i("ybt-commentFlag=====", String.valueOf(unit.commentFlag));
				units.add(unit);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		c.close();
		t.closeDb();
		return units;
	}

	/**
	 * 
	 * @param column
	 *            关键字 是一个列名
	 * @param key
	 *            关键字的内容
	 * @return 返回符合条件的单位列表
	 */

	public static List<UnitList_Unit> getClasszoneUnitListFromDb(String column,
			String key) {
		// column is used as a column name of the unit table and key as the value it must equal.
		Classzone_Unit_Table t = new Classzone_Unit_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(column, key);
		List<UnitList_Unit> units = new ArrayList<UnitList_Unit>();
		while (c.moveToNext()) {
			UnitList_Unit unit = new UnitList_Unit();
			unit.org_name = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
			unit.unit_id = c.getInt(c.getColumnIndex(Classzone_Unit_Table.UNITID));
			unit.unit_name = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.UNITNAME));
			unit.qid = c.getInt(c.getColumnIndex(Classzone_Unit_Table.Q_ID));
			unit.msgPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
			unit.replyPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
			unit.albumPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
			unit.settingPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
			unit.commentFlag = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
			unit.coverPicId = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
			unit.personName = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
			units.add(unit);
		}
		c.close();
		t.closeDb();
		return units;
	}

	/**
	 * 从数据库中读取一个单位的信息结构体
	 * 
	 * @param qid
	 * @return
	 */
	public static UnitList_Unit getClasszoneUnitListFromDbByQid(int qid) {
		// Returns an empty UnitList_Unit rather than null when no row matches; if several rows
		// share the qid the loop overwrites, so the last row's values remain.
		Classzone_Unit_Table t = new Classzone_Unit_Table(
				YBTApplication.getInstance());
		Cursor c=t.QueryBySQL("SELECT * FROM " + Classzone_Unit_Table.T_NAME + " where " + Classzone_Unit_Table.Q_ID + " = " + qid);
		UnitList_Unit unit = new UnitList_Unit();
		while (c.moveToNext()) {
		
			unit.org_name = unit.unit_name = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
			unit.unit_id = c.getInt(c.getColumnIndex(Classzone_Unit_Table.UNITID));
			unit.unit_name = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.UNITNAME));
			unit.qid = c.getInt(c.getColumnIndex(Classzone_Unit_Table.Q_ID));
			unit.msgPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
			unit.replyPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
			unit.albumPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
			unit.settingPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
			unit.commentFlag = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
			unit.coverPicId = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
			unit.personName = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
			Log.i("ybt-commentFlag=====", String.valueOf(unit.commentFlag));
		}

		c.close();
		t.closeDb();
		return unit;
	}

	/**
	 * Runs the caller's SQL against the unit table; the result must contain every unit column read
	 * below, because each is looked up by name.
	 */
	public static List<UnitList_Unit> getClasszoneUnitListFromDbBySql(String sql) {
		Classzone_Unit_Table t = new Classzone_Unit_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL(sql);
		List<UnitList_Unit> units = new ArrayList<UnitList_Unit>();
		while (c.moveToNext()) {
			UnitList_Unit unit = new UnitList_Unit();
			unit.org_name = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.ORG_NAME));
			unit.unit_id = c.getInt(c.getColumnIndex(Classzone_Unit_Table.UNITID));
			unit.unit_name = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.UNITNAME));
			unit.qid = c.getInt(c.getColumnIndex(Classzone_Unit_Table.Q_ID));
			unit.msgPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_MSGPOWER));
			unit.replyPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_REPLYPOWER));
			unit.albumPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_ALBUMPOWER));
			unit.settingPower = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_SETTINGPOWER));
			unit.commentFlag = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.Q_COMMENTFLAG));
			unit.coverPicId = c.getInt(c
					.getColumnIndex(Classzone_Unit_Table.COVERPIC_ID));
			unit.personName = c.getString(c
					.getColumnIndex(Classzone_Unit_Table.PERSON_NMAE));
			units.add(unit);
		}
		c.close();
		t.closeDb();
		return units;
	}

	/**
	 * Always returns an object; for an unknown id its fields keep their defaults and msg stays
	 * unset.
	 */
	public static ClasszoneMessage getClasszoneMessage(int id) {
		ClasszoneMessage msg = new ClasszoneMessage();
		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBy(Classzone_Message_Table.ID, id);
		if (c.moveToNext()) {

			msg.u_headportait = c.getString(c
					.getColumnIndex(Classzone_Message_Table.U_HEADPORTRAIT));
			msg.type = c.getInt(c.getColumnIndex("type"));
			msg.userType = c.getInt(c.getColumnIndex("userType"));
			msg.note = c.getString(c.getColumnIndex("note"));
			msg.title = c.getString(c.getColumnIndex("title"));
			msg.dataId = c.getString(c.getColumnIndex("dataId"));
			msg.msg = getClasszoneMsgMessage(id);
			msg.zans = getClasszoneMsgApprovals(id);
			msg.replies = getClasszoneMsgCommentarys(id);
			msg.state = 1;
		}
		c.close();
		t.closeDb();
		return msg;
	}

	/**
	 * Counts reminders of a zone whatever their STATE, leaving out those with msgType
	 * 'quanMsgAdd'; qid is placed into the SQL text without quotes.
	 */
	public static int getClasszoneUnreadMessageCount(String qid) {
		int cnt = 0;
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL("select count(*) from "
				+ Classzone_Push_Remind_Table.T_NAME + " where "
				+ Classzone_Push_Remind_Table.Q_ID + " = " + qid + " and "
				+ Classzone_Push_Remind_Table.MSGTYPE + " != 'quanMsgAdd'");
		if (c.moveToNext()) {
			cnt = c.getInt(0);
		}
		c.close();
		t.closeDb();
		return cnt;
	}

	/**
	 * Deletes every reminder of the zone, handled or not, through a raw delete statement.
	 */
	public static void deleteClasszoneUnreadMsg(String qid) {
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		String sql = "delete from " + Classzone_Push_Remind_Table.T_NAME
				+ " where " + Classzone_Push_Remind_Table.Q_ID + " = " + qid;
		t.exec(sql);
	}

	/**
	 * Removes a zone's rows from the same five tables as clearClasszoneMessages;
	 * installAllClasszoneMessage calls this before its batch insert.
	 */
	public static void deleteClasszoneMessageByQid(int qid) {
		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessage_Table t2 = new Classzone_MsgMessage_Table(
				YBTApplication.getInstance());
		Classzone_MsgApproval_Table t3 = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		Classzone_MsgCommentary_Table t4 = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessageFile_Table t5 = new Classzone_MsgMessageFile_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Message_Table.QID, String.valueOf(qid));
		t2.deleteBy(Classzone_MsgMessage_Table.QID, String.valueOf(qid));
		t3.deleteBy(Classzone_MsgApproval_Table.QID, String.valueOf(qid));
		t4.deleteBy(Classzone_MsgCommentary_Table.QID, String.valueOf(qid));
		t5.deleteBy(Classzone_MsgMessageFile_Table.QID, String.valueOf(qid));
	}
	
	/**
	 * Removes one message and its child rows, keyed by ID in the message table and MSGID in the
	 * others.
	 */
	public static void deleteClasszoneMessageByMsgid(int msgId){
		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessage_Table t2 = new Classzone_MsgMessage_Table(
				YBTApplication.getInstance());
		Classzone_MsgApproval_Table t3 = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		Classzone_MsgCommentary_Table t4 = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessageFile_Table t5 = new Classzone_MsgMessageFile_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Message_Table.ID, String.valueOf(msgId));
		t2.deleteBy(Classzone_MsgMessage_Table.MSGID, String.valueOf(msgId));
		t3.deleteBy(Classzone_MsgApproval_Table.MSGID, String.valueOf(msgId));
		t4.deleteBy(Classzone_MsgCommentary_Table.MSGID, String.valueOf(msgId));
		t5.deleteBy(Classzone_MsgMessageFile_Table.MSGID, String.valueOf(msgId));
	}
	
	/**
	 * Empties all five message tables for every zone; offline tables and push reminders are not
	 * touched.
	 */
	public static void deleteAllClasszoneMsg(){
		Classzone_Message_Table t = new Classzone_Message_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessage_Table t2 = new Classzone_MsgMessage_Table(
				YBTApplication.getInstance());
		Classzone_MsgApproval_Table t3 = new Classzone_MsgApproval_Table(
				YBTApplication.getInstance());
		Classzone_MsgCommentary_Table t4 = new Classzone_MsgCommentary_Table(
				YBTApplication.getInstance());
		Classzone_MsgMessageFile_Table t5 = new Classzone_MsgMessageFile_Table(
				YBTApplication.getInstance());
		t.removeAll();
		t2.removeAll();
		t3.removeAll();
		t4.removeAll();
		t5.removeAll();
	}

	/**
	 * Reminders still unhandled (STATE 0, as set by addPushRemind) in one zone; the clean methods
	 * set STATE 1, which removes them from this count.
	 */
	public static int getPushRemindCnt(int qid) {
		int cnt = 0;
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL("select count(*) from "
				+ Classzone_Push_Remind_Table.T_NAME + " where "
				+ Classzone_Push_Remind_Table.STATE + " = 0" + " and "
				+ Classzone_Push_Remind_Table.Q_ID + " = " + qid + "");
		if (c.moveToNext()) {
			cnt = c.getInt(0);
		}
		c.close();
		t.closeDb();
		return cnt;
	}

	/**
	 * Same count of STATE 0 reminders, summed over every zone.
	 */
	public static int getPushRemindCnt() {
		int cnt = 0;
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		Cursor c = t.QueryBySQL("select count(*) from "
				+ Classzone_Push_Remind_Table.T_NAME + " where "
				+ Classzone_Push_Remind_Table.STATE + " = 0");
		if (c.moveToNext()) {
			cnt = c.getInt(0);
		}
		c.close();
		t.closeDb();
		return cnt;
	}

	/**
	 * Stores the mapping from a group id to a zone qid as text in the SharePreTableUtil store.
	 */
	public static void saveClasszone_qun_id(String groupId, int qid) {
		SharePreTableUtil.insertSharePre(YBTApplication.getInstance(), groupId,
				String.valueOf(qid));
	}

	/**
	 * Returns 0 when no mapping exists; a stored value that is not an integer makes
	 * Integer.parseInt throw.
	 */
	public static int getClasszone_qun_id(String groupId) {
		int qid = 0;
		String qids = SharePreTableUtil.selectSharePr(
				YBTApplication.getInstance(), groupId);
		if(TextUtils.isEmpty(qids)){
			return 0;
		}else{
			qid = Integer.parseInt(qids);
		}
		return qid;
	}

	/**
	 * Marks a zone's reminders as handled by setting STATE 1 instead of deleting them, so
	 * getPushRemindCnt drops while getClasszoneUnreadMessageCount still counts them.
	 */
	public static void cleanPushRemind(int qid) {
		Log.i("ClasszoneDbUtil", "cleanPushRemind start  ");
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		ContentValues c = new ContentValues();
		c.put(Classzone_Push_Remind_Table.STATE, 1);
		t.updateBy(c, Classzone_Push_Remind_Table.Q_ID, String.valueOf(qid));
		t.closeDb();
	}

	/**
	 * Deletes the reminders tied to one commentary id.
	 */
	public static void cleanCommentaryPushRemind(int replyId) {
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Push_Remind_Table.REPLYID, replyId + "");
		t.closeDb();
	}

	/**
	 * Deletes the reminders tied to one approval id.
	 */
	public static void cleanApprovalPushRemind(int zanId) {
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Push_Remind_Table.ZANID, zanId + "");
		t.closeDb();
	}

	/**
	 * Marks the reminders of one message as handled; getNewestClasszoneMessages calls this for
	 * each message it returns.
	 */
	public static void cleanMessagePushRemindFull(int msgId) {
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		ContentValues values = new ContentValues();
		values.put(Classzone_Push_Remind_Table.STATE, 1);
		t.updateBy(values, Classzone_Push_Remind_Table.MSGID, String.valueOf(msgId));
		t.closeDb();
	}

	/**
	 * Deletes all reminders tagged with the account id in "classzone_ybtAccountId", which
	 * getClasszoneAuthority stores.
	 */
	public static void cleanPushRemind() {
		Log.i("ClasszoneDbUtil", "cleanPushRemind start  ");
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		t.deleteBy(Classzone_Push_Remind_Table.YBTACCOUNTID, SharePrefUtil.getShareIntData("classzone_ybtAccountId")+"");
		t.closeDb();
	}

	/**
	 * Every new reminder starts unhandled with STATE 0 and is tagged with the account id from
	 * preferences, so getClasszoneAuthority must have run for the tag to match cleanPushRemind().
	 */
	public static void addPushRemind(ClasszonePushRemind remind) {
		ContentValues values = new ContentValues();
		values.put(Classzone_Push_Remind_Table.YBTACCOUNTID, SharePrefUtil.getShareIntData("classzone_ybtAccountId")+"");
		values.put(Classzone_Push_Remind_Table.Q_ID, remind.q_id);
		values.put(Classzone_Push_Remind_Table.MSGTYPE, remind.msgType);
		values.put(Classzone_Push_Remind_Table.MSGID, remind.msgId);
		values.put(Classzone_Push_Remind_Table.REPLYID, remind.replyId);
		values.put(Classzone_Push_Remind_Table.ZANID, remind.zanId);
		values.put(Classzone_Push_Remind_Table.ALBUM_ID, remind.album_id);
		values.put(Classzone_Push_Remind_Table.CREATE_DATE, remind.create_date);
		values.put(Classzone_Push_Remind_Table.PUSH_ACCOUNT_ID, remind.push_account_id);
		values.put(Classzone_Push_Remind_Table.UNIT_ID, remind.unit_id);
		values.put(Classzone_Push_Remind_Table.STATE, 0);
		DbUtils.insert(Classzone_Push_Remind_Table.T_NAME, values);
	}
	
	/**
	 * 从数据库读取所有未处理的推送，按圈分组
	 * @return
	 */
	public static List<ClasszonePushBean> queryAllClasszoneByUnitOrQid(
			) {
		// Groups unhandled reminders (STATE below 1) by zone, one row per zone with the reminder
		// count and the latest create_date.
		Classzone_Push_Remind_Table t = new Classzone_Push_Remind_Table(
				YBTApplication.getInstance());
		// Example: zone 7 with three unhandled reminders yields one row with count 3 and the
		// largest create_date; the other columns come from one of the three rows, as SQLite allows
		// for columns outside the aggregates.
		String sql = "SELECT count(" + Classzone_Push_Remind_Table.Q_ID + ") count, max("
				+ Classzone_Push_Remind_Table.CREATE_DATE + ") create_date, "
				+ Classzone_Push_Remind_Table.Q_ID + ", "
				+ Classzone_Push_Remind_Table.ALBUM_ID + ", "
				+ Classzone_Push_Remind_Table.MSGID + ", "
				+ Classzone_Push_Remind_Table.MSGTYPE + ", "
				+ Classzone_Push_Remind_Table.PUSH_ACCOUNT_ID + ", "
				+ Classzone_Push_Remind_Table.UNIT_ID + ", "
				+ Classzone_Push_Remind_Table.REPLYID + ", "
				+ Classzone_Push_Remind_Table.YBTACCOUNTID + ", "
				+ Classzone_Push_Remind_Table.ZANID + ", "
				+ Classzone_Push_Remind_Table.PUSH_CONTENT + ", "
				+ Classzone_Push_Remind_Table.PUSH_TYPE
				+ " FROM "
				+ Classzone_Push_Remind_Table.T_NAME
				+ " where "
				+ Classzone_Push_Remind_Table.STATE + " <1"
				+ " group by " + Classzone_Push_Remind_Table.Q_ID ;
		Log.e("queryClas aql", sql);
		Cursor c = t.QueryBySQL(sql);
		List<ClasszonePushBean> list = new ArrayList<ClasszonePushBean>();
		while (c.moveToNext()) {
			ClasszonePushBean bean = mappingToClasszonePush(c);
			list.add(bean);
		}
		c.close();
		return list;
	}

	/**
	 * 数据库游标转换为pushbean
	 * @param cursor
	 * @return
	 */
	private static ClasszonePushBean mappingToClasszonePush(Cursor cursor) {
		// Reads each column by name from a grouped row of queryAllClasszoneByUnitOrQid, with
		// create_date read as a long.
		ClasszonePushBean bean = new ClasszonePushBean();
		int qID = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.Q_ID));
		long createDate = cursor.getLong(cursor.getColumnIndex(Classzone_Push_Remind_Table.CREATE_DATE));
		int albumId = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.ALBUM_ID));
		int msgId = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.MSGID));
		String msgType = cursor.getString(cursor.getColumnIndex(Classzone_Push_Remind_Table.MSGTYPE));
		int pushAcctId = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.PUSH_ACCOUNT_ID));
		int replyId = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.REPLYID));
		int unitId = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.UNIT_ID));
		String personId = cursor.getString(cursor.getColumnIndex(Classzone_Push_Remind_Table.YBTACCOUNTID));
		int zanId = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.ZANID));
		String pushContent = cursor.getString(cursor.getColumnIndex(Classzone_Push_Remind_Table.PUSH_CONTENT));
		int pushType =cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.PUSH_TYPE));
		int count = cursor.getInt(cursor.getColumnIndex(Classzone_Push_Remind_Table.COUNT));
		
		
		bean.setqId(qID);
		bean.setAlbumId(albumId);
		bean.setCreatedate(createDate);
		bean.setIsRemind(albumId);
		bean.setMsgId(msgId);
		bean.setMsgType(msgType);
		bean.setPushAccountId(pushAcctId);
		bean.setPersonAccountId(personId);
		bean.setPushContent(pushContent);
		bean.setPushType(pushType);
		bean.setReplyId(replyId);
		bean.setUnitId(unitId);
		bean.setZanId(zanId);
		bean.setCount(count);
		return bean;
	}
}

/*
 * Saves and reads quick-notice groups and their messages in two tables of the current user's
 * SQLite database. Each method fetches the helper from YBTApplication.getUserDbHelper on every
 * call, and when it is null returns 0, "0" or an empty list without touching the database. Both
 * tables are keyed by notifyMsgId: the save methods look for a row with that id and update it, or
 * else insert a new row, and the list variants do this inside one transaction. Read methods turn
 * each cursor row into an entity through mappingToGroup or mappingToNoticeMsg, and
 * updateNoticeMsgByTempId rewrites notifyMsgId and status on rows found by tempId.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickGroupInfo;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickNoticeInfo;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.db.QuickNoticeGroupTable;
import cn.evrovik.teacher.db.QuickNoticeMsgTable;
import cn.evrovik.teacher.log.YBTLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickNoticeDbUtil {
	
	/**
	 * Set once, from the first getInstance call, and used for every helper lookup that follows.
	 */
	Context context;
	private static QuickNoticeDbUtil instance = null;
	private QuickNoticeDbUtil(Context context){
		this.context = context;
	}
	/**
	 * Lazily creates the single instance with no locking, so the context passed on any later call
	 * is ignored.
	 */
	public static QuickNoticeDbUtil getInstance(Context context){
		if(instance==null)
			 instance = new QuickNoticeDbUtil(context);
		return instance;
	}
	
	/**
	 * Upserts one group by notifyMsgId. It returns the number of rows updated when a match exists,
	 * otherwise the insert row id cast to int, which is -1 if the insert fails. For example, an
	 * update of one row gives 1 and an insert may give 42, so the value alone does not tell the
	 * two paths apart.
	 */
	public int installGroup(QuickGroupInfo group){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper == null){
			return 0;
		}else{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			// This cursor is only checked for a first row, to choose update or insert, and stays
			// open until just before the return.
			Cursor c = db.query(QuickNoticeGroupTable.T_NAME, null, "notifyMsgId=?", new String[]{String.valueOf(group.getNotifyMsgId())}, null,null,null);
			ContentValues cv = new ContentValues();
			cv.put("dest_info", group.getDest_info());
			cv.put("group_id", group.getGroup_id());
			cv.put("msgContent", group.getMsgContent());
			cv.put("notifyMsgId", group.getNotifyMsgId());
			cv.put("senddate", group.getSenddate());
			cv.put("senddatestamp", group.getSenddatestamp());
			cv.put("totalPersonNum", group.getTotalPersonNum());
			cv.put("validPersonNum", group.getValidPersonNum());
			cv.put("send_account_id", group.getSendAccountId());
			
			int result = 0;
			if(c.moveToNext()){
				result = db.update(QuickNoticeGroupTable.T_NAME, cv,"notifyMsgId=?", new String[]{String.valueOf(group.getNotifyMsgId())});
			}else{
				result = (int)db.insert(QuickNoticeGroupTable.T_NAME, null, cv);
			}
			c.close();
			return result;
		}
	}
	
	/**
	 * Batch upsert of groups in one transaction. The per-item results are overwritten: the method
	 * returns 1 when the loop finishes, including for an empty list, and 0 when any item throws,
	 * in which case the whole batch is rolled back.
	 */
	public int installAllGroup(List<QuickGroupInfo> list){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper == null){
			return 0;
		}else{
			int result = 1;
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			db.beginTransaction();
			try {
				for(int i=0;i<list.size();i++){
					QuickGroupInfo group = list.get(i);
					Cursor c = db.query(QuickNoticeGroupTable.T_NAME, null, "notifyMsgId=?", new String[]{String.valueOf(group.getNotifyMsgId())}, null,null,null);
					// The inner finally closes this item's cursor even when an exception leaves
					// the loop early.
					try {
					ContentValues cv = new ContentValues();
					cv.put("dest_info", group.getDest_info());
					cv.put("group_id", group.getGroup_id());
					cv.put("msgContent", group.getMsgContent());
					cv.put("notifyMsgId", group.getNotifyMsgId());
					cv.put("senddate", group.getSenddate());
					cv.put("totalPersonNum", group.getTotalPersonNum());
					cv.put("validPersonNum", group.getValidPersonNum());
					cv.put("senddatestamp", group.getSenddatestamp());
					cv.put("send_account_id", group.getSendAccountId());
					if(c.moveToNext()){
						result = db.update(QuickNoticeGroupTable.T_NAME, cv,"notifyMsgId=?", new String[]{group.getNotifyMsgId()});
					}else{
						result = (int)db.insert(QuickNoticeGroupTable.T_NAME, null, cv);
					}
					} finally {
						c.close();
					}
				}
				// Without this mark, endTransaction rolls back every write in the batch. An
				// exception skips the mark, so nothing from the batch is kept.
				db.setTransactionSuccessful();
				result = 1;
			}catch(Exception e){
				result = 0;
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return result;
		}
	}
	
	/**
	 * Returns every group row with the largest senddatestamp first, or an empty list when there is
	 * no helper or no rows.
	 */
	public List<QuickGroupInfo> queryAllGroupList(){
		List<QuickGroupInfo> list = new ArrayList<>();
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper != null){
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			Cursor c = db.query(QuickNoticeGroupTable.T_NAME,null,null,null,null,null,"senddatestamp desc ",null);
			if(c!=null){
				while(c.moveToNext()){
					list.add(mappingToGroup(c));
				}
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * Changes only group_id on rows whose notifyMsgId equals msgId, and returns how many rows
	 * changed (0 when none match).
	 */
	public int updateGroupByMsgId(String msgId,String group_id){
		int id = 0;
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper != null){
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("group_id", group_id);
			id = db.update(QuickNoticeGroupTable.T_NAME,cv, "notifyMsgId = ?", new String[]{msgId});
			YBTLog.i("updateGroupByMsgId", ""+id);
		}
		return id;
	}
	
	/**
	 * Deletes every group row and returns how many were removed.
	 */
	public int deleteAllGroupInfo(){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper == null){
			return 0;
		}else{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			int result = db.delete(QuickNoticeGroupTable.T_NAME, null, null);
			return result;
		}
	}
	
	/**
	 * The aggregate yields one row even on an empty table, where min is NULL, getString returns
	 * null and the result becomes "0". The loop body runs at most once because it returns.
	 */
	public String queryMinNotifyMsgIdByGroup(){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper == null){
			return "0";
		}else{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			String sql = "SELECT min(notifyMsgId) id FROM " + QuickNoticeGroupTable.T_NAME ;
			Cursor c = db.rawQuery(sql, null);  
			if(c!=null){
				while(c.moveToNext()){
					String id =  c.getString(c.getColumnIndex("id"));
					if(TextUtils.isEmpty(id))
						id = "0";
					c.close();
					return id;
				}
				c.close();
			}
			return "0";
		}
	}
	
	
	/*========================消息数据库处理==========================*/
	
	public int installNoticeMsg(QuickNoticeInfo noticeInfo){
		// Upserts one message by notifyMsgId. It returns the update count or the insert row id, in
		// the same way as installGroup.
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper == null){
			return 0;
		}else{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			// Used only to test whether a row with this notifyMsgId exists. It is closed after the
			// write.
			Cursor c = db.query(QuickNoticeMsgTable.T_NAME, null, "notifyMsgId=?", new String[]{String.valueOf(noticeInfo.getNotifyMsgId())}, null,null,null);
			ContentValues cv = new ContentValues();
			cv.put("createTime", noticeInfo.getCreateTime());
			cv.put("destInfo", noticeInfo.getDestInfo());
			cv.put("groupId", noticeInfo.getGroupId());
			cv.put("imageUrl", noticeInfo.getImageUrl());
			cv.put("msgChannel", noticeInfo.getMsgChannel());
			cv.put("msgContent", noticeInfo.getMsgContent());
			cv.put("msgType", noticeInfo.getMsgType());
			cv.put("notifyMsgId", noticeInfo.getNotifyMsgId());
			cv.put("sendAccountId", noticeInfo.getSendAccountId());
			cv.put("sendName", noticeInfo.getSendName());
			cv.put("sendTime", noticeInfo.getSendTime());
			cv.put("sendWebId", noticeInfo.getSendWebId());
			cv.put("sendStatue", noticeInfo.getSendStatue());
			cv.put("tempId", noticeInfo.getTempId());
			cv.put("xxtMsgId", noticeInfo.getXxtMsgId());
			
			int result = 0;
			if(c.moveToNext()){
				result = db.update(QuickNoticeMsgTable.T_NAME, cv, "notifyMsgId=?", new String[]{String.valueOf(noticeInfo.getNotifyMsgId())});
			}else{
				result = (int)db.insert(QuickNoticeMsgTable.T_NAME, null, cv);
			}
			c.close();
			return result;
		}
	}
	
	
	/**
	 * Batch upsert of messages in one transaction. It returns 1 after the whole list is written,
	 * including when the list is empty, and 0 with a full rollback if any item throws.
	 */
	public int installAllNoticeMsg(List<QuickNoticeInfo> list){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper == null){
			return 0;
		}else{
			  int result = 0;
			  SQLiteDatabase db = dbhelper.getWritableDatabase(); 
			  db.beginTransaction();
			  try {
				  for(int i=0;i<list.size();i++){
					  QuickNoticeInfo noticeInfo = list.get(i);
					  Cursor c = db.query(QuickNoticeMsgTable.T_NAME, null, "notifyMsgId=?", new String[]{String.valueOf(noticeInfo.getNotifyMsgId())}, null,null,null);
					  try {
					  ContentValues cv = new ContentValues();
					  cv.put("createTime", noticeInfo.getCreateTime());
					  cv.put("destInfo", noticeInfo.getDestInfo());
					  cv.put("groupId", noticeInfo.getGroupId());
					  cv.put("imageUrl", noticeInfo.getImageUrl());
					  cv.put("msgChannel", noticeInfo.getMsgChannel());
					  cv.put("msgContent", noticeInfo.getMsgContent());
					  cv.put("msgType", noticeInfo.getMsgType());
					  cv.put("notifyMsgId", noticeInfo.getNotifyMsgId());
					  cv.put("sendAccountId", noticeInfo.getSendAccountId());
					  cv.put("sendName", noticeInfo.getSendName());
					  cv.put("sendTime", noticeInfo.getSendTime());
					  cv.put("sendWebId", noticeInfo.getSendWebId());
					  cv.put("sendStatue", noticeInfo.getSendStatue());
					  cv.put("tempId", noticeInfo.getTempId());
					  cv.put("xxtMsgId", noticeInfo.getXxtMsgId());
					  
					  if (c.moveToNext()) {
						  result = db.update(QuickNoticeMsgTable.T_NAME, cv,"notifyMsgId=?",new String[] { String.valueOf(noticeInfo.getNotifyMsgId())});
					  } else {
						  result = (int) db.insert(QuickNoticeMsgTable.T_NAME, null, cv);
					  }
					  } finally {
						  c.close();
					  }
				  }
				// Must run before endTransaction so that the batch is committed. An exception
				// jumps past it to the catch.
				db.setTransactionSuccessful();
				result = 1;
			}catch(Exception e){
				result = 0;
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return result;
		}
	}
	
	
	//分页是按找时间倒序查询的即最新的消息，所以这里所需要的是按照正序排列
	public List<QuickNoticeInfo> queryNoticeMsgListByGrupId(String groupid,String msgId,int pagesize){
		// An empty or null msgId returns an empty list before any query, so there must be a known
		// id to page below.
		List<QuickNoticeInfo> list = new ArrayList<>();
		if(TextUtils.isEmpty(msgId))
			return list;
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper != null){
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			// This returns the pagesize rows just below msgId, read highest ids first and reversed
			// to lowest first. With ids 2, 3, 7 and 8, a msgId of 9 and a pagesize of 2, it yields
			// 7 and 8. pagesize is concatenated into the SQL rather than bound.
			String sql = "SELECT * FROM "+QuickNoticeMsgTable.T_NAME+" WHERE groupId = ? and notifyMsgId < ? and notifyMsgId>1"+" order by notifyMsgId desc limit "+pagesize;
			YBTLog.i("查询群组消息的分页查询 SQL =", sql);
			// The bound group id and msgId fill the two placeholders in order. The notifyMsgId>1
			// condition keeps rows with ids of 1 or less out of these pages.
			Cursor c = db.rawQuery(sql,new String[]{String.valueOf(groupid), msgId});
			if(c!=null){
				while(c.moveToNext()){
					list.add(mappingToNoticeMsg(c));
				}
				c.close();
			}
			// The query reads newest first to take the right page. Reversing it hands callers that
			// page oldest first.
			Collections.reverse(list);
		}
		return list;
	}
	
	//分页是按找时间倒序查询的即最新的消息，所以这里所需要的是按照正序排列
	public List<QuickNoticeInfo> queryNoticeMsgListByGrupId(String groupid,int pagesize){
		// Builds the first page of a group: the pagesize highest notifyMsgId rows, oldest first,
		// followed by the group's rows with notifyMsgId of 0 or less. For example, with ids 5, 6
		// and 9, one row with id 0 and a pagesize of 2, it returns 6, 9 and then the 0 row.
		List<QuickNoticeInfo> list = new ArrayList<>();
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper != null){
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			String sql = "SELECT * FROM "+QuickNoticeMsgTable.T_NAME+" WHERE groupId = ? and notifyMsgId>1"+" order by notifyMsgId desc limit "+pagesize;
			YBTLog.i("查询群组消息的分页查询 SQL 222=", sql);
			Cursor c = db.rawQuery(sql,new String[]{String.valueOf(groupid)});
			if(c!=null){
				while(c.moveToNext()){
					list.add(mappingToNoticeMsg(c));
				}
				c.close();
			}
			// Reversed before the second query runs, so the rows with notifyMsgId of 0 or less end
			// up after the page, in whatever order SQLite returns them, since that query has no
			// ORDER BY.
			Collections.reverse(list);
			
			String sql1 = "SELECT * FROM "+QuickNoticeMsgTable.T_NAME+" WHERE groupId = ? and notifyMsgId<=0" ;
			YBTLog.i("查询群组消息的分页查询 SQL 222=", sql);
			Cursor c1 = db.rawQuery(sql1,new String[]{String.valueOf(groupid)});   //查询临时消息
			if(c1!=null){
				while(c1.moveToNext()){
					list.add(mappingToNoticeMsg(c1));
				}
				c1.close();
			}
			
		}
		return list;
	}
	
	/**
	 * Removes every message of the given group and returns the count. A null group_id becomes the
	 * string "null" through String.valueOf.
	 */
	public int deleteAllNoticeMsgByGroupId(String group_id){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		int id = 0;
		if(dbhelper != null){
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			id = db.delete(QuickNoticeMsgTable.T_NAME, "groupId = ?", new String[]{ String.valueOf(group_id)});
			YBTLog.i("deleteAllNoticeMsgByGroupId", ""+id);
		}
		return id;
	}
	
	/**
	 * Matches rows by tempId, using the template argument, and sets their notifyMsgId and
	 * sendStatue. msgContent is replaced only when msgXmlContent is non-empty, so an empty value
	 * keeps the stored content. It returns the number of rows changed.
	 */
	public int updateNoticeMsgByTempId(long template,int status,String notifyMsgId,String msgXmlContent){
		int id = 0;
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper != null){
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("notifyMsgId", notifyMsgId);
			cv.put("sendStatue", status);
			if(!TextUtils.isEmpty(msgXmlContent))
				cv.put("msgContent", msgXmlContent);
			id = db.update(QuickNoticeMsgTable.T_NAME,cv, "tempId = ?", new String[]{String.valueOf(template)});
			YBTLog.i("updateNoticeMsgByTempId", ""+id);
		}
		return id;
	}
	
	/**
	 * Deletes rows whose notifyMsgId equals noticeMsgId, or whose tempId equals tempId when that
	 * tempId is positive. For example, ("120", 0) removes only the notifyMsgId 120 rows, while
	 * ("", 7) removes rows with tempId 7.
	 */
	public int  deleteNoticeMsgById(String noticeMsgId,long tempId){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		int result = 0;
		if(dbhelper != null){
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			result  = db.delete(QuickNoticeMsgTable.T_NAME, "notifyMsgId=? or (tempId=? and tempId>0)"     , new String[]{noticeMsgId , String.valueOf(tempId)});
		}
		return result;
	}
	
	/**
	 * Returns the highest notifyMsgId in the group, or "0" when the group has no rows and max
	 * yields NULL. Like the min query, the aggregate returns exactly one row, so the loop returns
	 * on its first pass.
	 */
	public String queryMaxNotifyMsgId(String group_id){
		DbHelper dbhelper = YBTApplication.getUserDbHelper(context);
		if(dbhelper == null){
			return "0";
		}else{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			String sql = "SELECT max(notifyMsgId) id FROM " + QuickNoticeMsgTable.T_NAME+" WHERE groupId = ?";
			Cursor c = db.rawQuery(sql, new String[]{String.valueOf(group_id)});  
			if(c!=null){
				while(c.moveToNext()){
					String id =  c.getString(c.getColumnIndex("id"));
					if(TextUtils.isEmpty(id))
						id = "0";
					c.close();
					return id;
				}
				c.close();
			}
			return "0";
		}
	}
	
	
	/**
	 * Copies one message row, columns looked up by name, into a QuickNoticeInfo, including _id and
	 * draftMark, which no save method here writes.
	 */
	private QuickNoticeInfo mappingToNoticeMsg(Cursor c){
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
	 * Copies one group row into a QuickGroupInfo, using the same column names that installGroup
	 * and installAllGroup write, plus the row's _id.
	 */
	private QuickGroupInfo mappingToGroup(Cursor c){
		QuickGroupInfo group = new QuickGroupInfo();
		group.setId(c.getInt(c.getColumnIndex("_id")));
		group.setNotifyMsgId(c.getString(c.getColumnIndex("notifyMsgId")));
		group.setMsgContent(c.getString(c.getColumnIndex("msgContent")));
		group.setGroup_id(c.getString(c.getColumnIndex("group_id")));
		group.setDest_info(c.getString(c.getColumnIndex("dest_info")));
		group.setSenddate(c.getString(c.getColumnIndex("senddate")));
		group.setTotalPersonNum(c.getInt(c.getColumnIndex("totalPersonNum")));
		group.setValidPersonNum(c.getInt(c.getColumnIndex("validPersonNum")));
		group.setSenddatestamp(c.getLong(c.getColumnIndex("senddatestamp")));
		group.setSendAccountId(c.getString(c.getColumnIndex("send_account_id")));

		return group;
	}
}

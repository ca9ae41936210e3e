/*
 * Keeps the chat screens' local SQLite tables in step with incoming and outgoing messages. It also
 * reads pages of messages back as ChatMessageBean or FileBean objects. Callers insert a message
 * row with one of the insert methods and then refresh the conversation list row in
 * MESSAGE_MAIN_PAGE with one of the updateMessageMain variants. The exists and unread-count
 * helpers decide between inserting and updating. Every query first passes its string values
 * through sqlValue before they are spliced into SQL. Each method opens its own table helper on the
 * application instance or the given context, and most close it before returning. Small helpers for
 * the app's task state, stored per-user chat targets, menu cache and reading progress sit beside
 * them.
 */
package cn.evrovik.teacher.ui.chat.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.chat.activity.ChatBaseActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.CONTENT_TYPE;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.MESSAGE_TYPE;
import cn.evrovik.teacher.ui.chat.db.ChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.ChatProgressTable;
import cn.evrovik.teacher.ui.chat.db.Chat_GH_Menu_table;
import cn.evrovik.teacher.ui.chat.db.QinziMessageTable;
import cn.evrovik.teacher.ui.chat.db.QunChatMessageTable;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.teacher.util.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatUtil {

	/**
	 * Quotes a value as an SQL string literal through DatabaseUtils.sqlEscapeString. A null
	 * becomes the bare keyword NULL, and SQLite never matches a comparison such as MESSAGE_ID =
	 * NULL, so a null argument makes the query return no rows.
	 */
	private static String sqlValue(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	public void insertChatMessage(Context context, String id, String name,
			String messageId, String avatar, long time, String fileId,
			String voicetime, String content, String contentType,
			String messageType, String sendState, String serverId,
			String userType, String tableName) {
		// A message that carries a server id is skipped when a row with that SERVER_ID is already
		// in tableName, so a message delivered twice is stored once. An empty or null serverId
		// bypasses the check and always inserts. The context parameter is not read.
		if (TextUtils.isEmpty(serverId) == false) {
			if (isExitInChatTable(serverId, tableName))
				return;
		}
		ContentValues values = new ContentValues();
		values.put("ID", id);
		values.put("NAME", name);
		values.put("MESSAGE_ID", messageId);
		values.put("AVATAR", avatar);
		values.put("TIME", time);
		values.put("FILEID", fileId);
		values.put("VOICETIME", voicetime);
		values.put("CONTENT", content);
		values.put("CONTENTTYPE", contentType);
		values.put("MESSAGETYPE", messageType);
		values.put("SENDSTATE", sendState);
		values.put("SERVER_ID", serverId);
		values.put("user_type", userType);
		// TIME is stored as the raw long passed in. The select methods below order by it and
		// compare gaps between rows with it.
		DbUtils.insert(tableName, values);
	}

	public void insertGroupChatMessage(Context context, String id,
			String gROUPMEMBERID, String name, String messageId, String avatar,
			long time, String fileId, String voicetime, String content,
			String contentType, String messageType, String sendState,
			String serverId,String userType, String tableName) {
		// Uses the same duplicate guard as insertChatMessage. The only difference in the row is
		// the extra GROUPMEMBER_ID column, which selectQunChatMessage and selectImageMessage2 read
		// back as the sender inside the group.
		if (TextUtils.isEmpty(serverId) == false) {
			if (isExitInChatTable(serverId, tableName))
				return;
		}

		ContentValues values = new ContentValues();
		values.put("ID", id);
		values.put("GROUPMEMBER_ID", gROUPMEMBERID);
		values.put("NAME", name);
		values.put("MESSAGE_ID", messageId);
		values.put("AVATAR", avatar);
		values.put("TIME", time);
		values.put("FILEID", fileId);
		values.put("VOICETIME", voicetime);
		values.put("CONTENT", content);
		values.put("CONTENTTYPE", contentType);
		values.put("MESSAGETYPE", messageType);
		values.put("SENDSTATE", sendState);
		values.put("SERVER_ID", serverId);
		values.put("user_type", userType);
		DbUtils.insert(tableName, values);
	}

	public void insertFirstParentsMessage(Context context, String id,
			String name, String mpType, String messageId, String avatar,
			long time, String fileId, String voicetime, String content,
			String contentType, String messageType, String sendState,
			String serverId, String tableName, Context applicationContext) {
		// Uses the same server-id duplicate guard. This variant writes MPTYPE and leaves out the
		// user_type column, and neither the context nor the applicationContext parameter is read.
		if (TextUtils.isEmpty(serverId) == false) {
			if (isExitInChatTable(serverId, tableName))
				return;
		}

		ContentValues values = new ContentValues();
		values.put("ID", id);
		values.put("NAME", name);
		values.put("MPTYPE", mpType);
		values.put("MESSAGE_ID", messageId);
		values.put("AVATAR", avatar);
		values.put("TIME", time);
		values.put("FILEID", fileId);
		values.put("VOICETIME", voicetime);
		values.put("CONTENT", content);
		values.put("CONTENTTYPE", contentType);
		values.put("MESSAGETYPE", messageType);
		values.put("SENDSTATE", sendState);
		values.put("SERVER_ID", serverId);
		DbUtils.insert(tableName, values);
	}

	public List<ChatMessageBean> selectChatMessage(String messageId, String tName,String limit,String offset,String user_type) {
		ChatMessageTable table = new ChatMessageTable(
				YBTApplication.getInstance());
		// The inner query sorts newest first and the outer LIMIT pages through that order. SQLite
		// reads LIMIT a,b as skip a rows and return at most b, so limit is the number of rows
		// skipped and offset is the page size. For example, limit "20" and offset "20" yields the
		// 21st to 40th newest messages.
		Cursor cursor = table.QueryBySQL("select * from" + "(select * from "
				+ tName + " where " + ChatMessageTable.MESSAGE_ID + " = "
				+ sqlValue(messageId) +" and "+ ChatMessageTable.user_type +" = " + sqlValue(user_type) + " order by TIME desc " + ")" + " limit " + limit+","+offset);
		
		List<ChatMessageBean> list = new ArrayList<ChatMessageBean>();
		// Moving past the last row and walking backwards with moveToPrevious turns the
		// newest-first page into oldest-first order for display.
		cursor.moveToPosition(cursor.getCount());
		long lastTime = 0;
		while (cursor.moveToPrevious()) {
			ChatMessageBean chatr = new ChatMessageBean();
			chatr.setAvatar(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.AVATAR)));
			chatr.setContent(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.CONTENT)));
			chatr.setFILEID(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.FILEID)));
			// equals is called on the stored CONTENTTYPE and MESSAGETYPE strings, so both columns
			// are expected to be non-null. A value matching none of the listed names leaves the
			// bean's type unset.
			if (cursor.getString(cursor.getColumnIndex(ChatMessageTable.CONTENTTYPE)).equals("TEXT")) {
				chatr.setContentType(CONTENT_TYPE.TEXT);
			} else if (cursor.getString(
					cursor.getColumnIndex(ChatMessageTable.CONTENTTYPE)).equals("MAP")) {
				chatr.setContentType(CONTENT_TYPE.MAP);
			} else if (cursor.getString(
					cursor.getColumnIndex(ChatMessageTable.CONTENTTYPE)).equals("IMAGE")) {
				chatr.setContentType(CONTENT_TYPE.IMAGE);

			} else if (cursor.getString(
					cursor.getColumnIndex(ChatMessageTable.CONTENTTYPE)).equals("VOICE")) {
				chatr.setContentType(CONTENT_TYPE.VOICE);
			} else if (cursor.getString(cursor.getColumnIndex(ChatMessageTable.CONTENTTYPE)).equals("VIDEO")) {
				chatr.setContentType(CONTENT_TYPE.VIDEO);
			}
			else if (cursor.getString(cursor.getColumnIndex(ChatMessageTable.CONTENTTYPE)).equals("ALLNOTICE")) {
				chatr.setContentType(CONTENT_TYPE.ALLNOTICE);
			}
			else if (cursor.getString(cursor.getColumnIndex(ChatMessageTable.CONTENTTYPE)).equals("TRANSMITFIRSTPARENTS")) {
				chatr.setContentType(CONTENT_TYPE.TRANSMITFIRSTPARENTS);
			}
			chatr.setId(cursor.getString(cursor.getColumnIndex(ChatMessageTable.ID)));
			if (cursor.getString(
					cursor.getColumnIndex(ChatMessageTable.MESSAGETYPE)).equals("RECEIVER")) {
				chatr.setMessageType(MESSAGE_TYPE.RECEIVER);
			} else if (cursor.getString(
					cursor.getColumnIndex(ChatMessageTable.MESSAGETYPE)).equals("SEND")) {
				chatr.setMessageType(MESSAGE_TYPE.SEND);
			} else if (cursor.getString(
					cursor.getColumnIndex(ChatMessageTable.MESSAGETYPE)).equals("NOTICE")) {
				chatr.setMessageType(MESSAGE_TYPE.NOTICE);
			}
			chatr.setName(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.NAME)));
			chatr.setSendState(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.SENDSTATE)));
			// 按照时间间隔
			if (cursor.getLong(cursor.getColumnIndex(ChatMessageTable.TIME)) - lastTime > 300000L) {
				chatr.setTime(cursor.getLong(cursor
						.getColumnIndex(ChatMessageTable.TIME)));
				lastTime = cursor.getLong(cursor
						.getColumnIndex(ChatMessageTable.TIME));
			} else {
				chatr.setTime(0);
			}
			chatr.setVoicetime(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.VOICETIME)));
			chatr.setMessageId(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.MESSAGE_ID)));
			chatr.setSERVER_ID(cursor.getString(cursor.getColumnIndex(ChatMessageTable.SERVER_ID)));
			chatr.setUser_type(cursor.getString(cursor.getColumnIndex(ChatMessageTable.user_type)));
			list.add(chatr);
		}
		cursor.close();
		table.closeDb();
		return list;
	}

	public ArrayList<FileBean> selectImageMessage2(String messageId,
			String tName) {
		QunChatMessageTable table = new QunChatMessageTable(
				YBTApplication.getInstance());
		
		// Returns every IMAGE row of the conversation oldest first, with no paging, so the result
		// can back a full image browser.
		Cursor cursor = table.QueryBySQL("select * from " + tName + " where " + ChatMessageTable.MESSAGE_ID + " = "
				+ sqlValue(messageId) + " and CONTENTTYPE = 'IMAGE'  order by TIME asc  ");
		ArrayList<FileBean> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			FileBean bean = new FileBean();
			bean.setFileId(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.FILEID)));
			bean.setFileName(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.NAME)));
			// This is a reference comparison, so the group branch runs only when the caller passes
			// the QunChatMessageTable.T_NAME constant itself. Any other table name goes to the
			// else branch.
			if(QunChatMessageTable.T_NAME == tName) {
				bean.setCreateId(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.GROUPMEMBER_ID)));
			}
			else {
				// Outside that group branch the creator is chosen by direction. A SEND row is
				// credited to the logged-in account, and any other row to the conversation's
				// MESSAGE_ID, which in a one-to-one chat is the other party.
				if("SEND".equals(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)))){
					bean.setCreateId(UserMethod.getLoginUser().account_id);
				}
				else {
					bean.setCreateId(cursor.getString(cursor
							.getColumnIndex(QunChatMessageTable.MESSAGE_ID)));
				}
			}
			// VOICETIME is carried over as the file parameter. CONTENT fills both the local path
			// and the URL.
			bean.setFileParam(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.VOICETIME)));
			bean.setPath(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.CONTENT)));
			bean.setFileUrl(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.CONTENT)));
			bean.setMsgId(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.ID)));
			list.add(bean);
		}
		cursor.close();
		table.closeDb();
		return list;
	}

	public List<ChatMessageBean> selectQunChatMessage(String messageId,
			String tName,String limit,String offset) {
		QunChatMessageTable table = new QunChatMessageTable(
				YBTApplication.getInstance());
		// Same paging and reversal as selectChatMessage, with LIMIT a,b meaning skip a and take b.
		// There is no user_type filter, and the group member id is read back per row.
		Cursor cursor = table.QueryBySQL("select * from" + "(select * from "
				+ tName + " where " + QunChatMessageTable.MESSAGE_ID + " = "
				+ sqlValue(messageId) + " order by TIME desc " + ")" + " limit " + limit+","+offset);
		List<ChatMessageBean> list = new ArrayList<ChatMessageBean>();
		cursor.moveToPosition(cursor.getCount());
		long lastTime = 0;
		while (cursor.moveToPrevious()) {
			ChatMessageBean chatr = new ChatMessageBean();
			chatr.setAvatar(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.AVATAR)));
			chatr.setContent(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.CONTENT)));
			chatr.setFILEID(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.FILEID)));
			chatr.setGROUPMEMBER_ID(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.GROUPMEMBER_ID)));
			if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("TEXT")) {
				chatr.setContentType(CONTENT_TYPE.TEXT);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("MAP")) {
				chatr.setContentType(CONTENT_TYPE.MAP);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("IMAGE")) {
				chatr.setContentType(CONTENT_TYPE.IMAGE);

			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("VOICE")) {
				chatr.setContentType(CONTENT_TYPE.VOICE);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("VIDEO")) {
				chatr.setContentType(CONTENT_TYPE.VIDEO);
			}
			else if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("ALLNOTICE")) {
				chatr.setContentType(CONTENT_TYPE.ALLNOTICE);
			}
			else if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("TRANSMITFIRSTPARENTS")) {
				chatr.setContentType(CONTENT_TYPE.TRANSMITFIRSTPARENTS);
			}
			chatr.setId(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.ID)));
			chatr.setUser_type(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.user_type)));
			if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("RECEIVER")) {
				chatr.setMessageType(MESSAGE_TYPE.RECEIVER);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("SEND")) {
				chatr.setMessageType(MESSAGE_TYPE.SEND);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("NOTICE")) {
				chatr.setMessageType(MESSAGE_TYPE.NOTICE);
			}
			chatr.setName(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.NAME)));
			chatr.setSendState(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.SENDSTATE)));
			// 按照时间间隔
			if (cursor.getLong(cursor.getColumnIndex(QunChatMessageTable.TIME)) - lastTime > 300000L) {
				chatr.setTime(cursor.getLong(cursor
						.getColumnIndex(QunChatMessageTable.TIME)));
				lastTime = cursor.getLong(cursor
						.getColumnIndex(QunChatMessageTable.TIME));
			} else {
				chatr.setTime(0);
			}
			chatr.setVoicetime(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.VOICETIME)));
			chatr.setMessageId(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.MESSAGE_ID)));
			chatr.setSERVER_ID(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.SERVER_ID)));
			
			chatr.setUser_type(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.user_type)));
			
			list.add(chatr);
		}
		cursor.close();
		table.closeDb();
		return list;
	}
	public List<ChatMessageBean> selectQinziMessage(String messageId,
			String tName,String limit,String offset) {
		QunChatMessageTable table = new QunChatMessageTable(
				YBTApplication.getInstance());
		// Same paged query, but rows are read forward with moveToNext, so the list stays newest
		// first. Every row keeps its real TIME, with no gap rule applied.
		Cursor cursor = table.QueryBySQL("select * from" + "(select * from "
				+ tName + " where " + QinziMessageTable.MESSAGE_ID + " = "
				+ sqlValue(messageId) + " order by TIME desc " + ")" + " limit " + limit+","+offset);
		List<ChatMessageBean> list = new ArrayList<ChatMessageBean>();
		while (cursor.moveToNext()) {
			ChatMessageBean chatr = new ChatMessageBean();
			chatr.setAvatar(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.AVATAR)));
			chatr.setContent(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.CONTENT)));
			chatr.setFILEID(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.FILEID)));
			// Besides the shared content types, this reader also recognises QINZITEXT and
			// QINZILIST.
			if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("TEXT")) {
				chatr.setContentType(CONTENT_TYPE.TEXT);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("MAP")) {
				chatr.setContentType(CONTENT_TYPE.MAP);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("IMAGE")) {
				chatr.setContentType(CONTENT_TYPE.IMAGE);

			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("VOICE")) {
				chatr.setContentType(CONTENT_TYPE.VOICE);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("VIDEO")) {
				chatr.setContentType(CONTENT_TYPE.VIDEO);
			}
			else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("QINZITEXT")) {
				chatr.setContentType(CONTENT_TYPE.QINZITEXT);
			}
			else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("QINZILIST")) {
				chatr.setContentType(CONTENT_TYPE.QINZILIST);
			}
			else if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("ALLNOTICE")) {
				chatr.setContentType(CONTENT_TYPE.ALLNOTICE);
			}
			else if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("TRANSMITFIRSTPARENTS")) {
				chatr.setContentType(CONTENT_TYPE.TRANSMITFIRSTPARENTS);
			}
			chatr.setId(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.ID)));
			if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("RECEIVER")) {
				chatr.setMessageType(MESSAGE_TYPE.RECEIVER);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("SEND")) {
				chatr.setMessageType(MESSAGE_TYPE.SEND);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("NOTICE")) {
				chatr.setMessageType(MESSAGE_TYPE.NOTICE);
			}
			chatr.setName(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.NAME)));
			chatr.setSendState(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.SENDSTATE)));
			chatr.setTime(cursor.getLong(cursor
					.getColumnIndex(QunChatMessageTable.TIME)));
			chatr.setVoicetime(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.VOICETIME)));
			chatr.setMessageId(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.MESSAGE_ID)));
			chatr.setSERVER_ID(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.SERVER_ID)));
			// Every bean read here is tagged with chat type "3".
			chatr.setChatType("3");
			list.add(chatr);
		}
		cursor.close();
		table.closeDb();
		return list;
	}

	/* 获取当前显示的图片在list中的位置 */
	public int getPositionOfImageMessages(String msgId, List<FileBean> fileBean) {
		// Scans in list order and returns the first index whose msgId equals the given id. A miss
		// returns 0, the same as a match at the first position, and msgId must be non-null because
		// equals is called on it.
		for (int i = 0; i < fileBean.size(); i++) {
			if (msgId.equals(fileBean.get(i).getMsgId())) {
				return i;
			}
		}
		return 0;
	}

	public ArrayList<ChatMessageBean> selectImageMessage(String messageId,
			String tName) {
		QunChatMessageTable table = new QunChatMessageTable(
				YBTApplication.getInstance());
		
		// Same IMAGE-only, oldest-first, unpaged query as selectImageMessage2, but it fills full
		// ChatMessageBean objects, and every row keeps its real TIME.
		Cursor cursor = table.QueryBySQL("select * from " + tName + " where " + QinziMessageTable.MESSAGE_ID + " = "
				+ sqlValue(messageId) + " and CONTENTTYPE = 'IMAGE'  order by TIME asc  ");
		ArrayList<ChatMessageBean> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			ChatMessageBean chatr = new ChatMessageBean();
			chatr.setAvatar(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.AVATAR)));
			chatr.setContent(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.CONTENT)));
			chatr.setFILEID(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.FILEID)));
			if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("TEXT")) {
				chatr.setContentType(CONTENT_TYPE.TEXT);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("MAP")) {
				chatr.setContentType(CONTENT_TYPE.MAP);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("IMAGE")) {
				chatr.setContentType(CONTENT_TYPE.IMAGE);

			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("VOICE")) {
				chatr.setContentType(CONTENT_TYPE.VOICE);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("VIDEO")) {
				chatr.setContentType(CONTENT_TYPE.VIDEO);
			}
			else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("QINZITEXT")) {
				chatr.setContentType(CONTENT_TYPE.QINZITEXT);
			}
			else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("QINZILIST")) {
				chatr.setContentType(CONTENT_TYPE.QINZILIST);
			}
			else if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("ALLNOTICE")) {
				chatr.setContentType(CONTENT_TYPE.ALLNOTICE);
			}
			else if (cursor.getString(cursor.getColumnIndex(QunChatMessageTable.CONTENTTYPE)).equals("TRANSMITFIRSTPARENTS")) {
				chatr.setContentType(CONTENT_TYPE.TRANSMITFIRSTPARENTS);
			}
			chatr.setId(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.ID)));
			if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("RECEIVER")) {
				chatr.setMessageType(MESSAGE_TYPE.RECEIVER);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("SEND")) {
				chatr.setMessageType(MESSAGE_TYPE.SEND);
			} else if (cursor.getString(
					cursor.getColumnIndex(QunChatMessageTable.MESSAGETYPE)).equals("NOTICE")) {
				chatr.setMessageType(MESSAGE_TYPE.NOTICE);
			}
			chatr.setName(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.NAME)));
			chatr.setSendState(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.SENDSTATE)));
			chatr.setTime(cursor.getLong(cursor
					.getColumnIndex(QunChatMessageTable.TIME)));
			chatr.setVoicetime(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.VOICETIME)));
			chatr.setMessageId(cursor.getString(cursor
					.getColumnIndex(QunChatMessageTable.MESSAGE_ID)));
			chatr.setSERVER_ID(cursor.getString(cursor.getColumnIndex(QunChatMessageTable.SERVER_ID)));
			list.add(chatr);
		}
		cursor.close();
		table.closeDb();
		return list;
	}

	public static String dBTimeUtil(Date date) {
		// Builds a new formatter on each call, so no instance is shared between threads. The
		// output uses the pattern year-month-day and 24-hour time to the second, in the default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = sdf.format(date);
		return dateString;
	}

	public static boolean isExitInChatTable(String SERVER_ID, String tName) {
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		// The table name is supplied by the caller, so this helper checks any message table that
		// has a SERVER_ID column. A MessageMainpageTable is only used here to run the query.
		Cursor cursor = table.
				QueryBySQL("select * from " + tName + " where SERVER_ID = "+ sqlValue(SERVER_ID));
		// A null cursor returns false straight away, before closeDb is reached.
		if (cursor == null)
			return false;
		if (cursor.getCount() > 0) {
			cursor.close();
			table.closeDb();
			return true;
		}
		cursor.close();
		table.closeDb();
		return false;
	}

	public static boolean isReadableInMainMessageTable(Context context, String messageId, String messageType) {
		// The context is ignored; this overload only forwards to the two-argument version.
		return isReadableInMainMessageTable(messageId, messageType);
	}

	public static boolean isReadableInMainMessageTable(String messageId,
			String messageType) {
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		// Returns true when a matching row has MESSAGE_READABLE equal to 0. It returns false when
		// the only matching rows are marked otherwise or when no row matches.
		Cursor cursor = table
				.QueryBySQL("select * from MESSAGE_MAIN_PAGE where MESSAGE_ID = "
								+ sqlValue(messageId) + " and MESSAGE_TYPE = "
								+ sqlValue(messageType) + " and MESSAGE_READABLE = 0");
		if (cursor == null)
			return false;
		if (cursor.getCount() > 0) {
			cursor.close();
			table.closeDb();
			return true;
		}
		cursor.close();
		table.closeDb();
		return false;
	}

	public static int isExitInMpMessageTableAndRetrunUnreadCount(
			String messageId, String messageType) {
		MpMainpageTable table = new MpMainpageTable(
				YBTApplication.getInstance());
		Cursor cursor = table
				.QueryBySQL("select * from MP_MAIN_PAGE where MESSAGE_ID = "
								+ sqlValue(messageId) + " and MESSAGE_TYPE = " + sqlValue(messageType));
		// Returns -1 when there is no row, which keeps it distinct from a real unread count of 0.
		if (cursor == null)	return -1;
		if (cursor.getCount() <= 0){
			cursor.close();
			table.closeDb();
			return -1;
		}
		// Only the first matching row is read; any further rows with the same id and type are
		// ignored.
		cursor.moveToFirst(); 
		int count = cursor.getInt(cursor
				.getColumnIndex(MpMainpageTable.MESSAGE_UNREAD_COUNT));
		cursor.close();
		table.closeDb();
		return count;
	}

	public static void updateReadableStateToOne(String messageId) {
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		// The filter uses MESSAGE_ID alone, so every list row with that id is marked, whatever its
		// MESSAGE_TYPE.
		table.updateBy("MESSAGE_READABLE", "1", "MESSAGE_ID", messageId);
	}

	public static boolean isChatExitInMainMessageTable(String messageId,
			String messageType,String user_type) {
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		// Existence check on the triple of id, type and user_type. updateMessageMainForUserType
		// relies on it to choose between insert and update.
		Cursor cursor = table
				.QueryBySQL("select * from MESSAGE_MAIN_PAGE"
						+ " where MESSAGE_ID"
						+ " = "
						+ sqlValue(messageId)
						+ " and MESSAGE_TYPE"
						+ " = "
						+ sqlValue(messageType)
						+ " and user_type"
						+ " = "+sqlValue(user_type));
		if (cursor == null)
			return false;
		if (cursor.getCount() <= 0){
			cursor.close();
			table.closeDb();
			return false;
		}
		
			cursor.close();
			table.closeDb();
			return true;
	}

	public static boolean isExitInMainMessageTable(String messageId,
			String messageType) {
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		// Existence check on id and type only. Rows with any user_type count, and
		// updateMessageMain and updateMessageMainForUnRead decide insert or update from it.
		Cursor cursor = table.QueryBySQL("select * from MESSAGE_MAIN_PAGE"
								+ " where MESSAGE_ID"
								+ " = " + sqlValue(messageId) + " and MESSAGE_TYPE"
								+ " = " + sqlValue(messageType));
		if (cursor == null)
			return false;
		if (cursor.getCount() <= 0){
			cursor.close();
			table.closeDb();
			return false;
		}
			cursor.close();
			table.closeDb();
			return true;
	}

	public static int isExitInMainMessageTableAndRetrunUnreadCount(
			String messageId, String messageType) {
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		// Returns -1 when no row exists, otherwise MESSAGE_UNREAD_COUNT of the first row matching
		// id and type.
		Cursor cursor = table.QueryBySQL("select * from MESSAGE_MAIN_PAGE"
								+ " where MESSAGE_ID = "+ sqlValue(messageId)
								+ " and MESSAGE_TYPE = "
								+ sqlValue(messageType));
		if (cursor == null)	return -1;
		if (cursor.getCount() <= 0){
			cursor.close();
			table.closeDb();
			return -1;
		}
		cursor.moveToFirst(); 
		int count = cursor.getInt(cursor
				.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
		cursor.close();
		table.closeDb();
		return count;
	}
	public static int isChatExitInMainMessageTableAndRetrunUnreadCount(
			String messageId, String messageType,String user_type) {
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		// Same as the method above, with user_type added to the match.
		Cursor cursor = table.QueryBySQL("select * from MESSAGE_MAIN_PAGE"
				+ " where MESSAGE_ID = "+ sqlValue(messageId)
				+ " and MESSAGE_TYPE = "
				+ sqlValue(messageType) + " and user_type" +
				" = " + sqlValue(user_type));
		if (cursor == null)	return -1;
		if (cursor.getCount() <= 0){
			cursor.close();
			table.closeDb();
			return -1;
		}
		cursor.moveToFirst(); 
		int count = cursor.getInt(cursor
				.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
		cursor.close();
		table.closeDb();
		return count;
	}
	/* 查找群Id是否存在于表中 */
	public static boolean isQUnExitInMainMessageTable(String messageId) {
		// Group rows are found by MESSAGE_ID and MESSAGE_QUN_FLAG = 1, whatever their
		// MESSAGE_TYPE. The cursor is used without a null check.
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		Cursor cursor = table
				.QueryBySQL("select * from MESSAGE_MAIN_PAGE"
						+ " where MESSAGE_ID = " + sqlValue(messageId)
						+ " and MESSAGE_QUN_FLAG = 1");
		if (cursor.getCount() > 0) {
			cursor.close();
			table.closeDb();
			return true;
		}
		cursor.close();
		table.closeDb();
		return false;
	}

	/* 查找群Id是否存在于表中 返回未读消息数 */
	public static int isQUnExitInMainMessageTableAndReturnCount(String messageId) {
		// Group counterpart of the unread-count lookup. It returns -1 when no flagged row exists,
		// otherwise the first row's MESSAGE_UNREAD_COUNT.
		MessageMainpageTable table = new MessageMainpageTable(
				YBTApplication.getInstance());
		Cursor cursor = table
				.QueryBySQL("select * from MESSAGE_MAIN_PAGE"
						+ " where MESSAGE_ID = " + sqlValue(messageId)
						+ " and MESSAGE_QUN_FLAG = 1");
		if (cursor.getCount() <= 0) {
			cursor.close();
			table.closeDb();
			return -1;
		}
		cursor.moveToFirst(); 
		int count = cursor.getInt(cursor
				.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
		cursor.close();
		table.closeDb();
		return count;
	}

	public static void updateMessageMain(String messageId, String messageType,
			String messageName, String messageContent, String messageReadable,
			String messageTime, String messageTop, String messageTopTime,
			String messageImage, String messageShow, String manager_id) {
		// The unread count is set to 0 or 1, not added to. A readable value of "1" gives 0, and
		// anything else gives 1, including "0", null or empty. For example, two unread messages in
		// a row both leave the count at 1.
		int count = "1".equals(messageReadable) ? 0:1;
		if (!isExitInMainMessageTable(messageId, messageType)) {
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			values.put("MESSAGE_TYPE", messageType);
			values.put("MESSAGE_NAME", messageName);
			values.put("MESSAGE_CONTENT", messageContent);
			values.put("MESSAGE_READABLE", messageReadable);
			values.put("MESSAGE_TIME", messageTime);
			values.put("MESSAGE_TOP", messageTop);
			values.put("MESSAGE_TOP_TIME", messageTopTime);
			values.put("MESSAGE_IMAGE", messageImage);
			// On insert MESSAGE_SHOW is always "1", and the messageShow argument is not read here.
			values.put("MESSAGE_SHOW", "1");
			values.put("MANAGER_ID", manager_id);
			values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, count);
			DbUtils.insert("MESSAGE_MAIN_PAGE", values);
		} else {
			MessageMainpageTable table = new MessageMainpageTable(
					YBTApplication.getInstance());
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			// On update only non-empty arguments are written, so a blank argument keeps the stored
			// value. MESSAGE_TOP is not written on this path, and MESSAGE_SHOW is forced to "1"
			// whenever messageShow is non-empty.
			if (TextUtils.isEmpty(messageType) == false) {
				values.put("MESSAGE_TYPE", messageType);
			}
			if (TextUtils.isEmpty(messageName) == false) {
				values.put("MESSAGE_NAME", messageName);
			}
			if (TextUtils.isEmpty(messageContent) == false) {
				values.put("MESSAGE_CONTENT",
						messageContent);
			}
			if (TextUtils.isEmpty(messageReadable) == false) {
				values.put("MESSAGE_READABLE",
						messageReadable);
			}
			if (TextUtils.isEmpty(messageTime) == false) {
				values.put("MESSAGE_TIME", messageTime);
			}
			if (TextUtils.isEmpty(messageTopTime) == false) {
				values.put("MESSAGE_TOP_TIME",
						messageTopTime);
			}
			if (TextUtils.isEmpty(messageImage) == false) {
				values.put("MESSAGE_IMAGE", messageImage);
			}
			if (TextUtils.isEmpty(messageShow) == false) {
				values.put("MESSAGE_SHOW", "1");
			}
			if (TextUtils.isEmpty(manager_id) == false) {
				values.put("MANAGER_ID", manager_id);
			}
			values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, count);
			// The row is matched by both MESSAGE_ID and MESSAGE_TYPE, the same pair the existence
			// check used.
			table.updateBy(values, "MESSAGE_ID", messageId,
					"MESSAGE_TYPE", messageType);
		}
	}
	
public static void updateMessageMainForUserType(String messageId, String messageType,
			String messageName, String messageContent, String messageReadable,
			String messageTime, String messageTop, String messageTopTime,
			String messageImage, String messageShow, String manager_id,String user_type) {
		// Uses the same 0-or-1 unread rule as updateMessageMain. Existence is judged by id, type
		// and user_type, so the same id can hold separate list rows for different user types.
		int count = "1".equals(messageReadable) ? 0:1;
		if (!isChatExitInMainMessageTable(messageId, messageType, user_type)) {
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			values.put("MESSAGE_TYPE", messageType);
			values.put("MESSAGE_NAME", messageName);
			values.put("MESSAGE_CONTENT", messageContent);
			values.put("MESSAGE_READABLE", messageReadable);
			values.put("MESSAGE_TIME", messageTime);
			values.put("MESSAGE_TOP", messageTop);
			values.put("MESSAGE_TOP_TIME", messageTopTime);
			values.put("MESSAGE_IMAGE", messageImage);
			values.put("MESSAGE_SHOW", "1");
			values.put("MANAGER_ID", manager_id);
			values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, count);
			values.put("user_type", user_type);
			DbUtils.insert("MESSAGE_MAIN_PAGE", values);
		} else {
			MessageMainpageTable table = new MessageMainpageTable(
					YBTApplication.getInstance());
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			if (TextUtils.isEmpty(messageType) == false) {
				values.put("MESSAGE_TYPE", messageType);
			}
			if (TextUtils.isEmpty(messageName) == false) {
				values.put("MESSAGE_NAME", messageName);
			}
			if (TextUtils.isEmpty(messageContent) == false) {
				values.put("MESSAGE_CONTENT",
						messageContent);
			}
			if (TextUtils.isEmpty(messageReadable) == false) {
				values.put("MESSAGE_READABLE",
						messageReadable);
			}
			if (TextUtils.isEmpty(messageTime) == false) {
				values.put("MESSAGE_TIME", messageTime);
			}
			// Unlike updateMessageMain, this update path also writes a non-empty MESSAGE_TOP.
			if (TextUtils.isEmpty(messageTop) == false) {
				values.put("MESSAGE_TOP", messageTop);
			}
			if (TextUtils.isEmpty(messageTopTime) == false) {
				values.put("MESSAGE_TOP_TIME",
						messageTopTime);
			}
			if (TextUtils.isEmpty(messageImage) == false) {
				values.put("MESSAGE_IMAGE", messageImage);
			}
			if (TextUtils.isEmpty(messageShow) == false) {
				values.put("MESSAGE_SHOW", "1");
			}
			if (TextUtils.isEmpty(manager_id) == false) {
				values.put("MANAGER_ID", manager_id);
			}
			// The count is written on every update, so opening a conversation with readable "1"
			// resets it to 0.
			values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, count);
			// The update matches user_type as well, like the existence check above.
			table.updateBy(values, "MESSAGE_ID", messageId,
					"MESSAGE_TYPE", messageType,"user_type",user_type);
		}
	}

	/* 更新表中群或消息记录 */
	public static void updateQunMessageMain(String messageId,
			String messageType, String messageName, String messageContent,
			String messageReadable, String messageTime,
			String messageTop, String messageTopTime, String messageImage,
			String messageShow, String manager_id) {
		// A group row is found by id and flag alone. An insert marks the new row with
		// MESSAGE_QUN_FLAG "1" so that later calls and the group lookups find it. No unread count
		// is written on either path.
		if (isQUnExitInMainMessageTable(messageId) == false) {
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			values.put("MESSAGE_TYPE", messageType);
			values.put("MESSAGE_NAME", messageName);
			values.put("MESSAGE_CONTENT", messageContent);
			values.put("MESSAGE_READABLE",
					messageReadable);
			values.put("MESSAGE_TIME", messageTime);
			values.put("MESSAGE_TOP", messageTop);
			values.put("MESSAGE_TOP_TIME", messageTopTime);
			values.put("MESSAGE_IMAGE", messageImage);
			values.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
			values.put("MESSAGE_SHOW", "1");
			values.put("MANAGER_ID", manager_id);
			DbUtils.insert("MESSAGE_MAIN_PAGE", values);
		} else {
			MessageMainpageTable table = new MessageMainpageTable(
					YBTApplication.getInstance());
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			// As in updateMessageMain, blank arguments are left out. MESSAGE_TOP and MESSAGE_SHOW
			// are not written on update.
			if (TextUtils.isEmpty(messageType) == false) {
				values.put("MESSAGE_TYPE", messageType);
			}
			if (TextUtils.isEmpty(messageName) == false) {
				values.put("MESSAGE_NAME", messageName);
			}
			if (TextUtils.isEmpty(messageContent) == false) {
				values.put("MESSAGE_CONTENT",
						messageContent);
			}
			if (TextUtils.isEmpty(messageReadable) == false) {
				values.put("MESSAGE_READABLE",
						messageReadable);
			}
			if (TextUtils.isEmpty(messageTime) == false) {
				values.put("MESSAGE_TIME", messageTime);
			}
			if (TextUtils.isEmpty(messageTopTime) == false) {
				values.put("MESSAGE_TOP_TIME",
						messageTopTime);
			}
			if (TextUtils.isEmpty(messageImage) == false) {
				values.put("MESSAGE_IMAGE", messageImage);
			}
			if (TextUtils.isEmpty(manager_id) == false) {
				values.put("MANAGER_ID", manager_id);
			}
			// The flag is written again on every update. The match, though, uses id and type, not
			// the flag used by the existence check.
			values.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
			table.updateBy(values, "MESSAGE_ID", messageId,
					"MESSAGE_TYPE", messageType);
		}
	}

	/* 未读消息 */
	public static void updateMessageMainForUnRead(Context context,
			String messageId, String messageType, String MESSAGE_NAME,
			String messageContent, String messageReadable, String messageTime,
			String messageTop, String messageTopTime, String messageImage,
			String messageShow) {
		// messageType.length() is evaluated only when no row exists, because && short-circuits. In
		// that case a null messageType throws, and an empty one skips the insert and falls through
		// to the update.
		if (isExitInMainMessageTable(messageId, messageType) == false && messageType.length() > 0) {
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			values.put("MESSAGE_TYPE", messageType);
			values.put("MESSAGE_NAME", MESSAGE_NAME);
			values.put("MESSAGE_CONTENT", messageContent);
			values.put("MESSAGE_READABLE",
					messageReadable);
			values.put("MESSAGE_TIME", messageTime);
			values.put("MESSAGE_TOP", messageTop);
			values.put("MESSAGE_TOP_TIME", messageTopTime);
			values.put("MESSAGE_IMAGE", messageImage);
			values.put("MESSAGE_SHOW", "1");
			DbUtils.insert("MESSAGE_MAIN_PAGE", values);
		} else {
			MessageMainpageTable table = new MessageMainpageTable(context);
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			if (TextUtils.isEmpty(messageType) == false) {
				values.put("MESSAGE_TYPE", messageType);
			}
			if (TextUtils.isEmpty(MESSAGE_NAME) == false) {
				values.put("MESSAGE_NAME",
						MESSAGE_NAME);
			}
			if (TextUtils.isEmpty(messageContent) == false) {
				values.put("MESSAGE_CONTENT",
						messageContent);
			}
			if (TextUtils.isEmpty(messageReadable) == false) {
				values.put("MESSAGE_READABLE",
						messageReadable);
			}
			if (TextUtils.isEmpty(messageTime) == false) {
				values.put("MESSAGE_TIME", messageTime);
			}
			if (TextUtils.isEmpty(messageTopTime) == false) {
				values.put("MESSAGE_TOP_TIME",
						messageTopTime);
			}
			if (TextUtils.isEmpty(messageImage) == false) {
				values.put("MESSAGE_IMAGE", messageImage);
			}
			// The update matches MESSAGE_TYPE "4", not the messageType argument, so it only
			// touches an existing row stored with type "4". MANAGER_ID and the unread count are
			// not written here.
			table.updateBy(values, "MESSAGE_ID", messageId,
					"MESSAGE_TYPE", "4");
		}

	}

	/* 未读消息 */
	public static void updateMessageMainForUnReadQUN(Context context,
			String messageId, String messageType, String MESSAGE_NAME,
			String messageContent, String messageReadable, String messageTime,
			String messageTop, String messageTopTime, String messageImage,
			String messageShow) {
		// When no flagged group row exists, it inserts one, with MESSAGE_TYPE defaulting to "3"
		// when none is given.
		if (isQUnExitInMainMessageTable(messageId) == false) {
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			if (TextUtils.isEmpty(messageType) == false) {
				values.put("MESSAGE_TYPE", messageType);
			} else {
				values.put("MESSAGE_TYPE", "3");
			}

			values.put("MESSAGE_NAME", MESSAGE_NAME);
			values.put("MESSAGE_CONTENT", messageContent);
			values.put("MESSAGE_READABLE",
					messageReadable);
			values.put("MESSAGE_TIME", messageTime);
			values.put("MESSAGE_TOP", messageTop);
			values.put("MESSAGE_TOP_TIME", messageTopTime);
			values.put("MESSAGE_IMAGE", messageImage);
			values.put("MESSAGE_QUN_FLAG", "1");
			values.put("MESSAGE_SHOW", "1");
			DbUtils.insert("MESSAGE_MAIN_PAGE", values);
		} else {
			MessageMainpageTable table = new MessageMainpageTable(context);
			ContentValues values = new ContentValues();
			values.put("MESSAGE_ID", messageId);
			if (TextUtils.isEmpty(messageType) == false) {
				values.put("MESSAGE_TYPE", messageType);
			}
			if (TextUtils.isEmpty(MESSAGE_NAME) == false) {
				values.put("MESSAGE_NAME",
						MESSAGE_NAME);
			}
			if (TextUtils.isEmpty(messageContent) == false) {
				values.put("MESSAGE_CONTENT",
						messageContent);
			}
			if (TextUtils.isEmpty(messageReadable) == false) {
				values.put("MESSAGE_READABLE",
						messageReadable);
			}
			if (TextUtils.isEmpty(messageTime) == false) {
				values.put("MESSAGE_TIME", messageTime);
			}
			if (TextUtils.isEmpty(messageTopTime) == false) {
				values.put("MESSAGE_TOP_TIME",
						messageTopTime);
			}
			if (TextUtils.isEmpty(messageImage) == false) {
				values.put("MESSAGE_IMAGE", messageImage);
			}
			values.put("MESSAGE_QUN_FLAG", "1");
			// The update matches by MESSAGE_ID and MESSAGE_QUN_FLAG "1", the same pair the
			// existence check used, so the type argument only changes the stored value.
			table.updateBy(values, "MESSAGE_ID", messageId,
					MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
		}
	}

	/* 清空单个用户或用户群的聊天记录 */
	public static int clearChatMessageRecord(Context context, String messageId,String user_type) {
		// Delegates to ChatMessageTable.deleteBy with the id and user_type and returns whatever
		// that call returns.
		ChatMessageTable table = new ChatMessageTable(context);
		int i = table.deleteBy("MESSAGE_ID", messageId,user_type);
		return i;
	}

	/* 删除所有聊天记录 */
	public static void clearAllChatMessageRecord(Context context) {
		// A single ChatMessageTable helper clears both the one-to-one table and the group message
		// table. MESSAGE_MAIN_PAGE is not touched.
		ChatMessageTable table = new ChatMessageTable(context);
		table.deleteAll(ChatMessageTable.getT_NAME());
		table.deleteAll(QunChatMessageTable.getT_NAME());
	}

	/* 更新群聊天界面信息 */
	public static int updateQunInfo(Context context, String MESSAGE_ID,
			String MESSAGE_NAME) {
		// Renames only the rows flagged as groups, then closes the helper. It returns the result
		// of updateBy.
		MessageMainpageTable table = new MessageMainpageTable(context);
		ContentValues values = new ContentValues();
		values.put("MESSAGE_NAME", MESSAGE_NAME);
		int i = table.updateBy(values, "MESSAGE_ID",
				MESSAGE_ID, MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
		table.closeDb();
		return i;
	}

	/* 解散群 */
	public static int releaseGroup(Context context, String MESSAGE_ID) {
		// Passes the main page table name to deleteBy along with the id, then closes the helper
		// and returns the deletion result.
		MessageMainpageTable table = new MessageMainpageTable(context);
		int i = table.deleteBy("MESSAGE_ID", MESSAGE_ID,
				MessageMainpageTable.T_NAME);
		table.closeDb();
		return i;
	}

	/* 查找群管理员id */
	public static String selectQunManagerId(Context context, String messageId) {
		// The loop keeps the value from the last matching row. It returns null when there is no
		// row or when the cursor is null.
		MessageMainpageTable table = new MessageMainpageTable(context);
		Cursor cursor = table
				.QueryBySQL("select MANAGER_ID"
						+ " from MESSAGE_MAIN_PAGE"
						+ " where MESSAGE_ID = "
						+ sqlValue(messageId));
		String manager_id = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				manager_id = cursor.getString(cursor
						.getColumnIndex(MessageMainpageTable.MESSAGE_QUN_MANAGEID));
			}
		}
		if (cursor != null)
			cursor.close();
		table.closeDb();
		return manager_id;
	}

	/** 程序在后台 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		// Looks only at the single most recent task. It returns true when that task's top activity
		// belongs to another package. An empty task list returns false.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isActivityKindOfBaseChat(Context context){
		// Loads the top activity's class by name and tests whether it is ChatBaseActivity or a
		// subclass of it. A class that cannot be loaded is logged and treated as false.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			try {
				if (ChatBaseActivity.class.isAssignableFrom(Class.forName(topActivity.getClassName().toString()))) {
					return true;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**判断当前消息是否在聊天界面**/
	public static boolean isChattarget(String messageId,String messageType){
		// Compares against the id stored by saveChatingMemberId under messageType as key. When
		// nothing is stored the stored value is "0", so only an id of "0" would match; messageId
		// must be non-null.
		if(messageId.equals(ChatUtil.getChatingMemberId(messageType))){
			return true;
		}
		return false;
	}
	
	public static String getChatAvatarById(String SEX,String MESSAGE_TYPE){
		// Only SEX is passed on to ImageUtil; MESSAGE_TYPE is not read.
		return ImageUtil.headerPicByUserId(SEX);
	}
	public static void saveChatingMemberId(String messageId,String key){
		// The preference key is the logged-in account id, then "chating", then key. For example,
		// account "42" with key "1" gives "42chating1", which keeps targets apart per account and
		// per chat kind. A logged-in user must exist.
		SharePrefUtil.saveString(YBTApplication.getInstance(), UserMethod.getLoginUser().account_id+"chating"+key, messageId);
	}
	
	public static String getChatingMemberId(String key){
		// Reads the same per-account key as saveChatingMemberId, with "0" returned when nothing
		// has been saved.
		return SharePrefUtil.getString(YBTApplication.getInstance(), UserMethod.getLoginUser().account_id+"chating"+key, "0");
	}

	public static String getMpImagempId(String messageId) {
		// Builds an image address by appending the id and a .png suffix to a fixed prefix. No
		// lookup or check is made.
		return "http://pic.example/mp/logo/" + messageId + ".png";
	}

	public static void insertMpMenu(Context context, String ACCOUNT_ID,
			String CONTENT, String UPDATE_TIME) {
		Chat_GH_Menu_table chat_gh_menu_table = new Chat_GH_Menu_table(context);
		// Deleting before inserting keeps at most one cached menu row per ACCOUNT_ID, which
		// getMpMenu and getMpMenuUpdateTime read back.
		chat_gh_menu_table.deleteBy(Chat_GH_Menu_table.ACCOUNT_ID, ACCOUNT_ID);
		ContentValues values = new ContentValues();
		values.put(Chat_GH_Menu_table.ACCOUNT_ID, ACCOUNT_ID);
		values.put(Chat_GH_Menu_table.CONTENT, CONTENT);
		values.put(Chat_GH_Menu_table.UPDATE_TIME, UPDATE_TIME);
		chat_gh_menu_table.insert(values);
		chat_gh_menu_table.closeDb();
	}

	public static String getMpMenu(Context context, String ACCOUNT_ID) {
		Chat_GH_Menu_table chat_gh_menu_table = new Chat_GH_Menu_table(context);
		// Returns CONTENT from the last matching row, or null when the cursor is null or there is
		// no row.
		Cursor cursor = chat_gh_menu_table.QueryBy(
				Chat_GH_Menu_table.ACCOUNT_ID, ACCOUNT_ID);
		String CONTENT = null;
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			CONTENT = cursor.getString(cursor
					.getColumnIndex(Chat_GH_Menu_table.CONTENT));
		}
		cursor.close();
		return CONTENT;
	}

	public static String getMpMenuUpdateTime(Context context, String ACCOUNT_ID) {
		Chat_GH_Menu_table chat_gh_menu_table = new Chat_GH_Menu_table(context);
		// Reads UPDATE_TIME the same way getMpMenu reads CONTENT; null when nothing is cached.
		Cursor cursor = chat_gh_menu_table.QueryBy(
				Chat_GH_Menu_table.ACCOUNT_ID, ACCOUNT_ID);
		String UPDATE_TIME = null;
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			UPDATE_TIME = cursor.getString(cursor
					.getColumnIndex(Chat_GH_Menu_table.UPDATE_TIME));
		}
		cursor.close();
		return UPDATE_TIME;
	}

	/* 当前阅读进度 */
	public static void insertChatProgress(Context context, String LAST_ID,
			String ACCOUNT_ID, String TYPE) {
		// The delete on ACCOUNT_ID and TYPE followed by an insert keeps one progress row per pair,
		// so each save replaces the previous LAST_ID.
		ChatProgressTable progressTable = new ChatProgressTable(context);
		progressTable.deleteBy(ChatProgressTable.ACCOUNT_ID, ACCOUNT_ID,
				ChatProgressTable.TYPE, TYPE);
		ContentValues values = new ContentValues();
		values.put(ChatProgressTable.LAST_ID, LAST_ID);
		values.put(ChatProgressTable.ACCOUNT_ID, ACCOUNT_ID);
		values.put(ChatProgressTable.TYPE, TYPE);
		progressTable.insert(values);
		progressTable.closeDb();
	}

	/* 查询当前阅读进度 */
	public static String selectChatProgressLAST_ID(String ACCOUNT_ID,String TYPE) {
		// Reads back the LAST_ID saved by insertChatProgress for the account and type pair. It
		// returns null when none is saved, and from the last row if several exist.
		ChatProgressTable chatProgressTable = new ChatProgressTable(
				YBTApplication.getInstance());
		Cursor cursor = chatProgressTable.QueryBySQL("select * from "
				+ ChatProgressTable.T_NAME + " where ACCOUNT_ID = " + sqlValue(ACCOUNT_ID)
				+ " and TYPE = " + sqlValue(TYPE));
		String LAST_ID = null;
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			LAST_ID = cursor.getString(cursor
					.getColumnIndex(ChatProgressTable.LAST_ID));
		}
		cursor.close();
		return LAST_ID;
	}

}

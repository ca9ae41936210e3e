/*
 * Searches stored chat messages for text that contains a keyword and maps each matching row into a
 * SearchChatBean. The chat type chooses both the table and the column that becomes each result's
 * message id. Rows are limited to TEXT content under one MESSAGE_ID and ordered by TIME.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import cn.evrovik.teacher.ui.chat.bean.SearchChatBean;

import java.util.ArrayList;
import java.util.List;

public class SearchDbUtil {

	/**
	 * 聊天详情搜索
	 */
	public static List<SearchChatBean> searchChatMessage(Context context,
			String messageId, String chatType, String keyword) {
		ChatMessageTable db = new ChatMessageTable(context);
		String tableName = ChatMessageTable.T_NAME;
		// chatType must be non-null. "2" queries QunChatMessageTable, while "1" or any other value
		// keeps the ChatMessageTable name set above.
		if (chatType.equals("1")) {
			tableName = ChatMessageTable.T_NAME;
		} else if (chatType.equals("2")) {
			tableName = QunChatMessageTable.T_NAME;
		}
		// the keyword is escaped so quotes in the search text cannot break the query
		String sql = "select * from " + tableName
				+ " where CONTENTTYPE = 'TEXT' and MESSAGE_ID = "
				+ DatabaseUtils.sqlEscapeString(messageId)
				+ " and CONTENT like "
				+ DatabaseUtils.sqlEscapeString("%" + keyword + "%")
				+ " ORDER BY TIME";
		Log.i("chopin", sql);
		List<SearchChatBean> list = new ArrayList<SearchChatBean>();
		// The keyword is wrapped in % on both sides, so "hi" becomes LIKE '%hi%' and matches
		// anywhere in CONTENT; % or _ typed in the keyword still act as wildcards. The query runs
		// through a ChatMessageTable helper even when the group table is selected.
		Cursor cursor = db.QueryBySQL(sql);
		while (cursor.moveToNext()) {
			SearchChatBean bean = new SearchChatBean();
			bean.setContent(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.CONTENT)));
			bean.setHeadlogo(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.AVATAR)));
			// For group chats the result's message id comes from the sender's GROUPMEMBER_ID, not
			// from the row's MESSAGE_ID.
			if (chatType.equals("1")) {
				bean.setMessageId(cursor.getString(cursor
						.getColumnIndex(ChatMessageTable.MESSAGE_ID)));
			} else if (chatType.equals("2")) {
				bean.setMessageId(cursor.getString(cursor
						.getColumnIndex(QunChatMessageTable.GROUPMEMBER_ID)));
			}
			bean.setName(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.NAME)));
			bean.setTime(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.TIME)));
			bean.setType(cursor.getString(cursor
					.getColumnIndex(ChatMessageTable.MESSAGETYPE)));
			list.add(bean);
		}
		// Closed after the loop; when nothing matches, the method returns an empty list, not null.
		cursor.close();
		return list;
	}
}

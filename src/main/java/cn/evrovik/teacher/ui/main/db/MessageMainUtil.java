package cn.evrovik.teacher.ui.main.db;

import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.db.MessageMainpageTable;

/**
 * Badge counts of the home screen, read from the message home table (MessageMainpageTable).
 */
public class MessageMainUtil {

	/** Message type of the notice inbox row. */
	private static final String TYPE_NOTICE_INBOX = "10";
	/** Account id of the attendance helper, whose row carries the leave requests. */
	private static final String ATTEND_HELPER_ID = "-7";

	/** Unread count of the notice inbox. */
	public static int getNoticeInboxRemidCount(Context context) {
		return unreadCount(context, MessageMainpageTable.MESSAGE_TYPE, TYPE_NOTICE_INBOX);
	}

	/** Unread count of the attendance helper (leave requests). */
	public static int getAttendRemidCount(Context context) {
		return unreadCount(context, MessageMainpageTable.MESSAGE_ID, ATTEND_HELPER_ID);
	}

	private static int unreadCount(Context context, String column, String value) {
		MessageMainpageTable table = new MessageMainpageTable(context);
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = table.QueryBy(column, value);
			while (cursor != null && cursor.moveToNext()) {
				count += cursor.getInt(cursor.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			table.closeDb();
		}
		return count;
	}
}

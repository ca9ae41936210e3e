/*
 * Looks up one row of the message home table and copies it into a MessageMainBean. The query
 * matches on both message id and message type and reads only the first row. The cursor, when one
 * was returned, and the table's database are closed in a finally block, so they are closed even
 * when reading throws.
 */
package cn.evrovik.teacher.fragment.message;

import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.db.MessageMainpageTable;

/**
 * Reads rows of the message home table (MessageMainpageTable).
 */
public class MessageMainUtil {

	/** The home-list row of one chat (id and message type), or null when there is none. */
	public static MessageMainBean selectMessageMainBean(Context context, String messageId, String messageType) {
		MessageMainpageTable table = new MessageMainpageTable(context);
		MessageMainBean bean = null;
		Cursor c = null;
		try {
			// Both the message id and the message type must match; only the first matching row is
			// read below.
			c = table.QueryBy(MessageMainpageTable.MESSAGE_ID, messageId, MessageMainpageTable.MESSAGE_TYPE, messageType, null);
			if (c != null && c.moveToFirst()) {
				bean = new MessageMainBean();
				bean.setId(c.getString(c.getColumnIndex(MessageMainpageTable.ID)));
				bean.setMessage_id(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_ID)));
				bean.setMessage_type(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_TYPE)));
				bean.setMessage_image(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_IMAGE)));
				bean.setMessage_name(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_NAME)));
				bean.setMessage_content(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_CONTENT)));
				bean.setMeassge_readable(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_READABLE)));
				bean.setMessage_time(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_TIME)));
				bean.setMessage_top(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_TOP)));
				bean.setMessage_top_time(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_TOP_TIME)));
				// These three columns are read only when getColumnIndex finds them (it returns -1
				// otherwise), so a table without them still yields a bean, with those fields left
				// unset.
				int i = c.getColumnIndex(MessageMainpageTable.MEMBERCOUNT);
				if (i >= 0) {
					bean.setMemberCount(c.getString(i));
				}
				i = c.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT);
				if (i >= 0) {
					bean.setMessage_unread_count(c.getInt(i));
				}
				i = c.getColumnIndex(MessageMainpageTable.MESSAGE_DRAFT);
				if (i >= 0) {
					bean.setDraft(c.getString(i));
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			// The database is closed here after the cursor, so it is released whether or not a row
			// was found.
			table.closeDb();
		}
		return bean;
	}
}

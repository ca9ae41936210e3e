/*
 * Limits refreshes of three cache kinds (Unit, Message, Album) to once a day. A row per kind in
 * the class zone cache table holds the date it was last marked. The isXNeedRefresh checks return
 * true unless a row for that kind carries today's date. The writeXRefreshFlag methods replace that
 * row with today's date, so callers check, refresh, and then write the flag.
 */
package cn.evrovik.teacher.classzone.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.classzone.db.Classzone_Cache_Table;
import cn.evrovik.teacher.util.DbUtils;

import java.util.Calendar;

public class DbCacheUtil {
 	public static String UNIT = "Unit";// 缓存的标签
	public static String MESSAGE = "Message";// 缓存的标签
	public static String ALBUM = "Album";// 缓存的标签

	public static boolean isUnitNeedRefresh(Context ctx) {
		return isNeedRefresh(UNIT,ctx);
	}
	public static boolean isAlbumsNeedRefresh(Context ctx) {
		return isNeedRefresh(ALBUM,ctx);
	}
	public static boolean isMessageNeedRefresh(Context ctx) {
		return isNeedRefresh(MESSAGE,ctx);
	}
	/**
	 * ctx is cast to Activity here, so a non-Activity Context throws ClassCastException. An empty
	 * cursor means a refresh is needed.
	 */
	private static boolean isNeedRefresh(String item,Context ctx) {
		Classzone_Cache_Table db = new Classzone_Cache_Table((Activity) ctx);
		Cursor cursor = db.QueryBy(Classzone_Cache_Table.ITEM, item);
		while (cursor.moveToNext()) {
			// Compared as exact text with getDateString, so the stored format must match it
			// character for character.
			if (cursor.getString(cursor.getColumnIndex(Classzone_Cache_Table.CREATEDATE)).equals(getDateString())) {
				cursor.close();
				return false;
			}
		}
		cursor.close();
		return true;
	}

	public static void writeUnitRefreshFlag(Context ctx) {
		writeRefreshFlag(UNIT,ctx);
	}


	public static void writeMessageRefreshFlag(Context ctx) {
		writeRefreshFlag(MESSAGE,ctx);
	}

	public static void writeAlbumsRefreshFlag(Context ctx) {
		writeRefreshFlag(ALBUM,ctx	);
	}

	private static void writeRefreshFlag(String item,Context ctx) {
		Classzone_Cache_Table tb = new Classzone_Cache_Table(ctx);
        // Old rows for the kind are deleted first, so after this call only today's row remains for
        // it.
        tb.deleteBy(Classzone_Cache_Table.ITEM, item);
        tb.closeDb();
		ContentValues contentValue = new ContentValues();
		contentValue.put(Classzone_Cache_Table.ITEM, item);
		contentValue.put(Classzone_Cache_Table.CREATEDATE, getDateString());
        DbUtils.insert(Classzone_Cache_Table.T_NAME, contentValue);
	}

	/**
	 * Calendar months are zero-based, hence the +1. No zero padding is added, so January 7 gives
	 * "year-1-7".
	 */
	private static String getDateString() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
				+ "-" + (calendar.get(Calendar.DAY_OF_MONTH));
	}

}

/*
 * Stores string settings under the fixed key names below in SharePreTableTable, much like
 * preferences. Every method falls back to the application instance when the context is null and
 * opens a new table helper for each call. insertSharePre replaces any earlier value for the key,
 * selectSharePr returns a stored value or null, and deleteSharePr removes the key's rows.
 */
package cn.evrovik.teacher.fragment.me.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.base.YBTApplication;

public class SharePreTableUtil {

	// 公告id
	public static final String SPLASHID = "splashid";
	// 检验时间戳
	public static final String SPLASHCHECKTIME = "SPLASHCheckTime";
	// 快速发送单聊草稿
	public static final String QUICK_SEND_TEXT_CAOGAO = "QUICK_SEND_TEXT_CAOGAO_";
	// 班级管理单元列表
	public static final String CLASSMANAGER_UNIT_LIST = "CLASSMANAGER_UNIT_LIST";
	// 班级管理是否更新
	public static final String MANAGERCLASSUPDATE = "MANAGERCLASSUPDATE";
	// 是否获取推送设置
	public static final String IS_GET_PUSHREMINDERSET = "IS_GET_PUSHREMINDERSET";
	// 教圈单元更新时间戳
	public static final String QUAN_UNIT_UPDATE_TIME = "unit_update_time";

	// 老师信息
	public static final String ME_TEACHERNAME = "ME_TEACHERNAME";

	public static final String ME_MYPOINTSINFO = "ME_MYPOINTSINFO";
	// 教圈中未读消息提醒
	public static final String Quan_StatInfo = "Quan_StatInfo";
	// 更新乐币时间戳
	public static final String ME_CHECKED_TIME = "ME_CHECKED_TIME";
	// 更新用户头像时间戳
	public static final String ME_HEAD_LOGO = "ME_HEAD_LOGO";
	// 更新我的界面等级和成长值状态
	public static final String ME_LEVEL_UPDATE_STATE = "ME_LEVEL_UPDATE_STATE";
	//周排行榜勾号阅读情况
	public static final String RANK_REMAIND_READ = "RANK_REMAIND_READ";
	//周排行榜素材获得周数
	public static final String RANK_REMAIND_WEEKNO = "RANK_REMAIND_WEEKNO";
	
	/**
	 * 插入
	 */

	public static void insertSharePre(Context context, String KEY, String VALUE) {
		if (context == null) {
			context = YBTApplication.getInstance();
		}
		SharePreTableTable db = new SharePreTableTable(context);
		// Deleting first keeps at most one row for a key written through this method, so a
		// repeated insert replaces the value rather than adding a second row.
		db.deleteBy(SharePreTableTable.KEY, KEY);
		ContentValues values = new ContentValues();
		values.put(SharePreTableTable.KEY, KEY);
		values.put(SharePreTableTable.VALUE, VALUE);
		db.insert(values);
		db.closeDb();
	}

	/**
	 * 查询
	 */

	public static String selectSharePr(Context context, String KEY) {
		if (context == null) {
			context = YBTApplication.getInstance();
		}
		String content = null;
		SharePreTableTable db = new SharePreTableTable(context);
		Cursor cursor = db.QueryBy(SharePreTableTable.KEY, KEY);
		// A missing cursor is treated the same as "no value" and returns null.
		if (cursor == null) {
			return null;
		} else {
			// With several matching rows the last one read wins; with none, content stays null.
			while (cursor.moveToNext()) {
				content = cursor.getString(cursor
						.getColumnIndex(SharePreTableTable.VALUE));
			}
			cursor.close();
		}

		return content;
	}

	/**
	 * 删除
	 */
	public static int deleteSharePr(Context context, String KEY) {
		if (context == null) {
			context = YBTApplication.getInstance();
		}
		int num = 0;
		SharePreTableTable db = new SharePreTableTable(context);
		// Passes on deleteBy's result for rows matching KEY.
		num = db.deleteBy(SharePreTableTable.KEY, KEY);
		return num;
	}

}

/*
 * Keeps one process-wide DbHelper. Its file is named after the value UserMethod.getMobile returns,
 * or "default" when that is empty, and it is versioned by AppUtils.getAppVersioCode. getDb reuses
 * the helper while the open file's name still matches, and otherwise closes and replaces it. So a
 * change of user moves every later Table call to that user's file.
 */
package cn.seldevex.common.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.util.user.UserMethod;
import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.util.AppUtils;

public class DbUtils {

	/**
	 * Shared by every caller. getDb replaces it whenever it sees a different database name.
	 */
	public static DbHelper helper;
	private static DbHelper getDb(String dbName,int version){

		// 判断数据库名字,如果不一致,置空全局数据库
		if (helper != null){
			// Opens the database only to read its file path, which creates the file on first use.
			SQLiteDatabase database = helper.getReadableDatabase();
			String path = database.getPath();
			String[] split = path.split("/");
			// The last path segment is the file name, so a path ending in "/databases/default"
			// yields "default".
			String dbn = split[split.length-1];
			// Uses endsWith, so a file named "xdefault" still matches dbName "default" and keeps
			// the helper. The version is never compared here.
			if (!dbn.endsWith(dbName)){
				AppLogger.d("ybt数据库名字不一致，置空全局数据库");
				helper.close();
				helper = null;
			}
		}


		// 保证只有一个db
		if (helper == null) {
			// Building the helper does not open the file. That happens at the first
			// getReadableDatabase or getWritableDatabase call.
			helper = new DbHelper(BaseApplication.getInstance(),  dbName,version);
		}
		return helper;
	}

	public static DbHelper getUserDbHelper(Context context) {
		String username = UserMethod.getInstance().getMobile();
		if (TextUtils.isEmpty(username)){
			// 手机号为空时,数据库名为default
			username = "default";
		}
		// The app version code is the schema version, so each increase triggers DbHelper.onUpgrade
		// at the next open.
		int versionCode = AppUtils.getAppVersioCode();
		return getDb(username,versionCode);
	}

	/**
	 * 子table插值
	 */
	public static void insert(String table, ContentValues cv) {
		// A null or empty mobile returns here, unlike getUserDbHelper, which substitutes
		// "default".
		String username = UserMethod.getInstance().getMobile();
		if (TextUtils.isEmpty(username))
			return;

		int versionCode = AppUtils.getAppVersioCode();
		DbHelper dbHelper = getDb(username,versionCode);
		if (dbHelper == null)
			return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null)
			return;
		// insert returns the new row id, or -1 on failure, and this result is discarded.
		db.insert(table, null, cv);
	}
}

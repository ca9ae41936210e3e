/*
 * Keeps one process-wide SQLite helper and hands it out, replacing it when a different database
 * name is requested. insert writes a row into the database named after the logged-in user's mobile
 * field, using the app version as the schema version.
 */
package cn.evrovik.teacher.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.log.YBTLog;

public class DbUtils {

    /**
     * Shared by every caller. Only getDb replaces it, and it closes the old helper first.
     */
    public static DbHelper helper;

    public static DbHelper getDb(String dbname, int version) {

        // Compares the last path segment of the database file with the requested name using
        // endsWith. A file "abc" requested as "abc" is kept; requested as "xyz", the helper is
        // closed and rebuilt. getReadableDatabase opens the database if it is not open yet.
        if (helper != null) {
            String path = helper.getReadableDatabase().getPath();
            String[] dbSplit = path.split("/");
            String dbName = dbSplit[dbSplit.length - 1];
            if (!dbName.endsWith(dbname)) {
                YBTLog.d("ybt", "数据库名字不一致，置空全局数据库");
                helper.close();
                helper = null;
            }
        }

        if (helper == null) {
            // version is used only when a new helper is built. A call with the same name but
            // another version reuses the cached helper.
            helper = new DbHelper(YBTApplication.getInstance(), dbname, version);
        }

        return helper;

    }

    public static void insert(String tablename, ContentValues values) {
        // The database is chosen from the current login user on every insert, so a user switch
        // also swaps the shared helper.
        DbHelper dbHelper = DbUtils.getDb(UserMethod.getLoginUser().mobile, SysUtils.getVersion(YBTApplication.getInstance()));
        if (dbHelper == null) return;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) return;
        database.insert(tablename, null, values);
    }
}

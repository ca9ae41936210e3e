/*
 * Static helpers that move splash ads between SplashAd objects and the SplashAdTable database
 * table. Reading returns only the rows whose date range covers today. Updating writes the shown
 * counter for one ad id. Inserting first deletes every row and then bulk-inserts the new list, so
 * the table ends up holding exactly the given ads.
 */
package cn.evrovik.teacher.login.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.login.bean.SplashAd;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginDbUtils {


    /**
     * 查找广告，返回符合条件的广告列表
     */
    public static List<SplashAd> getSplashAdlist(Context ctx) {
        List<SplashAd> list = new ArrayList<SplashAd>();
        SplashAdTable db = new SplashAdTable(ctx);

        // The date is compared as text inside SQL, so the result follows calendar order only when
        // the stored dates use the same fixed-width, year-first layout. The start date is
        // inclusive and the end date exclusive, so an ad whose end date is today is not returned.
        String date = TimeUtil.getYYYY_MM_DD();
        String sql = "select * from " + SplashAdTable.T_NAME + " where" + " '" + date + "'" + " >= " + SplashAdTable.STARTDATE + " and " + " '" + date + "'" + " < " + SplashAdTable.ENDDATE;

        Cursor c = db.QueryBySQL(sql);
        // A null cursor skips the loop, and the method returns an empty list instead of failing.
        if (c != null) {
            while (c.moveToNext()) {
                SplashAd bean = new SplashAd();
                bean.id = c.getString(c.getColumnIndex(SplashAdTable.ID));
                bean.enddate = c.getString(c.getColumnIndex(SplashAdTable.ENDDATE));
                bean.imgurl = c.getString(c.getColumnIndex(SplashAdTable.IMGURL));
                bean.linkurl = c.getString(c.getColumnIndex(SplashAdTable.LINKURL));
                bean.linktype = c.getString(c.getColumnIndex(SplashAdTable.LINKTYPE));
                bean.name = c.getString(c.getColumnIndex(SplashAdTable.NAME));
                bean.startdate = c.getString(c.getColumnIndex(SplashAdTable.STARTDATE));
                bean.showed = c.getInt(c.getColumnIndex(SplashAdTable.SHOWED));
                bean.startdate = c.getString(c.getColumnIndex(SplashAdTable.STARTDATE));
                bean.localpath = c.getString(c.getColumnIndex(SplashAdTable.LOCALPATH));
                list.add(bean);
            }
            // The cursor is closed before the table helper, and only after every row has been
            // copied out.
            c.close();
        }
        db.closeDb();
        return list;
    }

    /**
     * Only the showed column is written, matched on the ad's id; other changed fields in the bean
     * are not saved.
     */
    public static void updateSplash(Context ctx, SplashAd bean) {
        SplashAdTable db = new SplashAdTable(ctx);
        ContentValues values = new ContentValues();
        values.put(SplashAdTable.SHOWED, bean.showed);
        db.updateBy(values, SplashAdTable.ID, bean.id);
    }

    /**
     * 用新的闪屏广告列表替换表中所有广告
     */
    public static void insertToSplashAd(Context ctx, List<SplashAd> list) {
        SplashAdTable db = new SplashAdTable(ctx);

        // 删除所有
        db.deleteAll(SplashAdTable.T_NAME);
        // 转换ContentValues
        List<ContentValues> values = new ArrayList<ContentValues>();
        for (SplashAd bean : list) {
            ContentValues value = new ContentValues();
            value.put(SplashAdTable.SHOWED, bean.showed);
            value.put(SplashAdTable.ENDDATE, bean.enddate);
            value.put(SplashAdTable.ID, bean.id);
            value.put(SplashAdTable.IMGURL, bean.imgurl);
            value.put(SplashAdTable.LINKTYPE, bean.linktype);
            value.put(SplashAdTable.LINKURL, bean.linkurl);
            value.put(SplashAdTable.STARTDATE, bean.startdate);
            value.put(SplashAdTable.NAME, bean.name);
            value.put(SplashAdTable.LOCALPATH, bean.localpath);
            values.add(value);
        }
        // The list is converted in full first, so every row goes to the table in this one bulk
        // call.
        db.muliteInsert(values);
        db.closeDb();
    }

}

/*
 * Reads, updates and replaces cached splash-ad rows in SplashAdTable, copying values between
 * SplashAd beans and the table's named columns. getSplashAdlist returns only rows whose start/end
 * window contains the current time. updateSplash writes back just the showed flag for one id.
 * insertToSplashAd clears the table and then bulk-inserts a new list. Each call builds its own
 * table helper from the given Context.
 */
package cn.evrovik.teacher.ui.login.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.ui.login.bean.SplashAd;

import java.util.ArrayList;
import java.util.List;

public class LoginDbUtils {
	/**
	 * Builds the WHERE clause from the current epoch milliseconds, quoted as a text literal and
	 * compared with the startdate and enddate text columns, so a row matches when startdate <= now
	 * < enddate under SQLite text comparison. Returns an empty list when nothing matches or the
	 * query yields null.
	 */
	public static List<SplashAd> getSplashAdlist(Context ctx){
		List<SplashAd> list = new ArrayList<>();
		SplashAdTable SplashAdTable = new SplashAdTable(ctx);
		long nowdata = System.currentTimeMillis();
		String sql = "select * from "+cn.evrovik.teacher.ui.login.db.SplashAdTable.T_NAME
				+" where '"+nowdata+"' >= "+cn.evrovik.teacher.ui.login.db.SplashAdTable.STARTDATE
				+" and '"+nowdata+"' < "+cn.evrovik.teacher.ui.login.db.SplashAdTable.ENDDATE;
		Cursor cursor = SplashAdTable.QueryBySQL(sql);
		// A null cursor skips the mapping loop, but the table helper is still closed below.
		if(cursor != null) {
			while (cursor.moveToNext()) {
				SplashAd splashAd = new SplashAd();
				// Each column index is looked up by name, so the mapping does not depend on the
				// column order given in getColumns.
				splashAd.id = cursor.getString(cursor.getColumnIndex(SplashAdTable.ID));
				splashAd.enddate = cursor.getString(cursor.getColumnIndex(SplashAdTable.ENDDATE));
				splashAd.imgurl = cursor.getString(cursor.getColumnIndex(SplashAdTable.IMGURL));
				splashAd.linkurl = cursor.getString(cursor.getColumnIndex(SplashAdTable.LINKURL));
				splashAd.linktype = cursor.getString(cursor.getColumnIndex(SplashAdTable.LINKTYPE));
				splashAd.name = cursor.getString(cursor.getColumnIndex(SplashAdTable.NAME));
				splashAd.startdate = cursor.getString(cursor.getColumnIndex(SplashAdTable.STARTDATE));
				// showed is read with getInt to match its integer column type; every other field
				// is read as a string.
				splashAd.showed = cursor.getInt(cursor.getColumnIndex(SplashAdTable.SHOWED));
				splashAd.startdate = cursor.getString(cursor.getColumnIndex(SplashAdTable.STARTDATE));
				splashAd.localpath = cursor.getString(cursor.getColumnIndex(SplashAdTable.LOCALPATH));
				list.add(splashAd);
			}
			cursor.close();
		}
		SplashAdTable.closeDb();
		return list;
	}

	/**
	 * Only the showed value goes into the ContentValues, passed to updateBy with the id column and
	 * ad.id as the key, so no other field of the bean is written.
	 */
	public static void updateSplash(Context ctx , SplashAd ad){
		SplashAdTable SplashAdTable = new SplashAdTable(ctx);
		ContentValues cv = new ContentValues();
		cv.put(SplashAdTable.SHOWED,ad.showed);
		SplashAdTable.updateBy(cv,SplashAdTable.ID,ad.id);
	}

	/**
	 * Clears the table by name before inserting anything, so rows missing from data are dropped
	 * and an empty list leaves the table empty. All rows are built first and handed to
	 * muliteInsert in a single call.
	 */
	public static void insertToSplashAd(Context ctx , List<SplashAd> data){
		SplashAdTable SplashAdTable = new SplashAdTable(ctx);
		SplashAdTable.deleteAll(SplashAdTable.T_NAME);
		List<ContentValues> values = new ArrayList<>();
		for(SplashAd ad : data){
			ContentValues cts = new ContentValues();
			cts.put(SplashAdTable.SHOWED,ad.showed);
			cts.put(SplashAdTable.ENDDATE,ad.enddate);
			cts.put(SplashAdTable.ID,ad.id);
			cts.put(SplashAdTable.IMGURL,ad.imgurl);
			cts.put(SplashAdTable.LINKTYPE,ad.linktype);
			cts.put(SplashAdTable.LINKURL,ad.linkurl);
			cts.put(SplashAdTable.STARTDATE,ad.startdate);
			cts.put(SplashAdTable.NAME,ad.name);
			cts.put(SplashAdTable.LOCALPATH,ad.localpath);
			values.add(cts);
		}
		SplashAdTable.muliteInsert(values);
		SplashAdTable.closeDb();
	}
}

package cn.evrovik.teacher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.evrovik.teacher.constans.Constansss;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the cached replies of {@link CommonCacheTable}.
 */
public class CommonCacheDbUtil {

	/** One cached item. */
	public static class CommonCacheBean {
		public String ID;
		public String APIID;
		public String APINAME;
		public String CONTENT;
	}

	/** The cached items of one API, in the order they were stored. */
	public List<CommonCacheBean> selectCodeList(Context context, String apiName) {
		List<CommonCacheBean> list = new ArrayList<>();
		CommonCacheTable table = new CommonCacheTable(context);
		Cursor cursor = null;
		try {
			cursor = table.QueryBy(CommonCacheTable.APINAME, apiName, CommonCacheTable.ID + " asc");
			while (cursor != null && cursor.moveToNext()) {
				CommonCacheBean bean = new CommonCacheBean();
				bean.ID = cursor.getString(cursor.getColumnIndex(CommonCacheTable.ID));
				bean.APIID = cursor.getString(cursor.getColumnIndex(CommonCacheTable.APIID));
				bean.APINAME = cursor.getString(cursor.getColumnIndex(CommonCacheTable.APINAME));
				bean.CONTENT = cursor.getString(cursor.getColumnIndex(CommonCacheTable.CONTENT));
				list.add(bean);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			table.closeDb();
		}
		return list;
	}

	/** Drops the cached items of one API. */
	public void clearCodeList(Context context, String apiName) {
		CommonCacheTable table = new CommonCacheTable(context);
		table.deleteBy(CommonCacheTable.APINAME, apiName);
		table.closeDb();
	}

	/**
	 * Stores rows. Rows given as ContentValues (APIID, APINAME, CONTENT) go in as they are; any
	 * other items are the ad-spot list: they replace its cached items, each stored as JSON under
	 * its "id".
	 */
	public static void insertList(Context context, List<?> rows) {
		if (rows == null) {
			return;
		}
		List<ContentValues> values = new ArrayList<>();
		Gson gson = new Gson();
		boolean beans = false;
		for (Object row : rows) {
			if (row instanceof ContentValues) {
				values.add((ContentValues) row);
				continue;
			}
			beans = true;
			JsonElement json = gson.toJsonTree(row);
			ContentValues cv = new ContentValues();
			if (json.isJsonObject()) {
				JsonElement id = ((JsonObject) json).get("id");
				if (id != null && !id.isJsonNull()) {
					cv.put(CommonCacheTable.APIID, id.getAsString());
				}
			}
			cv.put(CommonCacheTable.APINAME, Constansss.API_ADSPOTLIST);
			cv.put(CommonCacheTable.CONTENT, gson.toJson(json));
			values.add(cv);
		}
		if (beans) {
			new CommonCacheDbUtil().clearCodeList(context, Constansss.API_ADSPOTLIST);
		}
		CommonCacheTable table = new CommonCacheTable(context);
		table.muliteInsert(values);
		table.closeDb();
	}
}

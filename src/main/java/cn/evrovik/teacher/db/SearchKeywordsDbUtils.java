/*
 * Keeps search history per keyword type in the keyword table. Saving a keyword deletes any earlier
 * copy and any old entries beyond the cap, then inserts it with the current time. Reads return
 * rows newest first. Each public method opens its own table object, and all of them except the
 * id-based delete close the database before returning.
 */
package cn.evrovik.teacher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.constans.Keywords;
import cn.evrovik.teacher.util.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordsDbUtils {
	/**
	 * Passed as keywords_type and spliced unquoted into the SQL, where they are compared with the
	 * integer type column.
	 */
	public static final String QINZI_TYPE = "0";
	public static final String STORY_TYPE = "1";
	
	/**
	 * Precondition: keywords must be non-null, because it is compared with equals against each
	 * stored name.
	 */
	public static void installKeywords(Context context,String keywords,String keywords_type){
		SearchKeystoreTable table = new SearchKeystoreTable(context);
		List<Keywords> allKeywords = new ArrayList<>();
		String sql = "SELECT * FROM "+SearchKeystoreTable.T_NAME+" where "+SearchKeystoreTable.KEYWORDS_TYPE+" = "+keywords_type+" order by "+SearchKeystoreTable.KEYWORDS_DATE+" desc ";
		Cursor cursor = table.QueryBySQL(sql);
		while (cursor.moveToNext()) {
			Keywords key = new Keywords();
			int id = cursor.getInt(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_ID));
			String keywords_name = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_NAME));
			String keywords_date = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_DATE));
			String keywords_type_ss = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_TYPE));
			key.setId(id);
			key.setKeyName(keywords_name);
			key.setKeType(keywords_type_ss);
			key.setDate(keywords_date);

			// A stored copy of the same keyword is deleted rather than kept, so saving it again
			// moves it to the top instead of adding a duplicate.
			if(keywords.equals(keywords_name)){
				deleteKeywordsByKeywordsId(table,id);
			}else{
				allKeywords.add(key);
			}
		}
		if (cursor!=null) {
			cursor.close();
		}
		// 只保留最新的记录，删除超出数量的旧关键字
		if(allKeywords.size()>=20){
			// The list is newest first, and the loop deletes index 19 through the end, so 19 older
			// entries remain and the new insert makes 20. With 22 entries, i runs 2, 1, 0 and
			// deletes indices 19, 20 and 21. With exactly 20 entries, only index 19 is deleted.
			for (int i = allKeywords.size()-20; i >=0; i--) {
				deleteKeywordsByKeywordsId(table,allKeywords.get(allKeywords.size()-i-1).getId());
			}
		}
		

		ContentValues v=new ContentValues();
		v.put(SearchKeystoreTable.KEYWORDS_TYPE, keywords_type);
		// The date queries sort on this millisecond value.
		v.put(SearchKeystoreTable.KEYWORDS_DATE, System.currentTimeMillis());
		v.put(SearchKeystoreTable.KEYWORDS_NAME, keywords);
		DbUtils.insert(SearchKeystoreTable.T_NAME, v);
		table.closeDb();
	}
	
	/**
	 * Clears the history of one type only. deleteAllKeywords clears every type.
	 */
	public static void deleteKeywords(Context context,String keywords_type){
		SearchKeystoreTable table = new SearchKeystoreTable(context);
		String sql = "DELETE FROM "+SearchKeystoreTable.T_NAME+" WHERE "+SearchKeystoreTable.KEYWORDS_TYPE+" = "+keywords_type;
		table.exec(sql);
		table.closeDb();
	}
	
	public static void deleteAllKeywords(Context context){
		SearchKeystoreTable table = new SearchKeystoreTable(context);
		table.deleteAll(SearchKeystoreTable.T_NAME);
		table.closeDb();
	}
	
	/**
	 * Returns an empty list when the type has no rows.
	 */
	public static List<Keywords> queryAllKeywords(Context context,String keywords_type){
		List<Keywords> allKeywords = new ArrayList<>();
		SearchKeystoreTable table = new SearchKeystoreTable(context);
		String sql = "SELECT * FROM "+SearchKeystoreTable.T_NAME+" WHERE "+SearchKeystoreTable.KEYWORDS_TYPE+" = "+keywords_type+" order by "+SearchKeystoreTable.KEYWORDS_DATE+" desc ";
		Cursor cursor = table.QueryBySQL(sql);
		while (cursor.moveToNext()) {
			Keywords key = new Keywords();
			int id = cursor.getInt(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_ID));
			String keywords_name = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_NAME));
			String keywords_date = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_DATE));
			String keywords_type_ss = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_TYPE));
			key.setId(id);
			key.setKeyName(keywords_name);
			key.setKeType(keywords_type_ss);
			key.setDate(keywords_date);
			allKeywords.add(key);
		}
		cursor.close();
		table.closeDb();
		return allKeywords;
	}

	public static void dedeleteKeywordsByKeywordsId(Context context,int id)
	{
		new SearchKeystoreTable(context).deleteBy(SearchKeystoreTable.KEYWORDS_ID, String.valueOf(id));
	}
	/**
	 * Uses the caller's open table so installKeywords can delete rows while it reads its cursor
	 * and before it closes the database.
	 */
	private static void deleteKeywordsByKeywordsId(SearchKeystoreTable stable,int id){
		stable.deleteBy(SearchKeystoreTable.KEYWORDS_ID, String.valueOf(id));
	}
}

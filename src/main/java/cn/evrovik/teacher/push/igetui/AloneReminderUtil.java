/*
 * Keeps a local table of account ids in Reminder_table and answers questions about it.
 * reminderAloneSetInDB checks whether one account has a row. getReminderAloneSetList reads back
 * every stored id. insertReminderAloneSetList replaces the whole table with the objectId of each
 * bean passed in. The three methods share only the database table.
 */
package cn.evrovik.teacher.push.igetui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.teacher.activity.qunchat.bean.PushSetGetBean;
import cn.evrovik.teacher.db.Reminder_table;

import java.util.ArrayList;
import java.util.List;

public class AloneReminderUtil {

	public static boolean reminderAloneSetInDB(Context context, String accountId)
	{
		// Stays true when the query returns no cursor, so a failed query counts the same as no
		// row.
		boolean isAlone = true;
		Reminder_table reminder_table = new Reminder_table(context);
		// accountId is escaped as an SQL literal to keep it out of the statement syntax
		String sql = "select * from "+Reminder_table.T_NAME+" where "+Reminder_table.ACCOUNT_ID+" = "
				+(accountId == null ? "NULL" : DatabaseUtils.sqlEscapeString(accountId));
		// A null accountId is compared with "= NULL", which matches no row in SQL, so the result
		// is then true.
		Cursor cursor = reminder_table.QueryBySQL(sql);
		if(cursor != null)
		{
			// One or more matching rows, duplicates included, give false.
			if(cursor.getCount() > 0)
			{
				isAlone = false;
				cursor.close();
			}else
			{
				cursor.close();
			}
		}
		return isAlone;
	}
	
	public static List<String> getReminderAloneSetList(Context context)
	{
		List<String> list = new ArrayList<String>();
		Reminder_table reminder_table = new Reminder_table(context);
		String sql = "select * from "+Reminder_table.T_NAME;
		Cursor cursor = reminder_table.QueryBySQL(sql);
		// moveToFirst is false on an empty table, so an empty list is returned without reading.
		if(cursor != null && cursor.moveToFirst())
		{
			try {
				do{
					String accountId = cursor.getString(cursor.getColumnIndex(Reminder_table.ACCOUNT_ID));
					list.add(accountId);
				} while (cursor.moveToNext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		return list;
	}
	
	public static void insertReminderAloneSetList(Context context, List<PushSetGetBean> reminderList)
	{
		// A null or empty list returns early and leaves the existing rows in place, so an empty
		// list does not clear the table.
		if(reminderList!= null && reminderList.size() > 0)
		{
			List<ContentValues> values = new ArrayList<ContentValues>();
			Reminder_table reminder_table = new Reminder_table(context);
			// All old rows are deleted before inserting, so the table ends up holding exactly the
			// new set rather than a merge.
			reminder_table.deleteAll(Reminder_table.T_NAME);
			for(PushSetGetBean bean : reminderList)
			{
				ContentValues cv = new ContentValues();
				cv.put(Reminder_table.ACCOUNT_ID, bean.objectId);
				values.add(cv);
			}
			reminder_table.muliteInsert(values);

		}
	}
	
}

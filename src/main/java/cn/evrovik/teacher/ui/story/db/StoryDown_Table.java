/*
 * A Story_Table subclass that reports its own static T_NAME through getTableName; upgradeTable
 * only delegates to the parent.
 */
package cn.evrovik.teacher.ui.story.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class StoryDown_Table extends Story_Table {
    public static String T_NAME = "StoryDown_Table";


    public StoryDown_Table(Context mContext) {
        super(mContext);
    }


    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        super.upgradeTable(db);
    }

}

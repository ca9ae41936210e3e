/*
 * Defines the SQLite table for saved search keywords: an autoincrement _id, the keyword text, its
 * save time and an integer type that separates the keyword lists. getCreateSql returns the same
 * statement that upgradeTable re-runs, and IF NOT EXISTS leaves an existing table and its rows
 * untouched.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

public class SearchKeystoreTable extends Table implements Serializable{

    public static final String T_NAME ="SEARCH_KEYSTORE_DB";
    public static final String KEYWORDS_ID ="_id";
    public static final String KEYWORDS_NAME = "keywords_name";
    /**
     * Although declared varchar, this column holds System.currentTimeMillis() values written by
     * SearchKeywordsDbUtils, and the queries sort on it descending to list the newest keywords
     * first.
     */
    public static final String KEYWORDS_DATE = "keywords_date";
    public static final String KEYWORDS_TYPE = "keywords_type";
    public static final String CREATE_KEYWORDS_TABLE = "create table if not exists "+T_NAME+"("+ KEYWORDS_ID +" integer primary key autoincrement, "+ KEYWORDS_NAME +" varchar,"+ KEYWORDS_DATE +"  varchar,"+ KEYWORDS_TYPE +" integer);";
    public SearchKeystoreTable(Context ctx) {
        super(ctx);
    }


    @Override
    public String[] getColumns() {
        return new String[]{
                KEYWORDS_ID ,
                KEYWORDS_NAME ,
                KEYWORDS_DATE ,
                KEYWORDS_TYPE
        };
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        //创建搜索关键字表
        String sql = CREATE_KEYWORDS_TABLE;
        db.execSQL(sql);
        super.upgradeTable(db);
    }

    @Override
    public String getCreateSql() {
        return CREATE_KEYWORDS_TABLE;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }
}

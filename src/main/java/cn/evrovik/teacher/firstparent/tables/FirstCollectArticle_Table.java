/*
 * Defines the table of collected articles and checks whether an article is already in it. It is
 * keyed by ARTICLEID and holds the title, image URL, local image path, digest and an integer
 * createdate. It has the same layout as FirstArticle_Table minus MSGID but is a separate table, so
 * the two record separate sets of articles.
 */
package cn.evrovik.teacher.firstparent.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.Table;

//文章收藏表
public class FirstCollectArticle_Table extends Table{

	
	
	/**
	 * The name is static and can be reassigned through setT_NAME. Although setT_NAME is an
	 * instance method, it changes the name for every instance and for isExitArticle.
	 */
	private static String T_NAME = "FIRSTPARENT_COLLECT";
	
	private static String ARTICLEID = "ARTICLEID";
	private static String ARTICLEIMG = "ARTICLEIMG";
	private static String ARTICLEDIGEST = "ARTICLEDIGEST";
	private static String ARTICLETITLE = "ARTICLETITLE";
	public static String ARTICLEIMG_LOCAL = "ARTICLEIMG_LOCAL";
	public static String CREATEDATE = "CREATEDATE";
	
	
	public FirstCollectArticle_Table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// A repeat call leaves an existing table, its rows and its columns untouched.
		String sql = "create table IF NOT EXISTS "+ T_NAME +"("
				+ ARTICLEID +" integer primary key, "
				+ ARTICLETITLE +" text," 
				+ ARTICLEIMG +" text,"
				+ ARTICLEIMG_LOCAL + " text,"
				+ ARTICLEDIGEST +" text," 
				+ CREATEDATE +" integer)";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] ss = new String[]{ARTICLEID,ARTICLETITLE,ARTICLEIMG,ARTICLEIMG_LOCAL,ARTICLEDIGEST,CREATEDATE};
		return null;
	}
	
	
	public static boolean isExitArticle(Context ctx ,String article_id){
		MessageMainpageTable db = new MessageMainpageTable(ctx);
		// The id is quoted with sqlEscapeString, so "7" becomes '7'. A null id produces "= null",
		// which SQLite never matches, so a null id always returns false.
		String sql = "select * from " +T_NAME+ " where ARTICLEID= "
				+ (article_id == null ? "null" : DatabaseUtils.sqlEscapeString(article_id));
		Cursor cursor = db.QueryBySQL(sql);
		try {
			if (cursor.getCount() == 0) {
				return false;
			}else{
				return true;
			}
		} finally {
			cursor.close();
		}
	}

	public static String getT_NAME() {
		return T_NAME;
	}

	public void setT_NAME(String t_NAME) {
		T_NAME = t_NAME;
	}

	public static String getARTICLEID() {
		return ARTICLEID;
	}

	public static void setARTICLEID(String aRTICLEID) {
		ARTICLEID = aRTICLEID;
	}

	public static String getARTICLEIMG() {
		return ARTICLEIMG;
	}

	public static void setARTICLEIMG(String aRTICLEIMG) {
		ARTICLEIMG = aRTICLEIMG;
	}

	public static String getARTICLEDIGEST() {
		return ARTICLEDIGEST;
	}

	public static void setARTICLEDIGEST(String aRTICLEDIGEST) {
		ARTICLEDIGEST = aRTICLEDIGEST;
	}

	public static String getARTICLETITLE() {
		return ARTICLETITLE;
	}

	public static void setARTICLETITLE(String aRTICLETITLE) {
		ARTICLETITLE = aRTICLETITLE;
	}

	public static String getARTICLEIMG_LOCAL() {
		return ARTICLEIMG_LOCAL;
	}

	public static void setARTICLEIMG_LOCAL(String aRTICLEIMG_LOCAL) {
		ARTICLEIMG_LOCAL = aRTICLEIMG_LOCAL;
	}

	public static String getCREATEDATE() {
		return CREATEDATE;
	}

	public static void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}
	

	
	
}

/*
 * Defines the schema of the story table: the column-name constants, the CREATE statement and the
 * column list handed to the Table base class. Each row is one story keyed by the server id column,
 * next to an autoincrement _id. The integer flag columns download and is_Tining place a row in the
 * download list, the listening list or both. getColumns lists the same nineteen columns that the
 * CREATE statement declares, and the two must change together.
 */
package cn.evrovik.teacher.ui.story.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class GllStory_Table extends Table {
	/** 表名  */
	public static String T_NAME = "GllStory_Table";
	/** 主键  */
	public static final String _ID = "_id";
	/** ID  */
	public static final String ID = "id";	
	/** 名称  */
	public static final String NAME = "name";	
	/** 评论数  */
	public static final String COMMENT_NUM = "commentnNum";	
	/** 简介  */
	public static final String DIGEST = "digest";		
	/** 是否收藏  0未收藏 1已收藏  */
	public static final String COLLECTED = "collected";	
	/** 访问量  */
	public static final String HITS = "hits";	
	/** 图片地址*/
	public static final String IMG_URL = "imgUrl";	
	/** 适应年龄  */
	public static final String PEND_AGE = "pendAge";
	/** 适应年龄  */
	public static final String PSTART_AGE = "pstartAge";	
	/** 时长  */
	public static final String TIME_LEN = "timeLen";	
	/** 是否为VIP此内容  0非vip 1vip  */
	public static final String IS_VIP = "isVvip";	

	/** 发布时间  */
	public static final String PUB_DATE = "pubdate";	
	/** 内容文件大小  */
	public static final String AUDIO_BYTES = "audiobytes";	
	/** 赞数  */
	public static final String ZAN_NUM = "zannum";

	/** 时间  */
	public static final String TIME = "time";

	/**
	 * 是否下载
	 * 0 没下载
	 * 1 已下载
	 */
	public static final String DOWNLOAD = "download";

	/** 音频地址  */
	public static final String AUDIO_URL = "audiourl";

	/**
	 * 是否在听一听中
	 * 0 不在
	 * 1 在
	 */
	public static final String IS_TINING = "is_Tining";
	
	public GllStory_Table(Context context) {
		super(context);
	}
	
	@Override
	public String getCreateSql() {
		// IF NOT EXISTS makes this statement harmless on a database that already holds the table,
		// which upgradeTable relies on. hits and time are declared as text even though the code
		// writes numbers into them.
		String sql = "create table IF NOT EXISTS " + T_NAME +
				"(" + 
				_ID + " integer primary key autoincrement, " +
				ID + " text," +
				IMG_URL + " text,"+
				NAME + " text,"+
				AUDIO_URL + " text,"+
				TIME_LEN + " text,"+
				IS_VIP + " integer,"+
				DIGEST + " text,"+
				PSTART_AGE + " text,"+
				PEND_AGE + " text,"+
				COMMENT_NUM + " text,"+
				HITS + " text,"+
				PUB_DATE + " text,"+
				AUDIO_BYTES + " text,"+
				ZAN_NUM + " text," +
				TIME + " text," +
				COLLECTED + " integer," +
				IS_TINING + " integer," +
				DOWNLOAD + " integer" +
				")";
		return sql;
	}
	
	@Override
	public String getTableName() {
		return T_NAME;
	}
	@Override
	public String[] getColumns() {
		// The order here follows the CREATE statement. Any column added to one must also be added
		// to the other.
		return new String[]{
				_ID,
				ID,
				IMG_URL,
				NAME,
				AUDIO_URL,
				TIME_LEN,
				IS_VIP,
				DIGEST,
				PSTART_AGE,
				PEND_AGE,
				COMMENT_NUM,
				HITS,
				PUB_DATE,
				AUDIO_BYTES,
				ZAN_NUM,
				TIME,
				COLLECTED,
				IS_TINING,
				DOWNLOAD
		};
	}
	
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// The table is created first if it is missing, and only then does the base class run its
		// own upgrade steps.
		db.execSQL(getCreateSql());
		super.upgradeTable(db);
	}
}

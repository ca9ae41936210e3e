/*
 * Describes the FRIEND table: its column names as public constants, the CREATE statement the
 * helper runs, and the column list for queries.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class Friend_table extends Table {

	public static String T_NAME = "FRIEND";
	public static String USER_ID = "account_id";
	public static String SEX = "sex";
	public static String NICKNAME = "nickname";
	public static String ALIAS_NAME = "Alias_name";
	public static String IMAGE_URL = "Image_url";
	public static String IMAGE_LOCAL = "local_path";
	public static String VERSION = "version";
	public static String ID = "id";
	public static String CREATE_TIME = "create_time";
	
	public Friend_table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// ID is an integer primary key, which SQLite treats as an alias for the rowid, so an
		// insert that leaves it out gets the next free number. USER_ID, VERSION and CREATE_TIME
		// are integers; the rest are text.
		return "create table IF NOT EXISTS " + T_NAME + " ("
				+ ID + " integer primary key, "
				+ USER_ID + " integer,"
				+ SEX + " text,"
				+ NICKNAME + " text,"
				+ ALIAS_NAME + " text,"
				+ IMAGE_URL + " text,"
				+ IMAGE_LOCAL + " text,"
				+ VERSION + " integer,"
				+ CREATE_TIME + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Same order as the CREATE statement.
		return new String[] {
			ID,			
			USER_ID,
			SEX,
			NICKNAME,
			ALIAS_NAME,
			IMAGE_URL,
			IMAGE_LOCAL,
			VERSION,
			CREATE_TIME
		};
	}

}

/*
 * Defines the Friend_Table table of account, nickname, image URL, group, sex and version values,
 * with its CREATE statement and column list.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class PhoneBookFriend_Table extends Table {

	public static String T_NAME = "Friend_Table";
	public static String GROUPID = "groupid";
	public static String ACCOUNT = "accountid";
	public static String NICKNAME = "nickname";
	public static String IMAGURL = "imageurl";
	public static String VERSION = "version";
	public static String SEX = "sex";
	
	public PhoneBookFriend_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// There is no key or unique constraint, so duplicate accountid values are not rejected.
		// SEX is an integer here, while the SEX column of FRIEND is text.
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + ACCOUNT + " text,"
			       + NICKNAME + " text,"
			       + IMAGURL + " text,"
				   + GROUPID + " text,"
			       + SEX + " integer,"
			       + VERSION + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Same order as the CREATE statement.
		return new String[] {ACCOUNT,NICKNAME,IMAGURL,GROUPID,SEX,VERSION};
	}

}

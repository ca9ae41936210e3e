/*
 * Describes a three-column SQLite table for the Table base class. It pairs a notice id and a
 * sender account id, both declared integer, with text notice content.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class ReceiveNotice_Table extends Table {
	public static String T_NAME = "ReceiveNotice_Table";
	public static String NOTIFYMSGID = "notifyMsgId";
	public static String SENDACCOUNTID = "sendAccountId";
	public static String NOTICE_CONTENT = "notice_content";

	public ReceiveNotice_Table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// No key or unique constraint is declared, so the same notice id and sender can be stored
		// in more than one row.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" 
	    			+NOTIFYMSGID + " integer,"
	                +SENDACCOUNTID + " integer,"
	                +NOTICE_CONTENT + " text)";
		
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		String[] columns = {
				NOTIFYMSGID,
				SENDACCOUNTID,
				NOTICE_CONTENT
				
		};
		return columns;
	}

}

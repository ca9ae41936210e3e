/*
 * Defines the schema of the first-parent card table. It is keyed by the integer cardId and holds
 * content, message type, card type and an integer createdate.
 */
package cn.evrovik.teacher.firstparent.tables;

import android.content.Context;

import cn.evrovik.teacher.db.Table;

public class FirstCard_Table extends Table{

	/**
	 * Column names are static and can be reassigned through the static setters. getCreateSql reads
	 * them at call time, so a rename must happen before the table is created.
	 */
	private static String T_NAME = "FIRSTPARENT_CARD";
	private static String cardId = "cardId";
	private static String cardType = "cardType";
	private static String cardContent = "cardContent";
	private static String message_type = "message_type";
	private static String createdate = "createdate";
	public FirstCard_Table(Context ctx) {
		super(ctx);
	}

	@Override
	public String getCreateSql() {
		// Creation is skipped when the table already exists, so running this again keeps any
		// stored cards and the old column set.
		String sql = "create table IF NOT EXISTS "+ T_NAME +"("
				+ cardId +" integer primary key, "
				+ cardContent +" text," 
				+ message_type +" text," 
				+ cardType +" text,"
				+ createdate +" integer)";
		return sql;
	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	public String[] getColumns() {
		return null;
	}

	public static String getCardId() {
		return cardId;
	}

	public static void setCardId(String cardId) {
		FirstCard_Table.cardId = cardId;
	}

	public static String getCardType() {
		return cardType;
	}

	public static void setCardType(String cardType) {
		FirstCard_Table.cardType = cardType;
	}

	public static String getCardContent() {
		return cardContent;
	}

	public static void setCardContent(String cardContent) {
		FirstCard_Table.cardContent = cardContent;
	}
	
	public static String getCreatedate() {
		return createdate;
	}

	public static void setCreatedate(String createdate) {
		FirstCard_Table.createdate = createdate;
	}
	
	public static String getMessage_type() {
		return message_type;
	}

	public static void setMessage_type(String message_type) {
		FirstCard_Table.message_type = message_type;
	}
	
}

/*
 * Describes the QUN_CHAT_MESSAGE_PAGE SQLite table for group chat messages: reassignable static
 * column names, the create statement and the matching column list read by the Table base class.
 * Each row stores both MESSAGE_ID and GROUPMEMBER_ID plus a user_type column. SearchDbUtil selects
 * this table for chat type 2 and reads GROUPMEMBER_ID as the message id of group results. The
 * static setters rename columns for every statement built after they are called.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;

import cn.evrovik.teacher.db.Table;

import java.io.Serializable;

/**
 * 群聊消息
 * 
 */
public class QunChatMessageTable extends Table implements Serializable{

	private static final long serialVersionUID = -3520580321187081592L;
	/**
	 * Public so SearchDbUtil can pick this table for chat type 2; setT_NAME can reassign it.
	 */
	public static String T_NAME = "QUN_CHAT_MESSAGE_PAGE";
	public static String ID = "ID";// 客户端数据库保存的ID
	public static String SERVER_ID = "SERVER_ID";// 服务器端数据库ID
	public static String MESSAGE_ID = "MESSAGE_ID";// 消息ID
	// 群成員ID
	public static String GROUPMEMBER_ID = "GROUPMEMBER_ID";
	public static String NAME = "NAME";// 用户昵称
	public static String AVATAR = "AVATAR";// 用户头像地址
	public static String TIME = "TIME";// 消息时间
	public static String VOICETIME = "VOICETIME";// 语音时长
	public static String CONTENT = "CONTENT";// 内容
	public static String FILEID = "FILEID";

	// 内容类型
	public static String CONTENTTYPE = "CONTENTTYPE";

	// 收发类型
	public static String MESSAGETYPE = "MESSAGETYPE";

	// 消息状态
	public static String SENDSTATE = "SENDSTATE";

	/**
	 * Lower-case, unlike the other column names. It sits between MESSAGETYPE and SENDSTATE in both
	 * the create SQL and getColumns.
	 */
	public static String user_type = "user_type";

	public QunChatMessageTable(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// Fourteen columns, all text except the local autoincrement ID; IF NOT EXISTS leaves an
		// existing table as it is.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" + ID
				+ "  integer primary key autoincrement," + MESSAGE_ID + " text,"
				+ GROUPMEMBER_ID + " text," + NAME + " text," + SERVER_ID
				+ " text," + AVATAR + " text," + TIME + " text," + VOICETIME
				+ " text," + CONTENT + " text," + FILEID + " text," + CONTENTTYPE
				+ " text," + MESSAGETYPE + " text," + user_type + " text,"
				+ SENDSTATE + " text)";
		return sql;
	}

	@Override
	public String[] getColumns() {
		// Holds the same fourteen names in the same order as getCreateSql, so update both
		// together.
		String[] result = { ID, MESSAGE_ID, GROUPMEMBER_ID, NAME,SERVER_ID, AVATAR, TIME, VOICETIME, CONTENT, FILEID, 
				CONTENTTYPE, MESSAGETYPE, user_type, SENDSTATE};
		return result;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	public static String getT_NAME() {
		return T_NAME;
	}

	public static String getID() {
		return ID;
	}

	public static String getMESSAGE_ID() {
		return MESSAGE_ID;
	}

	public static String getAVATAR() {
		return AVATAR;
	}

	public static String getTIME() {
		return TIME;
	}

	public static String getVOICETIME() {
		return VOICETIME;
	}

	public static String getCONTENT() {
		return CONTENT;
	}

	public static String getCONTENTTYPE() {
		return CONTENTTYPE;
	}

	public static String getMESSAGETYPE() {
		return MESSAGETYPE;
	}

	public static String getSENDSTATE() {
		return SENDSTATE;
	}

	public static void setT_NAME(String t_NAME) {
		T_NAME = t_NAME;
	}

	public static void setID(String iD) {
		ID = iD;
	}

	public static void setMESSAGE_ID(String mESSAGE_ID) {
		MESSAGE_ID = mESSAGE_ID;
	}

	public static void setAVATAR(String aVATAR) {
		AVATAR = aVATAR;
	}

	public static void setTIME(String tIME) {
		TIME = tIME;
	}

	public static void setVOICETIME(String vOICETIME) {
		VOICETIME = vOICETIME;
	}

	public static void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public static String getFILEID() {
		return FILEID;
	}

	public static void setFILEID(String fILEID) {
		FILEID = fILEID;
	}

	public static void setCONTENTTYPE(String cONTENTTYPE) {
		CONTENTTYPE = cONTENTTYPE;
	}

	public static void setMESSAGETYPE(String mESSAGETYPE) {
		MESSAGETYPE = mESSAGETYPE;
	}

	public static void setSENDSTATE(String sENDSTATE) {
		SENDSTATE = sENDSTATE;
	}

	public static String getSERVER_ID() {
		return SERVER_ID;
	}

	public static void setSERVER_ID(String sERVER_ID) {
		SERVER_ID = sERVER_ID;
	}

	public static String getNAME() {
		return NAME;
	}

	public static void setNAME(String nAME) {
		NAME = nAME;
	}

	public static String getGROUPMEMBER_ID() {
		return GROUPMEMBER_ID;
	}

	/**
	 * SearchDbUtil reads this column as the message id of group search results, so renaming it
	 * changes which column that search reads.
	 */
	public static void setGROUPMEMBER_ID(String gROUPMEMBER_ID) {
		GROUPMEMBER_ID = gROUPMEMBER_ID;
	}

	public static String getUser_type() {
		return user_type;
	}

	/**
	 * The parameter shadows the field, which is why the assignment is class-qualified.
	 */
	public static void setUser_type(String user_type) {
		QunChatMessageTable.user_type = user_type;
	}

}

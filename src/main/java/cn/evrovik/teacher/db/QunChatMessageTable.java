/*
 * Describes a SQLite table of group chat message rows with fourteen columns for the Table base
 * class to create and query. getCreateSql and getColumns both build from mutable static name
 * fields. A setter call therefore changes the SQL and column lists that every instance produces
 * afterwards. The class defines no upgradeTable of its own.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

import java.io.Serializable;

public class QunChatMessageTable extends Table implements Serializable{

	private static final long serialVersionUID = -3520580321187081592L;
	/**
	 * These static, non-final names are shared by all instances and changed through the setters
	 * below. Java serializes only instance fields, so none of these names is written with a
	 * serialized instance.
	 */
	public  static String T_NAME = "QUN_CHAT_MESSAGE_PAGE";
	public  static String ID   =  "ID" ;
	public  static String MESSAGE_ID = "MESSAGE_ID";
	public  static String GROUPMEMBER_ID = "GROUPMEMBER_ID";
	public  static String NAME = "NAME";
	public  static String SERVER_ID = "SERVER_ID";    
	public  static String AVATAR = "AVATAR";
	public  static String user_type = "user_type";
	public  static String TIME     = "TIME";
	public  static String VOICETIME     = "VOICETIME";
	public  static String CONTENT		  = "CONTENT";
	public  static String FILEID = "FILEID";
	public  static String CONTENTTYPE = "CONTENTTYPE";
	public  static String MESSAGETYPE = "MESSAGETYPE";
	public  static String SENDSTATE = "SENDSTATE";
	
	 public QunChatMessageTable(Context ctx) {
			super(ctx);
	 }

	@Override
	public String getCreateSql() {
		// Every column except ID is declared text, including VOICETIME and user_type, so SQLite
		// keeps numbers given to them in text form. IF NOT EXISTS makes the call harmless on an
		// existing table, but it also means a column added here never reaches such a table.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" +
		ID   + "  integer primary key autoincrement," + 
		MESSAGE_ID + " text," + 
		GROUPMEMBER_ID + " text," + 
		NAME + " text," + 
		SERVER_ID + " text," + 
		AVATAR + " text," + 
		TIME	    + " text,"+ 
		VOICETIME	    + " text,"+ 
		CONTENT + " text," +
		FILEID + " text," +
		CONTENTTYPE + " text," +
		MESSAGETYPE + " text," +
		user_type + " text," +
		SENDSTATE + " text)";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Same order as the create statement, with user_type just before SENDSTATE. A new array is
		// returned each time.
		String[] columns = {
				ID,
				MESSAGE_ID,
				GROUPMEMBER_ID,
				NAME,
				SERVER_ID,
				AVATAR,
				TIME,
				VOICETIME,
				CONTENT,
				FILEID,
				CONTENTTYPE,
				MESSAGETYPE,
				user_type,
				SENDSTATE
		};
		return columns;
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
	
	/**
	 * Renaming the table or a column here affects only statements built afterwards. Tables already
	 * on disk keep their old names.
	 */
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

	public static void setGROUPMEMBER_ID(String gROUPMEMBER_ID) {
		GROUPMEMBER_ID = gROUPMEMBER_ID;
	}

	public static String getUser_type() {
		return user_type;
	}

	/**
	 * The parameter has the same name as the field, so the assignment names the class to reach the
	 * static field.
	 */
	public static void setUser_type(String user_type) {
		QunChatMessageTable.user_type = user_type;
	}
	
}

/*
 * Describes the SQLite table CHAT_MESSAGE_PAGE: its name, its create statement and its column
 * list, all built from public static column-name strings. getCreateSql and getColumns read those
 * strings each time they are called. The static setters therefore change the SQL and the
 * projection for every instance, because the fields belong to the class. Every column except the
 * autoincrement ID is declared text, including TIME, VOICETIME and SENDSTATE.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

import java.io.Serializable;

/**
 * 聊天共享的表
 * @project Teacher
 * @package cn.evrovik.teacher.db
 */
public class ChatMessageTable extends Table implements Serializable{
	
	/**
	 * Serialization id for this Serializable table object; the static name fields are not part of
	 * any serialized instance.
	 */
	private static final long serialVersionUID = -3520580321187081592L;
	public static String T_NAME = "CHAT_MESSAGE_PAGE";

	public static String ID = "ID";
	public static String MESSAGE_ID = "MESSAGE_ID";
	public static String NAME = "NAME";
	public static String SERVER_ID = "SERVER_ID";
	public static String AVATAR = "AVATAR";
	public static String TIME = "TIME";
	public static String VOICETIME = "VOICETIME";
	public static String CONTENT = "CONTENT";
	public static String FILEID = "FILEID";
	public static String CONTENTTYPE = "CONTENTTYPE";
	public static String MESSAGETYPE = "MESSAGETYPE";
	public static String user_type = "user_type";
	public static String SENDSTATE = "SENDSTATE";
	
	public ChatMessageTable(Context ctx)
	{
		super(ctx);
	}
	
	@Override
	public String getCreateSql()
	{
		// With the default names the statement reads "create table IF NOT EXISTS
		// CHAT_MESSAGE_PAGE(ID integer primary key autoincrement,MESSAGE_ID text,...,SENDSTATE
		// text)". IF NOT EXISTS makes a repeated call do nothing, and it also means a table that
		// already exists keeps its old columns.
		String sql = "create table IF NOT EXISTS "+T_NAME+"("
		+ID + "  integer primary key autoincrement,"
		+MESSAGE_ID + " text,"
		+NAME + " text,"
		+SERVER_ID + " text,"
		+AVATAR + " text,"
		+TIME + " text,"
		+VOICETIME + " text,"
		+CONTENT + " text,"
		+FILEID+" text,"
		+CONTENTTYPE+" text,"
		+MESSAGETYPE+" text,"
		+user_type+" text,"
		+SENDSTATE + " text)";
		
		return sql;		
	}
	
	@Override
	public String getTableName()
	{
		return T_NAME;
    }
	
	@Override
	public String[] getColumns()
	{
		// The 13 names follow the order of getCreateSql, so in a cursor built from this array
		// index 0 is ID and index 12 is SENDSTATE.
		String[] columns = new String[] { ID, MESSAGE_ID,NAME,SERVER_ID,AVATAR, TIME, VOICETIME,
				CONTENT,FILEID,CONTENTTYPE,MESSAGETYPE, user_type,SENDSTATE };	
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

	public static String getFILEID() {
		return FILEID;
	}

	/**
	 * Reassigns the shared column name; the table already on disk is not altered, so queries that
	 * use the new name only work against a table created with it.
	 */
	public static void setFILEID(String fILEID) {
		FILEID = fILEID;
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
	 * Changing T_NAME changes the table that getTableName and getCreateSql name for every caller.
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

	public static String getUser_type() {
		return user_type;
	}

	public static void setUser_type(String user_type) {
		ChatMessageTable.user_type = user_type;
	}

}

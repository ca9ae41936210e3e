/*
 * Describes the QINZI_MESSAGE_PAGE SQLite table for message records: column names as reassignable
 * static strings, the create statement, the column list, and an upgrade step that adds MPTYPE to
 * tables created without it. The Table base class drives creation and upgrade through these
 * overrides. getCreateSql and getColumns name the same thirteen columns in the same order. The
 * static setters rename columns for every statement built later, so they take effect only for SQL
 * built after they are called.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

import java.io.Serializable;

/**
 * 亲子消息
 * 
 */
public class QinziMessageTable extends Table implements Serializable{

	private static final long serialVersionUID = -2273489631826345535L;
	/**
	 * Public and reassignable; getTableName and upgradeTable read it on each call.
	 */
	public static String T_NAME = "QINZI_MESSAGE_PAGE";
	public static String ID = "ID";// 客户端数据库保存的ID
	//服务器端亲子账号ID
	public static String SERVER_ID = "SERVER_ID";
	public static String MESSAGE_ID = "MESSAGE_ID";// 消息ID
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

	// 消息类型
	public static String MPTYPE = "MPTYPE";
	// 消息状态
	public static String SENDSTATE = "SENDSTATE";

	public QinziMessageTable(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// ID autoincrements locally, and no other column is keyed or unique. Every other column,
		// including MPTYPE, is declared text.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" + ID
				+ "  integer primary key autoincrement," + MESSAGE_ID + " text,"
				+ NAME + " text," + SERVER_ID + " text," + AVATAR + " text,"
				+ TIME + " text," + VOICETIME + " text," + CONTENT + " text,"
				+ FILEID + " text," + CONTENTTYPE + " text," + MESSAGETYPE
				+ " text," + SENDSTATE + " text," + MPTYPE + " text)";
		return sql;
	}

	@Override
	public String[] getColumns() {
		// Keep this array in step with getCreateSql: it lists the same thirteen columns in the
		// same order.
		String[] result = { ID, MESSAGE_ID, NAME,SERVER_ID, AVATAR, TIME, VOICETIME, CONTENT, FILEID, 
				CONTENTTYPE, MESSAGETYPE, SENDSTATE, MPTYPE};
		return result;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	/**
	 * 增加MPTYPE字段
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		// A query with a null projection returns every current column, so the cursor's column set
		// shows the table's schema without reading any rows.
		Cursor cursor = db.query(getTableName(), null, null, null, null, null,
				null);
		// getColumnIndex returns -1 when the column is absent, meaning the table was created
		// before MPTYPE existed.
		int fileid = cursor.getColumnIndex(MPTYPE);
		if (fileid < 0) {
			// Existing rows get MPTYPE 0. The column is declared integer here, while getCreateSql
			// declares it text, so upgraded and newly created tables carry different declared
			// types.
			db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + MPTYPE
					+ " integer  DEFAULT 0");

		}
		// The cursor is closed before control passes to the base upgrade, which runs whether or
		// not the column was added.
		cursor.close();
		super.upgradeTable(db);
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
	 * Changing T_NAME sends every later create, query and upgrade statement to a different table
	 * name.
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

	public static String getMPTYPE() {
		return MPTYPE;
	}

	public static void setMPTYPE(String mPTYPE) {
		MPTYPE = mPTYPE;
	}

}

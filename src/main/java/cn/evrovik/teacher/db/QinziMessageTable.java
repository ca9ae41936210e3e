/*
 * Describes one SQLite table of message rows for the Table base class: its name, thirteen column
 * names and the statement that creates it. getCreateSql, getColumns and upgradeTable all read the
 * same mutable static name fields, so each call follows any setter call made before it.
 * upgradeTable adds the MPTYPE column to a table created without it, then passes control to the
 * base class's upgradeTable.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

public class QinziMessageTable extends Table implements Serializable{

	private static final long serialVersionUID = -2273489631826345535L;
	/**
	 * These names are static and not final. Every instance shares them, and any code that reads
	 * them directly sees the same values. Java serializes only instance fields, so none of these
	 * names travels with a serialized instance.
	 */
	public  static String T_NAME = "QINZI_MESSAGE_PAGE";
	public  static String ID   =  "ID" ;
	public  static String MESSAGE_ID = "MESSAGE_ID";
	public  static String NAME = "NAME";
	public  static String SERVER_ID = "SERVER_ID";    
	public  static String AVATAR = "AVATAR";
	public  static String TIME     = "TIME";
	public  static String VOICETIME     = "VOICETIME";
	public  static String CONTENT		  = "CONTENT";
	public  static String FILEID = "FILEID";
	public  static String CONTENTTYPE = "CONTENTTYPE";
	public  static String MESSAGETYPE = "MESSAGETYPE";
	public  static String SENDSTATE = "SENDSTATE";
	public  static String MPTYPE = "MPTYPE";
	
	 public QinziMessageTable(Context ctx) {
			super(ctx);
	 }

	@Override
	public String getCreateSql() {
		// IF NOT EXISTS makes this a no-op on a table that already exists, so it never adds
		// columns to an older table; upgradeTable does that. With AUTOINCREMENT, SQLite does not
		// reuse the ID of a deleted row.
		String sql = "create table IF NOT EXISTS " + T_NAME + "(" +
		ID   + "  integer primary key autoincrement," + 
		MESSAGE_ID + " text," + 
		NAME + " text," + 
		SERVER_ID + " text," + 
		AVATAR + " text," + 
		TIME	    + " text,"+ 
		VOICETIME	    + " text,"+ 
		CONTENT + " text," +
		FILEID + " text," +
		CONTENTTYPE + " text," +
		MESSAGETYPE + " text," +
		SENDSTATE + " text,"+
		MPTYPE + " text)";
		return sql;
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		// Lists the columns in the same order as the create statement. A new array is built on
		// each call, so a caller may change it without affecting later calls.
		String[] columns = {
				ID,
				MESSAGE_ID,
				NAME,
				SERVER_ID,
				AVATAR,
				TIME,
				VOICETIME,
				CONTENT,
				FILEID,
				CONTENTTYPE,
				MESSAGETYPE,
				SENDSTATE,
				MPTYPE
		};
		return columns;
	}
	
	public void upgradeTable(SQLiteDatabase db) {
		
	    {
		    // The query is run only to read the table's column layout. A null projection gives a
		    // cursor with every column, and getColumnIndex returns -1 for a name the table lacks.
		    Cursor cur1 = db.query(getTableName(), null, null, null, null, null, null);
			int c1 = cur1.getColumnIndex(MPTYPE);
			if (c1 < 0) {
				// The DEFAULT clause makes SQLite report 0 in the added column for every row that
				// existed before the ALTER.
				String sql2 = "ALTER TABLE " + T_NAME + " ADD COLUMN " + MPTYPE + " integer  DEFAULT 0";
				db.execSQL(sql2);
			}
			cur1.close();

		}

		// for upgrading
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
	 * Renaming the table or a column here changes every statement and column array built
	 * afterwards, including the query in upgradeTable. A database created under the old names
	 * keeps them.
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

	public static void setMPTYPE(String MPTYPE) {
		QinziMessageTable.MPTYPE = MPTYPE;
	}
}

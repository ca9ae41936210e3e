/*
 * Defines the SQLite table that stores chat messages: its name, its thirteen columns, the create
 * statement and the column list. The names live in public static fields that getCreateSql() and
 * getColumns() read on each call, so any setter here changes a name globally, for every later
 * statement and every instance.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;

import cn.evrovik.teacher.db.Table;

import java.io.Serializable;

/**
 * 保存会话内信息
 *
 */
public class ChatMessageTable extends Table implements Serializable {

    private static final long serialVersionUID = -3520580321187081592L;

    public static String T_NAME = "CHAT_MESSAGE_PAGE";

    public static String ID = "ID";
    public static String MESSAGE_ID = "MESSAGE_ID";
    public static String AVATAR = "AVATAR";

    public static String NAME = "NAME";

    public static String TIME = "TIME";
    public static String VOICETIME = "VOICETIME";
    public static String CONTENT = "CONTENT";
    public static String FILEID ="FILEID";
    public static String CONTENTTYPE = "CONTENTTYPE";
    public static String MESSAGETYPE = "MESSAGETYPE";
    public static String SENDSTATE = "SENDSTATE";

    public static String SERVER_ID = "SERVER_ID"; //机构ID

    /**
     * There is no column for chatType, GROUPMEMBER_ID or transmitContent, so those ChatMessageBean
     * fields cannot be kept in this table.
     */
    public static String user_type = "user_type";



    public ChatMessageTable(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        StringBuilder sbuilder = new StringBuilder();
        // ID is an autoincrementing integer key; every other column, TIME included, is text, so
        // numbers written there are stored as text. IF NOT EXISTS leaves an existing table
        // unchanged, so a column added here never reaches a database where the table already
        // exists.
        sbuilder.append("create table IF NOT EXISTS ").append(T_NAME)
                .append("(").append(ID).append("  integer primary key autoincrement,")
                .append(MESSAGE_ID).append(" text,")
                .append(NAME).append(" text,")
                .append(SERVER_ID).append(" text,")
                .append(AVATAR).append(" text,")
                .append(TIME).append(" text,")
                .append(VOICETIME).append(" text,")
                .append(CONTENT).append(" text,")
                .append(FILEID).append(" text,")
                .append(CONTENTTYPE).append(" text,")
                .append(MESSAGETYPE).append(" text,")
                .append(user_type).append(" text,")
                .append(SENDSTATE).append(" text)");
        return sbuilder.toString();
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Lists the same thirteen columns in the same order as getCreateSql(); a new column must
        // be added to both.
        return new String[]{ID, MESSAGE_ID,NAME,SERVER_ID, AVATAR, TIME, VOICETIME, CONTENT, FILEID,CONTENTTYPE, MESSAGETYPE,user_type, SENDSTATE};
    }

    /**
     * The static getters return the current names, which differ from the initial literals once a
     * setter has run.
     */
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


    /**
     * 图片，或视频等文件的文件id
     */
    public static String  getFILEID() {
        return FILEID;
    }


    /**
     * 图片，或视频等文件的文件id
     */
    public static void setFILEID(String fileId) {
         FILEID=fileId;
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
     * Each setter replaces a column or table name for the whole process. After setT_NAME,
     * getTableName() and the next create statement both use the new name.
     */
    public static void setT_NAME(String tname) {
        T_NAME = tname;
    }


    public static void setID(String id) {
        ID = id;
    }


    public static void setMESSAGE_ID(String messageid) {
        MESSAGE_ID = messageid;
    }


    public static void setAVATAR(String avatar) {
        AVATAR = avatar;
    }


    public static void setTIME(String time) {
        TIME = time;
    }


    public static void setVOICETIME(String voicetime) {
        VOICETIME = voicetime;
    }


    public static void setCONTENT(String content) {
        CONTENT = content;
    }


    public static void setCONTENTTYPE(String contenttype) {
        CONTENTTYPE = contenttype;
    }


    public static void setMESSAGETYPE(String messagetype) {
        MESSAGETYPE = messagetype;
    }


    public static void setSENDSTATE(String sendstate) {
        SENDSTATE = sendstate;

    }

    public static String getSERVER_ID() {
        return SERVER_ID;
    }

    public static void setSERVER_ID(String server_ID) {
        SERVER_ID = server_ID;
    }

    public static String getNAME() {
        return NAME;
    }

    public static void setNAME(String name) {
        NAME = name;
    }


    public static String getUser_type() {
        return user_type;
    }

    public static void setUser_type(String user_type) {
        ChatMessageTable.user_type = user_type;
    }
}

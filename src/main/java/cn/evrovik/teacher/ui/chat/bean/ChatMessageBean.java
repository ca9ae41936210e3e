/*
 * Holds one chat message in memory: sender details, timestamp, text or file content, direction and
 * send state. Fields are filled through one of two positional constructors, the setters or the
 * public fields, and copy() gives an independent instance with every field carried over. The
 * nested enums classify a message by direction and by the kind of content it carries.
 */
package cn.evrovik.teacher.ui.chat.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 聊天信息实体
 */
public class ChatMessageBean extends BaseBean {

    private static final long serialVersionUID = -1173887508960684055L;

    private String id;
    private String avatar;
    private long time;
    /**
     * Set only through setChatType, copy() or direct access; neither positional constructor
     * assigns it.
     */
    public String chatType;

    private String voicetime;
    private String content;
    private CONTENT_TYPE contentType;
    private MESSAGE_TYPE messageType;
    private String sendState;
    public String name;
    private String GROUPMEMBER_ID;
    /**
     * user_type and transmitContent are set by neither constructor, so they stay null until
     * assigned directly or through a setter.
     */
    public String user_type;
    public String messageId;
    public String transmitContent;
    public String FILEID;

    public String SERVER_ID;


    /**
     * Leaves every field at its default, null for references and 0 for time; callers fill it
     * afterwards through the setters or public fields.
     */
    public ChatMessageBean() {

    }


    /**
     * Builds a new bean and copies each of the sixteen fields one by one through the setters.
     * Strings and enum values are immutable, so later changes to either bean never show in the
     * other. A field added to the class must also be added here, or copies will carry its default
     * value.
     */
    public ChatMessageBean copy() {
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setId(id);
        chatMessageBean.setMessageId(messageId);
        chatMessageBean.setAvatar(avatar);
        chatMessageBean.setTime(time);
        chatMessageBean.setChatType(chatType);
        chatMessageBean.setVoicetime(voicetime);
        chatMessageBean.setContent(content);
        chatMessageBean.setContentType(contentType);
        chatMessageBean.setMessageType(messageType);
        chatMessageBean.setSendState(sendState);
        chatMessageBean.setName(name);
        chatMessageBean.setGROUPMEMBER_ID(GROUPMEMBER_ID);
        chatMessageBean.setSERVER_ID(SERVER_ID);
        chatMessageBean.setTransmitContent(transmitContent);
        chatMessageBean.setUser_type(user_type);
        chatMessageBean.setFILEID(FILEID);
        return chatMessageBean;
    }

    /**
     * Note the argument order: fileId comes fourth, between time and voicetime, and is stored in
     * FILEID. chatType, user_type, messageId and transmitContent are left null.
     */
    public ChatMessageBean(String id, String avatar, long time, String fileId, String voicetime, String content, CONTENT_TYPE contentType, MESSAGE_TYPE messageType,
                           String sendState, String name, String groupmemberId, String server_id) {
        this.id = id;
        this.avatar = avatar;
        this.time = time;

        this.voicetime = voicetime;
        this.content = content;
        this.contentType = contentType;
        this.messageType = messageType;
        this.sendState = sendState;
        this.name = name;
        this.GROUPMEMBER_ID = groupmemberId;
        this.FILEID = fileId;
        this.SERVER_ID = server_id;
    }

    /**
     * Same as the constructor above, except that it also takes messageId as the last argument;
     * chatType, user_type and transmitContent still stay null.
     */
    public ChatMessageBean(String id, String avatar, long time, String fileId, String voicetime, String content, CONTENT_TYPE contentType, MESSAGE_TYPE messageType, String sendState,
                           String name, String groupmemberId, String server_id, String messageId) {
        this.id = id;
        this.avatar = avatar;
        this.time = time;

        this.voicetime = voicetime;
        this.content = content;
        this.contentType = contentType;
        this.messageType = messageType;
        this.sendState = sendState;
        this.name = name;
        this.GROUPMEMBER_ID = groupmemberId;
        this.SERVER_ID = server_id;
        this.messageId = messageId;
        this.FILEID = fileId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    /**
     * 头像
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 时间毫秒数
     */
    public long getTime() {
        return time;
    }

    /**
     * A bean made with the no-argument constructor keeps time at 0 until this is called.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public String getVoicetime() {
        return voicetime;
    }

    public void setVoicetime(String voicetime) {
        this.voicetime = voicetime;
    }


    /**
     * 信息内容
     */
    public String getContent() {
        return content;
    }

    public void setContent(String string) {
        this.content = string;
    }

    /**
     * 内容类型
     */
    public CONTENT_TYPE getContentType() {
        return contentType;
    }

    public void setContentType(CONTENT_TYPE contentType) {
        this.contentType = contentType;
    }

    /**
     * 消息类型
     */
    public MESSAGE_TYPE getMessageType() {
        return messageType;
    }

    public void setMessageType(MESSAGE_TYPE messageType) {
        this.messageType = messageType;
    }

    /**
     * 发送状态
     */
    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGROUPMEMBER_ID() {
        return GROUPMEMBER_ID;
    }

    public void setGROUPMEMBER_ID(String groupmember_id) {
        this.GROUPMEMBER_ID = groupmember_id;
    }


    /**
     * 机构ID
     */
    public String getSERVER_ID() {
        return SERVER_ID;
    }

    public void setSERVER_ID(String server_id) {
        this.SERVER_ID = server_id;
    }


    public String getTransmitContent() {
        return transmitContent;
    }

    public void setTransmitContent(String transmitContent) {
        this.transmitContent = transmitContent;
    }

    public String getFILEID() {
        return FILEID;
    }

    public void setFILEID(String fileId) {
        this.FILEID = fileId;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    // 接收、发送、通知
    public enum MESSAGE_TYPE {
        RECEIVER, SEND, NOTICE
    }

    /**
     * A message carries one of these values, or null, in contentType, set by the constructors,
     * copy() or setContentType.
     */
    public enum CONTENT_TYPE {
        TEXT, IMAGE, MAP, VOICE, VIDEO,QINZITEXT, QINZILIST,ALLNOTICE,TRANSMITFIRSTPARENTS,  JZHTEXT, JZHIMAGE, JZHMAP, JZHVOICE
    }

}

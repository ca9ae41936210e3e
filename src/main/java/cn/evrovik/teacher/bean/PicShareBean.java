/*
 * Carries one chat message as shared data: ids, sender name and avatar, a time, voice length, text
 * and forwarded content, content and direction types taken from ChatMessageBean, a send state, a
 * group member id, a server id and a file id. Each field has a plain getter and setter, and the
 * full constructor fills most of them in one call.
 */
package cn.evrovik.teacher.bean;

import cn.evrovik.teacher.base.BaseBean;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;

public class PicShareBean extends BaseBean {
	
	private static final long serialVersionUID = -1173887508960684055L;
	
	/**
	 * id 类型:String 描述:该消息的唯一id
	 */
	private String id;

	/**
	 * id is kept apart from messageId; the full constructor sets id only, leaving messageId null.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * messageId 类型:String 描述:消息id
	 */
	public String messageId;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	/**
	 * name 类型:string 描述:姓名
	 */
	public String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * avatar 类型:string 描述:头像
	 */
	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	/**
	 * time 类型:long 描述:时间
	 */
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * voicetime 类型:int 描述:语音时长
	 */
	private int voicetime;

	/**
	 * voicetime is an int with no unit given here; it is stored as set.
	 */
	public int getVoicetime() {
		return voicetime;
	}

	public void setVoicetime(int voicetime) {
		this.voicetime = voicetime;
	}

	/**
	 * content 类型:String 描述:消息内容
	 */
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * transmitContent 类型:String 描述:转发内容
	 */
	public String transmitContent;

	public String getTransmitContent() {
		return transmitContent;
	}

	public void setTransmitContent(String transmitContent) {
		this.transmitContent = transmitContent;
	}

	/**
	 * contentType 类型:CONTENT_TYPE 描述:消息内容类型
	 */
	private ChatMessageBean.CONTENT_TYPE contentType;

	/**
	 * Uses the enum declared in ChatMessageBean, so the set of content kinds is fixed there, not
	 * here.
	 */
	public ChatMessageBean.CONTENT_TYPE getContentType() {
		return contentType;
	}

	public void setContentType(ChatMessageBean.CONTENT_TYPE contentType) {
		this.contentType = contentType;
	}

	/**
	 * messageType 类型:MESSAGE_TYPE 描述:消息类型（接收--发送）
	 */
	private ChatMessageBean.MESSAGE_TYPE messageType;

	public ChatMessageBean.MESSAGE_TYPE getMessageType() {
		return messageType;
	}

	public void setMessageType(ChatMessageBean.MESSAGE_TYPE messageType) {
		this.messageType = messageType;
	}

	/**
	 * sendState 类型:String 描述:发送状态
	 */
	private String sendState;

	/**
	 * sendState is free text; nothing here limits which states are allowed.
	 */
	public String getSendState() {
		return sendState;
	}

	public void setSendState(String sendState) {
		this.sendState = sendState;
	}

	/**
	 * GROUPMEMBER_ID 类型:String 描述:群成员id
	 */
	private String GROUPMEMBER_ID;

	public String getGROUPMEMBER_ID() {
		return GROUPMEMBER_ID;
	}

	/**
	 * Assigns the field directly; the parameter name differs in case, so no this is needed to tell
	 * them apart.
	 */
	public void setGROUPMEMBER_ID(String gROUPMEMBERID) {
		GROUPMEMBER_ID = gROUPMEMBERID;
	}

	/**
	 * SERVER_ID 类型:String 描述:服务器id
	 */
	public String SERVER_ID;

	public String getSERVER_ID() {
		return SERVER_ID;
	}

	public void setSERVER_ID(String sERVERID) {
		SERVER_ID = sERVERID;
	}
	
	private String fileId;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public PicShareBean(){
		
	}

	/**
	 * Argument order differs from field order: name comes after sendState, and messageId and
	 * transmitContent are not taken, so they stay null.
	 */
	public PicShareBean(String id, String avatar, long time, int voicetime,
			String content, ChatMessageBean.CONTENT_TYPE contentType,
			ChatMessageBean.MESSAGE_TYPE messageType, String sendState, String name,
			String gROUPMEMBERID, String sERVERID, String fileId) {
		super();
		this.id = id;
		this.avatar = avatar;
		this.time = time;
		this.voicetime = voicetime;
		this.content = content;
		this.contentType = contentType;
		this.messageType = messageType;
		this.sendState = sendState;
		this.name = name;
		GROUPMEMBER_ID = gROUPMEMBERID;
		SERVER_ID = sERVERID;
		this.fileId = fileId;
	}

	/**
	 * Returns the class's serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}

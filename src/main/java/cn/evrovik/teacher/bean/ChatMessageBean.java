/*
 * Holds one chat message: the sender id, direction, content kind, text or media address, voice
 * length, send state, time and the server id of the conversation. Some fields are private behind
 * accessors while others are public. The two full constructors differ only in setting messageId.
 * copy() yields a separate bean that a caller can change without altering the original.
 * CONTENT_TYPE and MESSAGE_TYPE list the content kinds and the message directions.
 */
package cn.evrovik.teacher.bean;

public class ChatMessageBean extends Entity {

	/**
	 * Fixed, so that serialized forms stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -1173887508960684055L;
	/**消息在聊天记录中的id*/
	private String id;
	/**消息类型 发送/接收*/
	private MESSAGE_TYPE messageType;
	/**头像*/
	private String avatar;
	/**发送时间*/
	private long time;
	/**语音的时间长短*/
	private String voicetime;
	/**文字内容/语音 图片的地址*/
	private String content;
	/**内容类型 文字/图片 语音*/
	private CONTENT_TYPE contentType;
	/**发送的状态 发送中 发送出错 发送成功 */
	private String sendState;
	/**
	 * Public, yet also reached through getName and setName; either path sets the same field.
	 */
	public String name;
	/**发送消息人的ID*/
	private String GROUPMEMBER_ID;
	/**该聊天对象服务器Id*/
	public String SERVER_ID;
	/**聊天类型*/
	public String chatType;
	/**该对象要转发的内容*/
	public String transmitContent;
	/**该对象要发送的用户类型*/
	public String user_type;
	/**文件Id*/
	public String FILEID;
	/**该消息的消息Id*/
	public String messageId;
	
	/**
	 * Leaves every reference field null and time at 0; copy() starts from this and then fills
	 * every field.
	 */
	public ChatMessageBean(){}
	
	/**
	 * Copies every field. Strings and enums are shared by reference, which is harmless because
	 * they are immutable.
	 */
	public ChatMessageBean copy(){
		ChatMessageBean mBean = new ChatMessageBean();
		// id and messageId are separate fields, and both are carried over.
		mBean.id = this.id;
		mBean.messageId = this.messageId;
		mBean.avatar = this.avatar;
		mBean.time = this.time;
		mBean.chatType = this.chatType;
		mBean.voicetime = this.voicetime;
		mBean.content = this.content;
		mBean.contentType = this.contentType;
		mBean.messageType = this.messageType;
		mBean.sendState = this.sendState;
		mBean.name = this.name;
		mBean.GROUPMEMBER_ID = this.GROUPMEMBER_ID;
		mBean.SERVER_ID = this.SERVER_ID;
		mBean.transmitContent = this.transmitContent;
		mBean.user_type = this.user_type;
		mBean.FILEID = this.FILEID;
		return mBean;
	}
	
	/**
	 * @param id 没有就空
	 * @param avatar 头像路径
	 * @param time 发送时间
	 * @param FILEID 文件Id
	 * @param voicetime 语音时间串
	 * @param content 文字内容/语音 图片的地址
	 * @param contentType 信息类型
	 * @param messageType 信息发送方向
	 * @param sendState 信息状态
	 * @param name 名字
	 * @param GROUPMEMBER_ID 目标对象
	 * @param SERVER_ID 所属聊天对象
	 */
	public ChatMessageBean(String id, String avatar, long time,String FILEID, String voicetime,
			String content, CONTENT_TYPE contentType, MESSAGE_TYPE messageType,
			String sendState,String name,String GROUPMEMBER_ID,String SERVER_ID) {
		// Sets twelve fields; messageId, chatType, transmitContent and user_type stay null and
		// must be set later if needed. FILEID is the fourth argument, before voicetime, so
		// positional calls must keep that order.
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
		this.GROUPMEMBER_ID = GROUPMEMBER_ID;
		this.FILEID = FILEID;
		this.SERVER_ID = SERVER_ID;
	}
	public ChatMessageBean(String id, String avatar, long time,String FILEID, String voicetime,
			String content, CONTENT_TYPE contentType, MESSAGE_TYPE messageType,
			String sendState,String name,String GROUPMEMBER_ID,String SERVER_ID,String messageId) {
		// Same as the twelve-argument constructor plus messageId; chatType, transmitContent and
		// user_type still stay null.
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
		this.GROUPMEMBER_ID = GROUPMEMBER_ID;
		this.SERVER_ID = SERVER_ID;
		this.messageId = messageId;
		this.FILEID = FILEID;
	}

	public String getChatType() {
		return chatType;
	}
	public void setChatType(String chatType) {
		this.chatType = chatType;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getVoicetime() {
		return voicetime;
	}
	public void setVoicetime(String voicetime) {
		this.voicetime = voicetime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public CONTENT_TYPE getContentType() {
		return contentType;
	}
	public void setContentType(CONTENT_TYPE contentType) {
		this.contentType = contentType;
	}
	public MESSAGE_TYPE getMessageType() {
		return messageType;
	}
	public void setMessageType(MESSAGE_TYPE messageType) {
		this.messageType = messageType;
	}
	/**
	 * sendState is a plain String, so its values are whatever callers store.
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

	public void setGROUPMEMBER_ID(String gROUPMEMBER_ID) {
		// The parameter differs from the field only in case, so the bare name refers to the field.
		GROUPMEMBER_ID = gROUPMEMBER_ID;
	}

	public String getSERVER_ID() {
		return SERVER_ID;
	}

	public void setSERVER_ID(String sERVER_ID) {
		SERVER_ID = sERVER_ID;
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

	public void setFILEID(String fILEID) {
		FILEID = fILEID;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	/**内容类型*/
	public enum CONTENT_TYPE{
		/**文字*/ TEXT, 
		/**图片 */ IMAGE,
		/**地图 */ MAP, 
		/**语音 */ VOICE,
		/**视频 */ VIDEO, 
		/**亲子文字 */ QINZITEXT,
		/**亲子图片 */ QINZILIST, 
		/**亲子公告 */ ALLNOTICE,
		TRANSMITFIRSTPARENTS,
		/**校讯通文字 */ JZHTEXT,
		/**校讯通图片 */ JZHIMAGE, 
		/**校讯通地图 */ JZHMAP,
		/**校讯通语音 */ JZHVOICE,
		}
	/**消息类型*/
	public enum MESSAGE_TYPE{
		/**接收到的消息*/ RECEIVER,
		/**发送出去的消息*/ SEND,
		/**提示的消息*/ NOTICE,
		}
}

package cn.evrovik.teacher.firstparent.entity;

import java.io.Serializable;

/**
 * One message of a service account's conversation, as IndexListAnalysis builds it from the index
 * list: a text (content is the String) or one or more articles (content is the List of Article).
 */
public class FirstChatMsgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** What the content holds. */
	public enum CONTENT_TYPE {
		/** 文字 */ TEXT,
		/** 单图文 */ SINGLE_ARTICLE,
		/** 多图文 */ MULTY_ARTICLE,
	}

	/** Which side of the conversation the message is on. */
	public enum MESSAGE_TYPE {
		/** 接收到的消息 */ RECEIVER,
		/** 发送出去的消息 */ SEND,
	}

	/** Name of the avatar picture shown beside the message. */
	public String avatar;
	public long time;
	public int state;
	/** The text, or the List of Article. */
	public Object content;
	public CONTENT_TYPE contentType;
	public MESSAGE_TYPE messageType;
	public String userType;

	public FirstChatMsgBean(String avatar, long time, int state, Object content,
			CONTENT_TYPE contentType, MESSAGE_TYPE messageType, String userType) {
		this.avatar = avatar;
		this.time = time;
		this.state = state;
		this.content = content;
		this.contentType = contentType;
		this.messageType = messageType;
		this.userType = userType;
	}
}

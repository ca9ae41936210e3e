/*
 * Holds one chat-search hit as plain strings with getters and setters; the search adapter reads
 * the name, content, time and avatar of each hit to build its row.
 */
package cn.evrovik.teacher.ui.chat.bean;

/**
 * One text message found by the chat search (SearchDbUtil): sender, avatar, time and text.
 */
public class SearchChatBean {
	private String messageId;
	private String content;
	private String headlogo;
	private String name;
	/**
	 * Kept as text; the search list formats it when it parses as a number and shows it raw
	 * otherwise.
	 */
	private String time;
	private String type;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadlogo() {
		return headlogo;
	}

	public void setHeadlogo(String headlogo) {
		this.headlogo = headlogo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

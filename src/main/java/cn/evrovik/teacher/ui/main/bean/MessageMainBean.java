/*
 * Holds one message home row as public fields, reachable both directly and through getter and
 * setter pairs that only read and assign them. It is Serializable with a fixed serialVersionUID,
 * so it can travel in an Intent extra.
 */
package cn.evrovik.teacher.ui.main.bean;

import java.io.Serializable;

/**
 * One row of the message home list (MessageMainpageTable / MpMainpageTable): the chat, group,
 * notice or service account it stands for, its last message, time, top flag and unread count.
 * Values are kept as the table's text, except the unread count.
 */
public class MessageMainBean implements Serializable {

	/**
	 * Kept fixed so a changed class can still read streams written with 1L, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields are public, so callers may bypass the setters; the accessors add no checks.
	 */
	public String id;
	public String message_id;
	public String message_name;
	public String message_content;
	public String message_type;
	public String message_image;
	public String message_time;
	public String message_top;
	public String message_top_time;
	/**
	 * Renaming this field changes the serialized form of the class.
	 */
	public String meassge_readable;
	/**
	 * This is the only numeric field; it defaults to 0 when never set, while the String fields
	 * default to null.
	 */
	public int message_unread_count;
	public String memberCount;
	public String user_type;
	/**
	 * Stays null until a draft text is set.
	 */
	public String draft;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getMessage_name() {
		return message_name;
	}

	public void setMessage_name(String message_name) {
		this.message_name = message_name;
	}

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getMessage_image() {
		return message_image;
	}

	public void setMessage_image(String message_image) {
		this.message_image = message_image;
	}

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}

	public String getMessage_top() {
		return message_top;
	}

	public void setMessage_top(String message_top) {
		this.message_top = message_top;
	}

	public String getMessage_top_time() {
		return message_top_time;
	}

	public void setMessage_top_time(String message_top_time) {
		this.message_top_time = message_top_time;
	}

	public String getMeassge_readable() {
		return meassge_readable;
	}

	public void setMeassge_readable(String meassge_readable) {
		this.meassge_readable = meassge_readable;
	}

	public int getMessage_unread_count() {
		return message_unread_count;
	}

	/**
	 * No range check is made; a negative count is stored as given.
	 */
	public void setMessage_unread_count(int message_unread_count) {
		this.message_unread_count = message_unread_count;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}
}

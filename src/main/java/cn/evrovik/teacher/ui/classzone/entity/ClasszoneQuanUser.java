/*
 * Serializable member of a circle with a name, avatar, id, send flag and sortLetters, reached only
 * through getters and setters.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

/**
 * No constructor or checks exist, so strings start null and ints start 0 until a setter runs;
 * callers that read before setting get those defaults.
 */
public class ClasszoneQuanUser implements Serializable {
	
	private String name;
	private int send_flag;
	private int ybt_user_id;
	private String avatar;
	private String sortLetters;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSend_flag() {
		return send_flag;
	}
	public void setSend_flag(int send_flag) {
		this.send_flag = send_flag;
	}
	public int getYbt_user_id() {
		return ybt_user_id;
	}
	public void setYbt_user_id(int ybt_user_id) {
		this.ybt_user_id = ybt_user_id;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}

/*
 * Holds one quan member as a sortable contact entry: display name, user id, avatar, sort letters
 * and a send flag. Each field is private and reached through a plain getter and setter pair. The
 * setters store values exactly as given and do no checking.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

public class ClasszoneQuanUser implements Serializable{
	private String name;
	private int ybt_user_id;//用戶id
	private int send_flag;//是否需要发送圈查询-1：否-2：是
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

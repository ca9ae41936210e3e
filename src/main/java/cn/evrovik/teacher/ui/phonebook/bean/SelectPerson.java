package cn.evrovik.teacher.ui.phonebook.bean;

import java.io.Serializable;

/**
 * A person (or group) picked in a contacts chooser: ids, name, avatar, mobile and the
 * teacher flag sent when a group chat is created.
 */
public class SelectPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String accountId;
	private String name;
	private String faceUrl;
	private String mobile;
	private String teacherFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTeacherFlag() {
		return teacherFlag;
	}

	public void setTeacherFlag(String teacherFlag) {
		this.teacherFlag = teacherFlag;
	}
}

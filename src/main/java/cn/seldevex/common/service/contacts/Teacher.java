/*
 * Serializable bean for one teacher, holding string id, name, mobile, image URL, account id and
 * parentId plus an isMark flag. Unlike School and SchoolUnit, it does not override equals, so two
 * Teacher objects compare by identity.
 */
package cn.seldevex.common.service.contacts;

import java.io.Serializable;

public class Teacher implements Serializable {
	private String teacherId;

	private String teacherName;

	private String teacherMob;

	private String teacherImageUrl;

	private String teacherAccountId;

	private String parentId;

	/**
	 * Starts at 0, while every String field is null until its setter runs.
	 */
	private int isMark = 0;

	public Teacher() {
		super();
	}
	public String getTeacherAccountId() {
		return teacherAccountId;
	}

	public void setTeacherAccountId(String teacherAccountId) {
		this.teacherAccountId = teacherAccountId;
	}


	public String getTeacherImageUrl() {
		return teacherImageUrl;
	}

	public void setTeacherImageUrl(String teacherImageUrl) {
		this.teacherImageUrl = teacherImageUrl;
	}
	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherMob() {
		return teacherMob;
	}

	public void setTeacherMob(String teacherMob) {
		this.teacherMob = teacherMob;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getIsMark() {
		return isMark;
	}

	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}
}

/*
 * Describes one school unit by id, name, parent id, a permission value and a mark flag, and
 * carries its lists of students and teachers. It is Serializable so it can be passed whole.
 * Equality depends on unitId alone.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SchoolUnit implements Serializable{
	private String unitName;
	
	private String unitId;

	private int sendGGRights;

    private int isMark=0;//是否是扫描连接器部门:1是
	
	@Override
	public int hashCode() {
		// Every instance returns 1. This keeps hashCode consistent with the id-based equals
		// whatever the other fields hold.
		return 1;
	}

	@Override
	public boolean equals(Object o) {
		// A unit whose id is null or empty equals nothing, not even itself. A null argument also
		// gives false.
		if(TextUtils.isEmpty(unitId) || o == null) {
			return false;
		}
		// Two units match when their id strings are equal. Name, parent, permission and both lists
		// are ignored.
		return unitId.equals(((SchoolUnit)o).getUnitId());
	}
	
	public int getSendGGRights() {
		return sendGGRights;
	}

	public void setSendGGRights(int sendGGRights) {
		this.sendGGRights = sendGGRights;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public List<Student> getUnitPersons() {
		return unitPersons;
	}

	public void setUnitPersons(List<Student> unitPersons) {
		this.unitPersons = unitPersons;
	}

	public List<Teacher> getUnitTeachers() {
		return unitTeachers;
	}

	public void setUnitTeachers(List<Teacher> unitTeachers) {
		this.unitTeachers = unitTeachers;
	}

	private String parentId;
	
	/**
	 * 班级人员
	 */
	private List<Student> unitPersons;

	/**
	 * 学校其他人员
	 */
	private List<Teacher> unitTeachers;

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

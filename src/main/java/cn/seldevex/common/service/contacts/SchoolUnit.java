/*
 * Serializable bean for one unit of a School, carrying its Student and Teacher lists. Two
 * instances compare equal by unitId alone.
 */
package cn.seldevex.common.service.contacts;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SchoolUnit implements Serializable {

	private String unitName;

	private String unitId;

	/**
	 * Holds Student objects. This list and unitTeachers both stay null until set.
	 */
	private List<Student> unitPersons;

	private List<Teacher> unitTeachers;

	private String parentId;

	private int isMark = 0;

	private int sendGGRights;

	@Override
    public boolean equals(Object obj) {
        // A null or empty unitId never equals anything, not even itself. An argument that is not a
        // SchoolUnit makes the cast throw ClassCastException.
        if (TextUtils.isEmpty(unitId)||obj==null)return false;
        SchoolUnit unit=(SchoolUnit)obj;
        return unitId.equals(unit.getUnitId());
    }

	@Override
	public int hashCode() {
		// A constant hash stays consistent with the unitId-only equals, at the cost of every
		// instance sharing one hash bucket.
		return 1;
	}

	public int getSendGGRights() {
		return sendGGRights;
	}

	public void setSendGGRights(int sendGGRights) {
		this.sendGGRights = sendGGRights;
	}

	public SchoolUnit() {
		super();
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

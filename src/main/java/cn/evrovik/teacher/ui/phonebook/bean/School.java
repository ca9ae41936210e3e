/*
 * Holds a school's id, name, unit list and mark flag, and bases identity on orgId alone, with
 * equals and hashCode agreeing on it.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A school of the address book with its units (classes or departments) of this package's
 * SchoolUnit. Equal by orgId, like cn.seldevex.common.service.contacts.School.
 */
public class School implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgId;
	private String orgName;
	private List<SchoolUnit> unitList;
	private int isMark = 0;

	@Override
	public boolean equals(Object obj) {
		// A school without an orgId equals nothing, not even itself; two schools whose orgId is
		// null or "" are unequal.
		if (TextUtils.isEmpty(orgId) || !(obj instanceof School)) return false;
		return orgId.equals(((School) obj).getOrgId());
	}

	@Override
	public int hashCode() {
		// The hash follows orgId as equals does, and a null orgId hashes to 0.
		return orgId == null ? 0 : orgId.hashCode();
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public List<SchoolUnit> getUnitList() {
		return unitList;
	}

	public void setUnitList(List<SchoolUnit> unitList) {
		this.unitList = unitList;
	}

	public int getIsMark() {
		return isMark;
	}

	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}
}

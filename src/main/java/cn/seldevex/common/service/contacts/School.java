/*
 * Serializable bean for one organisation and its SchoolUnit list. Two instances compare equal by
 * orgId alone.
 */
package cn.seldevex.common.service.contacts;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class School implements Serializable {

	private String orgId;

	private String orgName;

	private List<SchoolUnit> unitList;

	/**
	 * Defaults to 0 and is separate from the isMark held by each SchoolUnit.
	 */
	private int isMark = 0;

	private int platform;

	private String boss_mobile_no;
	private String boss_real_name;

	@Override
    public boolean equals(Object obj) {
        // A null or empty orgId is never equal to anything, not even the same object. An argument
        // that is not a School makes the cast throw ClassCastException.
        if (TextUtils.isEmpty(orgId)||obj==null)return false;
        School school=(School)obj;
        return orgId.equals(school.getOrgId());
    }

	@Override
	public int hashCode() {
		// A constant hash stays consistent with the orgId-only equals, but every instance shares
		// one bucket in a HashMap or HashSet.
		return 1;
	}

	public School() {
		super();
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

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getBoss_mobile_no() {
		return boss_mobile_no;
	}

	public void setBoss_mobile_no(String boss_mobile_no) {
		this.boss_mobile_no = boss_mobile_no;
	}

	public String getBoss_real_name() {
		return boss_real_name;
	}

	public void setBoss_real_name(String boss_real_name) {
		this.boss_real_name = boss_real_name;
	}
}

/*
 * Pairs an org id and name; beans with the same non-null orgId are equal, otherwise an object
 * equals only itself, and hashCode splits the same way.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

public class PhoneBookSchoolBean implements Serializable {

	private static final long serialVersionUID = 7300616840019397199L;
	
	public String orgId;
	public String orgName;
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof PhoneBookSchoolBean && ((PhoneBookSchoolBean) o).orgId != null
				&& ((PhoneBookSchoolBean) o).orgId.equals(this.orgId)) {
			return true;
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return orgId != null ? orgId.hashCode() : super.hashCode();
	}

}

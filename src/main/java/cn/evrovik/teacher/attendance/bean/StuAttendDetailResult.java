/*
 * Holds two lists of StuAttendDetail records, studetaillist and stuleavedetail, on top of
 * BaseEntity; each list is null until its setter is called.
 */
package cn.evrovik.teacher.attendance.bean;

import cn.evrovik.teacher.bean.BaseEntity;

import java.util.List;

/**
 * 班级成员考勤结果集
 *
 */
public class StuAttendDetailResult extends BaseEntity {

	/**
	 * Both lists have package access, so classes in this package can read them without the
	 * getters.
	 */
	List<StuAttendDetail> studetaillist;
	List<StuAttendDetail> stuleavedetail;

	public List<StuAttendDetail> getStuleavedetail() {
		return stuleavedetail;
	}

	public void setStuleavedetail(List<StuAttendDetail> stuleavedetail) {
		this.stuleavedetail = stuleavedetail;
	}

	public List<StuAttendDetail> getStudetaillist() {
		return studetaillist;
	}

	public void setStudetaillist(List<StuAttendDetail> studetaillist) {
		this.studetaillist = studetaillist;
	}
}

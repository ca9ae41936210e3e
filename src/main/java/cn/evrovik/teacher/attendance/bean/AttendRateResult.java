/*
 * Carries an attendance-rate result on top of BaseEntity: a monthly rate and an organisation-wide
 * rate as strings, plus a list of per-day AttendRate entries.
 */
package cn.evrovik.teacher.attendance.bean;

import cn.evrovik.teacher.bean.BaseEntity;

import java.util.List;

public class AttendRateResult extends BaseEntity {
	// 该月出勤率
	private String monthattendrate;
	// 机构全部出勤率
	private String orgattendrate;
	// 每日出勤率列表
	private List<AttendRate> attendlist;

	public String getMonthattendrate() {
		return monthattendrate;
	}

	public void setMonthattendrate(String monthattendrate) {
		this.monthattendrate = monthattendrate;
	}

	public String getOrgattendrate() {
		return orgattendrate;
	}

	public void setOrgattendrate(String orgattendrate) {
		this.orgattendrate = orgattendrate;
	}

	/**
	 * Returns the list held by this object, which is null until setAttendlist is called.
	 */
	public List<AttendRate> getAttendlist() {
		return attendlist;
	}

	public void setAttendlist(List<AttendRate> attendlist) {
		this.attendlist = attendlist;
	}

}

/*
 * Carries monthattendrate, orgattendrate and the per-date AttendRate list through plain getters
 * and setters. Nothing is parsed, so the rates stay strings, and the list is null until it is set.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import java.util.List;

public class AttendRateResult {
	private String monthattendrate;
	private String orgattendrate;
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
	public List<AttendRate> getAttendlist() {
		return attendlist;
	}
	public void setAttendlist(List<AttendRate> attendlist) {
		this.attendlist = attendlist;
	}

}

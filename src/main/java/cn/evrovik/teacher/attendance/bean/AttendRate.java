/*
 * Holds one day's attendance rate and the date it belongs to, both as strings, through plain
 * getters and setters.
 */
package cn.evrovik.teacher.attendance.bean;

import java.io.Serializable;

public class AttendRate implements Serializable{
	// 出勤率
	private String attend_rate;
	// 考勤日期
	private String attend_date;

	public String getAttend_rate() {
		return attend_rate;
	}

	public void setAttend_rate(String attend_rate) {
		this.attend_rate = attend_rate;
	}

	public String getAttend_date() {
		return attend_date;
	}

	public void setAttend_date(String attend_date) {
		this.attend_date = attend_date;
	}

}

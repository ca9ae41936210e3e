/*
 * Pairs an attendance rate with its date, both kept as strings exactly as set; AttendRateResult
 * holds a list of these.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import java.io.Serializable;

public class AttendRate implements Serializable{
	private String attend_rate;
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

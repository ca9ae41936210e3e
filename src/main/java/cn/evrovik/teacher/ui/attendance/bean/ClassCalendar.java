package cn.evrovik.teacher.ui.attendance.bean;

import java.io.Serializable;

/**
 * One day of an attendance calendar: its date (yyyy-MM-dd) and status (0 none, 1 attended, 2 leave).
 */
public class ClassCalendar implements Serializable {

	private static final long serialVersionUID = 1L;

	private String createdate;
	private int status;

	public String getCreatedate() {
		return createdate;
	}

	public int getStatus() {
		return status;
	}
}

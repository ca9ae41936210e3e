package cn.evrovik.teacher.attendance.bean;

import java.io.Serializable;

/**
 * A student as the attendance student popup lists it (AttendanceStuListPopAdapter).
 */
public class STU implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Student name shown in the popup row. */
	public String stuname;
}

package cn.evrovik.teacher.ui.attendance.bean;

import java.io.Serializable;

/**
 * A student of the class list for one day and period: status 1 swiped in, 2 on leave, else none.
 */
public class StuAttend implements Serializable {

	private static final long serialVersionUID = 1L;

	private int stuid;
	private String stuname;
	private int status;

	public int getStuid() {
		return stuid;
	}

	public String getStuname() {
		return stuname;
	}

	public int getStatus() {
		return status;
	}
}

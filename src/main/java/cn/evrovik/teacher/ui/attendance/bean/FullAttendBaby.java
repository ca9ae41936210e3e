/*
 * Holds one student entry of a full-attendance list: stuname plus the two integer ids xxt_unit_id
 * and ybt_unit_id, which default to 0 when never set.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import java.io.Serializable;

public class FullAttendBaby implements Serializable{
	private String stuname;
	private int xxt_unit_id;
	private int ybt_unit_id;

	public String getStuname() {
		return stuname;
	}

	public void setStuname(String stuname) {
		this.stuname = stuname;
	}

	public int getXxt_unit_id() {
		return xxt_unit_id;
	}

	public void setXxt_unit_id(int xxt_unit_id) {
		this.xxt_unit_id = xxt_unit_id;
	}

	public int getYbt_unit_id() {
		return ybt_unit_id;
	}

	public void setYbt_unit_id(int ybt_unit_id) {
		this.ybt_unit_id = ybt_unit_id;
	}
	
}

/*
 * Carries a class attendance summary on top of BaseEntity: counts of attended and unattended
 * students as ints, plus a list of StuAttend entries.
 */
package cn.evrovik.teacher.attendance.bean;

import cn.evrovik.teacher.bean.BaseEntity;

import java.util.List;

/**
 * 班级考勤结果类
 */
public class StuAttendResult extends BaseEntity {
	// 已考勤人数
	private int attendnum;
	// 未考勤人数
	private int unattendnum;
	// 学生考勤列表
	private List<StuAttend> stulist;

	/**
	 * Both counts read 0 when never set, which cannot be told apart from a real zero.
	 */
	public int getAttendnum() {
		return attendnum;
	}

	public void setAttendnum(int attendnum) {
		this.attendnum = attendnum;
	}

	public int getUnattendnum() {
		return unattendnum;
	}

	public void setUnattendnum(int unattendnum) {
		this.unattendnum = unattendnum;
	}

	public List<StuAttend> getStulist() {
		return stulist;
	}

	public void setStulist(List<StuAttend> stulist) {
		this.stulist = stulist;
	}

}

/*
 * Holds one attendance or leave entry in public fields. compareTo negates the String comparison of
 * createdate, so sorting puts the greatest createdate text first, and a null createdate on either
 * side throws NullPointerException.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import java.io.Serializable;

public class AttendInfo implements Serializable, Comparable<AttendInfo> {
	public String relation_name;// 刷卡人角色
	public String flag;// 进出代码（标识 1入园 2离园）
	public String u_headportrait;// 头像
	public String stuname;// 宝宝姓名
	public String leave_time;// 请假时间
	public String leave_whys;// 请假理由
	public String createdate;// 刷卡时间
	public String card_picture;

	@Override
	public int compareTo(AttendInfo o) {
		return -createdate.compareTo(o.createdate);
	}
}

/*
 * Holds one class member's attendance event or leave request, and flag decides which it is. FLAG_1
 * to FLAG_3 mark card events, and StuAttendDetailAdapter treats any other value as a leave
 * request, showing leave_time and leave_whys. Records sort in descending createdate string order
 * through compareTo.
 */
package cn.evrovik.teacher.attendance.bean;

import java.io.Serializable;

/**
 * 学生考勤信息实体类
 */
@SuppressWarnings("serial")
public class StuAttendDetail implements Serializable,Comparable<StuAttendDetail> {

	private String stuname;

	private String leave_whys;
	private String leave_time;
//	1	刷卡入园	刷卡时间 刷卡入园
//	2	刷卡离园	刷卡时间 刷卡离园
//	3	其他刷卡时间	刷卡
//	其他	请假	发起的请假
	public static final String FLAG_1 = "1";
	public static final String FLAG_2 = "2";
	public static final String FLAG_3 = "3";

	private String flag;// 1是刷卡入园，2离校，3刷卡
	private String relation_name;// 亲属关系

	private String createdate;// 时间

	private String u_headportrait;// 头像

    /**
     * card_picture and file_id are public as well as having accessors; StuAttendDetailAdapter
     * reads card_picture directly and file_id through getFile_id.
     */
    public String card_picture;
    public String file_id;

	public String getFile_id() {
		return file_id;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getRelation_name() {
		return relation_name;
	}

	public void setRelation_name(String relation_name) {
		this.relation_name = relation_name;
	}

	public String getStuname() {
		return stuname;
	}

	public void setStuname(String stuname) {
		this.stuname = stuname;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getU_headportrait() {
		return u_headportrait;
	}

	public void setU_headportrait(String u_headportrait) {
		this.u_headportrait = u_headportrait;
	}

    public String getCard_picture() {
        return card_picture;
    }

    public void setCard_picture(String card_picture) {
        this.card_picture = card_picture;
    }

	public String getLeave_whys() {
		return leave_whys;
	}

	public void setLeave_whys(String leave_whys) {
		this.leave_whys = leave_whys;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public void setLeave_time(String leave_time) {
		this.leave_time = leave_time;
	}

	@Override
	public int compareTo(StuAttendDetail stuAttendDetail) {
		// Goes through getCreatedate, so a null createdate on either record throws; "0815" against
		// "0930" gives a positive result, placing "0930" first.
		return -getCreatedate().compareTo(stuAttendDetail.getCreatedate());
	}
}

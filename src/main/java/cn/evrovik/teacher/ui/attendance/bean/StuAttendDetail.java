package cn.evrovik.teacher.ui.attendance.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One attendance entry of a student: a card swipe (flag 1 in, 2 out, 3 other swipe) or a leave
 * request. The list screens set the row type (0 swipe, 1 leave) before handing it to the adapter.
 */
public class StuAttendDetail implements Serializable, MultiItemEntity {

	private static final long serialVersionUID = 1L;

	private String stuname;
	private String leave_whys;
	private String leave_time;
	private String flag;
	private String relation_name;
	private String createdate;
	private String u_headportrait;
	private String eqptName;
	private int attendType;
	private String picUrl;
	private String fromDate;
	private String endDate;
	public String card_picture;
	public String file_id;
	private int type;

	public String getStuname() {
		return stuname;
	}

	public String getLeave_whys() {
		return leave_whys;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public String getFlag() {
		return flag;
	}

	public String getRelation_name() {
		return relation_name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getU_headportrait() {
		return u_headportrait;
	}

	public String getEqptName() {
		return eqptName;
	}

	public int getAttendType() {
		return attendType;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getFile_id() {
		return file_id;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getItemType() {
		return type;
	}
}

package cn.evrovik.teacher.ui.user.bean;

import java.io.Serializable;

/**
 * Serializable holder of four public strings that describe a school and an identity marker, with
 * no logic.
 */
public class OrgInfo implements Serializable{
	private static final long serialVersionUID = 1927310162283416622L;
	public String hid;//学校id
	public String key;//机构标识
	public String orgname;//学校名称
	public String ut;//身份标识
}

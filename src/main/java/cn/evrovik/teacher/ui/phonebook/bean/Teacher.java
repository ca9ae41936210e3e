package cn.evrovik.teacher.ui.phonebook.bean;

import java.io.Serializable;

/**
 * @ClassName:Teacher
 */
public class Teacher implements Serializable{

	/**老师的id*/
	private String teacherId;
	/**老师的名称*/
	private String teacherName;
	/**老师的头像地址*/
	private String teacherImageUrl;
	/**老师的手机号码*/
	private String teacherMob;
	
	private String parentId;
	
	private String teacherAccountId;
	
	/**
	 * Starts at 0, so a teacher from an ordinary department needs no explicit set.
	 */
	private int isMark = 0;//是否是扫描连接器部门:1是
	/**
	 * Get the 老师的id
	 * @return 老师的id
	 */
	public String getTeacherId()
	{
		return teacherId;
	}
	
	/**
	 * set the 老师的id
	 */
	public void setTeacherId(String teacherId)
	{
		this.teacherId = teacherId;
	}
	
	/**
	 * Get the 老师的名称
	 * @return 老师的名称
	 */
	public String getTeacherName()
	{
		return teacherName;
	}
	
	/**
	 * set the 老师的名称
	 */
	public void setTeacherName(String teacherName)
	{
		this.teacherName = teacherName;
	}
	
	/**
	 * Get the 老师的头像地址
	 * @return 老师的头像地址
	 */
	public String getTeacherImageUrl()
	{
		return teacherImageUrl;
	}
	
	/**
	 * set the 老师的头像地址
	 */
	public void setTeacherImageUrl(String teacherImageUrl)
	{
		this.teacherImageUrl = teacherImageUrl;
	}
	
	/**
	 * Get the 老师的手机号码
	 * @return 老师的手机号码
	 */
	public String getTeacherMob()
	{
		return teacherMob;
	}
	
	/**
	 * set the 老师的手机号码
	 */
	public void setTeacherMob(String teacherMob)
	{
		this.teacherMob = teacherMob;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * May be null; no accessor in this class substitutes a default, unlike PhoneBookItemBean.
	 */
	public String getTeacherAccountId() {
		return teacherAccountId;
	}

	public void setTeacherAccountId(String teacherAccountId) {
		this.teacherAccountId = teacherAccountId;
	}

	public int getIsMark() {
		return isMark;
	}

	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}
}

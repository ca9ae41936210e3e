package cn.evrovik.teacher.ui.phonebook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName:Student
 */
public class Student implements Serializable {


	/**孩子或登录id*/
	private String studentId;
	/**孩子名称*/
	private String studentName;
	/**班级联系人*/
	private List<StuConnector> connectors;

	private String parentId;

	/**
	 * Starts at 0, so a student from an ordinary department needs no explicit set.
	 */
	private int isMark=0;//是否是扫描连接器部门:1是

	/**
	 * Get the 孩子或登录id
	 * @return 孩子或登录id
	 */
	public String getStudentId()
	{
		return studentId;
	}

	/**
	 * set the 孩子或登录id
	 */
	public void setStudentId(String studentid)
	{
		this.studentId = studentid;
	}

	/**
	 * Get the 孩子名称
	 * @return 孩子名称
	 */
	public String getStudentName()
	{
		return studentName;
	}

	/**
	 * set the 孩子名称
	 */
	public void setStudentName(String studentName)
	{
		this.studentName = studentName;
	}

	/**
	 * Get the 班级联系人
	 * @return 班级联系人
	 */
	public List<StuConnector> getConnectors()
	{
		// Returns the stored list itself, which is null when setConnectors was never called.
		return connectors;
	}

	/**
	 * set the 班级联系人
	 */
	public void setConnectors(List<StuConnector> connectors)
	{
		this.connectors = connectors;
	}

	public String getParentId() {
		return parentId;
	}
	
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getIsMark() {
		return isMark;
	}

	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}
}

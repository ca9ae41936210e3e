/*
 * Serializable bean for one student: id, name, parentId, an isMark flag starting at 0, and the
 * StuConnector contacts linked to the student.
 */
package cn.seldevex.common.service.contacts;

import java.io.Serializable;
import java.util.List;

public class Student implements Serializable {
	private String studentId;

	private String studentName;

	/**
	 * Null until setConnectors is called. The getter hands back this same list object.
	 */
	private List<StuConnector> connectors;

	private String parentId;
	
	private int isMark = 0;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public List<StuConnector> getConnectors() {
		return connectors;
	}

	public void setConnectors(List<StuConnector> connectors) {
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

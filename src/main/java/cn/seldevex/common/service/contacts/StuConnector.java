/*
 * Serializable bean for one contact attached to a Student, with a plain getter and setter per
 * field and no checks. It keeps equals from Object, so two instances with the same connectorId are
 * still unequal.
 */
package cn.seldevex.common.service.contacts;

import java.io.Serializable;

public class StuConnector implements Serializable {
	private String connectorId;

	private String relationName;

	private String connectorAccountId;

	/**
	 * relationNo, connectorFlag and relationId are ints that read 0 until set, while every String
	 * field reads null.
	 */
	private int relationNo;

	private int connectorFlag;
	
	private int relationId;
	
	private String connectorMobile;

	private String parentId;

	private String nickName;

	/**
	 * Set explicitly to 0, matching isMark in Student, Teacher, SchoolUnit and School.
	 */
	private int isMark = 0;

	public String getConnectorId() {
		return connectorId;
	}

	public void setConnectorId(String connectorId) {
		this.connectorId = connectorId;
	}

	public String getRelationName() {
		return relationName;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

	public String getConnectorAccountId() {
		return connectorAccountId;
	}

	public void setConnectorAccountId(String connectorAccountId) {
		this.connectorAccountId = connectorAccountId;
	}

	public int getRelationNo() {
		return relationNo;
	}

	public void setRelationNo(int relationNo) {
		this.relationNo = relationNo;
	}

	public int getConnectorFlag() {
		return connectorFlag;
	}

	public void setConnectorFlag(int connectorFlag) {
		this.connectorFlag = connectorFlag;
	}

	public int getRelationId() {
		return relationId;
	}

	public void setRelationId(int relationId) {
		this.relationId = relationId;
	}

	public String getConnectorMobile() {
		return connectorMobile;
	}

	public void setConnectorMobile(String connectorMobile) {
		this.connectorMobile = connectorMobile;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getIsMark() {
		return isMark;
	}

	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}
}

/*
 * Holds one contact tied to a student: ids, relation name and number, nickname, mobile, a
 * connector flag and a mark flag, with plain getters and setters and no logic. It is Serializable,
 * so it can travel inside a Student's connector list. No serialVersionUID is declared, so the
 * runtime computes one from the class shape.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import java.io.Serializable;

public class StuConnector  implements Serializable{

	private String connectorId;
	
	private String relationName;
	
	private String connectorAccountId;
	
	private String parentId;
	
	private String nickName;
	
	/**
	 * 联系人电话
	 */
	private String connectorMobile;
//	is_mark	0 是否mark标志(扫描连接器)  1：mark标志
	private int isMark;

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

	/**
	 * Returns an int, unlike PhoneBookItemBean, which keeps connectorFlag as a String. Values
	 * passed between the two need a conversion.
	 */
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

	/**
	 * These three fields are declared below their accessors. As ints, relationNo, connectorFlag
	 * and relationId are 0 until they are set.
	 */
	private int relationNo;

    private int connectorFlag;

    private int relationId;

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

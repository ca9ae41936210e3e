/*
 * Serializable holder of push fields with one getter and one setter per field. No logic runs on
 * the values.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or changing
 * fields makes earlier serialized forms unreadable.
 */
public class ClasszonePushBean implements Serializable{

	/**
	 * Numeric fields read 0 and strings read null until they are set.
	 */
	private int pushAccountId;
	private int pushType;
	private String msgType;
	private int msgId;
	private int qId;
	private int unitId;
	private int albumId;
	private int isRemind;
	private String pushContent;
	private int replyId;
	private int zanId;
	private String personName;
	private String personAccountId;
	/**
	 * createdate is a long here, whereas HistoryClasszone keeps its createdate as a String.
	 */
	private long createdate;
	private int count;
	
	public int getPushType() {
		return pushType;
	}
	public void setPushType(int pushType) {
		this.pushType = pushType;
	}
	public int getPushAccountId() {
		return pushAccountId;
	}
	public void setPushAccountId(int pushAccountId) {
		this.pushAccountId = pushAccountId;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public int getMsgId() {
		return msgId;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	/**
	 * getqId and setqId keep the lower-case q of the field name qId.
	 */
	public int getqId() {
		return qId;
	}
	public void setqId(int qId) {
		this.qId = qId;
	}
	public int getUnitId() {
		return unitId;
	}
	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}
	public int getAlbumId() {
		return albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public int getIsRemind() {
		return isRemind;
	}
	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}
	public String getPushContent() {
		return pushContent;
	}
	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}
	public int getReplyId() {
		return replyId;
	}
	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
	public int getZanId() {
		return zanId;
	}
	public void setZanId(int zanId) {
		this.zanId = zanId;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getPersonAccountId() {
		return personAccountId;
	}
	public void setPersonAccountId(String personAccountId) {
		this.personAccountId = personAccountId;
	}
	public long getCreatedate() {
		return createdate;
	}
	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	
}

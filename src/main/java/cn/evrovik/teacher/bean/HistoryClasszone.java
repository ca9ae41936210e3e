/*
 * Serializable record of one history entry: the creator, message and history ids, qid, the type,
 * the creation date as text, u_headportrait, and content in two string forms. It also holds
 * attached FileBean items, shared ItemStruct entries and a ClasszoneMsgVideo. All state is set and
 * read through plain accessors; nothing is derived.
 */
package cn.evrovik.teacher.bean;

import cn.evrovik.teacher.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes its non-null files, shares and msgVideo, so their
 * classes must be serializable or writeObject throws NotSerializableException. No serialVersionUID
 * is declared, so field changes alter the derived one.
 */
public class HistoryClasszone implements Serializable {

	private String personName;
	private int creatorId;
	private int hisId;
	private String createdate;
	private int msgId;
	private String MsgType;
	private String u_headportrait;
	private int qid;
	private String content;
	private String contentStr;
	private List<FileBean> files;
	private List<ClasszoneMessageXmlHandler.ItemStruct> shares;
	private ClasszoneMsgVideo msgVideo;//亲子视频
	
	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setU_headportrait(String u_headportrait) {
		this.u_headportrait = u_headportrait;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPersonName() {
		return personName;
	}

	public int getCreatorId() {
		return creatorId;
	}

	public String getCreatedate() {
		return createdate;
	}

	public int getMsgId() {
		return msgId;
	}

	public String getU_headportrait() {
		return u_headportrait;
	}

	public int getQid() {
		return qid;
	}

	public String getContent() {
		return content;
	}

	public String getContentStr() {
		return contentStr;
	}

	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
	}

	public String getMsgType() {
		return MsgType;
	}

	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	public List<FileBean> getFiles() {
		return files;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through this bean; setShares does the same.
	 */
	public void setFiles(List<FileBean> files) {
		this.files = files;
	}

	public List<ClasszoneMessageXmlHandler.ItemStruct> getShares() {
		return shares;
	}

	public void setShares(List<ClasszoneMessageXmlHandler.ItemStruct> shares) {
		this.shares = shares;
	}

	/**
	 * Declared among the methods, but an ordinary field like the others.
	 */
	private String tempid;

	public String getTempid() {
		return tempid;
	}

	public void setTempid(String tempid) {
		this.tempid = tempid;
	}

	public int getHisId() {
		return hisId;
	}

	public void setHisId(int hisId) {
		this.hisId = hisId;
	}

	public ClasszoneMsgVideo getMsgVideo() {
		return msgVideo;
	}

	public void setMsgVideo(ClasszoneMsgVideo msgVideo) {
		this.msgVideo = msgVideo;
	}
	
	
}

/*
 * Serializable bean for one history class-zone message. It holds ids, the author's name and
 * portrait, a creation date kept as a string, raw content and contentStr, a type and tempid, and
 * attached file, share-item and video data. Every field is private behind a plain getter and
 * setter that do no validation or copying.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;

import java.io.Serializable;
import java.util.List;

public class HistoryClasszone implements Serializable{
	private int qid;
	private String u_headportrait;
	private String personName;
	private int creatorId;
	private String createdate;
	private int msgId;
	private String content;
	private String contentStr;
	private String MsgType;
	private String tempid;
	/**
	 * hisId is kept separate from msgId; nothing here links or checks the two values.
	 */
	private int hisId;    //历史消息id
	/**
	 * files and shares are null until set, and their getters return the stored list itself, so a
	 * caller's changes to the list show up in this bean.
	 */
	private List<FileBean> files;
	private List<ClasszoneMessageXmlHandler.ItemStruct> shares;
	private ClasszoneMsgVideo msgVideo;
	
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

	/**
	 * The parameter msgType differs from the field MsgType only in case, so the assignment needs
	 * no this qualifier.
	 */
	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	public List<FileBean> getFiles() {
		return files;
	}

	public void setFiles(List<FileBean> files) {
		this.files = files;
	}

	public List<ClasszoneMessageXmlHandler.ItemStruct> getShares() {
		return shares;
	}

	public void setShares(List<ClasszoneMessageXmlHandler.ItemStruct> shares) {
		this.shares = shares;
	}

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

/*
 * Data record for one saved favorite, filled by Gson from each entry of the favorite list response
 * and read by FavorListItem subclasses such as DefaultFavorItem. Every field is a String whose
 * getter and setter read or write it with no checks, so a key missing from the JSON stays null.
 * Code may also use the public fields directly, as DefaultFavorItem does with msgContent.
 */
package cn.evrovik.teacher.favor.bean;

import cn.evrovik.teacher.bean.Entity;

public class FavorItemBean extends Entity {

	private static final long serialVersionUID = 5907302837440457503L;
	public String accountId;
	public String doneTime;
	public String id;
	public String mpId;
	public String msgContent;
	public String msgParam;

	/**
	 * Five of these, together with msgContent, mpId and msgParam, share names with the eight
	 * parameters YBT_SendFavorRequest sends; msgSrcAccountImgUrl and msgSrcAccountName are not
	 * among them.
	 */
	public String msgResourceId;
	public String msgSrcAccountId;
	public String msgSrcAccountImgUrl;
	public String msgSrcAccountName;
	public String msgSrcAccountType;
	public String msgSrcXxtName;
	public String msgType;

	/**
	 * Gson builds each list entry through this no-argument constructor and then sets the fields by
	 * name.
	 */
	public FavorItemBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getMsgSrcAccountType() {
		return msgSrcAccountType;
	}

	public void setMsgSrcAccountType(String msgSrcAccountType) {
		this.msgSrcAccountType = msgSrcAccountType;
	}

	public String getMsgSrcAccountName() {
		return msgSrcAccountName;
	}

	public void setMsgSrcAccountName(String msgSrcAccountName) {
		this.msgSrcAccountName = msgSrcAccountName;
	}

	public String getMsgSrcXxtName() {
		return msgSrcXxtName;
	}

	public void setMsgSrcXxtName(String msgSrcXxtName) {
		this.msgSrcXxtName = msgSrcXxtName;
	}

	public String getMsgSrcAccountImgUrl() {
		return msgSrcAccountImgUrl;
	}

	public void setMsgSrcAccountImgUrl(String msgSrcAccountImgUrl) {
		this.msgSrcAccountImgUrl = msgSrcAccountImgUrl;
	}

	public String getMsgSrcAccountId() {
		return msgSrcAccountId;
	}

	public void setMsgSrcAccountId(String msgSrcAccountId) {
		this.msgSrcAccountId = msgSrcAccountId;
	}

	public String getDoneTime() {
		return doneTime;
	}

	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}

	public String getMsgParam() {
		return msgParam;
	}

	public void setMsgParam(String msgParam) {
		this.msgParam = msgParam;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgResourceId() {
		return msgResourceId;
	}

	public void setMsgResourceId(String msgResourceId) {
		this.msgResourceId = msgResourceId;
	}

	public String getMpId() {
		return mpId;
	}

	public void setMpId(String mpId) {
		this.mpId = mpId;
	}

}

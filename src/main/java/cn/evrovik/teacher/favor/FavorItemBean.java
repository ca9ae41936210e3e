/*
 * One saved favourite as it appears in the favourite list: the account that saved it, the source
 * account's id, name, image and type, when it was done, and the message content, type, resource
 * and parameters. Gson fills these public fields by name from each resultList entry in
 * YBT_GetFavorListResult, so renaming a field stops its JSON key from being read. The getters and
 * setters read and write the same public fields.
 */
package cn.evrovik.teacher.favor;

import cn.evrovik.teacher.bean.Entity;

public class FavorItemBean extends Entity{

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to load.
	 */
	private static final long serialVersionUID = 5907302837440457503L;
	public String id;
	public String accountId;
	public String msgSrcAccountType;
	public String msgSrcAccountName;
	public String msgSrcXxtName;
	public String msgSrcAccountImgUrl;
	public String msgSrcAccountId;
	public String doneTime;
	/**
	 * msgType, msgResourceId, msgContent, msgSrcAccountId, mpId, msgSrcAccountType, msgSrcXxtName
	 * and msgParam share their names with the parameters YBT_SendFavorRequest sends when adding a
	 * favourite.
	 */
	public String msgParam;
	public String msgContent;
	public String msgType;
	public String msgResourceId;
	public String mpId;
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

package cn.evrovik.teacher.base;

import java.io.Serializable;

/**
 * Common part of the server's JSON replies: resultCode (1 = success) and resultMsg.
 * Result beans extend it and add their own data fields.
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public int resultCode;
	public String resultMsg;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}

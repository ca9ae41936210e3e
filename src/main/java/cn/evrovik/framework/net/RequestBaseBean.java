/*
 * Holds the resultCode and resultMsg strings common to response beans; both stay null until set.
 */
package cn.evrovik.framework.net;

/**
 * 接口返回的通用部分：resultCode、resultMsg
 */
public class RequestBaseBean {

	private String resultCode;
	private String resultMsg;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}

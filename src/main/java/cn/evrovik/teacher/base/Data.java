/*
 * Generic server reply holding a result code, a message and a typed payload, with plain accessors
 * and no logic.
 */
package cn.evrovik.teacher.base;

import java.io.Serializable;

/**
 * A server reply: resultCode (1 = success), resultMsg and the payload in data.
 */
public class Data<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int resultCode;
	private String resultMsg;
	/**
	 * The payload's type comes from the type argument used where the reply is built or parsed.
	 */
	private T data;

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

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}

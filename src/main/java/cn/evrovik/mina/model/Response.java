/*
 * Serializable reply model that carries a boxed result code (compared against the SUCCESS, FAILED
 * and FILE_FINISHED constants), a message, a generic payload and the originating request. It holds
 * no logic beyond accessors and a toString that prints every field.
 */
package cn.evrovik.mina.model;

import java.io.Serializable;

/**
 * 服务端对一个 Request 的应答：code 为结果码，request 回带原请求（含 requestID），data 为结果数据。
 */
public class Response<T> implements Serializable {
	/**
	 * A fixed value keeps serialized forms compatible while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 5249735447166441577L;

	/** 成功 */
	public static final Integer SUCCESS = 1;
	/** 失败 */
	public static final Integer FAILED = 0;
	/** 服务端已有完整文件，无需再传 */
	public static final Integer FILE_FINISHED = 2;

	/**
	 * A boxed value that stays null until set, so compare it with equals against the constants.
	 */
	private Integer code;
	private String msg;
	private T data;
	/**
	 * Echoing the request lets a caller match this reply to the call it answers.
	 */
	private Request request;

	public Response() {
		super();
	}

	public Response(Integer code, String msg, T data, Request request) {
		super();
		this.code = code;
		this.msg = msg;
		this.data = data;
		this.request = request;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	@Override
	public String toString() {
		return "Response [code=" + code + ", msg=" + msg + ", data=" + data + ", request=" + request + "]";
	}
}

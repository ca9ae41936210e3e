/*
 * A serializable request naming a module and a method, with an ID and string parameters. The
 * constants name a file upload module, its token and finish methods, and its parameter keys.
 */
package cn.evrovik.mina.model;

import java.io.Serializable;
import java.util.Map;

public class Request implements Serializable {
	private static final long serialVersionUID = 2187908919270197624L;
	
	private String requestID;
	private String module;
	private String method;
	/**
	 * Held by reference: the constructor and the setter store the caller's map as is, so later
	 * changes to that map show here.
	 */
	private Map<String, String> params;
	
	public static final String MODULE_FILE_UPLOAD = "fileUpload";
	public static final String METHOD_TOKEN = "token";
	public static final String METHOD_FINISH = "finish";
	public static final int PER_UNIT_SIZE = 2048;
	public static final String PARAM_TOKEN = "token";
	public static final String PARAM_OFFSET = "offset";
	public static final String PARAM_FILE_SEQ = "seq";
	public static final String PARAM_FILE_MD5 = "fileMD5";
	public static final String PARAM_FILE_NAME = "fileName";
	public static final String PARAM_FILE_SIZE = "fileSize";
	
	
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public Request() {
		super();
	}
	public Request(String requestID, String module, String method,
			Map<String, String> params) {
		super();
		this.requestID = requestID;
		this.module = module;
		this.method = method;
		this.params = params;
	}
	public String getRequestID() {
		return requestID;
	}
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public Map<String, String> getParams() {
		return params;
	}
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	/**
	 * Params print through the map's own toString, or as null if unset.
	 */
	@Override
	public String toString() {
		return "Request [requestID=" + requestID + ", module=" + module
				+ ", method=" + method + ", params=" + params + "]";
	}
	
	
}

/*
 * Holds the fields common to every HTTP response: call id, caller tag, status code, raw content
 * and headers, plus a small envelope decoded from the content. The constructor picks the envelope
 * by status: a 200 body is parsed by Gson into HRB_Result, and any other status gets an empty
 * envelope with resultCode 0. isSessionOverTime reads that envelope.
 */
package cn.evrovik.framework.net;

import android.util.Log;

import com.google.gson.Gson;

import java.net.HttpURLConnection;

import okhttp3.Headers;

public class HttpResultBase {

	protected HRB_Result baseResultData; // 通用返回数据
	private int callid;
	public int statusCode; // 返回码
	// 提供原始的返回数据，单独解析
	public String content;

	private Object tag;
	public Headers headers;

	public HttpResultBase(int callid, Object tag, int statusCode, String content) {
		setCallid(callid);
		this.statusCode = statusCode;
		this.content = content;

		if (statusCode == HttpURLConnection.HTTP_OK) {
			Log.i("ybt-net", "返回:" + content);
			// 解析返回数据 baseResultData
			try {
				// A parse error leaves baseResultData null, so readers must null-check it, as
				// isSessionOverTime does.
				baseResultData = new Gson().fromJson(content, HRB_Result.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Log.i("ybt-net", "返回:" + content);
			Log.i("ybt-net", "返回error：" + statusCode);
			// Non-200 envelopes have null _rc and resultMsg, so they never count as a session
			// timeout.
			baseResultData = new HRB_Result();
			baseResultData.resultCode = 0;
		}

		this.tag = tag;
	}

	/**
	 * 是否session超时
	 * 
	 * @方法名 isSessionOverTime
	 * @return boolean
	 */
	public boolean isSessionOverTime() {
		if (baseResultData == null) {
			return false;
		}
		// A body like {"resultCode":0,"_rc":"login"} returns true; resultCode 0 on its own does
		// not.
		if ((baseResultData.resultCode == 0 && "login".equals(baseResultData.resultMsg))
				|| (baseResultData.resultCode == 0 && "login".equals(baseResultData._rc))) {
			Log.i("ybt-net", "baseResultData.resultCode =" + baseResultData.resultCode + ",baseResultData."
					+ "_rc=" + baseResultData._rc);
			return true;
		}
		return false;
	}

	public int getCallid() {
		return callid;
	}

	public void setCallid(int callid) {
		this.callid = callid;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Gson fills these package-private fields by matching JSON keys to field names, so renaming a
	 * field changes which key is read.
	 */
	static public class HRB_Result {
		String  _rc;
		int 	resultCode;				// 返回错误码
		String  resultMsg;       		// 返回的消息, 出错消息文本。
	}

	public Headers getHeaders() {
		return headers;
	}

	public void setHeaders(Headers headers) {
		this.headers = headers;
	}

	
}

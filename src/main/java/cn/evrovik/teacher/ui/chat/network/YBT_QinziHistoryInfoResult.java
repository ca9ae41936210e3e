/*
 * Holds a parsed history page along with session values read from the response. The constructor
 * parses with Gson into ResultStruct; on a parse exception it substitutes _rc "fail", resultCode
 * "0" and a parse-error message. setJSESSIONID also writes the value to a static field on
 * YBTApplication, which later history requests send back as a cookie.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.YBTApplication;

import com.google.gson.Gson;

import java.util.List;

public class YBT_QinziHistoryInfoResult extends HttpResult {
	public ResultStruct datas;

	private String JSESSIONID;
	private String ybtuser;
	
	public String getJSESSIONID() {
		return JSESSIONID;
	}


	/**
	 * A null id is ignored, so it never clears the stored session, neither here nor on
	 * YBTApplication.
	 */
	public void setJSESSIONID(String jSESSIONID) {
		if (jSESSIONID != null) {
			YBTApplication.FIRDTPARENTSJESSIONID = jSESSIONID;
			JSESSIONID = jSESSIONID;
		}
	}


	public String getYbtuser() {
		return ybtuser;
	}


	public void setYbtuser(String ybtuser) {
		this.ybtuser = ybtuser;
	}


	public YBT_QinziHistoryInfoResult(int method, Object tag, int statusCode,
			String responseBody) {
		super(method, tag, statusCode, responseBody);
		try {
			Gson gson = new Gson();
			this.datas = gson.fromJson(responseBody,
					ResultStruct.class);
		} catch (Exception ex) {
			this.datas = new ResultStruct();
			this.datas._rc = "fail";
			// The fallback uses resultCode "0", not "-1"; _rc "fail" is what marks a parse failure
			// here.
			this.datas.resultCode = "0";
			this.datas.resultMsg = "JSON解析错误";
		}
	}

	public static class ResultStruct {
		public String _rc;
		public String resultCode;
		public String resultMsg;
		public Container container;
	}
	
	/**
	 * Page numbers and totals come back as strings, not numbers.
	 */
	public class Container {
		public String pageCurrent;
		public List<NewsInfo> resultList;
		public String totalPage;
	}

	public class NewsInfo {
		public String mpmsg_id;
		public String mp_id;
		public String msg_type;
		public String content;
		public String xmlcontent;
		public String createdate;
	}
}

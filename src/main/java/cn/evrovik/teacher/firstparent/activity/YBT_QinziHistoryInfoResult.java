/*
 * Parses a page of history messages into ResultStruct, whose Container holds the current page, the
 * total page count and the NewsInfo list. If Gson throws, datas becomes a ResultStruct with _rc
 * "fail", resultCode "0" and a parse-error message.
 */
package cn.evrovik.teacher.firstparent.activity;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_QinziHistoryInfoResult extends HttpResult {

	public ResultStruct datas;//返回的结果

	public YBT_QinziHistoryInfoResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		Gson gson = new Gson();//解析json数据
		try {
			datas = gson.fromJson(content, ResultStruct.class);
		} catch (Exception e) {
			datas=new ResultStruct();
			datas._rc="fail";
			datas.resultCode="0";
			datas.resultMsg="JSON解析错误";
		}

	}
	 /**
	 * 返回的数据内容
	 */
	public static class ResultStruct {//内部域要跟返回的json数据域一致
		public String resultCode;
		public String resultMsg;
		public Container container;
		public String _rc;
	}
	public class Container{
		public String pageCurrent;
		public String totalPage;
		public List<NewsInfo> resultList;
	}
	public class NewsInfo{
		public String mpmsg_id;
		public String content;
		public String createdate;
		public String msg_type;
		public String xmlcontent;
		public String mp_id;
	}
	
	
	
	
	private String JSESSIONID;
	private String ybtuser;

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	/**
	 * A non-null value is also stored as YBTApplication.FIRDTPARENTSJESSIONID, which the history
	 * request sends as its cookie next time. Null leaves both this field and the shared value
	 * unchanged.
	 */
	public void setJSESSIONID(String jSESSIONID) {
		if(jSESSIONID!=null){
			YBTApplication.FIRDTPARENTSJESSIONID=jSESSIONID;
			JSESSIONID = jSESSIONID;
		}
	}

	public String getYbtuser() {
		return ybtuser;
	}

	public void setYbtuser(String ybtuser) {
		this.ybtuser = ybtuser;
	}
	
}

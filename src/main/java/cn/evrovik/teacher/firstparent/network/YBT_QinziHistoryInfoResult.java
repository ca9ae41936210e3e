/*
 * Parses a history response body with Gson into ResultStruct, which holds a page of NewsInfo
 * entries inside a Container. It also carries the session and ybtuser cookie values that the
 * factory copies in from the response headers.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.YBTApplication;

import com.google.gson.Gson;

import java.util.List;

public class YBT_QinziHistoryInfoResult extends HttpResult {

	private String JSESSIONID;
	private String ybtuser;
	public ResultStruct datas;
	
	public YBT_QinziHistoryInfoResult(int callid, Object tag, int StatusCode,
			String content) {
		super(callid, tag, StatusCode, content);
		
		Gson gson = new Gson();
		// Malformed JSON yields a ResultStruct with _rc "fail", resultCode "0" and no container.
		// Gson returns null for an empty or null body, so datas can still be null after this.
		try {
			datas = gson.fromJson(content, YBT_QinziHistoryInfoResult.ResultStruct.class);
		} catch (Exception e) {
			datas = new ResultStruct();
			datas._rc = "fail";
			datas.resultCode = "0";
			datas.resultMsg = "JSON解析错误";
		}
		
	}

	
	
	
	
  public static class ResultStruct{
    public String _rc;
    public Container container;
    public String resultCode;
    public String resultMsg;

  }

  public class Container{
    public String pageCurrent;
    public List<NewsInfo> resultList;
    public String totalPage;
  }

  public class NewsInfo{
    public String content;
    public String createdate;
    public String mp_id;
    public String mpmsg_id;
    public String msg_type;
    public String xmlcontent;
  }
	

	

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	public void setJSESSIONID(String jSESSIONID) {
		// A null value is ignored. Any other value is also written to the application-wide field,
		// which YBT_QinziHistoryInfoRequest sends back as the JSESSIONID cookie.
		if(jSESSIONID != null){
			YBTApplication.FIRDTPARENTSJESSIONID = jSESSIONID;
			this.JSESSIONID = jSESSIONID;
		}
		
	}

	public String getYbtuser() {
		return ybtuser;
	}

	public void setYbtuser(String ybtuser) {
		this.ybtuser = ybtuser;
	}
	
	
	
}

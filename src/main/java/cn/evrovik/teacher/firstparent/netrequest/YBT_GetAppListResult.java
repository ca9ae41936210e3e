/*
 * Parses the app list reply with Gson into AppResultClass at construction. If parsing throws,
 * messageresult holds resultCode "-1", a fixed failure message and a null appList.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import cn.evrovik.teacher.bean.AppInfoBean;
import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetAppListResult extends HttpResult {
	public AppResultClass messageresult;
	
	public YBT_GetAppListResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try{
			Gson gson = new Gson();
			messageresult = gson.fromJson(content, AppResultClass.class);
		}catch(Exception e){
	    	messageresult = new AppResultClass();
	    	messageresult.resultCode = "-1";
	    	messageresult.resultMsg = "JSON解析失败";
		}
	}

	/**
	 * Serializable, so the parsed result can be passed through an Intent or a Bundle; every
	 * appList element must also be serializable for that to succeed.
	 */
	public class AppResultClass implements Serializable{
		private static final long serialVersionUID = -7532997928459606343L;
		public String resultCode;
		public String resultMsg;
		public List<AppInfoBean> appList;
	}
	
	

}

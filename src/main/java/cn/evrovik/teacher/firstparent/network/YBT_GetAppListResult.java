/*
 * Parses the app-list reply into a code, a message and a list of AppInfoBean.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.bean.AppInfoBean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetAppListResult extends HttpResult{
	public AppResultClass messageresult;
	
	public YBT_GetAppListResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try{
			Gson gson=new Gson();
			messageresult=gson.fromJson(content, AppResultClass.class);
		}
		catch (Exception e) {
			messageresult=new AppResultClass();
			messageresult.resultCode="-1";
			messageresult.resultMsg="JSON解析失败";
		}
	}
	
	public class AppResultClass implements Serializable{
		/**
		 * A fixed UID keeps the serialized form compatible after field changes.
		 */
		private static final long serialVersionUID = -7532997928459606343L;
		public String resultCode;
		public String resultMsg;
		public List<AppInfoBean> appList;
	}

}

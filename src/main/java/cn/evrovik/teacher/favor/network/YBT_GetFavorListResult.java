/*
 * Parses a favorite list response body with Gson into messageresult, whose container carries
 * paging values and the list of FavorItemBean entries.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.favor.bean.FavorItemBean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetFavorListResult extends HttpResult{

	public MessageResultClass messageresult;
	public YBT_GetFavorListResult(int callId, Object tag, int statusCode,
			String rawResult) {
		super(callId, tag, statusCode, rawResult);
		// Any parse exception is replaced by a fallback result with code "-1" and a parse-failure
		// message; an empty body makes Gson return null without throwing, which leaves
		// messageresult null.
		try {
			Gson gson=new Gson();
			 messageresult = gson.fromJson(rawResult,
					 MessageResultClass.class);

		} catch (Exception e) {
			messageresult=new MessageResultClass();
			messageresult.resultCode="-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}
	
	public class MessageResultClass implements Serializable{

		private static final long serialVersionUID = -7532997928459606343L;
		public String resultCode;
		public String resultMsg;
		public Container container;
	}
	
	public class Container{
		public String pageCurrent;
		public String pageNext;
		public String pageSize;
		public List<FavorItemBean> resultList;
		
	}

}

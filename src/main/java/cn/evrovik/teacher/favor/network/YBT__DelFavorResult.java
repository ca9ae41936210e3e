/*
 * Parses the cancel-favorite response with Gson into messageresult, falling back to code "-1" and
 * a parse-failure message.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT__DelFavorResult extends HttpResult{

	public MessageResultClass messageresult;
	public YBT__DelFavorResult(int callId, Object tag, int statusCode,
			String rawResult) {
		super(callId, tag, statusCode, rawResult);
		try {
			Gson gson=new Gson();
			 messageresult = gson.fromJson(rawResult,
					 MessageResultClass.class);
			 // Gson returns null for an empty body instead of throwing; this sends that case to
			 // the same fallback, so messageresult is never null after construction.
			 if (messageresult == null) throw new IllegalStateException("empty result");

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
		
	}

}

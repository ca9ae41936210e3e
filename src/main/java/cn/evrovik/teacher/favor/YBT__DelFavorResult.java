/*
 * Parses the cancel-favourite reply with Gson into only a result code and message. Any parse
 * exception yields code "-1" with a JSON parse failure message instead of propagating, so callers
 * judge success from resultCode alone.
 */
package cn.evrovik.teacher.favor;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT__DelFavorResult extends HttpResult {

	public MessageResultClass messageresult;

	public YBT__DelFavorResult(int callid, Object tag, int statusCode,
							   String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			messageresult = gson.fromJson(content, MessageResultClass.class);
		} catch (Exception e) {
			messageresult = new MessageResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";

		}
	}

	public class MessageResultClass implements Serializable {
		private static final long serialVersionUID = -7532997928459606343L;
		public String resultCode;
		public String resultMsg;
	}
}

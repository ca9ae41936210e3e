/*
 * Parses the add-favourite reply with Gson into a result code, a message and the id of the new
 * favourite, which is the id YBT_DelFavorRequest takes to cancel it.
 */
package cn.evrovik.teacher.favor;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_SendFavorResult extends HttpResult {

	public MessageResultClass messageresult;

	public YBT_SendFavorResult(int callid, Object tag, int statusCode,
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
		public String favouriteId;
	}
}

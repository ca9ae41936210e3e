/*
 * Parses the add-favorite response with Gson; on any exception, messageresult gets resultCode -1
 * and a parse-failure message.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_SendFavorResult extends HttpResult {

	public MessageResultClass messageresult;

	public YBT_SendFavorResult(int callId, Object tag, int statusCode,
			String rawResult) {
		super(callId, tag, statusCode, rawResult);
		try {
			Gson gson = new Gson();
			messageresult = gson.fromJson(rawResult,
					MessageResultClass.class);

		} catch (Exception e) {
			messageresult = new MessageResultClass();
			messageresult.resultCode = -1;
			messageresult.resultMsg = "JSON解析失败";
		}
	}

	public class MessageResultClass implements Serializable {

		private static final long serialVersionUID = -7532997928459606343L;
		/**
		 * Shares its name with the id that YBT_DelFavorRequest sends to cancel a favorite.
		 */
		public String favouriteId;
		public String _rc;
		/**
		 * An int here, unlike the String codes in the other results, so the fallback uses the
		 * number -1.
		 */
		public int resultCode;
		public String resultMsg;

	}

}

/*
 * Sends pushType and messageId to Constansss.API_GETUNREADMESSAGECOUNT.
 * YBT_GetUnReadMessageCountResultFactory builds the results.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetUnReadMessageCountRequest extends HttpRequest {
	private String pushType;
	private String messageId;

	public YBT_GetUnReadMessageCountRequest(int method, String pushType, String messageId) {
		super(method, Constansss.API_GETUNREADMESSAGE, "utf-8");
		this.pushType = pushType;
		this.messageId = messageId;
		resultMacker = new YBT_GetUnReadMessageCountResultFactory();
	}
	
	@Override
	public void addParams() {
		params.add("pushType", pushType);
		// messageId goes out under the key refId, not messageId.
		params.add("refId", messageId);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETUNREADMESSAGECOUNT);
	}

}

/*
 * Asks the group outbox endpoint for one page of outbox groups around notifyMsgId in a given
 * direction. The reply is built as a YBT_QuickOutboxResult, or as an HttpFailResult on failure.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_QuickOutboxRequest extends HttpRequest implements ResultFactory {
	
	// 获取组发出箱列表
	/**
	 * 请求参数
	 * direction 请求方向
	 * page 默认值为1
	 */
	int page=1;
	/**
	 * Sent as is. With no setter call it stays null.
	 */
	String notifyMsgId;
	/**
	 * Defaults to 0 and is sent as text, so an unset direction goes out as "0".
	 */
	int direction;
	
	public YBT_QuickOutboxRequest(int callid) {
		super(callid, null, "utf-8");
		resultMacker = this;
	}

	public void setNotifyMsgId(String notifyMsgId) {
		this.notifyMsgId = notifyMsgId;
	}
	
	public void setPage(int page) {
		this.page = page;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_QUICK_NOTICE_OUTBOX_GROUP);
	}

	@Override
	public void addParams() {
		super.addParams();
		params.add("notifyMsgId", notifyMsgId);
		// page is passed as an int, while direction on the next line is turned into text first.
		// Without setPage, page goes out as 1.
		params.add("page", page);
		params.add("direction", direction + "");
		
	}

	@Override
	public HttpResultBase createSuccessResult(int id, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_QuickOutboxResult(id,tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int id, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(id, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}

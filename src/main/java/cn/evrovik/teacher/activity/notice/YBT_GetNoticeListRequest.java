/*
 * Fetches a page of notices for a web id, relative to a notice id, as a utf-8 getNotice request.
 * The class is its own ResultFactory: both constructors set resultMacker to this. A success
 * becomes a YBT_GetNoticeListResult and a failure an HttpFailResult with headers and error. The
 * five query values are public fields read when addParams runs, so changing one before then
 * changes what is sent.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetNoticeListRequest extends HttpRequest implements ResultFactory{

	public String webId;
	public String notifyMsgId;
	/**
	 * Stays 2 when the six-argument constructor is used; only the seven-argument one replaces it.
	 */
	public int direction = 2;
	public int pageSize;
	public int currentPage;

	public YBT_GetNoticeListRequest(Context ctx, int callid, String webId,
			String notifyMsgId, int pageSize, int currentPage) {
		super(ctx, callid, "getNotice", "utf-8");
		this.webId = webId;
		this.notifyMsgId = notifyMsgId;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		// Routes response handling back to this object's createSuccessResult and createFailResult.
		resultMacker = this;
	}

	public YBT_GetNoticeListRequest(Context ctx, int callid, String webId,
			String notifyMsgId, int pageSize, int currentPage, int direction) {
		super(ctx, callid, "getNotice", "utf-8");
		this.webId = webId;
		this.notifyMsgId = notifyMsgId;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		resultMacker = this;
		// Set last, after the same assignments as the first constructor, so the given direction
		// replaces the default of 2.
		this.direction = direction;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETNOTICELIST);
	}

	@Override
	public void addParams() {
		params.add("webId", webId);
		params.add("notifyMsgId", notifyMsgId);
		// Numbers are sent as decimal strings, so pageSize 20 and currentPage 1 go out as "20" and
		// "1".
		params.add("pageSize", String.valueOf(pageSize));
		params.add("currentPage", String.valueOf(currentPage));
		params.add("direction", String.valueOf(direction));
	}
	
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_GetNoticeListResult(callid, tag, statusCode, content);
	}
	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult failResult = new HttpFailResult(callid, tag, statusCode, content);
		failResult.headers = headers;
		failResult.error = error;
		return failResult;
	}

}

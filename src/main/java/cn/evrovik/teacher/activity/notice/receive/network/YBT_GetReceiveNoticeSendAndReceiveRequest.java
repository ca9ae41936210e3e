/*
 * Builds the HTTP request for the notice list served by API_GETCONNECTORNOTIFYMSGLIST. It sends
 * the same notifyMsgId, pageSize and direction parameters as the receive-only request. The
 * constructors store the paging values and register this object as the result factory. The
 * framework then sets the URL in geturlByMethod and the form fields in addParams. Success and
 * failure are wrapped in the same result types the receive-only request uses.
 */
package cn.evrovik.teacher.activity.notice.receive.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetReceiveNoticeSendAndReceiveRequest extends HttpRequest implements ResultFactory {

	UserBean loginuser = null;
	private String notifyMsgId;
	private int pageSize ;
	private int currentPage ;
	/**
	 * Defaults to 2 unless the five-argument constructor supplies another value.
	 */
	private int direction = 2;
	public YBT_GetReceiveNoticeSendAndReceiveRequest(int callid, String notifyMsgId,int pageSize,int currentPage) {
		// Unlike the receive-only request, this one gives the base class the endpoint constant
		// instead of a literal name.
		super(callid, Constansss.API_GETCONNECTORNOTIFYMSGLIST, "utf-8");
		this.notifyMsgId = notifyMsgId;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		// Makes the two create methods below the ones the framework uses to build results for this
		// call.
		resultMacker = this;
	}

	public YBT_GetReceiveNoticeSendAndReceiveRequest(int callid,String notifyMsgId,int pageSize,int currentPage, int direction) {
		super(callid, Constansss.API_GETCONNECTORNOTIFYMSGLIST, "utf-8");
		this.notifyMsgId = notifyMsgId;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		this.direction = direction;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETCONNECTORNOTIFYMSGLIST);
	}

	@Override
	public void addParams() {
		// A null notifyMsgId is handed to params as is; what params does with it is up to that
		// class.
		params.add("notifyMsgId", notifyMsgId);
		params.add("pageSize", String.valueOf(pageSize));
		params.add("direction", String.valueOf(direction));
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		// Reuses YBT_GetReceiveNoticeResult, so this endpoint's body must match the same struct
		// layout or it ends up with resultCode -1.
		return new YBT_GetReceiveNoticeResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult r = new HttpFailResult(callid, tag, statusCode, content);
		r.headers = headers;
		r.error = error;
		return r;
	}

}

/*
 * Builds the HTTP request that fetches a page of received notices. The constructors store the
 * message id, page size and direction, and register the instance itself as the result factory. The
 * framework then calls geturlByMethod and addParams to fill in the URL and form parameters. A
 * successful response becomes a YBT_GetReceiveNoticeResult, and a failed one becomes an
 * HttpFailResult that carries the headers and the error.
 */
package cn.evrovik.teacher.activity.notice.receive.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetReceiveNoticeRequest extends HttpRequest implements ResultFactory {

	UserBean loginuser = null;
	private String notifyMsgId;
	private int pageSize ;
	private int currentPage ;
	/**
	 * Stays 2 when the four-argument constructor is used; only the five-argument constructor
	 * overrides it.
	 */
	private int direction = 2;
	public YBT_GetReceiveNoticeRequest(int callid,String notifyMsgId,int pageSize,int currentPage) {
		super(callid, "getReceiveNotice", "utf-8");
		this.notifyMsgId = notifyMsgId;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		// Hands this object to the base class as its result maker, so responses are built through
		// createSuccessResult and createFailResult below.
		resultMacker = this;
	}

	public YBT_GetReceiveNoticeRequest(int callid,String notifyMsgId,int pageSize,int currentPage, int direction) {
		super(callid, "getReceiveNotice", "utf-8");
		this.notifyMsgId = notifyMsgId;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		this.direction = direction;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETRECEIVENOTICELIST);
	}

	@Override
	public void addParams() {
		// Every value is sent as a string, so ints go through String.valueOf; a pageSize of 20 is
		// sent as "20".
		params.add("notifyMsgId", notifyMsgId);
		params.add("pageSize", String.valueOf(pageSize));
		params.add("direction", String.valueOf(direction));
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_GetReceiveNoticeResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		// Headers and error are copied onto the fail result so the caller sees why the request
		// failed, along with the status code and body.
		HttpFailResult r = new HttpFailResult(callid, tag, statusCode, content);
		r.headers = headers;
		r.error = error;
		return r;
	}

}

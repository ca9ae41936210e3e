/*
 * Builds the request that fetches a page of waiting notices. It sends a direction, an anchor
 * notifyMsgId and a page size. A reply is parsed into YBT_Wait_Notice_Result, and a failure is
 * wrapped in an HttpFailResult that holds the headers and the exception.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_Wait_Notice_Request extends HttpRequest implements ResultFactory {

	String notifyMsgId;
	/**
	 * These are named values for the flag argument, but the constructor stores flag as direction
	 * without checking it against them.
	 */
	public static int DIRECTION_1 = 1;
	public static int DIRECTION_2 = 2;
	public int direction;
	public int pageSize;
	
	/**
	 * flag becomes direction and is sent as decimal text, so a flag of 2 goes out as direction=2.
	 */
	public YBT_Wait_Notice_Request(Context context, int callid,String notifyMsgId,int flag, int pagesize){
		super(context, callid,"template_new","UTF-8");
		this.notifyMsgId = notifyMsgId;
		resultMacker = this;
		this.direction = flag;
		this.pageSize = pagesize;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_WAIT_NOTICE_LIST);
	}

	@Override
	public void addParams() {
		params.add("direction", direction + "");
		// notifyMsgId is a String here, unlike the int in the remove request, and it is added as
		// given.
		params.add("notifyMsgId", notifyMsgId);
		params.add("pageSize", pageSize + "");
	}
	
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_Wait_Notice_Result(callid, tag, httpcode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int httpcode, Headers headers, Throwable exception, String content) {
		HttpFailResult ret = new HttpFailResult(callid, tag, httpcode, content);
		ret.headers = headers;
		ret.error = exception;
		return ret;
	}

}

/*
 * Builds the request for one page of SMS templates within a single classification, chosen by
 * sortId. The page number and size are sent as decimal text next to sortId. A reply is parsed into
 * YBT_Classify_Sms_Template_Result, and a failure becomes an HttpFailResult that carries the
 * headers and the exception.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_Classify_Sms_Template_Request extends HttpRequest implements ResultFactory {

	/**
	 * These fields are public, so the page this request asked for can still be read on the request
	 * object after it is built.
	 */
	public int pageNumber;
	public int pageSize;
	public String sortId;

	public YBT_Classify_Sms_Template_Request(Context context, int callid, String sortId, int pageNo,
			int pagesize) {
		super(context, callid, "template_new_classify_sort", "UTF-8");
		// The inherited resultMacker field holds this object as its ResultFactory.
		resultMacker = this;
		this.pageNumber = pageNo;
		this.pageSize = pagesize;
		this.sortId = sortId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEMPLATE_NEW_CLASSIFY_SMS);
	}

	@Override
	public void addParams() {
		params.add("sortId", sortId);
		// The server field is named page, not pageNumber, so a pageNo of 3 is sent as page=3.
		params.add("page", pageNumber + "");
		params.add("pageSize", pageSize + "");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_Classify_Sms_Template_Result(callid, tag, httpcode, content);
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

/*
 * Builds the paged request for the list of search hot words. Page and page size are its only form
 * fields, sent as decimal text. A reply becomes YBT_Template_Search_Hotwords_Result, and a failure
 * becomes an HttpFailResult that keeps the headers and the exception.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_Template_Search_Hotwords_Request extends HttpRequest implements ResultFactory {

	int pageNumber;
	int pageSize;

	public YBT_Template_Search_Hotwords_Request(Context context, int callid,int pageNo,int pagesize) {
		super(context, callid,"template_search_content","UTF-8");
		// The inherited resultMacker field holds this object as the request's ResultFactory.
		resultMacker = this;
		this.pageNumber = pageNo;
		this.pageSize = pagesize;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEMPLATE_SEARCH_HOTWORDS);

	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_Template_Search_Hotwords_Result(callid, tag, httpcode, content);
	}

	@Override
	public void addParams() {
		// With a pageNo of 1 and a pagesize of 10, the fields sent are page=1 and pageSize=10.
		params.add("page", pageNumber + "");
		params.add("pageSize", pageSize + "");
		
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

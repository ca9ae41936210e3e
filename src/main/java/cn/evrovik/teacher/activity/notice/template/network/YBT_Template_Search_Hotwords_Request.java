/*
 * Builds the paged request for template search hot words. The constructor keeps the page number
 * and size and assigns itself to the inherited resultMacker field, so its own create methods build
 * the results. geturlByMethod picks the endpoint and addParams sends both values. A success body
 * is parsed into the hot-words result, and a failure is wrapped with its headers and error.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Template_Search_Hotwords_Request extends HttpRequest implements ResultFactory{
	
	int pageNumber;
	int pageSize;
	
	public YBT_Template_Search_Hotwords_Request(int callid, int pageNumber, int pageSize) {
		super(callid, "template_search_content", "UTF-8");
		resultMacker = this;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEMPLATE_SEARCH_HOTWORDS);
	}
	
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		HttpResultBase result = new YBT_Template_Search_Hotwords_Result(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
	@Override
	public void addParams() {

		// Both ints are sent as decimal strings, so page 2 with size 20 becomes "2" and "20".
		params.add("page", String.valueOf(pageNumber));
		params.add("pageSize", String.valueOf(pageSize));

	}
}

/*
 * Builds the template title search request for one keyword. It assigns itself to resultMacker, so
 * its own create methods turn a success into a parsed keywords result and a failure into a fail
 * result that carries headers and error. The endpoint comes from geturlByMethod.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Template_Search_Keywords_Request extends HttpRequest implements ResultFactory {

	String keyword;

	public YBT_Template_Search_Keywords_Request(int callid, String keyword) {
		super(callid, "template_search_KeyWords", "UTF-8");
		resultMacker = this;
		this.keyword = keyword;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEMPLATE_SEARCH_KEYWORDS);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		HttpResultBase result = new YBT_Template_Search_Keywords_Result(callid, tag, statusCode, content);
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

		// The keyword is added exactly as passed, with no trimming or empty check here.
		params.add("keyword", keyword);
	}
}

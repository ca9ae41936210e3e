/*
 * Sends one keyword to the keyword-search endpoint as its only form field, added as given. A reply
 * is parsed into YBT_Template_Search_Keywords_Result with its titleList, and a failure becomes an
 * HttpFailResult that carries the headers and the exception.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_Template_Search_Keywords_Request extends HttpRequest implements ResultFactory {

	String keyword;

	public YBT_Template_Search_Keywords_Request(Context context, int callid,String keyword) {
		super(context, callid,"template_search_KeyWords","UTF-8");
		// The inherited resultMacker field holds this object as its ResultFactory.
		resultMacker = this;
		this.keyword = keyword;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEMPLATE_SEARCH_KEYWORDS);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_Template_Search_Keywords_Result(callid, tag, httpcode, content);
	}

	@Override
	public void addParams() {
		params.add("keyword", keyword);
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

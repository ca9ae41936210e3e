/*
 * Builds the request for the list of template classifications. It sets the
 * API_TEMPLATE_NEW_CLASSIFY_SORT endpoint and does not override addParams, so any form fields it
 * sends come from HttpRequest. A reply becomes YBT_Classify_Sort_Template_Result, and a failure
 * becomes an HttpFailResult with the headers and the exception.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_Classify_Sort_Template_Request extends HttpRequest implements ResultFactory {

	public YBT_Classify_Sort_Template_Request(Context context, int callid) {
		super(context, callid,"template_new_classify_sort","UTF-8");
		// resultMacker takes this object, which supplies both createSuccessResult and
		// createFailResult below.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEMPLATE_NEW_CLASSIFY_SORT);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_Classify_Sort_Template_Result(callid, tag, httpcode, content);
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

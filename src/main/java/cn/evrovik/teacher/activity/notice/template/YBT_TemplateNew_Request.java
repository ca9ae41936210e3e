/*
 * Builds the request for one page of new templates of a given type. The type, page and page size
 * are sent as decimal text. A reply becomes YBT_TemplateNew_Result, and a failure becomes an
 * HttpFailResult with the headers and the exception.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_TemplateNew_Request extends HttpRequest implements ResultFactory {

	/**
	 * These are named values for templatetype, but the constructor stores the argument as mtFlag
	 * without checking it, so any int is sent.
	 */
	public static int T_TJ_FLAG = 1;
	public static int T_PH_FLAG = 2;
	public int mtFlag;
	public int pageNumber;
	public int pageSize;

	public YBT_TemplateNew_Request(Context context, int callid,int templatetype, int pageNo,
			int pagesize) {
		super(context, callid,"template_new","UTF-8");
		this.mtFlag = templatetype;
		// This object is stored in the inherited resultMacker field as the request's
		// ResultFactory.
		resultMacker = this;
		this.pageNumber = pageNo;
		this.pageSize = pagesize;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEMPLATE_NEW);
	}

	@Override
	public void addParams() {
		// mtFlag is sent under the field name type, so T_PH_FLAG gives type=2.
		params.add("type", mtFlag + "");
		params.add("page", pageNumber + "");
		params.add("pageSize", pageSize + "");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_TemplateNew_Result(callid, tag, httpcode, content);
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

/*
 * Builds a paged search for template content, run either by a typed search word or by a chosen hot
 * word. geturlByMethod picks the endpoint from searchWord alone. addParams always sends both
 * searchWord and hotwordId, together with page and pageSize. A reply becomes
 * YBT_Template_Search_Content_Result, and a failure becomes an HttpFailResult with the headers and
 * the exception.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.content.Context;
import android.text.TextUtils;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_Template_Search_Content_Request extends HttpRequest implements ResultFactory {

	int pageNumber;
	int pageSize;
	String searchWord;
	String hotWordId;

	public YBT_Template_Search_Content_Request(Context context, int callid, String searchword, String hotwordid,
			int pageNo, int pagesize) {
		super(context, callid,"template_search_hotwords","UTF-8");
		resultMacker = this;
		this.pageNumber = pageNo;
		this.pageSize = pagesize;
		this.searchWord = searchword;
		this.hotWordId = hotwordid;
	}

	@Override
	public void geturlByMethod() {
		// TextUtils.isEmpty is true for both null and "". So searchWord "" with hotwordid "12"
		// goes to the hot-word endpoint, while searchWord "exam" goes to the keyword endpoint
		// whatever hotWordId holds.
		if (TextUtils.isEmpty(searchWord)) {
			setUrl(Constansss.API_TEMPLATE_SEARCH_CONTENT_BY_HOTWORDSID);
		} else {
			setUrl(Constansss.API_TEMPLATE_SEARCH_CONTENT_BY_KEYWORDS);
		}

	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_Template_Search_Content_Result(callid, tag, httpcode, content);
	}

	@Override
	public void addParams() {
		params.add("page", pageNumber + "");
		params.add("pageSize", pageSize + "");
		params.add("searchWord", searchWord);
		// The form field is hotwordId with a lower-case w, unlike the Java field hotWordId.
		params.add("hotwordId", hotWordId);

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

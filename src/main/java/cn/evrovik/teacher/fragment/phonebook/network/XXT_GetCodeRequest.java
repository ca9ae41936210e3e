/*
 * Builds the request that fetches a code of a given type. The constructor stores the type and
 * registers itself as the result factory. addParams sends it as the only field, type, to the
 * get-code URL, and replies become XXT_GetCodeResult or HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_GetCodeRequest extends HttpRequest implements ResultFactory{

	public String type;
	public XXT_GetCodeRequest(int callid, String type) {
		// Passes GBK as charset, not the gb2312 of the delete and edit requests, with method name
		// API_GETCODE.
		super(callid, "API_GETCODE","GBK");
		this.type = type;
		resultMacker = this;
	}
	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_GETCODE);
	}
	@Override
	public void addParams() {
		params.add("type", type);
	}
	


	@Override
	public HttpResultBase createSuccessResult(int callid, Object method,
			int code, Headers headers, String content) {
		return new XXT_GetCodeResult(callid,method,code,content);
	}
	@Override
	public HttpResultBase createFailResult(int callid, Object method,
			int code, Headers headers, Throwable error, String content) {
		HttpFailResult httpFailResult = new HttpFailResult(callid, method, code, content);
		httpFailResult.headers = headers;
		httpFailResult.error   = error;
		return httpFailResult;
	}

}

/*
 * Describes a call that fetches the list of units available for sharing and adds no parameters of
 * its own. It registers itself as the result factory, so a successful reply is parsed into the
 * share-unit list response and a failed one becomes a fail result that carries the headers and the
 * error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneGetShareUnitListRequest extends HttpRequest implements ResultFactory {

	public YBT_ClasszoneGetShareUnitListRequest(int id) {
		super(id, null, "utf-8");
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_SHAREUNITLIST_GET);
	}

	/**
	 * Left empty because this endpoint is called without any parameters of its own.
	 */
	@Override
	public void addParams() {
	}

	@Override
	public HttpResultBase createSuccessResult(int id, Object tag,
			int responseCode, Headers headers, String json) {
		return new YBT_ClasszoneGetShareUnitListResponse(id, tag, responseCode,
				json);
	}

	@Override
	public HttpResultBase createFailResult(int id, Object tag,
			int responseCode, Headers headers, Throwable error, String json) {
		// The response code and body are passed through unchanged; headers and error are attached
		// afterwards.
		HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
				json);
		failRecver.headers = headers;
		failRecver.error = error;
		return failRecver;
	}

}

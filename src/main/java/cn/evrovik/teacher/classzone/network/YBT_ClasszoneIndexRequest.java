/*
 * Requests index data from the endpoint held in METHOD_CLASSZONE_INDEX_GET. The request sends one
 * unitId, taken from setUnitId or, when none was given, from shared preferences. The reply body
 * becomes a YBT_ClasszoneIndexResponse, and a failure becomes an HttpFailResult with status, body,
 * headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneIndexRequest extends HttpRequest implements ResultFactory {

	/**
	 * The value -1 is the sentinel for no explicit unit.
	 */
	private int unitId = -1;
	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public YBT_ClasszoneIndexRequest(int callid){
		super(callid,null,"utf-8");
		resultMacker = this;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_INDEX_GET);
	}

	@Override
	public void addParams() {
		// The fallback is read only when params are built. For example, setUnitId(12) sends 12. If
		// setUnitId is never called, or is called with -1, the int stored under classzoneUnitId is
		// sent.
		if (unitId == -1){
			params.add("unitId", SharePrefUtil.getShareIntData("classzoneUnitId")+"");
		}else {
			params.add("unitId", unitId + "");
		}
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
			String content) {
		return new YBT_ClasszoneIndexResponse(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode,Headers headers, Throwable error,
			String content) {
		HttpFailResult result = new HttpFailResult(callid,tag,statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}

/*
 * Sends coverPicId to the endpoint held in METHOD_CLASSZONE_SETTING_MODI, along with a qid taken
 * from the int stored under classzoneId in shared preferences. The reply body is parsed into
 * YBT_ClasszoneSettingModiResponse rather than a cover-specific type. A failure becomes an
 * HttpFailResult with status, body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneCoverModiRequest extends HttpRequest implements ResultFactory {
	private String coverPicId;
	
	public void setCoverPicId(String coverPicId) {
		this.coverPicId = coverPicId;
	}

	public YBT_ClasszoneCoverModiRequest(int callid){
		super(callid,null,"utf-8");
		resultMacker = this;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_SETTING_MODI);
	}

	@Override
	public void addParams() {
		// qid is read from preferences each time params are built, so it reflects whatever id is
		// stored at that moment.
		params.add("qid", SharePrefUtil.getShareIntData("classzoneId")+"");
		// If coverPicId was never set, concatenating the null String gives the text null.
		params.add("coverPicId", coverPicId+"");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers,String content) {
		return new YBT_ClasszoneSettingModiResponse(callid,tag,statusCode,content);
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

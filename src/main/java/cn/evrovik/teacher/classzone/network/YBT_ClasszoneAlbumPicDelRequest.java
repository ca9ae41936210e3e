/*
 * Sends one ids string to the endpoint held in METHOD_CLASSZONE_ALBUM_PIC_DEL and acts as its own
 * ResultFactory. Callers call setIds before the request runs, and addParams sends the value
 * unchanged. A reply body becomes a YBT_ClasszoneAlbumPicDelResponse, and a failure becomes an
 * HttpFailResult carrying status, body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneAlbumPicDelRequest extends HttpRequest implements ResultFactory {
	
	/**
	 * All ids go out as one string. This class does no splitting, joining or formatting of several
	 * ids.
	 */
	private String ids;
	public void setIds(String ids) {
		this.ids = ids;
	}

	public YBT_ClasszoneAlbumPicDelRequest(int callid){
		super(callid,null,"utf-8");
		resultMacker = this;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_ALBUM_PIC_DEL);
	}

	@Override
	public void addParams() {
		params.add("ids", ids);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
			String content) {
		return new YBT_ClasszoneAlbumPicDelResponse(callid,tag,statusCode,content);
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

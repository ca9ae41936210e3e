/*
 * Sends an ids string together with an old and a new album id to the endpoint held in
 * METHOD_CLASSZONE_ALBUM_PIC_MOV, and builds its own results. Setters fill the fields first.
 * addParams sends ids unchanged and both album ids as decimal strings. The reply becomes a
 * YBT_ClasszoneAlbumPicMovResponse, or an HttpFailResult on failure.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneAlbumPicMovRequest extends HttpRequest implements ResultFactory {
	
	
	private int oldAlbumId;
	private int newAlbumId;
	private String ids;
	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setOldAlbumId(int oldAlbumId) {
		this.oldAlbumId = oldAlbumId;
	}

	public void setNewAlbumId(int newAlbumId) {
		this.newAlbumId = newAlbumId;
	}

	public YBT_ClasszoneAlbumPicMovRequest(int callid){
		super(callid,null,"utf-8");
		resultMacker = this;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_ALBUM_PIC_MOV);
	}

	@Override
	public void addParams() {
		params.add("ids", ids);
		// An album id that was never set stays 0 and goes out as the text 0.
		params.add("oldAlbumId",oldAlbumId+"");
		params.add("newAlbumId",newAlbumId+"");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
			String content) {
		return new YBT_ClasszoneAlbumPicMovResponse(callid,tag,statusCode,content);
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

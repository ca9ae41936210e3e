/*
 * Sends an album edit, made of the album id and a new name and description, to the endpoint held
 * in METHOD_CLASSZONE_ALBUM_MODI. The request also serves as its own ResultFactory. Callers use
 * the setters first, and addParams then copies the three fields into params. A reply body becomes
 * a YBT_ClasszoneAlbumModiResponse, while a failure is wrapped in an HttpFailResult with its
 * status, body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneAlbumModiRequest extends HttpRequest implements ResultFactory {
	
	private String name;
	
	public void setName(String name) {
		this.name = name;
	}
	
	private String description;
	public void setDescription(String description) {
		this.description = description;
	}
	
	private int albumId;
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	
	public YBT_ClasszoneAlbumModiRequest(int callid){
		super(callid,null,"utf-8");
		// Putting this in the inherited resultMacker field lets the two factory methods below
		// build this request's results.
		resultMacker = this;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_ALBUM_MODI);
	}

	@Override
	public void addParams() {
		// An album id that was never set stays 0 and is sent as the text 0.
		params.add("albumId",albumId+"");
		params.add("name", name);
		params.add("description", description);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
			String content) {
		return new YBT_ClasszoneAlbumModiResponse(callid,tag,statusCode,content);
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

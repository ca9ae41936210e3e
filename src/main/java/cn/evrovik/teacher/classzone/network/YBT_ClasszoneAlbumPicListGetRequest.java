/*
 * Requests one page of pictures for an album from the endpoint held in
 * METHOD_CLASSZONE_ALBUM_PICLIST_GET. The request can optionally be anchored on a reference
 * picture and a direction value. Fields start with defaults (no reference picture, direction -1,
 * page 1, ten per page), and callers override them with setters before addParams turns them into
 * strings. The reply body becomes a YBT_ClasszoneAlbumPicListGetResponse.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneAlbumPicListGetRequest extends HttpRequest implements ResultFactory {
	
	private int albumId;
	/**
	 * The value -1 means no reference picture. addParams leaves this parameter out unless the
	 * value is positive.
	 */
	private int refPicId = -1;
	private int direction = -1;
	private int page = 1;
	private int pageSize = 10;
	
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public void setRefPicId(int refPicId) {
		this.refPicId = refPicId;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public YBT_ClasszoneAlbumPicListGetRequest(int callid){
		super(callid,null,"utf-8");
		resultMacker = this;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_ALBUM_PICLIST_GET);
	}

	@Override
	public void addParams() {
		params.add("albumId",albumId+"");
		// Only positive ids are sent, so the default -1 and also 0 leave refPicId out, while
		// setRefPicId(42) adds refPicId=42. The other keys are always present: a fresh request for
		// album 5 sends albumId=5, direction=-1, page=1 and pageSize=10.
		if(refPicId > 0){
			params.add("refPicId",refPicId+"");
		}
		params.add("direction",direction+"");
		params.add("page",page+"");
		params.add("pageSize",pageSize+"");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
			String content) {
		return new YBT_ClasszoneAlbumPicListGetResponse(callid,tag,statusCode,content);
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

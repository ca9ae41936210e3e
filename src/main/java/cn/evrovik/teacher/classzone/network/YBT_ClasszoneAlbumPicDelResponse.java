/*
 * Turns the JSON body of a picture-delete reply into datas through Gson. Any exception during
 * parsing gives a substitute struct instead, with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneAlbumPicDelResponse extends HttpResult{
	
	public YBT_ClasszoneAlbumPicDelResponse_struct datas;
	public static class YBT_ClasszoneAlbumPicDelResponse_struct{
		/**
		 * 通信状态
		 */
		public String _rc;
		public int resultCode;
		public String resultMsg;
	}

	public YBT_ClasszoneAlbumPicDelResponse(int callid, Object tag,int statusCode, String content) {
		super(callid, tag,statusCode, content);
		try {
			Gson gson = new Gson();
			// A null or empty body makes Gson return null without an exception, so datas is null
			// in that case.
			datas = gson.fromJson(content, YBT_ClasszoneAlbumPicDelResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_ClasszoneAlbumPicDelResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}

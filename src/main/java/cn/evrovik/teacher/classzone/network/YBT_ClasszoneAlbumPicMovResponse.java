/*
 * Parses the JSON body of a picture-move reply into datas with Gson. When parsing throws, datas is
 * replaced by a struct with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneAlbumPicMovResponse extends HttpResult{
	
	public YBT_ClasszoneAlbumPicMovResponse_struct datas;
	public static class YBT_ClasszoneAlbumPicMovResponse_struct{
		/**
		 * 通信状态
		 */
		public String _rc;
		public int resultCode;
		public String resultMsg;
	}

	public YBT_ClasszoneAlbumPicMovResponse(int callid, Object tag,int statusCode, String content) {
		super(callid, tag,statusCode, content);
		try {
			Gson gson = new Gson();
			// Gson returns null for a null or empty body without throwing, so datas can be null
			// here.
			datas = gson.fromJson(content, YBT_ClasszoneAlbumPicMovResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_ClasszoneAlbumPicMovResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}

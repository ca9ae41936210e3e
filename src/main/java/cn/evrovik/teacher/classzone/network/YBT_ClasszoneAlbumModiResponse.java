/*
 * Parses the JSON body of an album edit reply into datas with Gson. If Gson throws, datas becomes
 * a struct with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneAlbumModiResponse extends HttpResult{
	
	public YBT_ClasszoneAlbumModiResponse_struct datas;
	public static class YBT_ClasszoneAlbumModiResponse_struct{
		/**
		 * 通信状态
		 */
		public String _rc;
		public int resultCode;
		public String resultMsg;
	}

	public YBT_ClasszoneAlbumModiResponse(int callid, Object tag,int statusCode, String content) {
		super(callid, tag,statusCode, content);
		try {
			Gson gson = new Gson();
			// A null or empty body makes Gson return null without throwing, which leaves datas
			// null.
			datas = gson.fromJson(content, YBT_ClasszoneAlbumModiResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_ClasszoneAlbumModiResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}

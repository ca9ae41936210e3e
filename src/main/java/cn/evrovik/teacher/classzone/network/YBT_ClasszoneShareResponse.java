/*
 * Parses the reply to a class-zone share into datas with Gson, after HttpResult has taken the raw
 * body, callback id, tag and status.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneShareResponse  extends HttpResult{
	 public static class YBT_ClasszoneShareResponse_struct {
		public String _rc;
		public int resultCode;
		public String resultMsg;
	}
	public YBT_ClasszoneShareResponse_struct datas;
	public YBT_ClasszoneShareResponse(int callid, Object tag, int    statusCode, String content) {
	 super(callid, tag, statusCode, content);
     try {
         Gson  gson = new Gson();
         datas = gson.fromJson(content,
                 YBT_ClasszoneShareResponse_struct.class);
     } catch (Exception e) {
         // Any parse exception leaves a non-null datas holding resultCode -1 and a fixed failure
         // message instead of propagating.
         datas=new YBT_ClasszoneShareResponse_struct();
         datas.resultCode=-1;
         datas.resultMsg="JSON解析失败";
     }
 }
}

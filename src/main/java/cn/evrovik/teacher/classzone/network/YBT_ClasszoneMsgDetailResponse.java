/*
 * Parses the message-detail body with Gson into a struct whose msgInfo holds the ClasszoneMessage.
 * If parsing throws, the stack trace is printed and datas is replaced with a struct carrying
 * resultCode -1, a fixed message and no msgInfo.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgDetailResponse extends HttpResult{

	public YBT_ClasszoneMsgDetailResponse(int callid, Object tag, int code,
			String content) {
		super(callid, tag, code, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_ClasszoneDetailData.class);
		} catch (Exception e) {
			e.printStackTrace();
			datas = new YBT_ClasszoneDetailData();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public YBT_ClasszoneDetailData datas;
	
	public static class YBT_ClasszoneDetailData{
		public String _rc;

		public int resultCode;

		public String resultMsg;

		public ClasszoneMessage msgInfo;
	}

}

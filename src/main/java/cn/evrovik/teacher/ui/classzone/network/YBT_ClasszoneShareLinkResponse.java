/*
 * Parses the share-link answer into a struct that holds only resultCode and resultMsg. A Gson
 * exception prints the stack trace and yields resultCode -1 with a fixed parse-failure message; a
 * null Gson result leaves datas null.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneShareLinkResponse extends HttpResult {
	public YBT_ClasszoneComplainData datas;

	public YBT_ClasszoneShareLinkResponse(int httpRequestCode, Object tag,
			int statusCode, String json) {
		super(httpRequestCode, tag, statusCode, json);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(json, YBT_ClasszoneComplainData.class);
		} catch (Exception e) {
			e.printStackTrace();
			datas = new YBT_ClasszoneComplainData();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class YBT_ClasszoneComplainData {
		public int resultCode;
		public String resultMsg;
	}
}

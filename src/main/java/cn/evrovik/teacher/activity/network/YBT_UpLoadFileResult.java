/*
 * Parses the upload reply with Gson into datas, which holds the uploaded file's URL and id. Each
 * of the three constructors passes its arguments to the matching HttpResult constructor and then
 * parses its last argument, jsonstr.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UpLoadFileResult extends HttpResult {

	public FileUploadResultBean datas;
	
	public YBT_UpLoadFileResult(int callid, Object tag, int ret, String jsonstr) {
		super(callid, tag, ret, jsonstr);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(jsonstr, FileUploadResultBean.class);
		} catch (Exception e) {
			// resultCode is text in this bean, so the parse-failure marker is the string "-1",
			// together with _rc "error" and a format-error message.
			datas = new FileUploadResultBean();
			datas.resultCode = "-1";
			datas.resultMsg = "JSON格式错误";
			datas._rc = "error";
		}
	}

	public YBT_UpLoadFileResult(int callid, Object tag, int ret, String json, String apptoken, String jsonstr) {
		// The extra json and apptoken arguments go only to the base class, and parsing still reads
		// jsonstr.
		super(callid, tag, ret, json, apptoken, jsonstr);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(jsonstr, FileUploadResultBean.class);
		} catch (Exception e) {
			datas = new FileUploadResultBean();
			datas.resultCode = "-1";
			datas.resultMsg = "JSON格式错误";
			datas._rc = "error";
		}
	}

	public YBT_UpLoadFileResult(int callid, Object tag, int httpcode, String json, String jsonstr) {
		super(callid, tag, httpcode, json, jsonstr);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(jsonstr, FileUploadResultBean.class);
		} catch (Exception e) {
			datas = new FileUploadResultBean();
			datas.resultCode = "-1";
			datas.resultMsg = "JSON格式错误";
			datas._rc = "error";
		}
	}

	public class FileUploadResultBean{
		public String fileUrl;
		public String resultCode;
		public String resultMsg;
		public String _rc;
		public String fileId;// 文件ID
	}
}

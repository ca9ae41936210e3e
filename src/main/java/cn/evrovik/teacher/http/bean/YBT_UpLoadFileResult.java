/*
 * Parses an upload reply into a FileUploadResultBean that holds the returned file id and url. The
 * three constructors pass different data to HttpResult but parse content the same way.
 */
package cn.evrovik.teacher.http.bean;

import com.google.gson.Gson;

public class YBT_UpLoadFileResult extends HttpResult
{
    public FileUploadResultBean datas ;
    public class FileUploadResultBean {
        public String resultMsg;
        public String _rc;
        public String resultCode;
        public String fileId;
        public String fileUrl;
    }

	/**
	 * The extra result string goes only to the superclass; parsing reads content alone.
	 */
	public YBT_UpLoadFileResult(int callid, Object tag, int statusCode, String result, String content) {
		super(callid, tag, statusCode, result,content);
		try {
			Gson gson = new Gson();
			// On any parse failure, datas gets a bean with _rc "error" and a message, while fileId
			// and fileUrl stay null. Callers should check _rc before using the url.
			datas = gson.fromJson(content, FileUploadResultBean.class);
		} catch (Exception e) {
			datas = new FileUploadResultBean();
			datas.resultMsg = "JSON格式错误";
			datas._rc = "error";
		}
	}

	public YBT_UpLoadFileResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, FileUploadResultBean.class);
		} catch (Exception e) {
			datas = new FileUploadResultBean();
			datas.resultMsg = "JSON格式错误";
			datas._rc = "error";
		}
	}

	public YBT_UpLoadFileResult(int callid, Object tag, int statusCode, String result, String apptoken, String content) {
		super(callid, tag, statusCode, result, apptoken,content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, FileUploadResultBean.class);
		} catch (Exception e) {
			datas = new FileUploadResultBean();
			datas.resultMsg = "JSON格式错误";
			datas._rc = "error";
		}
	}
}

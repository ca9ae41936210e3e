/*
 * Builds a file upload request. The constructor stores the file path and form fields,
 * geturlByMethod points the request at the upload endpoint, and addParams puts the file and four
 * text fields into params. The object also installs itself as resultMacker, so it both sends the
 * call and turns the reply into a YBT_UpLoadFileResult or an HttpFailResult.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

import java.io.File;

public class YBT_UpLoadFileRequest extends HttpRequest implements ResultFactory
{
	public static final String FILE_TYPE_PIC = "1";
	public static final String MSG_TYPE_CLASSZONE = "11";
	private String uploadFilePath;
	private String fileType;//1-图片
	private String fileName;
	private String msgType;
	private String param;//附加信息

	public YBT_UpLoadFileRequest(Context ctx, int callid, String uploadFilePath, String fileType, String fileName, String msgType, String param)
	{
		super(ctx, callid, "API_FILEUPLOAD", "utf-8");
		this.uploadFilePath = uploadFilePath;
		this.fileType = fileType;
		this.fileName = fileName;
		this.msgType = msgType;
		this.param = param;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_FILEUPLOAD);
	}

	@Override
	public void addParams() {
		File file = new File(uploadFilePath);
		try
		{
			// Only the file entry is guarded. If it fails, the stack trace is printed and the four
			// text fields are still added, so the request goes out without fileContent.
			params.put("fileContent", file);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		params.put("msgType", msgType);
		params.put("fileName", fileName);
		params.put("fileType", fileType);
		params.put("fileParam", param);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_UpLoadFileResult(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}

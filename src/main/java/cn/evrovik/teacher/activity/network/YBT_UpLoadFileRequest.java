/*
 * Uploads one file as multipart form data, together with its message type, name, file type and a
 * free parameter. It acts as its own result factory, yielding a YBT_UpLoadFileResult on success or
 * an HttpFailResult with headers and error on failure. The two constants are values callers can
 * pass as msgType and fileType.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import java.io.File;

import okhttp3.Headers;

public class YBT_UpLoadFileRequest extends HttpRequest implements ResultFactory {
	
	public static final String MSG_TYPE_CLASSZONE = "11";// 班级圈
	
	public static final String FILE_TYPE_PIC = "1";// 图片
	
	private String msgType;
	private String param;
	
	private String uploadFilePath;
	private String fileType;
	private String fileName;
	
	public YBT_UpLoadFileRequest(int callid, String uploadFilePath, String fileType, String fileName, String msgType, String param) {
		super(callid, "API_FILEUPLOAD", "utf-8");
		this.uploadFilePath = uploadFilePath;
		this.fileType = fileType;
		this.fileName = fileName;
		
		this.msgType = msgType;
		this.param = param;
		
		// Storing this object in resultMacker means the create methods below build the results.
		resultMacker =this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_FILEUPLOAD);
	}

	@Override
	public void addParams() {
		File file  = new File(uploadFilePath);
		// If attaching the file throws, the trace is printed and the text fields are still added,
		// so the request goes on without the file part.
		try {
			params.addFormDataPart("fileContent", file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("msgType", msgType); 
		params.put("fileName", fileName); 
		params.put("fileType", fileType); 
		// fileParam carries the param argument given to the constructor.
		params.put("fileParam", param); 
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String jsonstr) {
		return new YBT_UpLoadFileResult(callid, tag, statusCode, jsonstr);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String jsonstr) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, jsonstr);
		result.headers = headers;
		result.error = error;
		return result;
	}

}

/*
 * Builds the request that posts a new class zone message together with its file ids and album id.
 * Callers fill the fields through the setters before the request is sent, and addParams copies
 * them into the form. createSuccessResult parses the reply into YBT_ClasszoneMsgAddResponse, while
 * createFailResult wraps errors in HttpFailResult.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 添加班级空间留言请求
 */
public class YBT_ClasszoneMsgAddRequest extends HttpRequest implements ResultFactory{
	/**班级空间Id*/
	private String qid;
	/**留言内容*/
	private String content;
	/**文件Id集合*/
	private String fileIds;
	/**班级空间相册id*/
	private int albumId;
	//为真时发送 msgFlag=1
	private boolean smsCheck;

	public YBT_ClasszoneMsgAddRequest(int callid) {
		super(callid, null, "utf-8");
		// The request acts as its own result factory, which routes replies to the two create
		// methods below.
		this.resultMacker = this;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFileIds(String fileIds) {
		this.fileIds = fileIds;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public void setSmsCheck(boolean smsCheck) {
		this.smsCheck = smsCheck;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(cn.evrovik.teacher.constans.Constansss.METHOD_CLASSZONE_MSG_ADD);
	}

	@Override
	public void addParams() {
		this.params.add("qid", this.qid);
		this.params.add("content", this.content);
		this.params.add("fileIds", this.fileIds);
		// albumId is an int, so if it was never set it is sent as "0".
		this.params.add("albumId", this.albumId+"");
		// msgFlag is added only when smsCheck is true; with false the parameter is left out
		// entirely rather than sent as 0.
		if (smsCheck)
			this.params.add("msgFlag", "1");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

		YBT_ClasszoneMsgAddResponse result =
				new YBT_ClasszoneMsgAddResponse(callid, taskTag, code, json);

		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object taskTag, int code, Headers headers, Throwable error, String errormessage) {

		HttpFailResult result =
				new HttpFailResult(callid, taskTag, code, errormessage);
		// The headers and the cause are copied onto the failure so they stay available to the
		// handler.
		result.headers = headers;
		result.error = error;
		return result;
	}

}

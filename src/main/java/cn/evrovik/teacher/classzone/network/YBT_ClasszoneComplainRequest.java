/*
 * Sends a complaint about one message to the endpoint held in METHOD_CLASSZONE_MSG_COMPLAIN. The
 * complaint carries quanId, the message id, a numeric type and free text. Setters fill the fields
 * before addParams reads them. The reply body becomes a YBT_ClasszoneComplainResponse, and a
 * failure becomes an HttpFailResult with status, body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneComplainRequest extends HttpRequest implements ResultFactory {
	
	private String quanId;
	private String msgId;
	/**
	 * Unless setType changes it, the type is sent as the text 6.
	 */
	private int type = 6;
	private String content;

	public YBT_ClasszoneComplainRequest(int callid){
		super(callid,null,"utf-8");
		resultMacker = this;
	}
	
	public void setQuanId(String quanId) {
		this.quanId = quanId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_MSG_COMPLAIN);
	}

	@Override
	public void addParams() {
		params.add("quanId",quanId);
		// The key on the wire is quanMsgId, not msgId, so renaming the field does not change what
		// is sent.
		params.add("quanMsgId",msgId);

		params.add("type",type+"");
		params.add("content",content);
	}

	/**
	 * In this method, content is the reply body. It shadows the complaint-text field of the same
	 * name.
	 */
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
			String content) {
		return new YBT_ClasszoneComplainResponse(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode,Headers headers, Throwable error,
			String content) {
		HttpFailResult result = new HttpFailResult(callid,tag,statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}

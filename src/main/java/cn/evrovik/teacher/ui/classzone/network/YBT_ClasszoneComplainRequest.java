/*
 * Builds the request that reports a circle message. The setters supply the circle id, message id,
 * report type and text, and addParams sends them against the message-complaint URL. As its own
 * result factory, the object parses success bodies into YBT_ClasszoneComplainResponse and wraps
 * failures in an HttpFailResult with the headers and thrown error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 举报消息
 */

public class YBT_ClasszoneComplainRequest extends HttpRequest implements ResultFactory {
	private String quanId;
	/**
	 * The type starts at 6 and is sent as that text unless setType replaces it.
	 */
	private int type = 6;
	private String msgId;
	private String content;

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

	public YBT_ClasszoneComplainRequest(int requestId) {
		super(requestId,null,"utf-8");
		
        this.resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.METHOD_CLASSZONE_MSG_COMPLAIN);

	}

	@Override
	public void addParams() {
		// The circle and message ids are already strings and are sent as given. A setter that was
		// never called leaves its field null here.
		this.params.add("quanId",quanId);
		// The form key is quanMsgId even though the field is msgId, so renaming either one does
		// not change the wire name.
		this.params.add("quanMsgId",msgId);
		this.params.add("type",type+"");
		this.params.add("content",content);

	}
	
	@Override
	public HttpResultBase createSuccessResult(int requestId, Object paramObject,
			int responseType, Headers headers, String originalString) {
		return new YBT_ClasszoneComplainResponse(requestId,paramObject,responseType,originalString);
	}

	@Override
	public HttpResultBase createFailResult(int requestId, Object paramObject,
			int responseType, Headers headers, Throwable paramThrowable,
			String originalString) {
		HttpFailResult result = new HttpFailResult(requestId,paramObject,responseType,originalString);
		result.headers = headers;
		result.error = paramThrowable;
		return result;
	}

}

/*
 * Builds a request that shares a link into a class zone, sending qid, content, linkType, dataId
 * and msgFlag. setData must be called before addParams reads the fields; otherwise the four
 * strings are null and linkType is 0. The answer is parsed into YBT_ClasszoneShareLinkResponse,
 * and failures become an HttpFailResult with status code, body, headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneShareLinkRequest extends HttpRequest implements ResultFactory {

	private String qid,  dataId, content, msgFlag;
	private int linkType;

	public YBT_ClasszoneShareLinkRequest(int httpRequestCode) {
		super(httpRequestCode, null, "utf-8");
		resultMacker = this;
	}

	public void setData(String qid, String dataId, String content, int linkType, String msgFlag) {
		this.qid = qid;
		this.dataId = dataId;
		this.msgFlag = msgFlag;
		this.content = content;
		this.linkType = linkType;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.CLASSZONE_SHARE_LINK);
	}

	@Override
	public void addParams() {
		params.add("qid", qid);
		params.add("content", content);
		// linkType is the only int field, so it is converted with String.valueOf; the other values
		// go out as the caller's strings.
		params.add("linkType", String.valueOf(linkType));
		params.add("dataId", dataId);
		params.add("msgFlag", msgFlag);
	}

	@Override
	public HttpResultBase createSuccessResult(int httpRequestCode, Object tag,
			int statusCode, Headers headers, String json) {
		return new YBT_ClasszoneShareLinkResponse(httpRequestCode, tag, statusCode, json);
	}

	@Override
	public HttpResultBase createFailResult(int httpRequestCode, Object tag,
			int statusCode, Headers headers, Throwable error, String json) {
		HttpFailResult resultBase = new HttpFailResult(httpRequestCode, tag, statusCode, json);
		resultBase.headers = headers;
		resultBase.error = error;

		return resultBase;
	}

}

/*
 * Builds the request that removes one waiting notice, chosen by notifyMsgId, on the server. The
 * constructor stores the id and a list position, geturlByMethod sets the endpoint, and addParams
 * adds the id as the only form field. The position is never sent; it is handed to the success
 * result, so the reply can be matched to the row it came from.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_Wait_Notice_Remove_Request extends HttpRequest implements ResultFactory {

	int notifyMsgId;
	
	/**
	 * This is the row index in the caller's list, copied unchanged into
	 * YBT_Wait_Notice_Remove_Result.data.position.
	 */
	public int position;
	
	public YBT_Wait_Notice_Remove_Request(Context context, int callid,int notifyMsgId,int position){
		super(context, callid,"template_new","UTF-8");
		this.notifyMsgId = notifyMsgId;
		// Stores this object, which implements ResultFactory, in the inherited resultMacker field.
		resultMacker = this;
		this.position = position;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_WAIT_NOTICE_REMOVE);
	}

	@Override
	public void addParams() {
		params.add("notifyMsgId", notifyMsgId + "");
	}
	
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpcode, Headers headers, String content) {
		return new YBT_Wait_Notice_Remove_Result(callid, tag, httpcode, content,position);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int httpcode, Headers headers, Throwable exception, String content) {
		HttpFailResult ret = new HttpFailResult(callid, tag, httpcode, content);
		ret.headers = headers;
		ret.error = exception;
		return ret;
	}

}

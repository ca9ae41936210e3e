/*
 * Binds BaseHttpRequestCallback to fastjson JSONObject results, passing the call id through
 * unchanged.
 */
package cn.evrovik.framework.net.okHttp;

import com.alibaba.fastjson.JSONObject;

public class JsonHttpRequestCallback extends BaseHttpRequestCallback<JSONObject> {
	public JsonHttpRequestCallback(int callId) {
		super(callId);
	}
}

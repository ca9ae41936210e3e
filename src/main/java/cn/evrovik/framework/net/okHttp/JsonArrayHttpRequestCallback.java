/*
 * Binds BaseHttpRequestCallback to fastjson JSONArray results, passing the call id through
 * unchanged.
 */
package cn.evrovik.framework.net.okHttp;

import com.alibaba.fastjson.JSONArray;

public class JsonArrayHttpRequestCallback extends BaseHttpRequestCallback<JSONArray> {
	public JsonArrayHttpRequestCallback(int callId) {
		super(callId);
	}
}

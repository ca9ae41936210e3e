/*
 * Binds BaseHttpRequestCallback to String results, passing the call id through unchanged.
 */
package cn.evrovik.framework.net.okHttp;

public class StringHttpRequestCallback extends BaseHttpRequestCallback<String> {
	public StringHttpRequestCallback(int callId) {
		super(callId);
	}
}

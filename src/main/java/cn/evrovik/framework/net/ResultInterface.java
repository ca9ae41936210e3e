/*
 * Receives the outcome of a network request: success and failure both deliver an HttpResultBase,
 * while start and stop only name the call by callid and tag.
 */
package cn.evrovik.framework.net;

/**
 * 网络请求结果接口
 * @类名 ResultInterface
 */
public interface ResultInterface {
	public void onSuccessResult(HttpResultBase result);

	public void onFailResult(HttpResultBase result);

	public void onStartResult(int callid, Object tag);

	public void onStopResult(int callid, Object tag);

}

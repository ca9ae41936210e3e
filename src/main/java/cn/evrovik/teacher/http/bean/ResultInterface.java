/*
 * Request lifecycle callbacks: start and stop by id and tag, and the outcome as a result object.
 */
package cn.evrovik.teacher.http.bean;

public interface ResultInterface {
	
	public void onStartResult(int id, Object tag);

	public void onSuccessResult(HttpResultBase httpResultBase);
	
	public void onFailResult(HttpResultBase httpResultBase);

	public void onStopResult(int id, Object tag);
	
}

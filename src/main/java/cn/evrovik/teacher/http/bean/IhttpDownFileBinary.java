/*
 * Has the same download lifecycle as IhttpDownFile, but the success callback reports a path name
 * and a file size.
 */
package cn.evrovik.teacher.http.bean;

public interface IhttpDownFileBinary {
	// 下载开始时
	public void onDownBegin(int callid,Object tag);

	// 下载出错时
	public void onDownFail(int callid,Object tag,int statusCode,Throwable error);

	// 下载进行时
	public void onDownProgress(int callid, Object tag,long step,long max);

	// 下载完成时
	public void onDownSuccess(int callid, Object tag, String pathname,int fileSize);

	// 下载结束时 无论成功与否都调用
	public void onDownEnd(int callid, Object tag);
}

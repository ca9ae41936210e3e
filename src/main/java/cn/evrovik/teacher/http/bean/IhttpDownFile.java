/*
 * Callback contract for a file download, keyed by call id and tag. It reports the begin, progress
 * as step of max, and then either failure or success with a local path and an id.
 */
package cn.evrovik.teacher.http.bean;

public interface IhttpDownFile {
	// 下载开始时
		public void onDownFileBegin(int callid,Object tag);

		// 下载出错时
		public void onDownFileFail(int callid,Object tag,int statusCode,Throwable error);

		// 下载进行时
		public void onDownFileProgress(int callid, Object tag,long step,long max);

		// 下载完成时
		public void onDownFileSuccess(int callid, Object tag, String picpath,int imgId);

		// 下载结束时 无论成功与否都调用
		public void onDownFileEnd(int callid, Object tag);
}

/*
 * Callbacks for a file download, each naming the request by callid and tag; success also reports
 * the saved local path and the status code.
 */
package cn.evrovik.framework.net;

public interface IhttpDownFile {
	public void onDownFileSuccess(int callid, Object tag, String localPath, int mStatusCode);

	public void onDownFileFail(int callid, Object tag, int mStatusCode, Throwable error);

	public void onDownFileProgress(int callid, Object tag, int progress, long lengthComputable);

	public void onDownFileBegin(int callid, Object tag);

	public void onDownFileEnd(int callid, Object tag);
}

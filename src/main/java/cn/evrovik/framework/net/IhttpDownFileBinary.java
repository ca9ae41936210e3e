/*
 * Callbacks for a binary download, matching IhttpDownFile except that success reports no local
 * path.
 */
package cn.evrovik.framework.net;

public interface IhttpDownFileBinary {
	public void onDownSuccess(int callid, Object tag, int statusCode);

	public void onDownFail(int callid, Object tag, int statusCode, Throwable error);

	public void onDownProgress(int callid, Object tag, int progress, long lengthComputable);

	public void onDownBegin(int callid, Object tag);

	public void onDownEnd(int callid, Object tag);
}

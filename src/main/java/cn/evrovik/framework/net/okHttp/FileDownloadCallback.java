/*
 * Download listener whose hooks all do nothing, so subclasses override only what they need; callid
 * identifies the download.
 */
package cn.evrovik.framework.net.okHttp;

public class FileDownloadCallback {

	int callid;

	public FileDownloadCallback(int callid) {
		this.callid = callid;
	}

	public void onStart() {
	}

	public void onProgress(int callid, long currentLength) {
	}

	public void onFailure() {
	}
	
	public void onDone(int callid) {}
}

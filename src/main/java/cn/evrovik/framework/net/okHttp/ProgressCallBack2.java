/*
 * Receives progress as bytes written so far against the total size.
 */
package cn.evrovik.framework.net.okHttp;

public interface ProgressCallBack2 {
	void onProgress(long bytesWritten, long totalSize);
}

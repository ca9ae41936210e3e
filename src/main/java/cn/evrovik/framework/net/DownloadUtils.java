/*
 * Starts an HTTP download of action into saveFile through HttpRequest and forwards
 * FileDownloadCallback events to an optional DownloadListener. When resumption is off, any
 * existing file is deleted first, and the returned value never carries a content length.
 */
package cn.evrovik.framework.net;

import cn.evrovik.framework.net.okHttp.FileDownloadCallback;
import cn.evrovik.framework.net.okHttp.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DownloadUtils {
	
	private static final int DATA_BUFFER = 8192;
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int DATA_TIMEOUT = 40 * 1000;

	public interface DownloadListener {
		void downloading(int progress);
		void downloaded();
		void downloadError();
	}

	/**
	 * 
	 * @param action 下载资源文件的路径
	 * @param saveFile 下载之后将资源文件保存的本地路径
	 * @param continue_ 是否开启断点续传
	 * @param downloadListener 回调接口
	 * @return 始终返回 -1
	 */
	public static long download(String action, File saveFile, boolean continue_, final DownloadListener downloadListener) throws Exception {
		// Deleting the old file when resumption is off makes the transfer start from an empty
		// file.
		if((continue_ == false) && saveFile.exists() && saveFile.isFile()){
			saveFile.delete();
		}
		long contentLen = -1;
		
		// When resuming, the existing file is opened and closed, so an IOException from opening it
		// reaches the caller before any request starts.
		if ((continue_ == true) && saveFile.exists() && saveFile.exists()) {
			FileInputStream is = null;
			try {
				is = new FileInputStream(saveFile);
				is.available();
			} catch (IOException e) {
				throw e;
			} finally {
				if (is != null) {
					is.close();
				}
			}
		}

		HttpRequest.download(action, saveFile, new FileDownloadCallback(1024) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(int progress, long total) {
				super.onProgress(progress, total);
				// The listener may be null, so each callback checks it before forwarding; only
				// progress is passed on, not total.
				if (downloadListener != null){
					downloadListener.downloading(progress);
				}
			}

			@Override
			public void onFailure() {
				super.onFailure();
				if (downloadListener != null){
					downloadListener.downloadError();
				}
			}

			@Override
			public void onDone(int statusCode) {
				super.onDone(statusCode);
				if (downloadListener != null){
					downloadListener.downloaded();
				}
			}
		});

		return contentLen;
	}
}

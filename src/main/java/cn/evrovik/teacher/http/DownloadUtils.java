package cn.evrovik.teacher.http;

import cn.evrovik.teacher.http.okHttp.OkHttpFinal;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;

/**
 * Streams the body of an HTTP GET straight into a local file, using the client held by
 * OkHttpFinal.
 */
public class DownloadUtils {
	private static final int DATA_BUFFER = 8192;
	private static final int DATA_TIMEOUT = 40000;
	private static final int CONNECT_TIMEOUT = 10000;

	/**
	 * 直接下载文件到指定文件
	 * 
	 * @param urlStr
	 *            URL地址
	 * @param file
	 *            下载到本地文件
	 * @param append
	 *            是否追加文件的内容
	 * @param downloadListener
	 *            下载进度回调，可为null
	 * @return 下载的字节数
	 * @throws Exception
	 */
	public static long download(String urlStr, File file, boolean append, DownloadUtils.DownloadListener downloadListener) throws Exception {
		// -1 表示下载失败
		long downloadSize = -1L;
		// In overwrite mode an existing regular file is deleted first so the output starts empty;
		// a directory at that path is left in place.
		if (!append && file.exists() && file.isFile()) {
			// 如果不是追加内容，且文件存在，先删除文件
			file.delete();
		}

		// 判断文件是否已下载完毕
		if (append && file.exists()) {
			if (file.exists()) {
				FileInputStream iStream = null;
				try {
					// 进行文件断点校验
					iStream = new FileInputStream(file);
					// 取文件输入流的大小
					iStream.available();
				} catch (IOException e) {
					throw e;
				} finally {
					if (iStream != null) {
						iStream.close();
					}
				}
			}
		}

		// Both streams start as null so the finally block closes only the ones that were actually
		// opened.
		InputStream input = null;
		FileOutputStream fos = null;
		try {
			OkHttpFinal okHttpFinal = OkHttpFinal.getOkHttpFinal();
			OkHttpClient okHttpClient = okHttpFinal.getOkHttpClient();
			HostnameVerifier hostnameVerifier = okHttpFinal.getHostnameVerifier();
			// The verifier from OkHttpFinal is set on its client only when one is provided.
			if(hostnameVerifier!=null){
				okHttpClient.setHostnameVerifier(hostnameVerifier);
			}
			Request.Builder builder = new Request.Builder();
			// When appending to an existing file, only the bytes after those already in it are asked for.
			if (append && file.exists()) {
				builder.header("Range", "bytes=" + file.length() + "-");
			}
			Request request = builder.get().url(urlStr).build();
			Response response = okHttpClient.newCall(request).execute();
			// Status 200 (the whole body, written from the start of the file) or 206 (the rest,
			// appended) writes the file. Any other code leaves downloadSize at -1 and ends in the
			// exception below.
			if(response.code() == 200 || response.code() == 206){
				input = response.body().byteStream();
				long totalLength = response.body().contentLength();
				// 打开文件输出流
				fos = new FileOutputStream(file, append && response.code() == 206);
				byte[] buffer = new byte[DATA_BUFFER];
				int readLen = 0;
				// Moving from -1 to 0 marks the transfer as started, so an empty 200 body returns
				// 0 instead of throwing.
				downloadSize = 0L;
				while ((readLen = input.read(buffer)) > 0) {
					fos.write(buffer, 0, readLen);
					fos.flush();
					downloadSize += readLen;
					if(downloadListener != null && totalLength > 0){
						// Multiplying by 100L before dividing keeps the precision of integer
						// division: 4096 of 8192 bytes gives 100*4096/8192 = 50.
						int progress = (int) (100L * downloadSize / totalLength);
						downloadListener.downloading(progress);
					}
				}
				if (downloadSize < 0) {
					downloadSize = 0L;
				}
			} else {
				response.body().close();
			}
		} finally {
			// Streams are closed whether the copy finished or threw.
			if (fos != null) {
				fos.close();
			}
			if (input != null) {
				input.close();
			}
		}
		// 判断是否下载成功
		if (downloadSize < 0) {
			// Reached only when the response code was neither 200 nor 206.
			throw new Exception("Download file fail: " + urlStr);
		}

		if(downloadListener != null){
			// downloaded fires only on success, after both streams have been closed.
			downloadListener.downloaded();
		}
		return downloadSize;
	}

	/**
	 * downloading receives a percentage of the declared body length; downloaded is called once,
	 * when the download has succeeded.
	 */
	public interface DownloadListener{

		void downloading(int progress);
		void downloaded();
	}
}
